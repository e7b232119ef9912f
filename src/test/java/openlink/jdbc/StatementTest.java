package openlink.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class StatementTest extends StandInCase
{
    /**
     * Compares the whole message, so a driver error must carry exactly OPLMessage.getMessage(msg)
     * with nothing added. assertThrows also fails the test when call does not throw, or throws
     * something other than an SQLException.
     */
    static void fails(int msg, Executable call)
    {
        SQLException e = assertThrows(SQLException.class, call);
        assertEquals(OPLMessage.getMessage(msg), e.getMessage());
    }

    @Test
    void queryReadsEachTypeByIndexAndName() throws Exception
    {
        try (Connection c = connect(agent, "st_types", ""); Statement st = c.createStatement())
        {
            // One column per type, filled by a single row; n is left null to test null handling.
            st.executeUpdate("CREATE TABLE t(c CHAR(3), v VARCHAR(10), s SMALLINT, i INT, b BIGINT, d DECIMAL(6,2), "
                + "r REAL, f DOUBLE, dt DATE, tm TIME, ts TIMESTAMP, bin VARBINARY(4), ok BOOLEAN, n INT)");
            st.executeUpdate("INSERT INTO t VALUES('ab', 'xyz', 7, 42, 9000000000, 12.50, 1.5, 2.25, DATE '2024-02-29', "
                + "TIME '13:14:15', TIMESTAMP '2024-02-29 13:14:15.5', X'0A0B', TRUE, NULL)");
            ResultSet rs = st.executeQuery("SELECT * FROM t");
            ResultSetMetaData md = rs.getMetaData();
            // The fourth column was declared as the unquoted name i, which H2 stores in upper
            // case, so its label is "I".
            assertEquals(14, md.getColumnCount());
            assertEquals("I", md.getColumnLabel(4));
            assertEquals(Types.DECIMAL, md.getColumnType(6));
            assertTrue(rs.next());
            // CHAR(3) pads 'ab' with a space to its declared length.
            assertEquals("ab ", rs.getString(1));
            assertEquals("xyz", rs.getString("v"));
            assertEquals(7, rs.getShort("s"));
            assertEquals(42, rs.getInt(4));
            assertEquals(9000000000L, rs.getLong("b"));
            assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(6));
            // 1.5 and 2.25 are exact in binary floating point, so an exact comparison without a
            // tolerance works.
            assertEquals(1.5f, rs.getFloat("r"));
            assertEquals(2.25, rs.getDouble(8));
            assertEquals(java.sql.Date.valueOf("2024-02-29"), rs.getDate("dt"));
            assertEquals(java.sql.Time.valueOf("13:14:15"), rs.getTime(10));
            assertEquals(java.sql.Timestamp.valueOf("2024-02-29 13:14:15.5"), rs.getTimestamp("ts"));
            // X'0A0B' is the bytes 10 and 11.
            assertArrayEquals(new byte[] { 10, 11 }, rs.getBytes(12));
            assertTrue(rs.getBoolean("ok"));
            // wasNull reports on the last value read: it is false after TRUE, and true after the
            // null n, for which getInt gives 0.
            assertFalse(rs.wasNull());
            assertEquals(0, rs.getInt("n"));
            assertTrue(rs.wasNull());
            assertNull(rs.getObject(14));
            assertEquals(Integer.valueOf(42), rs.getObject("i"));
            assertEquals(Boolean.TRUE, rs.getObject(13));
            InputStream bin = rs.getBinaryStream("bin");
            assertArrayEquals(new byte[] { 10, 11 }, bin.readAllBytes());
            // The ASCII stream gives one byte per character and the Unicode stream two big-endian
            // bytes per character, so "xyz" arrives as 3 and 6 bytes.
            assertEquals("xyz", new String(rs.getAsciiStream(2).readAllBytes(), "US-ASCII"));
            assertEquals("xyz", new String(rs.getUnicodeStream(2).readAllBytes(), "UTF-16BE"));
            // Only the first character is read from the reader.
            Reader r = rs.getCharacterStream("v");
            assertEquals('x', r.read());
            // The table holds one row, so a second next is false.
            assertFalse(rs.next());
        }
    }

    @Test
    void resultLongerThanTheFetchBufferReadsWholeAndMaxRowsLimits() throws Exception
    {
        // FBS=3 in the URL is smaller than the ten rows queried. All ten must still arrive, and
        // after setMaxRows(4) the same query stops at four.
        try (Connection c = DriverManager.getConnection("jdbc:openlink://localhost:" + agent.getPort()
            + "/SVT=H2/DATABASE=st_fbs/UID=sa/PWD=/FBS=3"); Statement st = c.createStatement())
        {
            assertEquals(10, rows(st.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 10)")));
            st.setMaxRows(4);
            assertEquals(4, st.getMaxRows());
            assertEquals(4, rows(st.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 10)")));
        }
    }

    /**
     * Counts the rows left in rs and checks that each holds its own position (1 for the first, 2
     * for the second), as SYSTEM_RANGE(1, n) gives. After the last row getRow must be 0, since no
     * row is current then.
     */
    static int rows(ResultSet rs) throws SQLException
    {
        int n = 0;
        while (rs.next())
            assertEquals(++n, rs.getInt(1));
        assertEquals(0, rs.getRow());
        return n;
    }

    @Test
    void executeGivesResultSetOrUpdateCount() throws Exception
    {
        try (Connection c = connect(agent, "st_exec", ""); Statement st = c.createStatement())
        {
            // A CREATE gives no result set, so execute returns false.
            assertFalse(st.execute("CREATE TABLE t(id INT)"));
            assertEquals(2, st.executeUpdate("INSERT INTO t VALUES(1), (2)"));
            assertTrue(st.execute("SELECT id FROM t ORDER BY id"));
            // While a result set is current there is no update count, hence -1.
            assertEquals(-1, st.getUpdateCount());
            ResultSet rs = st.getResultSet();
            assertTrue(rs.next());
            // getMoreResults closes the open result and returns false, since a single SELECT has
            // nothing more. After it, neither a result set nor an update count is left.
            assertFalse(st.getMoreResults());
            assertTrue(rs.isClosed());
            assertNull(st.getResultSet());
            assertEquals(-1, st.getUpdateCount());
        }
    }

    @Test
    void statementOptionsReachTheAgent() throws Exception
    {
        try (Connection c = connect(agent, "st_opts", ""); Statement st = c.createStatement())
        {
            // Each option is read back as it was set, and the cursor name given before executing
            // is the one the result reports.
            st.setMaxFieldSize(5);
            assertEquals(5, st.getMaxFieldSize());
            st.setQueryTimeout(7);
            assertEquals(7, st.getQueryTimeout());
            st.setEscapeProcessing(false);
            st.setCursorName("CUR1");
            ResultSet rs = st.executeQuery("SELECT 1");
            assertEquals("CUR1", rs.getCursorName());
        }
    }

    @Test
    void mistakesAndDatabaseErrors() throws Exception
    {
        try (Connection c = connect(agent, "st_err", ""); Statement st = c.createStatement())
        {
            st.executeUpdate("CREATE TABLE t(id INT)");
            // Running an INSERT as a query fails with message 31, and a SELECT as an update with
            // message 32.
            fails(31, () -> st.executeQuery("INSERT INTO t VALUES(1)"));
            fails(32, () -> st.executeUpdate("SELECT id FROM t"));
            // The missing table is a database error: it carries SQL state 42S02 and names the
            // table in H2's upper case.
            SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM missing"));
            assertEquals("42S02", e.getSQLState());
            assertTrue(e.getMessage().contains("MISSING"), e.getMessage());
            // A negative row limit is refused with SQL state HY024.
            assertEquals("HY024", assertThrows(SQLException.class, () -> st.setMaxRows(-1)).getSQLState());
            ResultSet rs = st.executeQuery("SELECT id FROM t");
            // Before next there is no current row (message 8). A forward-only result can move
            // neither back nor to a given row (9), and a read-only one takes no updates (10).
            fails(8, () -> rs.getInt(1));
            fails(9, () -> rs.previous());
            fails(9, () -> rs.absolute(1));
            fails(10, () -> rs.updateInt(1, 3));
            assertTrue(rs.next());
            // Column 2 does not exist in this one-column result (6), nor does a column named nope
            // (7).
            fails(6, () -> rs.getInt(2));
            fails(7, () -> rs.getInt("nope"));
            // A closed result answers next with message 5, and a closed statement answers a new
            // query with message 4.
            rs.close();
            fails(5, () -> rs.next());
            st.close();
            fails(4, () -> st.executeQuery("SELECT id FROM t"));
        }
    }

    @Test
    void agentWithoutJCallsStillAnswersQueries() throws Exception
    {
        // A second server, built with false as its second argument, must still answer DDL, inserts
        // and queries. It is closed in finally so a failed assertion still stops it.
        StandInServer old = new StandInServer(0, false, true);
        old.start();
        try (Connection c = connect(old, "st_old", ""); Statement st = c.createStatement())
        {
            st.executeUpdate("CREATE TABLE t(id INT, name VARCHAR(10))");
            assertEquals(1, st.executeUpdate("INSERT INTO t VALUES(1, 'one')"));
            ResultSet rs = st.executeQuery("SELECT name FROM t WHERE id = 1");
            assertTrue(rs.next());
            assertEquals("one", rs.getString(1));
        }
        finally
        {
            old.close();
        }
    }
}
