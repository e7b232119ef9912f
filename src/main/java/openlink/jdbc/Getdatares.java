package openlink.jdbc;

import java.io.IOException;

/**
 * One piece of a long value: the value's whole length in bytes (-1 for NULL) and the bytes from the offset asked.
 */
class Getdatares
{
    int total;
    byte[] data;

    static void _put(Getdatares x, OPLRPCOutputStream out) throws IOException
    {
        out.putInt(x.total);
        out.putBytes(x.data);
    }

    static Getdatares _get(OPLRPCInputStream in) throws IOException
    {
        Getdatares x = new Getdatares();
        x.total = in.getInt();
        x.data = in.getBytes();
        return x;
    }
}
