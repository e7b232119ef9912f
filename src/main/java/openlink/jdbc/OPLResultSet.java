/*
 * Walks the rows of a server statement handle for JDBC and keeps the position in three fields: row
 * (the 1-based row number, or 0 or AFTER when off the rows), ds (the rows read last) and pos (the
 * current row's index in ds). Forward-only reads replace ds block by block and count rows locally.
 * Scrollable moves first look in the cached rowset and fetch only when the target lies outside it.
 * Getters read columns through var, which also records wasNull. updateXxx calls fill a one-row
 * pending dataset that updateRow or insertRow send and that any cursor move discards.
 */
package openlink.jdbc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

import openlink.sql.RowSet;

/**
 * Rows of a statement or catalog result. A forward-only result reads blocks of rows with dbsv_fetch; a
 * scrollable one (the statement uses a cursor) reads rowsets with dbsv_extendedfetch2j and changes rows with
 * dbsv_setpos on the row's place in the rowset.
 */
public class OPLResultSet implements RowSet
{
    /**
     * Marks in row the position after the last row; 0 marks before the first, and positive values
     * are 1-based row numbers.
     */
    private static final int AFTER = -1;
    /**
     * Fetch orientation passed to the extended fetch calls, so irow there is an absolute row
     * number, counted from the end when negative.
     */
    private static final int SQL_FETCH_ABSOLUTE = 5;
    /**
     * Operation codes for dbsv_setpos, used by refreshRow, updateRow, deleteRow and insertRow.
     */
    private static final short SQL_REFRESH = 1, SQL_UPDATE = 2, SQL_DELETE = 3, SQL_ADD = 4;

    protected OPLStatement stmt;
    private Api server;
    private OPLConnection conn;
    /**
     * Server-side statement handle; every server call made here names it.
     */
    private int hStmt;
    private OPLResultSetMetaData rsmd;
    /**
     * 1-based column whose values are ODBC type codes that getString, getInt, getShort and
     * getObject turn into java.sql.Types values; 0 matches no column.
     */
    private int typeColumn;
    /**
     * When true, close also ends the server cursor with dbsv_endcursor; results built by the first
     * constructor set it false.
     */
    private boolean ownsCursor;
    private boolean scroll;
    private int rsType = ResultSet.TYPE_FORWARD_ONLY;
    private int rsConcurrency = ResultSet.CONCUR_READ_ONLY;
    private int fetchDirection = ResultSet.FETCH_FORWARD;
    /**
     * Rows asked for per dbsv_fetch block in forward-only mode; scrollable results take the rowset
     * size given at construction.
     */
    private int fetchSize;
    private boolean closed;

    // Rows: ds holds the block or rowset read last, pos the current row in it, row the current row's
    // number in the result (0 before the first, AFTER past the last).
    private Dataset ds;
    /**
     * Result of the last scrollable fetch that found a row: its firstRow, rowsFetched, totalRows
     * and per-row status. It is null after a fetch that found none, so moveTo then fetches again.
     */
    private Xfetchres xr;
    /**
     * Index of the current row in ds; fetchBlock sets it to -1 so that next's increment lands on
     * the block's first row.
     */
    private int pos = -1;
    private int row;
    /**
     * Set once any fetch returns a row and never cleared.
     */
    private boolean hasRows;
    private boolean wasNull;

    // Changes: the values given by updateXxx, one row over all columns, and which columns were given.
    private Dataset upd;
    /**
     * Per column of upd, whether an updateXxx call set it; only those columns go to dbsv_setpos.
     */
    private boolean[] changed;
    private boolean onInsertRow;

