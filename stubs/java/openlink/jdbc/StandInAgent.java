// Stand-in for the database agent (program 300272): serves the driver's procedures, with the arguments and replies
// RPCApi writes and reads, on in-memory H2 databases. StandInServer carries the calls to dispatch.
package openlink.jdbc;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

class StandInAgent
{
    static class ProcUnavail extends IOException
    {
    }

    private interface Op
    {
        Object run() throws SQLException, DRVException;
    }

    private interface Query
    {
        ResultSet run(DatabaseMetaData md) throws SQLException;
    }

    private static class Conn
    {
        Connection c;
        Charset charset;
        boolean readOnly;
        int dlf;
        int oldMode;
        HashMap<String, Savepoint> savepoints = new HashMap<>();
    }

    private static class Stmt
    {
        Conn cn;
        String name;
        boolean ret;
        PreparedStatement ps;
        ResultSet rs;
        Coldesc[] cols = NOCOLS;
        Coldesc[] pars;
        Bindesc[] bind;
        int typeCol;
        int rows;
        int pos;
        Object[][] rowset = new Object[0][];
        Object[] cur;
        HashMap<Integer, Integer> opt = new HashMap<>();
    }

    private static final Coldesc[] NOCOLS = new Coldesc[0];
    private static final int CHUNK = 32768;
    /* the class a value of each fetch type (Coldesc.FT_*) is read as */
    private static final Class[] FT_CLASS = { String.class, String.class, Integer.class, Long.class, Double.class,
        Float.class, byte[].class, Date.class, Time.class, Timestamp.class, BigDecimal.class, Boolean.class };
    private static final int[] PROCS = { 1, 2, 3, 8, 9, 10, 11, 16, 17, 18, 20, 21, 22, 23, 25, 27, 28, 30, 31, 32,
        33, 34, 35, 36, 37, 38, 39, 40, 42, 44 };

    private final boolean jcalls;
    private final boolean unicode;
    private int lastHandle;
    private int sts;
    private final HashMap<Integer, Conn> conns = new HashMap<>();
    private final HashMap<Integer, Stmt> stmts = new HashMap<>();
    private final HashMap<Integer, ErrInfo> errs = new HashMap<>();

    StandInAgent(boolean jcalls, boolean unicode)
    {
        this.jcalls = jcalls;
        this.unicode = unicode;
    }

    synchronized int connect(String database, String uid, String pwd, boolean readOnly, String charset)
        throws SQLException
    {
        Conn cn = new Conn();
        cn.c = DriverManager.getConnection("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1", uid, pwd);
        cn.c.setReadOnly(readOnly);
        cn.readOnly = readOnly;
        cn.charset = charset == null || charset.isEmpty() ? StandardCharsets.ISO_8859_1 : Charset.forName(charset);
        conns.put(++lastHandle, cn);
        return lastHandle;
    }

    synchronized void disconnect(int hdbc)
    {
        Conn cn = conns.remove(hdbc);
        if (cn == null)
            return;
        stmts.values().removeIf(s -> s.cn == cn);
        try
        {
            cn.c.close();
        }
        catch (SQLException e)
        {
        }
    }

