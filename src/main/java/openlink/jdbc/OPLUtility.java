/*
 * Gathers helpers the driver's classes share: merging a connection URL and properties into one
 * Properties set, reading and writing agent parameters, translating type codes, and carrying out
 * prepare and execute through older agent calls when an agent lacks the J calls. A parameter value
 * travels as an Object pair whose first element is a Short tag, 1 for a String and 2 for an
 * Integer, and the get and set helpers both follow that layout.
 */
package openlink.jdbc;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;
import java.util.StringTokenizer;

public class OPLUtility
{
    /**
     * jdbc:openlink://host[:port]/KEY=VALUE/... gives _HOST, _PORT and the KEY=VALUE pairs; jdbc:odbc:NAME[;KEY=VALUE]
     * gives the bridge host ODBC with NAME as the data source. A DSN with no DATABASE names the database; the JDBC
     * properties user and password stand for a UID and PWD that neither names.
     */
    public static Properties urlToInfo(String url, Properties info)
    {
        // A copy, so the caller's info is left unchanged; URL pairs put afterwards replace values
        // of the same key from info.
        Properties p = new Properties();
        if (info != null)
            p.putAll(info);
        StringTokenizer tokens;
        if (url.startsWith("jdbc:odbc:"))
        {
            // jdbc:odbc:sales;UID=a gives _HOST ODBC, DSN sales and UID a.
            tokens = new StringTokenizer(url.substring("jdbc:odbc:".length()), ";");
            p.put("_HOST", "ODBC");
            if (tokens.hasMoreTokens())
                p.put("DSN", tokens.nextToken());
        }
        else
        {
            tokens = new StringTokenizer(url.substring("jdbc:openlink://".length()), "/");
            String host = tokens.hasMoreTokens() ? tokens.nextToken() : "localhost";
            int colon = host.indexOf(':');
            // db:5000 gives _PORT 5000 and _HOST db; with no host part at all the host is
            // localhost.
            if (colon >= 0)
            {
                p.put("_PORT", host.substring(colon + 1));
                host = host.substring(0, colon);
            }
            p.put("_HOST", host);
        }
        while (tokens.hasMoreTokens())
        {
            String pair = tokens.nextToken();
            int eq = pair.indexOf('=');
            // A token with no '=' or starting with one is skipped; keys are trimmed and uppercased
            // but values kept as written, so /uid = Ann puts UID with the value ' Ann'.
            if (eq > 0)
                p.put(pair.substring(0, eq).trim().toUpperCase(), pair.substring(eq + 1));
        }
        // Only the lowercase keys user and password are checked, and URL keys are always
        // uppercased, so these can only come from info.
        if (p.getProperty("UID") == null && p.getProperty("user") != null)
            p.put("UID", p.getProperty("user"));
        if (p.getProperty("PWD") == null && p.getProperty("password") != null)
            p.put("PWD", p.getProperty("password"));
        if (p.getProperty("DATABASE") == null && p.getProperty("DSN") != null)
            p.put("DATABASE", p.getProperty("DSN"));
        return p;
    }

    public static boolean convString2Boolean(String s)
    {
        // Only the first character counts: Yes, true, T and 10 read as true, while No, 0, null and
        // the empty string read as false.
        if (s == null || s.length() == 0)
            return false;
        char ch = s.charAt(0);
        return ch == 'Y' || ch == 'y' || ch == 'T' || ch == 't' || ch == '1';
    }

