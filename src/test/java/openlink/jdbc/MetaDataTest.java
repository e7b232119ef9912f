/*
 * Compares what the driver reports about a database with what H2's own driver reports for the same
 * in-memory database, opened through h2 and through connect under one name. The tests rely on both
 * reaching that database, so objects created on the direct connection are seen through the driver.
 * Getters are found by reflection and called on both metadata objects. Catalog result sets are
 * walked row by row in same, with type codes mapped by viaOdbc.
 */
package openlink.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MetaDataTest extends StandInCase
{
    /* the stand-in's own database, opened directly */
    static Connection h2(String database) throws SQLException
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so it survives between connections.
        return DriverManager.getConnection("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1", "sa", "");
    }

    @Test
    void infoGettersAnswerAsH2() throws Exception
    {
        try (Connection h = h2("mdinfo"); Connection c = connect(agent, "mdinfo", ""))
        {
            DatabaseMetaData md = c.getMetaData(), hm = h.getMetaData();
            for (Method m : DatabaseMetaData.class.getMethods())
            {
                String name = m.getName();
                // Only no-argument getters that do not return a result set are compared; driver
                // identity, URL, connection, savepoint and named-parameter getters are skipped.
                if (m.getParameterCount() > 0 || m.getReturnType() == ResultSet.class
                    || name.matches("getDriver.*|getURL|getConnection|supportsSavepoints|supportsNamedParameters"))
                    continue;
                Object ours;
                try
                {
                    ours = m.invoke(md);
                }
                catch (InvocationTargetException e)
                {
                    // A getter the driver does not support must throw
                    // SQLFeatureNotSupportedException, which reflection wraps.
                    assertInstanceOf(SQLFeatureNotSupportedException.class, e.getCause(), name);
                    continue;
                }
                if (name.endsWith("Functions"))
                {
                    // Function lists are compared as subsets: each name the driver gives must
                    // appear in H2's list once underscores are removed, and an empty entry, as
                    // from an empty list, passes.
                    List<String> h2Names = Arrays.asList(((String) m.invoke(hm)).replace("_", "").split(","));
                    for (String f : ((String) ours).split(","))
                        assertTrue(f.isEmpty() || h2Names.contains(f), name + " " + f);
                }
                else
                    assertEquals(m.invoke(hm), ours, name);
            }
            // Guards against the subset check passing on an empty numeric list.
            assertFalse(md.getNumericFunctions().isEmpty());
            // 0, 1, 2, 4 and 8 are the values of the TRANSACTION constants in Connection.
            for (int level : new int[] { 0, 1, 2, 4, 8 })
                assertEquals(hm.supportsTransactionIsolationLevel(level), md.supportsTransactionIsolationLevel(level));
            assertEquals(hm.supportsConvert(Types.INTEGER, Types.VARCHAR), md.supportsConvert(Types.INTEGER, Types.VARCHAR));
            for (int hold = 1; hold <= 2; hold++)
                assertEquals(hm.supportsResultSetHoldability(hold), md.supportsResultSetHoldability(hold));
            // Runs over forward-only, scroll-insensitive and scroll-sensitive, crossed with
            // read-only and updatable.
            for (int type = ResultSet.TYPE_FORWARD_ONLY; type <= ResultSet.TYPE_SCROLL_SENSITIVE; type++)
            {
                assertEquals(hm.supportsResultSetType(type), md.supportsResultSetType(type));
                for (int conc = ResultSet.CONCUR_READ_ONLY; conc <= ResultSet.CONCUR_UPDATABLE; conc++)
                    assertEquals(hm.supportsResultSetConcurrency(type, conc), md.supportsResultSetConcurrency(type, conc));
            }
            // Visibility and detection answers are compared for forward-only and
            // scroll-insensitive only; scroll-sensitive is refused, as
            // refusedInfoCodeIsSQLException shows.
            for (Method m : DatabaseMetaData.class.getMethods())
                if (m.getName().matches("\\w+(Visible|Detected)"))
                    for (int type = ResultSet.TYPE_FORWARD_ONLY; type <= ResultSet.TYPE_SCROLL_INSENSITIVE; type++)
                        assertEquals(m.invoke(hm, type), m.invoke(md, type), m.getName() + " " + type);
        }
    }

    @Test
    void cacheKeepsCodesBelow180Only() throws Exception
    {
        Connection c = connect(agent, "mdcache", "");
        DatabaseMetaData md = c.getMetaData();
        String product = md.getDatabaseProductName();
        md.supportsFullOuterJoins();
        c.close();
        // After close the product name still answers, so it came from the cache, while the
        // full-outer-join answer is asked again and fails on the closed connection.
        assertEquals(product, md.getDatabaseProductName());
        assertThrows(SQLException.class, md::supportsFullOuterJoins);
    }

    @Test
    void refusedInfoCodeIsSQLException() throws Exception
    {
        // the stand-in has no keyset cursor, so it refuses that cursor's attributes
        try (Connection c = connect(agent, "mdrefuse", ""))
        {
            DatabaseMetaData md = c.getMetaData();
            SQLException e = assertThrows(SQLException.class, () -> md.ownUpdatesAreVisible(ResultSet.TYPE_SCROLL_SENSITIVE));
            // A refused code comes back as SQLException with error code 3.
            assertEquals(3, e.getErrorCode());
        }
    }

    @Test
    void catalogCallsReturnH2Rows() throws Exception
    {
        try (Connection h = h2("mdcat"); Statement st = h.createStatement(); Connection c = connect(agent, "mdcat", ""))
        {
            // Objects are made on the direct H2 connection, which stores unquoted names
            // upper-case, hence the upper-case patterns below.
            st.execute("CREATE TABLE p(id INT PRIMARY KEY, v VARCHAR(10) NOT NULL UNIQUE)");
            st.execute("CREATE TABLE f(id INT PRIMARY KEY, pid INT REFERENCES p(id), d DATE, b BOOLEAN)");
            st.execute("CREATE INDEX fi ON f(pid)");
            st.execute("CREATE VIEW w AS SELECT id FROM p");
            // The alias gives getProcedures and getProcedureColumns a routine to find.
            st.execute("CREATE ALIAS absolute FOR 'java.lang.Math.abs(int)'");
            // The user and grant give the privilege calls rows to return.
            st.execute("CREATE USER u PASSWORD 'p'");
            st.execute("GRANT SELECT ON f TO u");
            DatabaseMetaData md = c.getMetaData(), hm = h.getMetaData();
            String[] types = { "TABLE", "VIEW" };
            same(md.getTables(null, "PUBLIC", "%", types), hm.getTables(null, "PUBLIC", "%", types));
            same(md.getTables(null, null, "%", new String[] { "VIEW" }), hm.getTables(null, null, "%", new String[] { "VIEW" }));
            same(md.getSchemas(), hm.getSchemas());
            same(md.getCatalogs(), hm.getCatalogs());
            same(md.getTableTypes(), hm.getTableTypes());
            same(md.getColumns(null, null, "F", null), hm.getColumns(null, null, "F", null));
            same(md.getPrimaryKeys(null, null, "P"), hm.getPrimaryKeys(null, null, "P"));
            same(md.getImportedKeys(null, null, "F"), hm.getImportedKeys(null, null, "F"));
            same(md.getExportedKeys(null, null, "P"), hm.getExportedKeys(null, null, "P"));
            same(md.getCrossReference(null, null, "P", null, null, "F"), hm.getCrossReference(null, null, "P", null, null, "F"));
            same(md.getBestRowIdentifier(null, null, "P", DatabaseMetaData.bestRowSession, true),
                hm.getBestRowIdentifier(null, null, "P", DatabaseMetaData.bestRowSession, true));
            same(md.getVersionColumns(null, null, "P"), hm.getVersionColumns(null, null, "P"));
            same(md.getProcedures(null, null, "ABSOLUTE"), hm.getProcedures(null, null, "ABSOLUTE"));
            same(md.getProcedureColumns(null, null, "ABSOLUTE", null), hm.getProcedureColumns(null, null, "ABSOLUTE", null));
            same(md.getTypeInfo(), hm.getTypeInfo());
            same(md.getIndexInfo(null, null, "F", false, false), hm.getIndexInfo(null, null, "F", false, false));
            same(md.getColumnPrivileges(null, null, "F", null), hm.getColumnPrivileges(null, null, "F", null));
            same(md.getTablePrivileges(null, null, "F"), hm.getTablePrivileges(null, null, "F"));
        }
    }

    /* ours must hold H2's rows in the columns it shows; type codes went JDBC -> ODBC -> JDBC */
    static void same(ResultSet ours, ResultSet h2) throws SQLException
    {
        // Only the columns our result set shows are checked, each looked up in H2's row by label,
        // so H2's extra columns are ignored.
        ResultSetMetaData md = ours.getMetaData();
        while (h2.next())
        {
            // Every H2 row needs a matching row in the same order.
            assertTrue(ours.next(), "missing row");
            for (int i = 1; i <= md.getColumnCount(); i++)
            {
                String label = md.getColumnLabel(i);
                // DATA_TYPE is compared after mapping H2's code through viaOdbc; every other
                // column is compared as lower-cased text, with two nulls matching.
                if (label.equals("DATA_TYPE"))
                    assertEquals(viaOdbc(h2.getInt(label)), ours.getInt(i), label);
                else
                    assertEquals(lower(h2.getString(label)), lower(ours.getString(i)), label);
            }
        }
        assertFalse(ours.next(), "extra row");
        ours.close();
    }

    static String lower(String s)
    {
        return s == null ? null : s.toLowerCase();
    }

    static int viaOdbc(int jdbcType)
    {
        // Four types have fixed partners, codes from BIT to VARCHAR and from DATE to TIMESTAMP
        // pass unchanged, and anything else becomes VARCHAR; for example INTEGER (4) stays 4,
        // while ARRAY (2003) becomes VARCHAR (12).
        switch (jdbcType)
        {
        case Types.BOOLEAN: return Types.BIT;
        case Types.CLOB: return Types.LONGVARCHAR;
        case Types.BLOB: return Types.LONGVARBINARY;
        case Types.TIMESTAMP_WITH_TIMEZONE: return Types.TIMESTAMP;
        }
        // The first range is -7 to 12 and also covers NULL (0); the second is 91 to 93.
        return jdbcType >= Types.BIT && jdbcType <= Types.VARCHAR || jdbcType >= Types.DATE && jdbcType <= Types.TIMESTAMP
            ? jdbcType : Types.VARCHAR;
    }
}