    /**
     * Reads the arguments of procedure proc, runs it and writes the result part of the reply: a status (0 or a
     * driver error; executej and executebatchj carry theirs inside) followed by the results, which are written
     * even when the call failed so that the reply keeps its layout.
     */
    synchronized void dispatch(int proc, OPLRPCInputStream in, OPLRPCOutputStream out) throws IOException
    {
        if (proc >= 45 && proc <= 51 ? !jcalls : Arrays.binarySearch(PROCS, proc) < 0)
            throw new ProcUnavail();
        int h = in.getInt();
        Object r;
        switch (proc)
        {
        case 1:
        {
            int code = in.getInt();
            Object[] v = (Object[]) call(h, () -> getParam(h, code));
            out.putInt(sts);
            out.putShort(v == null ? 0 : (Short) v[0]);
            if (v != null && v[1] instanceof Integer)
                out.putInt((Integer) v[1]);
            else if (v != null)
                out.putString((String) v[1]);
            return;
        }
        case 2:
        {
            int code = in.getInt();
            short kind = in.getShort();
            Object v = kind == 1 ? in.getString() : kind == 2 ? (Object) in.getInt() : null;
            call(h, () -> setParam(h, code, v));
            break;
        }
        case 3:
        {
            ErrInfo e = errs.remove(h);
            out.putInt(0);
            ErrInfo._put(e == null ? new ErrInfo() : e, out);
            return;
        }
        case 8:
        case 46:
        {
            String sql = proc == 46 ? in.getString() : null;
            int concurrency = proc == 46 ? in.getInt() : 1;
            int cursor = proc == 46 ? in.getInt() : 0;
            r = call(h, () -> newStmt(conn(h), concurrency, cursor, sql));
            out.putInt(sts);
            out.putInt(r == null ? 0 : (Integer) r);
            return;
        }
        case 9:
            call(h, () -> endStmt(h));
            break;
        case 10:
            r = call(h, () -> stmt(h).name);
            out.putInt(sts);
            out.putString((String) r);
            return;
        case 11:
        {
            String name = in.getString();
            call(h, () -> stmt(h).name = name);
            break;
        }
        case 16:
        case 17:
            r = call(h, () -> proc == 16 ? stmt(h).cols : describeParams(stmt(h)));
            out.putInt(sts);
            Coldesc._putArray(r == null ? NOCOLS : (Coldesc[]) r, out);
            return;
        case 18:
        {
            String sql = in.getString();
            r = call(h, () -> conn(h).c.nativeSQL(sql));
            out.putInt(sts);
            out.putString((String) r);
            return;
        }
        case 20:
        {
            short n = in.getShort();
            r = call(h, () -> fetch(stmt(h), n));
            out.putInt(sts);
            Dataset._put(r == null ? Dataset.getEmpty(0, NOCOLS, 0) : (Dataset) r, out);
            return;
        }
        case 21:
            call(h, () -> closeResult(stmt(h)));
            break;
        case 22:
            call(h, () -> { conn(h).c.commit(); return null; });
            break;
        case 23:
            call(h, () -> { conn(h).c.rollback(); return null; });
            break;
        case 25:
            call(h, () -> closeResult(stmt(h)));
            sts = sts == 0 ? 73 : sts;
            break;
        case 42:
        case 48:
        {
            int fc = in.getInt();
            int irow = in.getInt();
            Xfetchres x = (Xfetchres) call(h, () -> xfetch(stmt(h), fc, irow));
            if (x == null)
            {
                x = new Xfetchres();
                x.data = Dataset.getEmpty(0, NOCOLS, 0);
            }
            out.putInt(sts);
            Xfetchres._put(x, out);
            return;
        }
        case 27:
        {
            int irow = in.getInt();
            short op = in.getShort();
            in.getShort();
            Dataset d = in.getInt() != 0 ? Dataset._get(in) : null;
            short[] cols = new short[in.getInt()];
            for (int i = 0; i < cols.length; i++)
                cols[i] = in.getShort();
            short[] st = (short[]) call(h, () -> setpos(stmt(h), irow, op, d, cols));
            st = st == null ? new short[0] : st;
            out.putInt(sts);
            out.putInt(st.length);
            for (int i = 0; i < st.length; i++)
                out.putShort(st[i]);
            return;
        }
        case 28:
        case 49:
        {
            int col = in.getInt();
            in.getInt();
            int off = in.getInt();
            r = call(h, () -> getdata(stmt(h), col, off));
            out.putInt(sts);
            Getdatares._put(r == null ? new Getdatares() : (Getdatares) r, out);
            return;
        }
        case 30: case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40:
        {
            Query q = catalogQuery(proc, in);
            call(h, () -> catalog(stmt(h), q, proc == 40 ? 2 : proc == 36 ? 3 : proc == 31 ? 5 : proc == 34 ? 6 : 0));
            break;
        }
        case 44:
        case 45:
        {
            String sql = in.getString();
            Dataset d = in.getInt() != 0 ? Dataset._get(in) : null;
            Bindesc[] b = getBind(in);
            if (proc == 44)
            {
                call(h, () -> run(stmt(h), sql, d, b));
                break;
            }
            int rowSetSize = in.getInt();
            Executejres x = (Executejres) call(h, () -> executej(stmt(h), sql, d, b, rowSetSize));
            x = x == null ? new Executejres() : x;
            x.sts = sts;
            Executejres._put(x, out);
            return;
        }
        case 47:
            r = call(h, () -> outParams(stmt(h)));
            out.putInt(sts);
            Fetchprocjres._put(r == null ? new Fetchprocjres() : (Fetchprocjres) r, out);
            return;
        case 50:
        {
            Batch[] b = new Batch[in.getInt()];
            for (int i = 0; i < b.length; i++)
                b[i] = Batch._get(in);
            Executebatchres x = new Executebatchres();
            x.rowCounts = new int[0];
            call(h, () -> batch(stmt(h), b, x));
            x.sts = sts;
            Executebatchres._put(x, out);
            return;
        }
        case 51:
        {
            int kind = in.getInt();
            String name = in.getString();
            call(h, () -> savepoint(conn(h), kind, name));
            break;
        }
        }
        out.putInt(sts);
    }

