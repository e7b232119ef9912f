/*
 * Wraps an optional Dataset of output values for the RPC stream behind a 0/1 presence flag.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * The output parameter values of a call, as one row.
 */
class Fetchprocjres
{
    Dataset fetchdata;

    static void _put(Fetchprocjres x, OPLRPCOutputStream out) throws IOException
    {
        out.putInt(x.fetchdata == null ? 0 : 1);
        if (x.fetchdata != null)
            Dataset._put(x.fetchdata, out);
    }

    static Fetchprocjres _get(OPLRPCInputStream in) throws IOException
    {
        Fetchprocjres x = new Fetchprocjres();
        if (in.getInt() != 0)
            x.fetchdata = Dataset._get(in);
        return x;
    }
}