    private static Object[] getInfo(Api server, int h, int code) throws SQLException
    {
        try
        {
            return server.dbsv_getdrvparameter(h, code);
        }
        catch (DRVException e)
        {
            // Agent errors keep the agent's context; any other exception becomes a plain
            // SQLException with state HY000.
            throw OPLMessage.makeException(server, h, 0, e);
        }
        catch (Exception e)
        {
            throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(), "HY000");
        }
    }

    private static void setInfo(Api server, int h, int code, Object[] value) throws SQLException
    {
        try
        {
            server.dbsv_setdrvparameter(h, code, value);
        }
        catch (DRVException e)
        {
            throw OPLMessage.makeException(server, h, 0, e);
        }
        catch (Exception e)
        {
            throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(), "HY000");
        }
    }

    public static int getIntegerInfo(Api server, int h, int code) throws SQLException
    {
        Object[] v = getInfo(server, h, code);
        switch (((Short) v[0]).shortValue())
        {
        case 1:
            // Tag 1 holds digits as text, trimmed before parsing, so ' 42 ' gives 42; a tag other
            // than 1 or 2 cannot be read as an integer.
            return Integer.parseInt(((String) v[1]).trim());
        case 2:
            return ((Integer) v[1]).intValue();
        default:
            throw OPLMessage.makeExceptionV(51, "'integer'");
        }
    }

    public static String getStringInfo(Api server, int h, int code) throws SQLException
    {
        Object[] v = getInfo(server, h, code);
        switch (((Short) v[0]).shortValue())
        {
        case 1:
            return (String) v[1];
        case 2:
            return v[1].toString();
        default:
            throw OPLMessage.makeExceptionV(51, "'String'");
        }
    }

    public static void setIntegerInfo(Api server, int h, int code, int value) throws SQLException
    {
        setInfo(server, h, code, new Object[] { Short.valueOf((short) 2), Integer.valueOf(value) });
    }

    public static void setStringInfo(Api server, int h, int code, String value) throws SQLException
    {
        setInfo(server, h, code, new Object[] { Short.valueOf((short) 1), value });
    }

    /**
     * Maps a transfer type (Coldesc.FT_*) to the ODBC C type it is bound as.
     */
    public static int cType2SQLCType(int fetchType)
    {
        // A fetch type missing from this switch, FT_CHAR and FT_NUMERIC among them, is bound with
        // code 1.
        switch (fetchType)
        {
        case Coldesc.FT_LONG: return 4;
        case Coldesc.FT_BIGINT: return -25;
        case Coldesc.FT_DOUBLE: return 8;
        case Coldesc.FT_FLOAT: return 7;
        case Coldesc.FT_BINARY: return -2;
        case Coldesc.FT_DATE: return 91;
        case Coldesc.FT_TIME: return 92;
        case Coldesc.FT_TIMESTAMP: return 93;
        case Coldesc.FT_BIT: return -7;
        default: return 1;
        }
    }

    public static int OdbcTypeToJdbc(int odbcType)
    {
        // Only these six codes are changed; every other value is returned as it is, so it must
        // already be a java.sql.Types constant.
        switch (odbcType)
        {
        case 9: return Types.DATE;
        case 10: return Types.TIME;
        case 11: return Types.TIMESTAMP;
        case -8: return Types.CHAR;
        case -9: return Types.VARCHAR;
        case -10: return Types.LONGVARCHAR;
        default: return odbcType;
        }
    }

    /**
     * Allocates a statement for an agent without the J calls: a cursor, its concurrency and cursor type, and
     * the statement text when there is one.
     */
    static int dbsv_preparej(Api server, int hConn, String sql, int concurrencyType, int cursorModel)
        throws IOException, DRVException
    {
        // The two cursor parameters are set on the new handle before any text is prepared; agent
        // errors pass out as DRVException without being wrapped.
        int hStmt = server.dbsv_cursor(hConn);
        server.dbsv_setdrvparameter(hStmt, 0x32030007, new Object[] { Short.valueOf((short) 2), Integer.valueOf(concurrencyType) });
        server.dbsv_setdrvparameter(hStmt, 0x32030006, new Object[] { Short.valueOf((short) 2), Integer.valueOf(cursorModel) });
        if (sql != null)
            server.dbsv_prepare(hStmt, sql);
        return hStmt;
    }

    /**
     * Executes through the older calls for an agent without dbsv_executej, and gathers what dbsv_executej answers.
     */
    static Executejres dbsv_executej(Api server, OPLConnection conn, int hStmt, String sql, Dataset params,
        Bindesc[] bindDescs, int rowSetSize, int cursorModel) throws IOException, DRVException, SQLException
    {
        Executejres res = new Executejres();
        // The rowset size is sent only for a cursor model other than 0, though res records it
        // either way.
        if (cursorModel != 0)
            server.dbsv_setdrvparameter(hStmt, 0x32030009, new Object[] { Short.valueOf((short) 2), Integer.valueOf(rowSetSize) });
        // Uses the combined call when the connection has it; otherwise prepare (only when text is
        // given), bind, parameters and execute, in that order so execution sees the bindings and
        // values.
        if (conn.cn_hasExecute2)
            server.dbsv_execute2(hStmt, sql, params, bindDescs);
        else
        {
            if (sql != null)
                server.dbsv_prepare(hStmt, sql);
            server.dbsv_bind(hStmt, bindDescs);
            server.dbsv_parameters(hStmt, params);
            server.dbsv_execute(hStmt);
        }
        res.rowSetSize = rowSetSize;
        // Descriptions are read after execution; the row count goes through getIntegerInfo, so a
        // failure there arrives as SQLException.
        res.parDesc = server.dbsv_describeparams(hStmt);
        res.colDesc = server.dbsv_describecolumns(hStmt);
        res.rowsProcessed = getIntegerInfo(server, hStmt, 0x32010000);
        return res;
    }
}