    /**
     * Runs op for handle h and leaves its status in sts: 0, the driver error it threw, or 1 with the database
     * error recorded as the handle's ErrInfo.
     */
    private Object call(int h, Op op)
    {
        errs.remove(h);
        sts = 0;
        try
        {
            return op.run();
        }
        catch (DRVException e)
        {
            sts = e.errcode;
        }
        catch (SQLException e)
        {
            fail(h, e.getSQLState(), e.getErrorCode(), e.getMessage());
        }
        catch (RuntimeException e)
        {
            fail(h, "HY000", 0, e.toString());
        }
        return null;
    }

    private void fail(int h, String state, int code, String message)
    {
        ErrInfo e = new ErrInfo();
        e.sqlState = state;
        e.nativeCode = code;
        e.message = message;
        errs.put(h, e);
        sts = 1;
    }

    private Conn conn(int h) throws DRVException
    {
        Conn cn = conns.get(h);
        if (cn == null)
            throw new DRVException(2);
        return cn;
    }

    private Stmt stmt(int h) throws DRVException
    {
        Stmt s = stmts.get(h);
        if (s == null)
            throw new DRVException(2);
        return s;
    }

    private static ResultSet result(Stmt s) throws DRVException
    {
        if (s.rs == null)
            throw new DRVException(5);
        return s.rs;
    }

    /* info and options: 0x21 codes answer strings, 0x22 and 0x32 codes integers */

    private Object[] getParam(int h, int code) throws SQLException, DRVException
    {
        Object v;
        if (code >>> 28 == 3)
            v = code == 0x32010000 ? (Integer) stmt(h).rows : stmt(h).opt.get(code - 0x32030000);
        else
            v = connParam(conn(h), code);
        if (code >>> 24 == 0x21)
            return new Object[] { (short) 1, v == null ? null : v.toString() };
        if (v == null)
            throw new DRVException(3);
        return new Object[] { (short) 2, v instanceof String ? Integer.valueOf(((String) v).trim()) : v };
    }

    private Object connParam(Conn cn, int code) throws SQLException, DRVException
    {
        Connection c = cn.c;
        switch (code)
        {
        case 0x21010010:
            if (!jcalls)
                throw new DRVException(3);
            DatabaseMetaData md = c.getMetaData();
            /* scroll cursors, execute2, no paramop, no dynamic cursors, no deferred outputs, J batch calls, commit
               behaviour, savepoints, no named parameters */
            return "001.002:110001" + (md.getResultSetHoldability() == ResultSet.HOLD_CURSORS_OVER_COMMIT ? 2 : 1)
                + (md.supportsSavepoints() ? 1 : 0) + "0";
        case 0x22010004: case 0x22010005: case 0x22010008: return 0;
        case 0x22010006: case 0x2201000E: return 1;
        case 0x2201000C: return cn.oldMode;
        case 0x2201000F: return cn.dlf;
        case 0x22010013: return unicode ? 1 : 0;
        case 0x2101000D: case 0x2103006D: return c.getCatalog();
        case 0x22030000: return c.getAutoCommit() ? 1 : 0;
        case 0x22030001: return cn.readOnly ? 1 : 0;
        case 0x2203006C: return c.getTransactionIsolation();
        }
        int kind = code & 0xFFFF0000;
        Object[] v = kind == 0x21040000 || kind == 0x22040000 ? StandInInfo.get(c, code & 0xFFFF) : null;
        if (v == null)
            throw new DRVException(3);
        return v[1];
    }

