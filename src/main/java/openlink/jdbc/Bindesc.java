package openlink.jdbc;

import java.io.IOException;

/**
 * How one parameter is bound: SQL type, C type, precision, scale and usage (1 input, 2 input/output, 4 output).
 */
class Bindesc
{
    int sqlType;
    int cType;
    int precision;
    short scale;
    short usage;

    static void _put(Bindesc x, OPLRPCOutputStream out) throws IOException
    {
        out.putInt(x.sqlType);
        out.putInt(x.cType);
        out.putInt(x.precision);
        out.putShort(x.scale);
        out.putShort(x.usage);
    }

    static Bindesc _get(OPLRPCInputStream in) throws IOException
    {
        Bindesc x = new Bindesc();
        x.sqlType = in.getInt();
        x.cType = in.getInt();
        x.precision = in.getInt();
        x.scale = in.getShort();
        x.usage = in.getShort();
        return x;
    }
}
