/*
 * Carries an execute's status, rowset size, rows processed and both description arrays over the
 * RPC stream: the three ints first, then each array framed by Coldesc's length prefix.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * The answer to an execute: status, rowset size, rows processed and the parameter and column descriptions.
 */
class Executejres
{
    int sts;
    int rowSetSize;
    int rowsProcessed;
    Coldesc[] parDesc;
    Coldesc[] colDesc;

    static void _put(Executejres x, OPLRPCOutputStream out) throws IOException
    {
        out.putInt(x.sts);
        out.putInt(x.rowSetSize);
        out.putInt(x.rowsProcessed);
        Coldesc._putArray(x.parDesc, out);
        Coldesc._putArray(x.colDesc, out);
    }

    static Executejres _get(OPLRPCInputStream in) throws IOException
    {
        Executejres x = new Executejres();
        x.sts = in.getInt();
        x.rowSetSize = in.getInt();
        x.rowsProcessed = in.getInt();
        // An array written as null comes back null, because _getArray reads -1 as null.
        x.parDesc = Coldesc._getArray(in);
        x.colDesc = Coldesc._getArray(in);
        return x;
    }
}