    private Object setParam(int h, int code, Object v) throws SQLException, DRVException
    {
        int n = v instanceof Integer ? (Integer) v : 0;
        if (code >>> 28 == 3)
        {
            Stmt s = stmt(h);
            if (!s.opt.containsKey(code - 0x32030000))
                throw new DRVException(3);
            return s.opt.put(code - 0x32030000, n);
        }
        Conn cn = conn(h);
        switch (code)
        {
        case 0x2201000C: cn.oldMode = n; break;
        case 0x2201000F: cn.dlf = n; break;
        case 0x22030000: cn.c.setAutoCommit(n != 0); break;
        case 0x22030001: cn.c.setReadOnly(cn.readOnly = n != 0); break;
        case 0x2203006C: cn.c.setTransactionIsolation(n); break;
        case 0x2103006D: cn.c.setCatalog(String.valueOf(v)); break;
        default: throw new DRVException(3);
        }
        return null;
    }

    /* statements */

    private Integer newStmt(Conn cn, int concurrency, int cursor, String sql) throws SQLException
    {
        Stmt s = new Stmt();
        s.cn = cn;
        /* query timeout, max rows, escape processing, max field length, cursor type, concurrency, keyset size,
           rowset size, bookmarks */
        int[] opts = { 0, 0, 1, 0, 2, 1, 3, 0, 6, cursor, 7, concurrency, 8, 0, 9, 1, 12, 0 };
        for (int i = 0; i < opts.length; i += 2)
            s.opt.put(opts[i], opts[i + 1]);
        if (sql != null)
            prepare(s, sql);
        s.name = "SQL_CUR" + ++lastHandle;
        stmts.put(lastHandle, s);
        return lastHandle;
    }

    private Object endStmt(int h) throws SQLException, DRVException
    {
        Stmt s = stmt(h);
        stmts.remove(h);
        if (s.ps != null)
            s.ps.close();
        return closeResult(s);
    }

    private static Object prepare(Stmt s, String sql) throws SQLException
    {
        closeResult(s);
        if (s.ps != null)
            s.ps.close();
        s.ps = null;
        s.ret = sql.matches("(?s)\\s*\\{\\s*\\?\\s*=.*");
        int concurrency = s.opt.get(7) == 1 ? ResultSet.CONCUR_READ_ONLY : ResultSet.CONCUR_UPDATABLE;
        /* setpos reaches a row of the last block of an updatable forward-only result too */
        int type = s.opt.get(6) == 0 && concurrency == ResultSet.CONCUR_READ_ONLY ? ResultSet.TYPE_FORWARD_ONLY
            : ResultSet.TYPE_SCROLL_INSENSITIVE;
        if (s.ret || sql.matches("(?is)[\\s{]*call\\b.*"))
            s.ps = s.cn.c.prepareCall(sql, type, concurrency);
        else
            s.ps = s.cn.c.prepareStatement(sql, type, concurrency);
        s.ps.setEscapeProcessing(s.opt.get(2) != 0);
        return null;
    }

    private static Object run(Stmt s, String sql, Dataset params, Bindesc[] bind) throws SQLException, DRVException
    {
        if (sql != null)
            prepare(s, sql);
        if (s.ps == null)
            throw new DRVException(5);
        closeResult(s);
        s.bind = bind;
        s.ps.setMaxRows(s.opt.get(1));
        s.ps.setQueryTimeout(s.opt.get(0));
        bind(s.ps, bind, params);
        /* H2 answers the return value of a {? = call ...} as a result set; here it is the output parameter */
        if (s.ps.execute() && !s.ret)
        {
            s.rs = s.ps.getResultSet();
            s.cols = describe(s.rs.getMetaData());
        }
        s.rows = s.ps.getUpdateCount();
        s.pars = describeParams(s);
        return null;
    }

    private static Executejres executej(Stmt s, String sql, Dataset params, Bindesc[] bind, int rowSetSize)
        throws SQLException, DRVException
    {
        if (s.opt.get(6) != 0)
            s.opt.put(9, rowSetSize);
        run(s, sql, params, bind);
        Executejres x = new Executejres();
        x.rowSetSize = rowSetSize;
        x.rowsProcessed = s.rows;
        x.parDesc = s.pars;
        x.colDesc = s.cols;
        return x;
    }

