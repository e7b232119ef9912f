/*
 * Tests connection behaviour against two StandInServer instances: the agent inherited from
 * StandInCase and an older one started once for the class. Each test opens connections through
 * connect with a database name and a URL suffix. It then checks what the connection reports
 * against what the data shows, such as session counts, rows seen by a second connection, or
 * capability flags.
 */
package openlink.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ConnectionTest extends StandInCase
{
    /**
     * Started before any test and closed after all of them; its connections report neither JCalls
     * nor savepoint support, as the capability test asserts.
     */
    static StandInServer oldAgent;

    @BeforeAll
    static void start() throws Exception
    {
        oldAgent = new StandInServer(0, false, true);
        oldAgent.start();
    }

    @AfterAll
    static void stop()
    {
        oldAgent.close();
    }

    /**
     * Counts rows of table t, the table that the transaction and savepoint tests create.
     */
    static int count(Connection c) throws SQLException
    {
        return count(c, "t");
    }

    /**
     * Reads the single COUNT(*) row; a missing table surfaces as SQLException, and the try block
     * closes statement and result set either way.
     */
    static int count(Connection c, String table) throws SQLException
    {
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table))
        {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void connectsAndCloseEndsTheConnection() throws Exception
    {
        String sessions = "INFORMATION_SCHEMA.SESSIONS";
        Connection c = connect(agent, "conn_close", "");
        Connection other = connect(agent, "conn_close", "");
        assertFalse(c.isClosed());
        // Both connections use the same database, so the session view shows 2 while both are open
        // and 1 after c closes.
        assertEquals(2, count(other, sessions));
        c.close();
        // Closing twice must not throw.
        c.close();
        assertTrue(c.isClosed());
        assertEquals(1, count(other, sessions));
        other.close();
        // Each listed call on the closed connection must fail with message 3 and SQL state 08003.
        for (Executable call : new Executable[] { c::createStatement, () -> c.prepareStatement("SELECT 1"),
            c::getAutoCommit, c::commit, () -> c.nativeSQL("SELECT 1"), c::setSavepoint })
        {
            SQLException e = assertThrows(SQLException.class, call);
            assertEquals(OPLMessage.getMessage(3), e.getMessage());
            assertEquals("08003", e.getSQLState());
        }
    }

    @Test
    void capabilityStringAndFeatureQueriesAgree() throws Exception
    {
        try (Connection c = connect(agent, "caps", ""); Connection o = connect(oldAgent, "caps", ""))
        {
            OPLConnection n = (OPLConnection) c;
            OPLConnection f = (OPLConnection) o;
            // Only the newer agent reports JCalls and savepoints; the remaining flags are expected
            // to match on both servers.
            assertTrue(n.cn_hasJCalls && n.cn_hasSavepoints && n.cn_hasScrlCurs);
            assertFalse(f.cn_hasJCalls || f.cn_hasSavepoints);
            assertEquals(n.cn_hasScrlCurs, f.cn_hasScrlCurs);
            assertEquals(n.cn_hasExecute2, f.cn_hasExecute2);
            assertEquals(n.cn_hasDynMixCurs, f.cn_hasDynMixCurs);
            assertEquals(n.cn_hasParamOp, f.cn_hasParamOp);
            assertEquals(n.cn_crsCommitBehavior, f.cn_crsCommitBehavior);
            assertEquals(c.getHoldability(), o.getHoldability());
            // The older server's connection still starts in autocommit.
            assertTrue(o.getAutoCommit());
        }
    }

    @Test
    void commitAndRollbackAreSeenInTheData() throws Exception
    {
        try (Connection a = connect(agent, "txn", ""); Connection b = connect(agent, "txn", ""))
        {
            Statement st = a.createStatement();
            st.executeUpdate("CREATE TABLE t(id INT)");
            assertTrue(a.getAutoCommit());
            a.setAutoCommit(false);
            assertFalse(a.getAutoCommit());
            st.executeUpdate("INSERT INTO t VALUES (1)");
            // With autocommit off, the insert is visible to a but not yet to b.
            assertEquals(1, count(a));
            assertEquals(0, count(b));
            a.rollback();
            assertEquals(0, count(a));
            st.executeUpdate("INSERT INTO t VALUES (2)");
            a.commit();
            // Row 1 was rolled back and row 2 committed, so b sees exactly one row.
            assertEquals(1, count(b));
        }
    }

    @Test
    void isolationLevelsAndNoneMeansAutocommit() throws Exception
    {
        try (Connection c = connect(agent, "iso", ""))
        {
            c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
            c.setAutoCommit(false);
            // Choosing NONE switches autocommit back on, and choosing a real level afterwards
            // turns it off again; the asserts trace false, true, false.
            c.setTransactionIsolation(Connection.TRANSACTION_NONE);
            assertTrue(c.getAutoCommit());
            assertEquals(Connection.TRANSACTION_NONE, c.getTransactionIsolation());
            c.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            assertFalse(c.getAutoCommit());
            assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
        }
    }

    @Test
    void readOnlyCatalogNativeSqlAndHoldability() throws Exception
    {
        try (Connection c = connect(agent, "misc", "/READONLY=Y"))
        {
            assertTrue(c.isReadOnly());
            c.setReadOnly(false);
            assertFalse(c.isReadOnly());
            // The database was named misc but the catalog reads back upper-case, and setting that
            // same name keeps it.
            assertEquals("MISC", c.getCatalog());
            c.setCatalog("MISC");
            assertEquals("MISC", c.getCatalog());
            String sql = c.nativeSQL("SELECT {fn UCASE('a')}");
            // The escape braces must be translated away while the function call text survives.
            assertTrue(sql.contains("UCASE('a')") && !sql.contains("{"), sql);
            assertEquals(ResultSet.CLOSE_CURSORS_AT_COMMIT, c.getHoldability());
        }
    }

    @Test
    void savepointsSetRollBackAndRelease() throws Exception
    {
        try (Connection c = connect(agent, "sp", ""))
        {
            Statement st = c.createStatement();
            st.executeUpdate("CREATE TABLE t(id INT)");
            c.setAutoCommit(false);
            st.executeUpdate("INSERT INTO t VALUES (1)");
            Savepoint one = c.setSavepoint();
            st.executeUpdate("INSERT INTO t VALUES (2)");
            Savepoint two = c.setSavepoint("two");
            st.executeUpdate("INSERT INTO t VALUES (3)");
            // Rows 1, 2 and 3 exist; rolling back to two removes only row 3.
            c.rollback(two);
            assertEquals(2, count(c));
            c.releaseSavepoint(two);
            // After release, rolling back to two fails with error code 1.
            assertEquals(1, assertThrows(SQLException.class, () -> c.rollback(two)).getErrorCode());
            c.rollback(one);
            // Rolling back to one removes row 2 as well, leaving row 1.
            assertEquals(1, count(c));
            assertEquals(1, one.getSavepointId());
            assertEquals("two", two.getSavepointName());
            // An unnamed savepoint has only an id and a named one only a name; the other getter
            // throws.
            assertThrows(SQLException.class, one::getSavepointName);
            assertThrows(SQLException.class, two::getSavepointId);
        }
        try (Connection o = connect(oldAgent, "sp", ""))
        {
            // The older server refuses savepoints with HYC00, the ODBC state for an optional
            // feature that is not implemented.
            assertEquals("HYC00", assertThrows(SQLException.class, o::setSavepoint).getSQLState());
        }
    }

    @Test
    void statementsTakeTypeConcurrencyAndHoldability() throws Exception
    {
        try (Connection c = connect(agent, "stmts", ""))
        {
            int hold = ResultSet.HOLD_CURSORS_OVER_COMMIT;
            Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE, hold);
            assertArrayEquals(new int[] { ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE, hold },
                new int[] { s.getResultSetType(), s.getResultSetConcurrency(), s.getResultSetHoldability() });
            Statement p = c.prepareStatement("SELECT 1", ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // Without a holdability argument, the prepared statement takes the connection's
            // holdability.
            assertArrayEquals(new int[] { ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY, c.getHoldability() },
                new int[] { p.getResultSetType(), p.getResultSetConcurrency(), p.getResultSetHoldability() });
            assertEquals(hold, c.prepareCall("CALL 1", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, hold).getResultSetHoldability());
            // An out-of-range type or concurrency, here 0, is refused with message 29 naming the
            // offending argument.
            assertEquals(OPLMessage.makeExceptionV(29, "'resultSetType'").getMessage(),
                assertThrows(SQLException.class, () -> c.createStatement(0, ResultSet.CONCUR_READ_ONLY)).getMessage());
            assertEquals(OPLMessage.makeExceptionV(29, "'resultSetConcurrency'").getMessage(),
                assertThrows(SQLException.class, () -> c.prepareCall("CALL 1", ResultSet.TYPE_FORWARD_ONLY, 0)).getMessage());
        }
    }

    @Test
    void deferLongFetchReachesTheAgentAndFetchBufferSizeTheStatement() throws Exception
    {
        try (Connection c = connect(agent, "opts", "/DLF=Y/FBS=25");
            Connection d = connect(agent, "opts", "/DLF=N/DEFERLONGFETCH=Y/FETCHBUFFERSIZE=7");
            Connection e = connect(agent, "opts", "/DEFERLONGFETCH=Y/FBS=many"))
        {
            // Both DLF and DEFERLONGFETCH, and both FBS and FETCHBUFFERSIZE, are honoured. c gives
            // 1 and 25, and d, with DLF=N before DEFERLONGFETCH=Y, reads 0 and 7. e's non-numeric
            // FBS falls back to the driver default.
            assertArrayEquals(new int[] { 1, 25 }, options(c));
            assertArrayEquals(new int[] { 0, 7 }, options(d));
            assertArrayEquals(new int[] { 1, Driver.defaultFetchBufferSize }, options(e));
        }
    }

    @Test
    void userAndPasswordPropertiesStandForUidAndPwd() throws Exception
    {
        String url = "jdbc:openlink://localhost:" + agent.getPort() + "/SVT=H2/DATABASE=users";
        // d connects although its password argument is wrong, so UID and PWD given in the URL win
        // over the arguments.
        try (Connection made = connect(agent, "users", "sa"); Connection c = DriverManager.getConnection(url, "sa", "sa");
            Connection d = DriverManager.getConnection(url + "/UID=sa/PWD=sa", "sa", "wrong"))
        {
            // c passes user and password as arguments, which must act as UID and PWD.
            assertEquals(1, count(c, "INFORMATION_SCHEMA.USERS"));
            // A wrong password argument with no UID or PWD in the URL is rejected by the database.
            SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url, "sa", "wrong"));
            assertTrue(e.getMessage().contains("Wrong user name or password"), e.getMessage());
        }
    }

    /**
     * Returns an integer info value read from the agent through the statement's server and handle,
     * followed by the statement's fetch size.
     */
    private static int[] options(Connection c) throws SQLException
    {
        OPLStatement s = (OPLStatement) c.createStatement();
        return new int[] { OPLUtility.getIntegerInfo(s.server, s.hConn, 0x2201000F), s.getFetchSize() };
    }
}