    protected OPLResultSet(Api server, OPLConnection conn, OPLStatement stmt, int hStmt, OPLResultSetMetaData rsmd, int ksSize, int rowSetSize, boolean prefetch) throws SQLException
    {
        // Delegates with typeColumn 0, so no column has its type codes mapped, then takes the
        // cursor use, type, concurrency and direction from the statement.
        this(server, conn, hStmt, rsmd, 0);
        this.stmt = stmt;
        // Overrides the true set by the other constructor: closing this result does not call
        // dbsv_endcursor.
        ownsCursor = false;
        scroll = stmt.useCursor;
        rsType = stmt.rsType;
        rsConcurrency = stmt.rsConcurrency;
        fetchDirection = stmt.fetchDirection;
        // Scrollable results fetch rowSetSize rows at a time; forward-only ones use the
        // statement's buffer size, or the driver default when that is 0 or less.
        fetchSize = scroll ? rowSetSize : stmt.fetchBufferSize > 0 ? stmt.fetchBufferSize : Driver.defaultFetchBufferSize;
        // Prefetch reads the first rowset or block now; for a rowset this sets row to its first
        // row number, hence the reset below.
        if (prefetch && scroll)
            fetchRowset(1);
        else if (prefetch)
            fetchBlock();
        // Starts before the first row even when rows were prefetched: next then finds row 1 in the
        // cached rowset through moveTo, or takes the block's first row because pos is -1.
        row = 0;
    }

    protected OPLResultSet(Api server, OPLConnection conn, int hStmt, OPLResultSetMetaData rsmd, int typeColumn) throws SQLException
    {
        this.server = server;
        this.conn = conn;
        this.hStmt = hStmt;
        this.rsmd = rsmd;
        this.typeColumn = typeColumn;
        ownsCursor = true;
        // Forward-only with the connection's buffer size, or the driver default when that is 0 or
        // less; the statement constructor replaces this value.
        fetchSize = conn.fetchBufferSize > 0 ? conn.fetchBufferSize : Driver.defaultFetchBufferSize;
    }

