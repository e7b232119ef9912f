/*
 * Carries one batch entry and writes it to or reads it from the RPC stream. The layout is the
 * statement text, then a 0/1 flag followed by the parameter Dataset when present, then the count
 * of bind descriptions followed by each one.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * One entry of a batch: its statement text, or the parameter values of a prepared statement.
 */
class Batch
{
    String sql;
    Dataset params;
    Bindesc[] bindDesc;

    static void _put(Batch x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.sql);
        out.putInt(x.params == null ? 0 : 1);
        if (x.params != null)
            Dataset._put(x.params, out);
        out.putInt(x.bindDesc == null ? -1 : x.bindDesc.length);
        for (int i = 0; x.bindDesc != null && i < x.bindDesc.length; i++)
            Bindesc._put(x.bindDesc[i], out);
    }

    static Batch _get(OPLRPCInputStream in) throws IOException
    {
        Batch x = new Batch();
        x.sql = in.getString();
        if (in.getInt() != 0)
            x.params = Dataset._get(in);
        int n = in.getInt();
        // A count of -1 restores a null array while 0 gives an empty one, so the two cases stay
        // distinct.
        if (n >= 0)
        {
            x.bindDesc = new Bindesc[n];
            for (int i = 0; i < n; i++)
                x.bindDesc[i] = Bindesc._get(in);
        }
        return x;
    }
}
