/*
 * Holds a grid of OPLVar cells with one fetch type per column, and moves it over the RPC stream.
 * getEmpty builds blank grids from column descriptions. _get and _put use one layout: row count,
 * column count and types, then an indicator per cell, followed by a value when there is one. When
 * a connection is given, getVar first pulls a deferred cell's value through setpos and repeated
 * getdata calls.
 */
package openlink.jdbc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Rows of values that travel together: fetched rows, parameter values, output parameters. Each column has a
 * fetch type (Coldesc.FT_*) that decides how its values are written. On the wire every value is preceded by an
 * indicator: 0 value, 1 NULL, 2 deferred (a long value the agent hands out later through dbsv_getdata).
 */
class Dataset
{
    int nRows;
    int nCols;
    /**
     * These come from the column descriptions or from the stream, and fill needs them set before
     * it builds the cells.
     */
    int[] types;
    OPLVar[][] vars;
    Coldesc[] coldesc;
    int paramOp;

    static Dataset getEmpty(int nRows, Coldesc[] cd, int paramOp)
    {
        Dataset x = new Dataset();
        x.nCols = cd.length;
        x.types = new int[x.nCols];
        for (int i = 0; i < x.nCols; i++)
            x.types[i] = cd[i].fetchType;
        // types must be filled first, because fill creates each cell with its column's type; 2
        // rows and 3 descriptions make 6 cells.
        x.fill(nRows);
        x.coldesc = cd;
        x.paramOp = paramOp;
        return x;
    }

    /**
     * Fetches a deferred value whole before handing out its variable: the agent's cursor is positioned on the
     * row, and the value is read in pieces from offset 0 until its whole length has come.
     */
    OPLVar getVar(Api server, int hStmt, int row, int col, OPLConnection conn) throws SQLException
    {
        OPLVar v = vars[row][col];
        // Without a connection, or when the value is already present, the cell is returned as it
        // is.
        if (conn == null || !v.deferred)
            return v;
        v.charset = conn.charSet;
        try
        {
            // Rows and columns are 0-based here but 1-based for the agent, hence row + 1 and col +
            // 1.
            server.dbsv_setpos(hStmt, row + 1, (short) 0, (short) 0, null, null);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            Getdatares r;
            do
            {
                r = conn.cn_hasJCalls ? server.dbsv_getdataj(hStmt, col + 1, v.type, buf.size())
                    : server.dbsv_getdata(hStmt, col + 1, v.type, buf.size());
                // An empty piece ends the loop even if fewer bytes than total have arrived.
                if (r.data == null || r.data.length == 0)
                    break;
                buf.write(r.data);
            }
            while (buf.size() < r.total);
            byte[] b = buf.toByteArray();
            // A negative total means NULL; binary values stay as bytes, and anything else is
            // decoded with the charset the cell now reports.
            v.setObject(r.total < 0 ? null : v.type == Coldesc.FT_BINARY ? b : new String(b, v.charset()));
        }
        catch (DRVException e)
        {
            throw OPLMessage.makeException(server, hStmt, conn.hConn, e);
        }
        catch (IOException e)
        {
            throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(), "HY000");
        }
        return v;
    }

    void close()
    {
        // After this the grid is gone, so getVar and _put must not be called.
        vars = null;
    }

    private void fill(int nRows)
    {
        this.nRows = nRows;
        vars = new OPLVar[nRows][nCols];
        for (int r = 0; r < nRows; r++)
            for (int c = 0; c < nCols; c++)
                vars[r][c] = new OPLVar(types[c]);
    }

    static void _put(Dataset x, OPLRPCOutputStream out) throws IOException
    {
        out.putInt(x.nRows);
        out.putInt(x.nCols);
        for (int c = 0; c < x.nCols; c++)
            out.putInt(x.types[c]);
        for (int r = 0; r < x.nRows; r++)
            for (int c = 0; c < x.nCols; c++)
            {
                OPLVar v = x.vars[r][c];
                // Deferred and NULL cells send nothing after the indicator, so a reader must check
                // the indicator before reading a value.
                out.putInt(v.deferred ? 2 : v.value == null ? 1 : 0);
                if (!v.deferred && v.value != null)
                    putValue(x.types[c], v, out);
            }
    }

    private static void putValue(int type, OPLVar v, OPLRPCOutputStream out) throws IOException
    {
        Object o;
        try
        {
            o = v.as(type);
        }
        catch (SQLException e)
        {
            throw new IOException(e.getMessage(), e);
        }
        switch (type)
        {
        case Coldesc.FT_LONG: out.putInt((Integer) o); break;
        case Coldesc.FT_BIGINT: out.putLong((Long) o); break;
        case Coldesc.FT_DOUBLE: out.putDouble((Double) o); break;
        case Coldesc.FT_FLOAT: out.putFloat((Float) o); break;
        case Coldesc.FT_BINARY: out.putBytes((byte[]) o); break;
        case Coldesc.FT_BIT: out.putInt((Boolean) o ? 1 : 0); break;
        // Char, date, time, timestamp and numeric values go as text, and getValue parses the date
        // and time texts with valueOf, so they must be in forms such as yyyy-[m]m-[d]d.
        default: out.putString(o.toString());
        }
    }

    static Dataset _get(OPLRPCInputStream in, Coldesc[] cd) throws IOException
    {
        Dataset x = new Dataset();
        int nRows = in.getInt();
        x.nCols = in.getInt();
        x.types = new int[x.nCols];
        for (int c = 0; c < x.nCols; c++)
            x.types[c] = in.getInt();
        x.fill(nRows);
        for (int r = 0; r < nRows; r++)
            for (int c = 0; c < x.nCols; c++)
            {
                int ind = in.getInt();
                // An indicator of 1, or any value other than 0 and 2, leaves the cell NULL and not
                // deferred.
                x.vars[r][c].deferred = ind == 2;
                if (ind == 0)
                    x.vars[r][c].value = getValue(x.types[c], in);
            }
        // The column descriptions are only attached; the types read above decide the decoding.
        x.coldesc = cd;
        return x;
    }

    private static Object getValue(int type, OPLRPCInputStream in) throws IOException
    {
        switch (type)
        {
        case Coldesc.FT_LONG: return in.getInt();
        case Coldesc.FT_BIGINT: return in.getLong();
        case Coldesc.FT_DOUBLE: return in.getDouble();
        case Coldesc.FT_FLOAT: return in.getFloat();
        case Coldesc.FT_BINARY: return in.getBytes();
        case Coldesc.FT_DATE: return Date.valueOf(in.getString());
        case Coldesc.FT_TIME: return Time.valueOf(in.getString());
        case Coldesc.FT_TIMESTAMP: return Timestamp.valueOf(in.getString());
        case Coldesc.FT_NUMERIC: return new BigDecimal(in.getString());
        case Coldesc.FT_BIT: return in.getInt() != 0;
        default: return in.getString();
        }
    }

    static Dataset _get(OPLRPCInputStream in) throws IOException
    {
        return _get(in, null);
    }
}