    /**
     * Sets the values of params, in order, on the parameters bound for input (usage 0, 1 or 2) and registers those
     * bound for output (usage 2 or 4).
     */
    private static void bind(PreparedStatement ps, Bindesc[] bind, Dataset params) throws SQLException
    {
        ps.clearParameters();
        for (int i = 0, k = 0; bind != null && i < bind.length; i++)
        {
            int type = OPLUtility.OdbcTypeToJdbc(bind[i].sqlType);
            if (bind[i].usage == 2 || bind[i].usage == 4)
                ((CallableStatement) ps).registerOutParameter(i + 1, type);
            if (bind[i].usage == 4 || params == null || k >= params.nCols)
                continue;
            OPLVar v = params.vars[0][k++];
            if (v.isNull())
                ps.setNull(i + 1, type);
            else
                ps.setObject(i + 1, v.getObject());
        }
    }

    private static Coldesc[] describeParams(Stmt s) throws SQLException
    {
        if (s.ps == null)
            return NOCOLS;
        ParameterMetaData md = s.ps.getParameterMetaData();
        Coldesc[] cd = new Coldesc[md.getParameterCount()];
        for (int i = 0; i < cd.length; i++)
        {
            /* H2 calls the return value of a {? = call ...} an input */
            int mode = s.ret && i == 0 ? ParameterMetaData.parameterModeOut : md.getParameterMode(i + 1);
            cd[i] = new Coldesc("*" + "UIB?O".charAt(mode), odbcType(md.getParameterType(i + 1)),
                md.getPrecision(i + 1), md.isNullable(i + 1));
            cd[i].scale = md.getScale(i + 1);
        }
        return cd;
    }

    private static Coldesc[] describe(ResultSetMetaData md) throws SQLException
    {
        Coldesc[] cd = new Coldesc[md.getColumnCount()];
        for (int i = 0; i < cd.length; i++)
        {
            cd[i] = new Coldesc(md.getColumnLabel(i + 1), odbcType(md.getColumnType(i + 1)), md.getPrecision(i + 1),
                md.isNullable(i + 1));
            cd[i].scale = md.getScale(i + 1);
        }
        return cd;
    }

    /**
     * Maps a JDBC type code to the ODBC code that travels in Coldesc.sqlType.
     */
    private static int odbcType(int jdbcType)
    {
        switch (jdbcType)
        {
        case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 12: case 91: case 92: case 93:
        case -1: case -2: case -3: case -4: case -5: case -6: case -7: case -9:
            return jdbcType;
        case 16: return -7;
        case 2005: return -1;
        case 2004: return -4;
        case -15: return -8;
        case -16: case 2011: return -10;
        case 2014: return 93;
        default: return 12;
        }
    }

    private static Object closeResult(Stmt s) throws SQLException
    {
        if (s.rs != null)
            s.rs.close();
        s.rs = null;
        s.cols = NOCOLS;
        s.typeCol = 0;
        s.pos = 0;
        s.rowset = new Object[0][];
        s.cur = null;
        return null;
    }

    /* fetching: the rows of the last rowset are kept for setpos and getdata */

    private static Object[] readRow(Stmt s) throws SQLException
    {
        Object[] row = new Object[s.cols.length];
        int max = s.opt.get(3);
        for (int i = 0; i < row.length; i++)
        {
            Object v = s.rs.getObject(i + 1, FT_CLASS[s.cols[i].fetchType]);
            if (i + 1 == s.typeCol && v != null)
                v = odbcType((Integer) v);
            else if (max > 0 && v instanceof String && ((String) v).length() > max)
                v = ((String) v).substring(0, max);
            else if (max > 0 && v instanceof byte[] && ((byte[]) v).length > max)
                v = Arrays.copyOf((byte[]) v, max);
            row[i] = v;
        }
        return row;
    }

    /**
     * Makes rows the current rowset, starting at row start of the result, and returns them as a Dataset; with
     * deferred long fetch on, non-null long values are only announced.
     */
    private static Dataset rowset(Stmt s, int start, ArrayList<Object[]> rows)
    {
        s.pos = start;
        s.rowset = rows.toArray(new Object[0][]);
        s.cur = rows.isEmpty() ? null : s.rowset[s.rowset.length - 1];
        Dataset d = Dataset.getEmpty(s.rowset.length, s.cols, 0);
        for (int r = 0; r < s.rowset.length; r++)
            for (int c = 0; c < s.cols.length; c++)
            {
                int t = s.cols[c].sqlType;
                if (s.rowset[r][c] != null && s.cn.dlf == 1 && (t == -1 || t == -4 || t == -10))
                    d.vars[r][c].deferred = true;
                else
                    d.vars[r][c].value = s.rowset[r][c];
            }
        return d;
    }