    /**
     * Turns a driver exception into an SQLException that carries the server's diagnostics for this
     * statement and connection; any other exception becomes a generic one with SQLState HY000.
     */
    private SQLException error(Exception e)
    {
        if (e instanceof DRVException)
            return OPLMessage.makeException(server, hStmt, conn.hConn, (DRVException) e);
        return new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(), "HY000");
    }

    private void check() throws SQLException
    {
        if (closed)
            throw OPLMessage.makeException(5);
    }

    /**
     * Leaves the insert row and drops the changes not sent, before the cursor moves.
     */
    private void nav(boolean scrollOnly) throws SQLException
    {
        check();
        // Every move except next needs a scrollable result; a forward-only one fails with error 9.
        if (scrollOnly && !scroll)
            throw OPLMessage.makeException(9);
        // Any move leaves the insert row and drops pending updateXxx values, so they must be sent
        // with updateRow or insertRow first.
        onInsertRow = false;
        upd = null;
    }

    /**
     * The value of column col (1-based) in the current row, or on the insert row the value given for it.
     */
    private OPLVar var(int col) throws SQLException
    {
        check();
        // Columns are 1-based and bounded by the metadata's column count; outside that range the
        // call fails with error 6.
        if (col < 1 || col > rsmd.getColumnCount())
            throw OPLMessage.makeException(6);
        // Before the first row or after the last (row 0 or AFTER) there is nothing to read, error
        // 8. A column that mapColumn maps below 0 has no fetched data and reads as a new FT_CHAR
        // variable. Any other column comes from row pos of ds at the mapped index.
        OPLVar v;
        // On the insert row the getters return the values set so far; changes() there also
        // requires an updatable result.
        if (onInsertRow)
            v = changes().vars[0][col - 1];
        else if (row <= 0)
            throw OPLMessage.makeException(8);
        else if (rsmd.mapColumn(col) < 0)
            v = new OPLVar(Coldesc.FT_CHAR);
        else
            v = ds.getVar(server, hStmt, pos, rsmd.mapColumn(col), conn);
        // Every getter passes through here, so wasNull always reflects the last column read.
        wasNull = v.isNull();
        return v;
    }

    private boolean fetchBlock() throws SQLException
    {
        // Releases the previous block before reading the next one.
        if (ds != null)
            ds.close();
        try
        {
            // The row count goes to the agent as a short, so a fetch size above 32767 is capped at
            // 32767.
            ds = server.dbsv_fetch(hStmt, (short) Math.min(fetchSize, Short.MAX_VALUE), rsmd.fetchDescs());
        }
        catch (Exception e)
        {
            throw error(e);
        }
        // next's pos++ then moves to index 0, the block's first row.
        pos = -1;
        // A null or empty block ends a forward-only result, and next then sets row to AFTER.
        hasRows |= ds != null && ds.nRows > 0;
        return ds != null && ds.nRows > 0;
    }

    /**
     * Reads the rowset that starts at row irow (from the end when negative) and makes its first row current. The
     * agent answers a start before the first row with the first rowset, as ODBC does; here that is before the first.
     */
    private boolean fetchRowset(int irow) throws SQLException
    {
        try
        {
            // Agents with the J calls get dbsv_extendedfetch2j and the others dbsv_extendedfetch2;
            // both answers go to xr.
            xr = conn.cn_hasJCalls ? server.dbsv_extendedfetch2j(hStmt, SQL_FETCH_ABSOLUTE, irow, rsmd.fetchDescs())
                : server.dbsv_extendedfetch2(hStmt, SQL_FETCH_ABSOLUTE, irow, rsmd.fetchDescs());
        }
        catch (Exception e)
        {
            throw error(e);
        }
        // ds and pos are replaced even when no row came back; row then records that there is no
        // current row.
        ds = xr.data;
        pos = 0;
        hasRows |= xr.rowsFetched > 0;
        // A rowset counts as found when it has rows and its start lies inside the result. That
        // covers any positive irow, any irow when totalRows is unknown (negative), and a negative
        // irow no further back than totalRows. With totalRows 10, irow -10 is accepted and gives
        // row 1, while irow -11 gives 10 - 11 = -1 and falls through to before the first row.
        if (xr.rowsFetched > 0 && (irow > 0 || xr.totalRows < 0 || xr.totalRows + irow >= 0))
        {
            row = xr.firstRow;
            return true;
        }
        // A negative start that misses leaves the cursor before the first row; a positive one
        // leaves it after the last.
        row = irow < 0 ? 0 : AFTER;
        // Dropping xr keeps moveTo from treating the stale rowset as a cache.
        xr = null;
        return false;
    }

    private boolean moveTo(int target) throws SQLException
    {
        // Row 0 or below means before the first row; no fetch is made and the cached rowset stays.
        if (target <= 0)
        {
            row = 0;
            return false;
        }
        // Inside the cached rowset only pos changes: with firstRow 11 and rowsFetched 10, target
        // 15 becomes pos 4 without a server call.
        if (xr != null && target >= xr.firstRow && target < xr.firstRow + xr.rowsFetched)
        {
            pos = target - xr.firstRow;
            row = target;
            return true;
        }
        // Otherwise a new rowset is fetched starting at target.
        return fetchRowset(target);
    }

    public boolean next() throws SQLException
    {
        nav(false);
        // From before the first row this asks for row 1; after the last row it stays there and
        // returns false.
        if (scroll)
            return row != AFTER && moveTo(row + 1);
        // Forward-only: once past the last row, next keeps returning false without fetching.
        if (row == AFTER)
            return false;
        // A new block is read only when the current one is used up; an empty block ends the
        // result.
        if ((ds == null || pos + 1 >= ds.nRows) && !fetchBlock())
        {
            row = AFTER;
            return false;
        }
        pos++;
        row++;
        return true;
    }

    public boolean previous() throws SQLException
    {
        nav(true);
        // From after the last row, the previous row is the last one, fetched as the rowset at -1.
        // From row 1, moveTo(0) lands before the first row and returns false.
        return row == AFTER ? fetchRowset(-1) : moveTo(row - 1);
    }

    public boolean first() throws SQLException
    {
        nav(true);
        return moveTo(1);
    }

    public boolean last() throws SQLException
    {
        nav(true);
        // -1 asks for the rowset that starts at the last row; row takes that row's number from
        // firstRow.
        return fetchRowset(-1);
    }

    public boolean absolute(int r) throws SQLException
    {
        nav(true);
        // A negative r is counted from the end by the agent; 0 and positive values go through
        // moveTo, so absolute(0) just moves before the first row.
        return r < 0 ? fetchRowset(r) : moveTo(r);
    }

    public boolean relative(int rows) throws SQLException
    {
        nav(true);
        // On a row, the move is plain arithmetic; going below 1 lands before the first row.
        if (row > 0)
            return moveTo(row + rows);
        // Off the rows, only moves toward them work: from before the first row, relative(3) gives
        // row 3; from after the last, relative(-1) gives the last row.
        if (row == 0 && rows > 0 || row == AFTER && rows < 0)
            return fetchRowset(rows);
        // A move of 0, or a move away from the rows, leaves the position as it was.
        return false;
    }

    public void beforeFirst() throws SQLException
    {
        nav(true);
        // Only row changes; the cached rowset is kept, so a later move into it needs no fetch.
        row = 0;
    }

    public void afterLast() throws SQLException
    {
        nav(true);
        row = AFTER;
    }

    public int getRow() throws SQLException
    {
        check();
        // Returns 0 while on the insert row, before the first row or after the last.
        return row > 0 && !onInsertRow ? row : 0;
    }

    /**
     * Whether the result has a row; the first rows are read when none has been, and the position stays.
     */
    private boolean hasRows() throws SQLException
    {
        // The fetches below change row, so it is saved and put back and the caller's position
        // stays.
        int at = row;
        // A scrollable result reads its first rowset. A forward-only one reads a block only if
        // none has been read yet, since after that an unset hasRows means the result is empty.
        if (!hasRows && scroll)
            fetchRowset(1);
        else if (!hasRows && ds == null)
            fetchBlock();
        row = at;
        return hasRows;
    }

    public boolean isBeforeFirst() throws SQLException
    {
        check();
        // Before-first counts only when the result has rows, so an empty result is never before
        // its first row.
        return row == 0 && hasRows();
    }

    public boolean isAfterLast() throws SQLException
    {
        check();
        return row == AFTER && hasRows();
    }

    public boolean isFirst() throws SQLException
    {
        check();
        // Row numbers are kept in both modes, so this needs no fetch.
        return row == 1;
    }

    public boolean isLast() throws SQLException
    {
        check();
        if (!scroll)
            throw OPLMessage.makeException(9);
        // Relies on the total row count from the last rowset; when that count is unknown
        // (negative) or no rowset is cached, the answer is false.
        return row > 0 && xr != null && row == xr.totalRows;
    }

    public boolean rowUpdated() throws SQLException { return rowStatus() == 2; }
    public boolean rowDeleted() throws SQLException { return rowStatus() == 1; }
    public boolean rowInserted() throws SQLException { return rowStatus() == 4; }

    private int rowStatus() throws SQLException
    {
        check();
        // Codes 1, 2 and 4 are the ODBC row states deleted, updated and added. The result is 0 for
        // a forward-only result, off the rows, or beyond the status array.
        return row > 0 && xr != null && pos < xr.rowStatus.length ? xr.rowStatus[pos] : 0;
    }

    public void close() throws SQLException
    {
        if (closed)
            return;
        // Marked closed before the server calls, so a failing call still leaves the result closed
        // and a second close does nothing.
        closed = true;
        if (ds != null)
            ds.close();
        ds = null;
        xr = null;
        // With the connection handle already 0 there is no server to tell, so only local state is
        // released.
        if (conn.hConn == 0)
            return;
        try
        {
            server.dbsv_close(hStmt);
            // Only results built by the second constructor also end the server cursor.
            if (ownsCursor)
                server.dbsv_endcursor(hStmt);
        }
        catch (Exception e)
        {
            throw error(e);
        }
    }

    public boolean isClosed() throws SQLException
    {
        return closed;
    }

    public boolean wasNull() throws SQLException
    {
        return wasNull;
    }

    public java.sql.ResultSetMetaData getMetaData() throws SQLException
    {
        check();
        return rsmd;
    }

    public int findColumn(String label) throws SQLException
    {
        check();
        int col = rsmd.findColumn(label);
        // rsmd.findColumn returns 0 for an unknown label, which is reported as error 7.
        if (col == 0)
            throw OPLMessage.makeException(7);
        return col;
    }

    public java.sql.Statement getStatement() throws SQLException
    {
        check();
        return stmt;
    }

    public String getCursorName() throws SQLException
    {
        check();
        try
        {
            return server.dbsv_getcursorname(hStmt);
        }
        catch (Exception e)
        {
            throw error(e);
        }
    }

    public int getType() throws SQLException
    {
        check();
        return rsType;
    }

    public int getConcurrency() throws SQLException
    {
        check();
        return rsConcurrency;
    }

    public int getFetchDirection() throws SQLException
    {
        check();
        return fetchDirection;
    }

    public void setFetchDirection(int direction) throws SQLException
    {
        check();
        // A forward-only result accepts only FETCH_FORWARD and fails with error 9 for any other
        // direction.
        if (!scroll && direction != ResultSet.FETCH_FORWARD)
            throw OPLMessage.makeException(9);
        fetchDirection = direction;
    }

    public int getFetchSize() throws SQLException
    {
        check();
        return fetchSize;
    }

    public void setFetchSize(int rows) throws SQLException
    {
        check();
        if (rows < 0)
            throw OPLMessage.makeExceptionV(74, "'rows'", "'setFetchSize()'");
        // 0 picks the driver default; the new size governs later dbsv_fetch blocks of a
        // forward-only result.
        fetchSize = rows > 0 ? rows : Driver.defaultFetchBufferSize;
    }

    public SQLWarning getWarnings() throws SQLException
    {
        return null;
    }

    public void clearWarnings() throws SQLException
    {
    }

  // Getters:

    public boolean getBoolean(int col) throws SQLException { return var(col).getBoolean(); }
    public byte getByte(int col) throws SQLException { return var(col).getByte(); }
    public long getLong(int col) throws SQLException { return var(col).getLong(); }
    public float getFloat(int col) throws SQLException { return var(col).getFloat(); }
    public double getDouble(int col) throws SQLException { return var(col).getDouble(); }
    public BigDecimal getBigDecimal(int col) throws SQLException { return var(col).getBigDecimal(); }
    public byte[] getBytes(int col) throws SQLException { return var(col).getBytes(); }
    public Date getDate(int col) throws SQLException { return var(col).getDate(); }
    public Time getTime(int col) throws SQLException { return var(col).getTime(); }
    public Timestamp getTimestamp(int col) throws SQLException { return var(col).getTimestamp(); }

    public short getShort(int col) throws SQLException
    {
        // Goes through getInt, so a type-code column is mapped here too, and values outside the
        // short range are cut to their low 16 bits.
        return (short) getInt(col);
    }

    public String getString(int col) throws SQLException
    {
        OPLVar v = var(col);
        // In the type-code column, the ODBC code is mapped to its java.sql.Types value and
        // returned as decimal text; a null stays null.
        return col == typeColumn && !wasNull ? String.valueOf(OPLUtility.OdbcTypeToJdbc(v.getInt())) : v.getString();
    }

    public int getInt(int col) throws SQLException
    {
        int v = var(col).getInt();
        return col == typeColumn ? OPLUtility.OdbcTypeToJdbc(v) : v;
    }

    public Object getObject(int col) throws SQLException
    {
        OPLVar v = var(col);
        return col == typeColumn && !wasNull ? Integer.valueOf(OPLUtility.OdbcTypeToJdbc(v.getInt())) : v.getObject();
    }

    public BigDecimal getBigDecimal(int col, int scale) throws SQLException
    {
        BigDecimal v = getBigDecimal(col);
        // HALF_UP rounding: 2.345 at scale 2 gives 2.35, and 2.344 gives 2.34.
        return v == null ? null : v.setScale(scale, RoundingMode.HALF_UP);
    }

    public InputStream getAsciiStream(int col) throws SQLException
    {
        String s = getString(col);
        // ISO-8859-1 gives one byte per char, and characters outside it become '?'.
        return s == null ? null : new ByteArrayInputStream(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    public InputStream getUnicodeStream(int col) throws SQLException
    {
        String s = getString(col);
        // UTF-16BE gives two bytes per char, high byte first.
        return s == null ? null : new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_16BE));
    }

    public InputStream getBinaryStream(int col) throws SQLException
    {
        byte[] b = getBytes(col);
        return b == null ? null : new ByteArrayInputStream(b);
    }

    public Reader getCharacterStream(int col) throws SQLException
    {
        String s = getString(col);
        return s == null ? null : new StringReader(s);
    }

    public String getString(String col) throws SQLException { return getString(findColumn(col)); }
    public boolean getBoolean(String col) throws SQLException { return getBoolean(findColumn(col)); }
    public byte getByte(String col) throws SQLException { return getByte(findColumn(col)); }
    public short getShort(String col) throws SQLException { return getShort(findColumn(col)); }
    public int getInt(String col) throws SQLException { return getInt(findColumn(col)); }
    public long getLong(String col) throws SQLException { return getLong(findColumn(col)); }
    public float getFloat(String col) throws SQLException { return getFloat(findColumn(col)); }
    public double getDouble(String col) throws SQLException { return getDouble(findColumn(col)); }
    public BigDecimal getBigDecimal(String col) throws SQLException { return getBigDecimal(findColumn(col)); }
    public BigDecimal getBigDecimal(String col, int scale) throws SQLException { return getBigDecimal(findColumn(col), scale); }
    public byte[] getBytes(String col) throws SQLException { return getBytes(findColumn(col)); }
    public Date getDate(String col) throws SQLException { return getDate(findColumn(col)); }
    public Time getTime(String col) throws SQLException { return getTime(findColumn(col)); }
    public Timestamp getTimestamp(String col) throws SQLException { return getTimestamp(findColumn(col)); }
    public Object getObject(String col) throws SQLException { return getObject(findColumn(col)); }
    public InputStream getAsciiStream(String col) throws SQLException { return getAsciiStream(findColumn(col)); }
    public InputStream getUnicodeStream(String col) throws SQLException { return getUnicodeStream(findColumn(col)); }
    public InputStream getBinaryStream(String col) throws SQLException { return getBinaryStream(findColumn(col)); }
    public Reader getCharacterStream(String col) throws SQLException { return getCharacterStream(findColumn(col)); }

  // Changes:

    private Dataset changes() throws SQLException
    {
        // Only CONCUR_UPDATABLE results accept changes; others fail with error 10. Every change
        // method calls this first, and some call it only for this check.
        if (rsConcurrency != ResultSet.CONCUR_UPDATABLE)
            throw OPLMessage.makeException(10);
        if (upd == null)
        {
            // Created on first use as one empty row shaped by the fetch descriptors, with every
            // changed flag false.
            upd = Dataset.getEmpty(1, rsmd.fetchDescs(), 0);
            changed = new boolean[upd.nCols];
        }
        return upd;
    }

    /**
     * The variable that takes the new value of column col.
     */
    private OPLVar upd(int col) throws SQLException
    {
        check();
        Dataset d = changes();
        // Bounded by the column count of the pending row, which comes from the fetch descriptors.
        if (col < 1 || col > d.nCols)
            throw OPLMessage.makeException(6);
        // Only flagged columns are sent; the rest of the row is left out of the request.
        changed[col - 1] = true;
        return d.vars[0][col - 1];
    }

    /**
     * Sends op for the current row of the rowset, with the changed columns as one row when there are changes.
     */
    private void setpos(short op, boolean sendChanges) throws SQLException
    {
        Dataset d = null;
        short[] cols = null;
        if (sendChanges)
        {
            // The first pass counts the changed columns to size the arrays, and the second fills
            // them in column order.
            int n = 0;
            for (int i = 0; i < upd.nCols; i++)
                n += changed[i] ? 1 : 0;
            Coldesc[] cd = new Coldesc[n];
            cols = new short[n];
            OPLVar[] vals = new OPLVar[n];
            for (int i = 0, j = 0; i < upd.nCols; i++)
                if (changed[i])
                {
                    // cd, cols and vals stay aligned: entry j holds the descriptor, the 1-based
                    // column number and the value of the j-th changed column.
                    cd[j] = rsmd.fetchDescs()[i];
                    cols[j] = (short) (i + 1);
                    vals[j++] = upd.vars[0][i];
                }
            d = Dataset.getEmpty(1, cd, 0);
            d.vars[0] = vals;
        }
        try
        {
            // Insertions use row 0; other operations name the current row by its 1-based place in
            // the rowset, so pos 2 gives row 3.
            server.dbsv_setpos(hStmt, op == SQL_ADD ? 0 : pos + 1, op, (short) 0, d, cols);
        }
        catch (Exception e)
        {
            throw error(e);
        }
    }

    private void currentRow(boolean change) throws SQLException
    {
        check();
        // When changes are involved, updatability is checked first; then the insert row is
        // rejected (error 14), and so is any position with no current row (error 8).
        if (change)
            changes();
        if (onInsertRow)
            throw OPLMessage.makeException(14);
        if (row <= 0)
            throw OPLMessage.makeException(8);
    }

    public void updateRow() throws SQLException
    {
        currentRow(true);
        setpos(SQL_UPDATE, true);
        upd = null;
        // Refetching from the current row reloads its rowset so the getters show the updated
        // values.
        if (scroll)
            fetchRowset(row);
    }

    public void deleteRow() throws SQLException
    {
        currentRow(true);
        setpos(SQL_DELETE, false);
        // Marks the row deleted locally, so rowDeleted reports it without a refetch; the cursor
        // stays on the row.
        if (xr != null && pos < xr.rowStatus.length)
            xr.rowStatus[pos] = 1;
    }

    public void refreshRow() throws SQLException
    {
        currentRow(false);
        // The row checks run before the mode check, so on the insert row or off the rows this
        // fails with 14 or 8 even for a forward-only result.
        if (!scroll)
            throw OPLMessage.makeException(9);
        setpos(SQL_REFRESH, false);
        // Pending changes are dropped and the rowset is reloaded from the current row, so the
        // getters show the agent's values.
        upd = null;
        fetchRowset(row);
    }

    public void cancelRowUpdates() throws SQLException
    {
        check();
        // Called only to require an updatable result.
        changes();
        if (onInsertRow)
            throw OPLMessage.makeException(14);
        upd = null;
    }

    public void moveToInsertRow() throws SQLException
    {
        check();
        changes();
        // Values pending for the current row are dropped, so the insert row starts from a fresh
        // dataset. row and pos stay, so moveToCurrentRow returns to the same row.
        upd = null;
        onInsertRow = true;
    }

    public void moveToCurrentRow() throws SQLException
    {
        check();
        changes();
        // Only the insert row's values are dropped; changes pending for the current row survive.
        if (onInsertRow)
            upd = null;
        onInsertRow = false;
    }

    public void insertRow() throws SQLException
    {
        check();
        changes();
        // Valid only on the insert row; afterwards the cursor stays there with no values set.
        if (!onInsertRow)
            throw OPLMessage.makeException(14);
        setpos(SQL_ADD, true);
        upd = null;
    }

    public void updateNull(int col) throws SQLException { upd(col).setNull(); }
    public void updateBoolean(int col, boolean x) throws SQLException { upd(col).setBoolean(x); }
    /**
     * Byte and short values widen to int.
     */
    public void updateByte(int col, byte x) throws SQLException { upd(col).setInt(x); }
    public void updateShort(int col, short x) throws SQLException { upd(col).setInt(x); }
    public void updateInt(int col, int x) throws SQLException { upd(col).setInt(x); }
    public void updateLong(int col, long x) throws SQLException { upd(col).setLong(x); }
    public void updateFloat(int col, float x) throws SQLException { upd(col).setFloat(x); }
    public void updateDouble(int col, double x) throws SQLException { upd(col).setDouble(x); }
    public void updateBigDecimal(int col, BigDecimal x) throws SQLException { upd(col).setBigDecimal(x); }
    public void updateString(int col, String x) throws SQLException { upd(col).setString(x); }
    public void updateBytes(int col, byte[] x) throws SQLException { upd(col).setBytes(x); }
    public void updateDate(int col, Date x) throws SQLException { upd(col).setDate(x); }
    public void updateTime(int col, Time x) throws SQLException { upd(col).setTime(x); }
    public void updateTimestamp(int col, Timestamp x) throws SQLException { upd(col).setTimestamp(x); }
    public void updateObject(int col, Object x) throws SQLException { upd(col).setObject(x); }
    public void updateObject(int col, Object x, int scale) throws SQLException { upd(col).setObject(x); }
    public void updateAsciiStream(int col, InputStream x, int len) throws SQLException { upd(col).setAsciiStream(x, len); }
    public void updateBinaryStream(int col, InputStream x, int len) throws SQLException { upd(col).setBinaryStream(x, len); }

    public void updateCharacterStream(int col, Reader x, int len) throws SQLException
    {
        OPLVar v = upd(col);
        char[] buf = new char[len];
        int n = 0;
        try
        {
            // Reads until len chars are in, or until read returns -1 at end of stream or 0. A
            // shorter stream gives a shorter string: len 10 with 4 chars left stores those 4.
            for (int k; n < len && (k = x.read(buf, n, len - n)) > 0; n += k)
                ;
        }
        catch (IOException e)
        {
            throw error(e);
        }
        v.setString(new String(buf, 0, n));
    }

    public void updateNull(String col) throws SQLException { updateNull(findColumn(col)); }
    public void updateBoolean(String col, boolean x) throws SQLException { updateBoolean(findColumn(col), x); }
    public void updateByte(String col, byte x) throws SQLException { updateByte(findColumn(col), x); }
    public void updateShort(String col, short x) throws SQLException { updateShort(findColumn(col), x); }
    public void updateInt(String col, int x) throws SQLException { updateInt(findColumn(col), x); }
    public void updateLong(String col, long x) throws SQLException { updateLong(findColumn(col), x); }
    public void updateFloat(String col, float x) throws SQLException { updateFloat(findColumn(col), x); }
    public void updateDouble(String col, double x) throws SQLException { updateDouble(findColumn(col), x); }
    public void updateBigDecimal(String col, BigDecimal x) throws SQLException { updateBigDecimal(findColumn(col), x); }
    public void updateString(String col, String x) throws SQLException { updateString(findColumn(col), x); }
    public void updateBytes(String col, byte[] x) throws SQLException { updateBytes(findColumn(col), x); }
    public void updateDate(String col, Date x) throws SQLException { updateDate(findColumn(col), x); }
    public void updateTime(String col, Time x) throws SQLException { updateTime(findColumn(col), x); }
    public void updateTimestamp(String col, Timestamp x) throws SQLException { updateTimestamp(findColumn(col), x); }
    public void updateObject(String col, Object x) throws SQLException { updateObject(findColumn(col), x); }
    public void updateObject(String col, Object x, int scale) throws SQLException { updateObject(findColumn(col), x); }
    public void updateAsciiStream(String col, InputStream x, int len) throws SQLException { updateAsciiStream(findColumn(col), x, len); }
    public void updateBinaryStream(String col, InputStream x, int len) throws SQLException { updateBinaryStream(findColumn(col), x, len); }
    public void updateCharacterStream(String col, Reader x, int len) throws SQLException { updateCharacterStream(findColumn(col), x, len); }

    // Not supported:

    public java.sql.Array getArray(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Like the method above, every method from here to the end throws
     * SQLFeatureNotSupportedException, including the Calendar getters, isWrapperFor and unwrap.
     */
    public java.sql.Array getArray(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Blob getBlob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Blob getBlob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Clob getClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Clob getClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getNCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getNCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.NClob getNClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.NClob getNClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(String p0, java.util.Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(int p0, java.util.Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Ref getRef(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Ref getRef(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.RowId getRowId(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.RowId getRowId(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.SQLXML getSQLXML(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.SQLXML getSQLXML(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.net.URL getURL(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.net.URL getURL(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateArray(String p0, java.sql.Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateArray(int p0, java.sql.Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRef(String p0, java.sql.Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRef(int p0, java.sql.Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRowId(String p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRowId(int p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateSQLXML(String p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateSQLXML(int p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
