/*
 * Tests the host-less bridge URL forms. One connection keeps the catalog and read-only option from
 * its URL, lets both flags be changed, and loses its native handle once closed. The other connects
 * by data source name but refuses to create statements.
 */
package openlink.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class BridgeTest
{
    @Test
    void bridgeConnectionKeepsItsOptions() throws Exception
    {
        Class.forName("openlink.jdbc.Driver");
        Connection c = DriverManager.getConnection("jdbc:openlink://ODBC/DSN=demo/READONLY=Y");
        // The handle is read while the connection is open so it can be tried again after close.
        int hConn = ((OPLConnection) c).hConn;
        assertEquals("demo", c.getCatalog());
        assertTrue(c.isReadOnly());
        assertTrue(c.getAutoCommit());
        c.setReadOnly(false);
        c.setAutoCommit(false);
        assertFalse(c.isReadOnly());
        assertFalse(c.getAutoCommit());
        c.close();
        assertTrue(c.isClosed());
        // Asking for a driver parameter on the closed handle must fail with error code 2.
        DRVException e = assertThrows(DRVException.class, () -> new CApi(null).dbsv_getdrvparameter(hConn, 0x22030000));
        assertEquals(2, e.errcode);
    }

    @Test
    void statementWorkIsRefused() throws Exception
    {
        Class.forName("openlink.jdbc.Driver");
        try (Connection c = DriverManager.getConnection("jdbc:odbc:demo"))
        {
            assertEquals("demo", c.getCatalog());
            SQLException e = assertThrows(SQLException.class, c::createStatement);
            assertEquals(6, e.getErrorCode());
            assertEquals("IM001", e.getSQLState());
            assertTrue(e.getMessage().contains("does not run statements"), e.getMessage());
        }
    }
}