    private static Dataset fetch(Stmt s, int n) throws SQLException, DRVException
    {
        ResultSet rs = result(s);
        int start = s.pos == 0 ? 1 : s.pos + s.rowset.length;
        if (rs.getType() != ResultSet.TYPE_FORWARD_ONLY)
            rs.absolute(start - 1);
        ArrayList<Object[]> rows = new ArrayList<>();
        while (rows.size() < n && rs.next())
            rows.add(readRow(s));
        return rowset(s, start, rows);
    }

    /**
     * An absolute fetch (the only kind the driver asks), placed as ODBC places it: from the end when irow is negative,
     * the first rowset when that start lies less than a rowset before the first row, total + 1 after the last.
     */
    private static Xfetchres xfetch(Stmt s, int fc, int irow) throws SQLException, DRVException
    {
        ResultSet rs = result(s);
        if (fc != 5 || rs.getType() == ResultSet.TYPE_FORWARD_ONLY)
            throw new DRVException(3);
        int size = Math.max(1, s.opt.get(9));
        Xfetchres x = new Xfetchres();
        rs.last();
        x.totalRows = rs.getRow();
        int start = irow >= 0 ? irow : x.totalRows + irow >= 0 ? x.totalRows + irow + 1 : -irow <= size ? 1 : 0;
        start = Math.min(start, x.totalRows + 1);
        ArrayList<Object[]> rows = new ArrayList<>();
        if (start >= 1 && start <= x.totalRows && rs.absolute(start))
            do
                rows.add(readRow(s));
            while (rows.size() < size && rs.next());
        x.data = rowset(s, start, rows);
        x.firstRow = start;
        x.rowsFetched = rows.size();
        x.rowStatus = new short[x.rowsFetched];
        return x;
    }

    /**
     * Positions on, refreshes, updates or deletes row irow of the current rowset (0: every row), or adds the rows
     * of d. Updated and added rows take the values of d's rows for the columns listed, in order.
     */
    private static short[] setpos(Stmt s, int irow, int op, Dataset d, short[] cols) throws SQLException, DRVException
    {
        ResultSet rs = result(s);
        if (irow < 0 || irow > s.rowset.length)
            throw new DRVException(4);
        short[] st = new short[op == 4 ? d.nRows : irow == 0 ? s.rowset.length : 1];
        for (int k = 0; k < st.length; k++)
        {
            int r = (irow == 0 ? 0 : irow - 1) + k;
            if (op == 1 || op == 2 || op == 3)
                rs.absolute(s.pos + r);
            switch (op)
            {
            case 0:
                s.cur = s.rowset[r];
                break;
            case 1:
                rs.refreshRow();
                s.cur = s.rowset[r] = readRow(s);
                break;
            case 2:
                update(rs, d, k, cols);
                rs.updateRow();
                s.rowset[r] = readRow(s);
                st[k] = 2;
                break;
            case 3:
                rs.deleteRow();
                st[k] = 1;
                break;
            case 4:
                rs.moveToInsertRow();
                update(rs, d, k, cols);
                rs.insertRow();
                rs.moveToCurrentRow();
                st[k] = 4;
                break;
            default:
                throw new DRVException(3);
            }
        }
        return st;
    }

    private static void update(ResultSet rs, Dataset d, int row, short[] cols) throws SQLException
    {
        for (int i = 0; i < cols.length; i++)
            rs.updateObject(cols[i], d.vars[row][i].getObject());
    }

    /**
     * A piece of column col of the current row from byte offset off; strings in the connection's charset.
     */
    private static Getdatares getdata(Stmt s, int col, int off) throws DRVException
    {
        if (s.cur == null)
            throw new DRVException(5);
        Object v = s.cur[col - 1];
        Getdatares g = new Getdatares();
        g.total = -1;
        if (v == null)
            return g;
        byte[] b = v instanceof byte[] ? (byte[]) v : v.toString().getBytes(s.cn.charset);
        g.total = b.length;
        off = Math.min(Math.max(off, 0), b.length);
        g.data = Arrays.copyOfRange(b, off, Math.min(b.length, off + CHUNK));
        return g;
    }

