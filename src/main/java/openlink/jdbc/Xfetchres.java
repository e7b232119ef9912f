package openlink.jdbc;

import java.io.IOException;

/**
 * One rowset of a scrollable cursor: how many rows came, where the first stands in the result (1-based),
 * how many rows the result holds (-1 unknown), a status per row and the rows.
 */
class Xfetchres
{
    int rowsFetched;
    int firstRow;
    int totalRows;
    short[] rowStatus;
    Dataset data;

    static void _put(Xfetchres x, OPLRPCOutputStream out) throws IOException
    {
        out.putInt(x.rowsFetched);
        out.putInt(x.firstRow);
        out.putInt(x.totalRows);
        out.putInt(x.rowStatus == null ? 0 : x.rowStatus.length);
        for (int i = 0; x.rowStatus != null && i < x.rowStatus.length; i++)
            out.putShort(x.rowStatus[i]);
        Dataset._put(x.data, out);
    }

    static Xfetchres _get(OPLRPCInputStream in, Coldesc[] cd) throws IOException
    {
        Xfetchres x = new Xfetchres();
        x.rowsFetched = in.getInt();
        x.firstRow = in.getInt();
        x.totalRows = in.getInt();
        x.rowStatus = new short[in.getInt()];
        for (int i = 0; i < x.rowStatus.length; i++)
            x.rowStatus[i] = in.getShort();
        x.data = Dataset._get(in, cd);
        return x;
    }
}
