/*
 * Carries a batch's status and its per-entry row counts over the RPC stream, with the counts
 * framed by their length.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * The answer to a batch: status and one count per entry.
 */
class Executebatchres
{
    int sts;
    int[] rowCounts;

    static void _put(Executebatchres x, OPLRPCOutputStream out) throws IOException
    {
        out.putInt(x.sts);
        // A null array is written as count 0, so it reads back as an empty array, never as null.
        out.putInt(x.rowCounts == null ? 0 : x.rowCounts.length);
        for (int i = 0; x.rowCounts != null && i < x.rowCounts.length; i++)
            out.putInt(x.rowCounts[i]);
    }

    static Executebatchres _get(OPLRPCInputStream in) throws IOException
    {
        Executebatchres x = new Executebatchres();
        x.sts = in.getInt();
        x.rowCounts = new int[in.getInt()];
        for (int i = 0; i < x.rowCounts.length; i++)
            x.rowCounts[i] = in.getInt();
        return x;
    }
}