    /* J calls */

    /**
     * The values of the output (*O) and input/output (*B) parameters of the last call, as one row.
     */
    private static Fetchprocjres outParams(Stmt s) throws SQLException
    {
        ArrayList<Integer> idx = new ArrayList<>();
        ArrayList<Coldesc> cd = new ArrayList<>();
        for (int i = 0; s.pars != null && i < s.pars.length; i++)
        {
            char mode = s.pars[i].label.charAt(1);
            if (mode != 'O' && mode != 'B')
                continue;
            idx.add(i + 1);
            cd.add(s.bind != null && i < s.bind.length ? new Coldesc(s.bind[i].sqlType, s.bind[i].precision)
                : s.pars[i]);
        }
        Fetchprocjres x = new Fetchprocjres();
        x.fetchdata = Dataset.getEmpty(1, cd.toArray(NOCOLS), 0);
        for (int j = 0; j < idx.size(); j++)
            x.fetchdata.vars[0][j].value = ((CallableStatement) s.ps).getObject(idx.get(j),
                FT_CLASS[cd.get(j).fetchType]);
        return x;
    }

    private static Object batch(Stmt s, Batch[] list, Executebatchres x) throws SQLException, DRVException
    {
        for (Batch b : list)
        {
            PreparedStatement ps = b.sql != null ? s.cn.c.prepareStatement(b.sql) : s.ps;
            if (ps == null)
                throw new DRVException(5);
            bind(ps, b.bindDesc, b.params);
            int n = ps.executeUpdate();
            if (ps != s.ps)
                ps.close();
            x.rowCounts = Arrays.copyOf(x.rowCounts, x.rowCounts.length + 1);
            x.rowCounts[x.rowCounts.length - 1] = n;
        }
        return null;
    }

    private static Object savepoint(Conn cn, int kind, String name) throws SQLException, DRVException
    {
        switch (kind)
        {
        case 1: cn.savepoints.put(name, name == null ? cn.c.setSavepoint() : cn.c.setSavepoint(name)); break;
        case 2: cn.c.rollback(cn.savepoints.get(name)); break;
        case 3: cn.c.releaseSavepoint(cn.savepoints.remove(name)); break;
        default: throw new DRVException(3);
        }
        return null;
    }

    /* catalog */

    /**
     * Reads the arguments of catalog call proc (empty ones for none) as the DatabaseMetaData query they ask.
     */
    private static Query catalogQuery(int proc, OPLRPCInputStream in) throws IOException
    {
        if (proc == 40)
        {
            in.getShort();
            return md -> md.getTypeInfo();
        }
        boolean given = in.getInt() != 0;
        switch (proc)
        {
        case 30:
        {
            DDColumnPrivileges d = given ? DDColumnPrivileges._get(in) : new DDColumnPrivileges();
            return md -> md.getColumnPrivileges(nz(d.tableQualifier), nz(d.tableOwner), nz(d.tableName),
                nz(d.columnName));
        }
        case 31:
        {
            DDColumns d = given ? DDColumns._get(in) : new DDColumns();
            return md -> md.getColumns(nz(d.tableQualifier), nz(d.tableOwner), nz(d.tableName), nz(d.columnName));
        }
        case 32:
        {
            DDForeignKeys d = given ? DDForeignKeys._get(in) : new DDForeignKeys();
            String pkCat = nz(d.pkTableQualifier), pkSchema = nz(d.pkTableOwner), pk = nz(d.pkTableName);
            String fkCat = nz(d.fkTableQualifier), fkSchema = nz(d.fkTableOwner), fk = nz(d.fkTableName);
            if (pk != null && fk != null)
                return md -> md.getCrossReference(pkCat, pkSchema, pk, fkCat, fkSchema, fk);
            if (pk != null)
                return md -> md.getExportedKeys(pkCat, pkSchema, pk);
            return md -> md.getImportedKeys(fkCat, fkSchema, fk);
        }
        case 33:
        {
            DDPrimaryKeys d = given ? DDPrimaryKeys._get(in) : new DDPrimaryKeys();
            return md -> md.getPrimaryKeys(nz(d.tableQualifier), nz(d.tableOwner), nz(d.tableName));
        }
        case 34:
        {
            DDProcedureColumns d = given ? DDProcedureColumns._get(in) : new DDProcedureColumns();
            return md -> md.getProcedureColumns(nz(d.procQualifier), nz(d.procOwner), nz(d.procName),
                nz(d.columnName));
        }
        case 35:
        {
            DDProcedures d = given ? DDProcedures._get(in) : new DDProcedures();
            return md -> md.getProcedures(nz(d.procQualifier), nz(d.procOwner), nz(d.procName));
        }
        case 36:
        {
            DDSpecialColumns d = given ? DDSpecialColumns._get(in) : new DDSpecialColumns();
            if (d.colType == 1)
                return md -> md.getBestRowIdentifier(nz(d.tableQualifier), nz(d.tableOwner), nz(d.tableName), d.scope,
                    d.nullable != 0);
            return md -> md.getVersionColumns(nz(d.tableQualifier), nz(d.tableOwner), nz(d.tableName));
        }
        case 37:
        {
            DDStatistics d = given ? DDStatistics._get(in) : new DDStatistics();
            return md -> md.getIndexInfo(nz(d.tableQualifier), nz(d.tableOwner), nz(d.tableName), d.unique == 0,
                d.accuracy == 0);
        }
        case 38:
        {
            DDTablePrivileges d = given ? DDTablePrivileges._get(in) : new DDTablePrivileges();
            return md -> md.getTablePrivileges(nz(d.tableQualifier), nz(d.tableOwner), nz(d.tableName));
        }
        default:
        {
            DDTables d = given ? DDTables._get(in) : new DDTables();
            return md -> tables(md, nz(d.tableQualifier), nz(d.tableOwner), nz(d.tableName), nz(d.tableType));
        }
        }
    }

