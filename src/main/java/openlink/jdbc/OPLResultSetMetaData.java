/*
 * Describes the columns a result set shows and translates their 1-based positions into places in
 * the fetched rows. The constructor picks the shown columns out of the described ones and records,
 * for each, where its value sits, or -1 for an added column. getColdesc is the bounds check that
 * every per-column query passes through, so a column outside 1..getColumnCount() fails the same
 * way everywhere. Type answers start from the column's ODBC sqlType, mapped to java.sql.Types by
 * OPLUtility.OdbcTypeToJdbc.
 */
package openlink.jdbc;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The columns a result set shows: a selection of the columns the agent describes (and fetches), followed by
 * added columns that have no fetched value and always read as NULL.
 */
public class OPLResultSetMetaData implements ResultSetMetaData
{
    /**
     * Indexed by the value Coldesc.fetchTypeFor returns, so the order here has to follow those
     * values; slot 0 gives an empty name.
     */
    private static final String[] classNames = { "", "java.lang.String", "java.lang.Integer", "java.lang.Long",
        "java.lang.Double", "java.lang.Float", "[B", "java.sql.Date", "java.sql.Time", "java.sql.Timestamp",
        "java.math.BigDecimal", "java.lang.Boolean" };

    /**
     * The full described array, handed back by fetchDescs; the shown columns are a selection from
     * it.
     */
    private Coldesc[] described;
    private Coldesc[] columns;
    /**
     * For each shown column, its 0-based index into described, or -1 when the column was added and
     * has no fetched value.
     */
    private int[] map;

    protected OPLResultSetMetaData(Coldesc[] coldescs)
    {
        this(coldescs, null, -1, null);
    }

    /**
     * fixedcols lists the 1-based described columns to show; without it the first ncols are shown (all when
     * ncols <= 0 or more than are described). addcols come after them.
     */
    protected OPLResultSetMetaData(Coldesc[] coldescs, int[] fixedcols, int ncols, Coldesc[] addcols)
    {
        // Without fixedcols, ncols 2 over five described columns shows two, while 0, a negative
        // count or 7 shows all five.
        int n = fixedcols != null ? fixedcols.length : (ncols > 0 && ncols < coldescs.length ? ncols : coldescs.length);
        int nadd = addcols == null ? 0 : addcols.length;
        described = coldescs;
        columns = new Coldesc[n + nadd];
        map = new int[n + nadd];
        for (int i = 0; i < n; i++)
        {
            // fixedcols is 1-based, so {3, 1} gives map {2, 0}; with one added column map becomes
            // {2, 0, -1}.
            map[i] = fixedcols != null ? fixedcols[i] - 1 : i;
            columns[i] = coldescs[map[i]];
        }
        for (int i = 0; i < nadd; i++)
        {
            map[n + i] = -1;
            columns[n + i] = addcols[i];
        }
    }

    Coldesc getColdesc(int column) throws SQLException
    {
        // Column numbers are 1-based and count the added columns too.
        if (column < 1 || column > columns.length)
            throw OPLMessage.makeException(6);
        return columns[column - 1];
    }

    /**
     * The 0-based index of the column in the fetched rows, -1 for an added column.
     */
    int mapColumn(int column) throws SQLException
    {
        // Called only for its range check, so an out-of-range column throws here instead of
        // reading past the end of map.
        getColdesc(column);
        return map[column - 1];
    }

    Coldesc[] fetchDescs()
    {
        return described;
    }

    int findColumn(String label)
    {
        // Labels compare ignoring case, and the first match wins when two columns share a label; 0
        // means no column has it.
        for (int i = 0; i < columns.length; i++)
            if (columns[i].label.equalsIgnoreCase(label))
                return i + 1;
        return 0;
    }

    public int getColumnCount()
    {
        return columns.length;
    }

    public String getColumnLabel(int column) throws SQLException
    {
        return getColdesc(column).label;
    }

    public String getColumnName(int column) throws SQLException
    {
        return getColdesc(column).label;
    }

    public int getColumnType(int column) throws SQLException
    {
        return OPLUtility.OdbcTypeToJdbc(getColdesc(column).sqlType);
    }

    public String getColumnTypeName(int column) throws SQLException
    {
        try
        {
            // JDBCType.valueOf throws IllegalArgumentException for a type number it doesn't know,
            // as with an ODBC code that OdbcTypeToJdbc passes through unchanged; such columns
            // report OTHER.
            return JDBCType.valueOf(getColumnType(column)).getName();
        }
        catch (IllegalArgumentException e)
        {
            return JDBCType.OTHER.getName();
        }
    }

    public String getColumnClassName(int column) throws SQLException
    {
        return classNames[Coldesc.fetchTypeFor(getColdesc(column).sqlType)];
    }

    public int getPrecision(int column) throws SQLException
    {
        return getColdesc(column).precision;
    }

    public int getScale(int column) throws SQLException
    {
        return getColdesc(column).scale;
    }

    public int isNullable(int column) throws SQLException
    {
        return getColdesc(column).nullable;
    }

    /**
     * As ODBC counts it: a sign and a decimal point beside the digits of an exact number, two hex digits a byte.
     */
    public int getColumnDisplaySize(int column) throws SQLException
    {
        int precision = getPrecision(column);
        switch (getColumnType(column))
        {
        case Types.NUMERIC: case Types.DECIMAL:
            // Room for a sign and a decimal point: DECIMAL(10, 2) displays in 12 characters.
            return precision + 2;
        case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
            // Each byte shows as two hex digits, so a VARBINARY of 16 bytes needs 32.
            return precision * 2;
        default:
            return precision;
        }
    }

    public boolean isSigned(int column) throws SQLException
    {
        switch (getColumnType(column))
        {
        case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT:
        case Types.BIGINT: case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
            return true;
        default:
            return false;
        }
    }

    public boolean isCaseSensitive(int column) throws SQLException
    {
        int type = getColumnType(column);
        // Compared after the ODBC to JDBC mapping, so the ODBC codes -8, -9 and -10, mapped to
        // CHAR, VARCHAR and LONGVARCHAR, also report true.
        return type == Types.CHAR || type == Types.VARCHAR || type == Types.LONGVARCHAR;
    }

    /**
     * These answers are fixed, but each still calls getColdesc so an invalid column number throws
     * just as it does for the other queries.
     */
    public boolean isCurrency(int column) throws SQLException { getColdesc(column); return false; }
    public boolean isSearchable(int column) throws SQLException { getColdesc(column); return true; }
    public boolean isAutoIncrement(int column) throws SQLException { getColdesc(column); return false; }
    public boolean isReadOnly(int column) throws SQLException { getColdesc(column); return false; }
    public boolean isWritable(int column) throws SQLException { getColdesc(column); return true; }
    public boolean isDefinitelyWritable(int column) throws SQLException { getColdesc(column); return false; }
    public String getCatalogName(int column) throws SQLException { getColdesc(column); return ""; }
    public String getSchemaName(int column) throws SQLException { getColdesc(column); return ""; }
    public String getTableName(int column) throws SQLException { getColdesc(column); return ""; }
    public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
    public <T> T unwrap(Class<T> iface) throws SQLException { if (iface.isInstance(this)) return iface.cast(this); throw OPLMessage.makeException(12); }
}
