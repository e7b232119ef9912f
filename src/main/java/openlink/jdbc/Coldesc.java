/*
 * Describes one column or parameter and copies descriptions to and from the RPC stream in a fixed
 * field order. The typed constructors derive the fetch type from the SQL type through
 * fetchTypeFor, and Dataset then uses that fetch type to choose how each value is written and
 * read. The array helpers frame a list with its length.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Describes one column or parameter: its label, ODBC SQL type, the type its values travel in, size and
 * nullability.
 */
class Coldesc
{
    /**
     * Dataset's switches read and write each value by these numbers, and any code they do not list
     * is sent and read as text.
     */
    static final int FT_CHAR = 1;
    static final int FT_LONG = 2;
    static final int FT_BIGINT = 3;
    static final int FT_DOUBLE = 4;
    static final int FT_FLOAT = 5;
    static final int FT_BINARY = 6;
    static final int FT_DATE = 7;
    static final int FT_TIME = 8;
    static final int FT_TIMESTAMP = 9;
    static final int FT_NUMERIC = 10;
    static final int FT_BIT = 11;

    String label = "";
    int sqlType;
    int fetchType;
    int precision;
    int scale;
    int nullable = 1;

    Coldesc()
    {
    }

    /**
     * label stays empty, scale 0 and nullable 1 from the field defaults.
     */
    Coldesc(int sqlType, int length)
    {
        this.sqlType = sqlType;
        this.fetchType = fetchTypeFor(sqlType);
        this.precision = length;
    }

    Coldesc(String label, int sqlType, int precision, int nullable)
    {
        this(sqlType, precision);
        this.label = label;
        this.nullable = nullable;
    }

    static int fetchTypeFor(int sqlType)
    {
        // Types with no case fall to FT_CHAR, so an unlisted code such as 12 is carried as text;
        // 93 gives FT_TIMESTAMP and -5 gives FT_BIGINT.
        switch (sqlType)
        {
        case 4: case 5: case -6:
            return FT_LONG;
        case -5:
            return FT_BIGINT;
        case 6: case 8:
            return FT_DOUBLE;
        case 7:
            return FT_FLOAT;
        case 2: case 3:
            return FT_NUMERIC;
        case -2: case -3: case -4:
            return FT_BINARY;
        case 9: case 91:
            return FT_DATE;
        case 10: case 92:
            return FT_TIME;
        case 11: case 93:
            return FT_TIMESTAMP;
        case -7: case 16:
            return FT_BIT;
        default:
            return FT_CHAR;
        }
    }

    static void _put(Coldesc x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.label);
        out.putInt(x.sqlType);
        out.putInt(x.fetchType);
        out.putInt(x.precision);
        out.putInt(x.scale);
        out.putInt(x.nullable);
    }

    static Coldesc _get(OPLRPCInputStream in) throws IOException
    {
        Coldesc x = new Coldesc();
        x.label = in.getString();
        x.sqlType = in.getInt();
        x.fetchType = in.getInt();
        x.precision = in.getInt();
        x.scale = in.getInt();
        x.nullable = in.getInt();
        return x;
    }

    static void _putArray(Coldesc[] a, OPLRPCOutputStream out) throws IOException
    {
        // -1 marks a null array so that _getArray can return null instead of an empty array.
        out.putInt(a == null ? -1 : a.length);
        for (int i = 0; a != null && i < a.length; i++)
            _put(a[i], out);
    }

    static Coldesc[] _getArray(OPLRPCInputStream in) throws IOException
    {
        int n = in.getInt();
        if (n < 0)
            return null;
        Coldesc[] a = new Coldesc[n];
        for (int i = 0; i < n; i++)
            a[i] = _get(in);
        return a;
    }
}
