package openlink.jdbc;

import java.io.IOException;

/**
 * The last error recorded on a handle; a null message means none.
 */
class ErrInfo
{
    String sqlState;
    int nativeCode;
    String message;

    static void _put(ErrInfo x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.sqlState);
        out.putInt(x.nativeCode);
        out.putString(x.message);
    }

    static ErrInfo _get(OPLRPCInputStream in) throws IOException
    {
        ErrInfo x = new ErrInfo();
        x.sqlState = in.getString();
        x.nativeCode = in.getInt();
        x.message = in.getString();
        return x;
    }
}
