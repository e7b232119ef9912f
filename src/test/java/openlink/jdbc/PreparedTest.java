/*
 * Tests prepared, callable and batched statements through the driver against the agent's H2
 * database. Values of many SQL types are written through parameters and read back. A Java method
 * is bound as a routine to drive output parameters, and batches are checked for their counts, also
 * when an entry fails on an older server. The last test triggers parameter and statement mistakes
 * and matches each against the message text for its number through fails.
 */
package openlink.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

public class PreparedTest extends StandInCase
{
    /**
     * Public and static so that H2's CREATE ALIAS can bind the routine TWICE to it.
     */
    public static int twice(int x)
    {
        return 2 * x;
    }

    static void fails(int n, Executable x)
    {
        // Passes only when x throws SQLException whose message equals message n.
        assertEquals(OPLMessage.getMessage(n), assertThrows(SQLException.class, x).getMessage());
    }

    @Test
    void preparedStatementRunsWithItsValues() throws Exception
    {
        try (Connection c = connect(agent, "prep_prepared", ""))
        {
            c.createStatement().executeUpdate("CREATE TABLE T(ID INT, NAME VARCHAR(20), PRICE DECIMAL(8,2), DY DATE, "
                + "TS TIMESTAMP, OK BOOLEAN, BIG BIGINT, R REAL, D DOUBLE, NOTE CLOB, DATA BLOB, TM TIME)");
            PreparedStatement ins = c.prepareStatement("INSERT INTO T VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            ins.setInt(1, 1);
            ins.setString(2, "one");
            ins.setBigDecimal(3, new BigDecimal("12.50"));
            ins.setDate(4, Date.valueOf("2024-02-29"));
            ins.setTimestamp(5, Timestamp.valueOf("2024-02-29 10:11:12"));
            ins.setBoolean(6, true);
            ins.setLong(7, 1L << 40);
            ins.setFloat(8, 1.5f);
            ins.setDouble(9, 2.25);
            // The length is the byte count: 5 for ascii, 3 for the binary stream.
            ins.setAsciiStream(10, new ByteArrayInputStream("ascii".getBytes()), 5);
            ins.setBinaryStream(11, new ByteArrayInputStream(new byte[] { 1, 2, 3 }), 3);
            ins.setTime(12, Time.valueOf("10:11:12"));
            assertEquals(1, ins.executeUpdate());
            // The second row is written after clearing, with ID given as an Integer object and
            // NAME as SQL NULL.
            ins.clearParameters();
            ins.setObject(1, 2);
            ins.setNull(2, Types.VARCHAR);
            // Three characters in UTF-16BE take 6 bytes, the length passed here.
            ins.setUnicodeStream(10, new ByteArrayInputStream("\u00e9t\u00e9".getBytes("UTF-16BE")), 6);
            ins.setBytes(11, new byte[] { 4 });
            ins.setNull(12, Types.TIME);
            assertEquals(1, ins.executeUpdate());

            PreparedStatement sel = c.prepareStatement("SELECT NAME, PRICE, DY, TS, OK, BIG, R, D, NOTE, DATA, TM FROM T WHERE ID = ?");
            sel.setInt(1, 1);
            ResultSet rs = sel.executeQuery();
            assertTrue(rs.next());
            assertEquals("one", rs.getString(1));
            // DECIMAL(8,2) keeps the scale, so 12.50 compares equal including its trailing zero.
            assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(2));
            assertEquals(Date.valueOf("2024-02-29"), rs.getDate(3));
            assertEquals(Timestamp.valueOf("2024-02-29 10:11:12"), rs.getTimestamp(4));
            assertTrue(rs.getBoolean(5));
            assertEquals(1L << 40, rs.getLong(6));
            assertEquals(1.5f, rs.getFloat(7));
            assertEquals(2.25, rs.getDouble(8));
            assertEquals("ascii", rs.getString(9));
            assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBytes(10));
            assertEquals(Time.valueOf("10:11:12"), rs.getTime(11));
            sel.setInt(1, 2);
            rs = sel.executeQuery();
            assertTrue(rs.next());
            // Row 2 reads NULL for NAME and the Unicode text decoded back to three characters.
            assertNull(rs.getString(1));
            assertEquals("\u00e9t\u00e9", rs.getString(9));
            assertArrayEquals(new byte[] { 4 }, rs.getBytes(10));
        }
    }

    @Test
    void callFillsItsOutputParameter() throws Exception
    {
        try (Connection c = connect(agent, "prep_call", ""))
        {
            c.createStatement().execute("CREATE ALIAS TWICE FOR 'openlink.jdbc.PreparedTest.twice'");
            CallableStatement cs = c.prepareCall("{? = call TWICE(?)}");
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setInt(2, 21);
            // The call yields no result set, so execute returns false and the output sits in
            // parameter 1.
            assertFalse(cs.execute());
            assertEquals(42, cs.getInt(1));
            assertFalse(cs.wasNull());
            cs.setInt(2, 5);
            cs.execute();
            assertEquals("10", cs.getString(1));
            // Input parameter 2 reads back the value last set.
            assertEquals(5, cs.getLong(2));
        }
    }

    @Test
    void batchesGiveOneCountPerEntry() throws Exception
    {
        try (Connection c = connect(agent, "prep_batch", ""); Statement st = c.createStatement())
        {
            st.addBatch("CREATE TABLE B(ID INT)");
            st.addBatch("INSERT INTO B VALUES (1), (2)");
            // The CREATE counts 0 and the two-row insert 2.
            assertArrayEquals(new int[] { 0, 2 }, st.executeBatch());
            PreparedStatement ps = c.prepareStatement("INSERT INTO B VALUES (?)");
            for (int i = 3; i <= 5; i++)
            {
                ps.setInt(1, i);
                ps.addBatch();
            }
            assertArrayEquals(new int[] { 1, 1, 1 }, ps.executeBatch());
            ResultSet rs = st.executeQuery("SELECT SUM(ID) FROM B");
            assertTrue(rs.next());
            // IDs 1 through 5 sum to 15.
            assertEquals(15, rs.getInt(1));
        }
    }

    @Test
    void batchErrorKeepsTheCountsSoFarWithAndWithoutTheBatchCall() throws Exception
    {
        // A second, older server is started for this test only and closed in finally.
        StandInServer old = new StandInServer(0, false, true);
        old.start();
        try
        {
            for (StandInServer s : new StandInServer[] { agent, old })
                try (Connection c = connect(s, "prep_batchError" + s.getPort(), ""); Statement st = c.createStatement())
                {
                    st.addBatch("CREATE TABLE E(ID INT)");
                    st.addBatch("INSERT INTO E VALUES (1)");
                    st.addBatch("INSERT INTO NOPE VALUES (1)");
                    st.addBatch("INSERT INTO E VALUES (2)");
                    BatchUpdateException e = assertThrows(BatchUpdateException.class, st::executeBatch);
                    // Counts cover only the entries before the failing one: 0 for CREATE and 1 for
                    // the first insert. 42S02 is the ODBC state for a table that is not found.
                    assertArrayEquals(new int[] { 0, 1 }, e.getUpdateCounts());
                    assertEquals("42S02", e.getSQLState());
                    // The batch is emptied after the failure, so a second run returns no counts.
                    assertEquals(0, st.executeBatch().length);
                }
        }
        finally
        {
            old.close();
        }
    }

    @Test
    void mistakesInParametersAndStatements() throws Exception
    {
        try (Connection c = connect(agent, "prep_mistakes", ""))
        {
            c.createStatement().execute("CREATE ALIAS TWICE FOR 'openlink.jdbc.PreparedTest.twice'");
            CallableStatement cs = c.prepareCall("{? = call TWICE(?)}");
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setInt(2, 1);
            cs.execute();
            cs.clearParameters();
            cs.registerOutParameter(1, Types.INTEGER);
            // After clearParameters only the output is registered again, so the unset input makes
            // execute fail with message 69.
            fails(69, cs::execute);

            PreparedStatement ps = c.prepareStatement("SELECT CAST(? AS INT)");
            // Index 0 is below the first parameter and fails with message 11 at once.
            fails(11, () -> ps.setInt(0, 1));
            ps.setObject(1, new StringBuilder("1"));
            // A StringBuilder is accepted by setObject but fails with message 34 when the
            // statement runs.
            fails(34, ps::execute);
            ps.setAsciiStream(1, new ByteArrayInputStream(new byte[1]), 1);
            ((OPLStatement.Parameter) ((OPLPreparedStatement) ps).parameters.get(0)).typeStream = 9;
            // With the stream's type code forced to 9 above, execute fails with message 33.
            fails(33, ps::execute);
            ps.setInt(1, 1);
            // executeUpdate on a SELECT fails with message 32, and executeQuery on a statement
            // without results fails with message 31.
            fails(32, ps::executeUpdate);
            fails(31, c.prepareStatement("CREATE TABLE X(A INT)")::executeQuery);
            ps.close();
            // Once closed, the statement refuses to run with message 4.
            fails(4, ps::execute);
        }
    }
}