    /**
     * Keeps the ResultSet of a catalog query as the statement's result; typeCol is its column of type codes.
     */
    private static Object catalog(Stmt s, Query q, int typeCol) throws SQLException
    {
        closeResult(s);
        s.rs = q.run(s.cn.c.getMetaData());
        s.cols = describe(s.rs.getMetaData());
        s.typeCol = typeCol;
        return null;
    }

    /**
     * Tables, or ODBC's special cases: owner "%" alone lists the schemas, catalog "%" alone the catalogs, type "%"
     * alone the table types, each in the column getTables gives it.
     */
    private static ResultSet tables(DatabaseMetaData md, String cat, String owner, String name, String type)
        throws SQLException
    {
        if ("%".equals(owner) && cat == null && name == null && type == null)
            return listing(md, md.getSchemas(), 2);
        if ("%".equals(cat) && owner == null && name == null && type == null)
            return listing(md, md.getCatalogs(), 1);
        if ("%".equals(type) && cat == null && owner == null && name == null)
            return listing(md, md.getTableTypes(), 4);
        return md.getTables(cat, owner, name, type == null ? null : type.replace("'", "").split("\\s*,\\s*"));
    }

    /**
     * The first column of src as column col of an H2 query shaped like getTables' first five columns.
     */
    private static ResultSet listing(DatabaseMetaData md, ResultSet src, int col) throws SQLException
    {
        ArrayList<String> values = new ArrayList<>();
        while (src.next())
            values.add(src.getString(1));
        src.close();
        String[] v = { "NULL", "NULL", "NULL", "NULL" };
        v[col - 1] = "V";
        PreparedStatement ps = md.getConnection().prepareStatement("SELECT CAST(" + v[0] + " AS VARCHAR) TABLE_CAT,"
            + " CAST(" + v[1] + " AS VARCHAR) TABLE_SCHEM, CAST(NULL AS VARCHAR) TABLE_NAME, CAST(" + v[3]
            + " AS VARCHAR) TABLE_TYPE, CAST(NULL AS VARCHAR) REMARKS FROM UNNEST(?) WITH ORDINALITY T(V, N)"
            + " ORDER BY N");
        ps.setObject(1, values.toArray());
        return ps.executeQuery();
    }

    /* wire helpers */

    private static String nz(String s)
    {
        return s == null || s.isEmpty() ? null : s;
    }

    private static Bindesc[] getBind(OPLRPCInputStream in) throws IOException
    {
        Bindesc[] b = new Bindesc[in.getInt()];
        for (int i = 0; i < b.length; i++)
            b[i] = Bindesc._get(in);
        return b;
    }
}
