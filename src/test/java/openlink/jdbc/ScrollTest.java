package openlink.jdbc;

import static openlink.jdbc.StatementTest.fails;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class ScrollTest extends StandInCase
{
    /**
     * Returns c itself so the call can sit inside a try-with-resources header; 'n' || X
     * concatenates, so SYSTEM_RANGE(1, 5) yields rows (1, n1) through (5, n5).
     */
    static Connection table(Connection c) throws Exception
    {
        c.createStatement().executeUpdate("CREATE TABLE t(id INT PRIMARY KEY, name VARCHAR(10))");
        c.createStatement().executeUpdate("INSERT INTO t SELECT X, 'n' || X FROM SYSTEM_RANGE(1, 5)");
        return c;
    }

    /**
     * Reads only from the cursor's current position onward, so rows already passed are left out.
     * An int plus a String concatenates, giving e.g. "2two " for id 2 and name two, and trim drops
     * the final space. No rows give "".
     */
    static String ids(ResultSet rs) throws Exception
    {
        String s = "";
        while (rs.next())
            s += rs.getInt(1) + rs.getString(2) + " ";
        return s.trim();
    }

    @Test
    void scrollsBothWays() throws Exception
    {
        // A second server, built with false as its second argument unlike the shared agent, so the
        // same cursor moves are checked on both.
        StandInServer old = new StandInServer(0, false, true);
        old.start();
        // "sc_nav" plus the port gives each server its own database name.
        for (StandInServer s : new StandInServer[] { agent, old })
            try (Connection c = table(connect(s, "sc_nav" + s.getPort(), ""));
                Statement st = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY))
            {
                ResultSet rs = st.executeQuery("SELECT id FROM t ORDER BY id");
                assertTrue(rs.isBeforeFirst());
                assertTrue(rs.next() && rs.isFirst());
                assertTrue(rs.last() && rs.isLast());
                assertEquals(5, rs.getRow());
                assertTrue(rs.previous());
                assertEquals(4, rs.getInt(1));
                // absolute(-2) counts from the end: of five rows it lands on row 5 - 2 + 1 = 4.
                assertTrue(rs.absolute(-2));
                assertEquals(4, rs.getRow());
                // From row 4, relative(-2) moves to row 2.
                assertTrue(rs.relative(-2));
                assertEquals(2, rs.getInt("id"));
                // From row 2, relative(10) would reach row 12; past the end it returns false and
                // leaves the cursor after the last row rather than where it was.
                assertFalse(rs.relative(10));
                assertTrue(rs.isAfterLast());
                // previous from after the last row lands on row 5, and refreshRow must keep the
                // cursor there.
                assertTrue(rs.previous());
                rs.refreshRow();
                assertEquals(5, rs.getInt(1));
                assertTrue(rs.first());
                // previous on the first row returns false and moves before the first row.
                assertFalse(rs.previous());
                assertTrue(rs.isBeforeFirst());
                rs.afterLast();
                assertTrue(rs.relative(-1));
                assertEquals(5, rs.getInt(1));
                // absolute(-6) on five rows points one before the first, so it returns false and
                // leaves the cursor before the first row.
                assertFalse(rs.absolute(-6));
                assertTrue(rs.isBeforeFirst());
                // An empty result is neither before the first nor after the last row, both on the
                // scrollable statement and on a default forward-only one.
                for (Statement e : new Statement[] { st, c.createStatement() })
                {
                    ResultSet none = e.executeQuery("SELECT id FROM t WHERE id < 0");
                    assertFalse(none.isBeforeFirst() || none.next() || none.isAfterLast());
                }
            }
        old.close();
    }

    @Test
    void statementCursorSettingsReadBackAndRowsetsCrossed() throws Exception
    {
        try (Connection c = table(connect(agent, "sc_rowset", "")))
        {
            // The driver's statements are also openlink.sql.Statement objects, whose cursor
            // settings are set and read back here before anything runs.
            openlink.sql.Statement st = (openlink.sql.Statement) c.createStatement();
            st.setCursorType(1);
            st.setConcurrency(1);
            st.setKeySetSize(10);
            st.setRowSetSize(2);
            st.useBookmarks(false);
            assertEquals(1, st.getCursorType());
            assertEquals(1, st.getConcurrency());
            assertEquals(10, st.getKeySetSize());
            assertEquals(2, st.getRowSetSize());
            assertTrue(st.execute("SELECT id, name FROM t ORDER BY id"));
            // After execute the result comes from getRowSet, and with these settings it reports
            // itself as scroll-sensitive.
            ResultSet rs = st.getRowSet();
            assertEquals(ResultSet.TYPE_SCROLL_SENSITIVE, rs.getType());
            // ids reads all five rows although the rowset size is 2, so moving forward must cross
            // rowset boundaries.
            assertEquals("1n1 2n2 3n3 4n4 5n5", ids(rs));
            // With the cursor after the last row, absolute(3) then previous reach row 2, which
            // lies in an earlier rowset than row 3 when the rowset size is 2.
            assertTrue(rs.absolute(3));
            assertTrue(rs.previous());
            assertEquals("n2", rs.getString(2));
        }
    }

    @Test
    void updatableResultChangesRows() throws Exception
    {
        try (Connection c = table(connect(agent, "sc_upd", ""));
            Statement st = c.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE))
        {
            ResultSet rs = st.executeQuery("SELECT id, name FROM t ORDER BY id");
            // updateRow writes the new name of row 2, and the row itself shows it at once.
            assertTrue(rs.absolute(2));
            rs.updateString("name", "two");
            rs.updateRow();
            assertEquals("two", rs.getString(2));
            rs.absolute(3);
            // The change to row 3 is dropped by cancelRowUpdates, and refreshRow shows that the
            // stored name n3 is unchanged.
            rs.updateString(2, "x");
            rs.cancelRowUpdates();
            rs.refreshRow();
            assertEquals("n3", rs.getString(2));
            // Row 4 is deleted and a row (9, nine) is inserted through the insert row;
            // moveToCurrentRow then goes back to the position held before the insert.
            rs.absolute(4);
            rs.deleteRow();
            rs.moveToInsertRow();
            rs.updateInt(1, 9);
            rs.updateString(2, "nine");
            rs.insertRow();
            rs.moveToCurrentRow();
            // A separate statement shows the table after all three changes: row 2 renamed, row 4
            // gone, row 9 added and row 3 untouched.
            assertEquals("1n1 2two 3n3 5n5 9nine", ids(c.createStatement().executeQuery("SELECT id, name FROM t ORDER BY id")));

            // insertRow off the insert row and updateRow on it both fail with message 14.
            // deleteRow with no current row fails with message 8, the same number StatementTest
            // gets for reading before the first row.
            fails(14, () -> rs.insertRow());
            rs.moveToInsertRow();
            fails(14, () -> rs.updateRow());
            rs.beforeFirst();
            fails(8, () -> rs.deleteRow());
            // A read-only result refuses both update and delete with message 10.
            ResultSet ro = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery("SELECT id FROM t");
            assertTrue(ro.first());
            fails(10, () -> ro.updateInt(1, 1));
            fails(10, () -> ro.deleteRow());

            // This result is forward-only yet updatable, with fetch size 2. After row 1 is
            // updated, ids must still read the other four rows in order across the block boundary.
            // The new name is checked through a separate query.
            Statement fs = c.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            fs.setFetchSize(2);
            ResultSet fw = fs.executeQuery("SELECT id, name FROM t ORDER BY id");
            assertTrue(fw.next());
            fw.updateString(2, "one");
            fw.updateRow();
            assertEquals("2two 3n3 5n5 9nine", ids(fw));
            assertEquals("1one", ids(c.createStatement().executeQuery("SELECT id, name FROM t WHERE id = 1")));
        }
    }

    @Test
    void deferredLongValuesReadWhole() throws Exception
    {
        // Ten characters repeated 10000 times give 100000 characters, the same value REPEAT builds
        // in SQL.
        String text = "abcdefghij".repeat(10000);
        // The URL adds DLF=Y. With it, both a forward-only and a scroll-insensitive result must
        // still give the whole CLOB and BLOB values.
        try (Connection c = DriverManager.getConnection("jdbc:openlink://localhost:" + agent.getPort()
            + "/SVT=H2/DATABASE=sc_dlf/UID=sa/PWD=/DLF=Y"))
        {
            c.createStatement().executeUpdate("CREATE TABLE t(id INT, c CLOB, b BLOB)");
            c.createStatement().executeUpdate("INSERT INTO t VALUES(1, REPEAT('abcdefghij', 10000), X'00FF')");
            for (int type : new int[] { ResultSet.TYPE_FORWARD_ONLY, ResultSet.TYPE_SCROLL_INSENSITIVE })
            {
                ResultSet rs = c.createStatement(type, ResultSet.CONCUR_READ_ONLY).executeQuery("SELECT c, b FROM t");
                assertTrue(rs.next());
                assertEquals(text, rs.getString(1));
                // X'00FF' holds the bytes 0 and 255, which Java's signed byte shows as 0 and -1.
                assertArrayEquals(new byte[] { 0, -1 }, rs.getBytes("b"));
            }
        }
    }
}
