package openlink.jdbc;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The driver's messages. Texts and SQLSTATEs come from the OPLMessage resource: "msg.N" and "msg.N.state" for
 * message N, "drv.err.N" for driver error N, "url.prop.*" for the connection properties.
 */
public class OPLMessage
{
    private static final String prefix = "[OpenLink][OPLJDBC]";
    private static ResourceBundle messages = ResourceBundle.getBundle("openlink.jdbc.OPLMessage");

    public static String getResourceString(String key)
    {
        try
        {
            return messages.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    public static String getMessage(int n)
    {
        return prefix + getResourceString("msg." + n);
    }

    private static String getState(int n)
    {
        String key = "msg." + n + ".state";
        String state = getResourceString(key);
        return state.equals(key) ? "HY000" : state;
    }

    public static SQLException makeException(int n)
    {
        return new SQLException(getMessage(n), getState(n));
    }

    public static SQLException makeException(int n, Throwable cause)
    {
        return new SQLException(getMessage(n) + ": " + cause.getMessage(), getState(n), cause);
    }

    public static SQLException makeExceptionV(int n, Object... args)
    {
        return new SQLException(prefix + MessageFormat.format(getResourceString("msg." + n), args), getState(n));
    }

    public static SQLException makeException(Api server, int h, int n)
    {
        return makeException(n);
    }

    public static SQLException makeExceptionV(Api server, int h, int n, Object... args)
    {
        return makeExceptionV(n, args);
    }

    /**
     * Explains a driver error through the agent's error information on hStmt, or on hConn when hStmt has none.
     * The SQLException carries the driver error code as its vendor code.
     */
    public static SQLException makeException(Api server, int hStmt, int hConn, DRVException e)
    {
        ErrInfo info = errInfo(server, hStmt);
        if (info == null && hConn != 0)
            info = errInfo(server, hConn);
        if (info == null)
            return new SQLException(prefix + e.getMessage(), "HY000", e.errcode, e);
        return new SQLException(prefix + info.message, info.sqlState, e.errcode, e);
    }

    private static ErrInfo errInfo(Api server, int h)
    {
        try
        {
            ErrInfo info = server.dbsv_errinfo(h);
            return (info == null || info.message == null) ? null : info;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
