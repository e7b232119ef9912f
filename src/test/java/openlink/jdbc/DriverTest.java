/*
 * Tests the driver class directly. main prints one version line, and loading the class registers
 * it with DriverManager. URLs of its two forms are accepted, while others get null or no
 * properties. getPropertyInfo is checked for the property list of each URL form and for values
 * taken from the passed Properties or defaults.
 */
package openlink.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class DriverTest
{
    @Test
    void mainPrintsTheVersionLine()
    {
        // System.out is swapped for a buffer and restored in finally, so a failing main cannot
        // leave output redirected.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            Driver.main(new String[0]);
        }
        finally
        {
            System.setOut(old);
        }
        assertEquals("OpenLink Generic Driver for JDBC(TM) 3.0 Version 04.26 (Release 5.2)", buf.toString().trim());
    }

    @Test
    void loadingRegistersAndUrlsAreChosen() throws Exception
    {
        Class.forName("openlink.jdbc.Driver");
        java.sql.Driver d = DriverManager.getDriver("jdbc:openlink://localhost:5000/SVT=H2");
        assertTrue(d instanceof Driver);
        assertTrue(d.acceptsURL("jdbc:odbc:demo"));
        assertFalse(d.acceptsURL("jdbc:h2:mem:x"));
        // A foreign URL makes connect return null instead of throwing, so DriverManager can try
        // other drivers.
        assertNull(d.connect("jdbc:h2:mem:x", new Properties()));
        assertEquals(4, d.getMajorVersion());
        assertEquals(26, d.getMinorVersion());
        assertTrue(d.jdbcCompliant());
        assertThrows(SQLFeatureNotSupportedException.class, d::getParentLogger);
    }

    @Test
    void propertyInfoForBothKindsOfUrl() throws Exception
    {
        Driver d = new Driver();
        Properties info = new Properties();
        info.put("UID", "sa");
        DriverPropertyInfo[] rpc = d.getPropertyInfo("jdbc:openlink://host:5000/", info);
        assertEquals("_host _port SVT DSN DATABASE UID PWD READONLY FBS OPTIONS", names(rpc));
        // Index 5 is UID, filled from the passed Properties; index 8 is FBS, whose default reads
        // 100.
        assertEquals("sa", rpc[5].value);
        assertEquals("100", rpc[8].value);
        for (DriverPropertyInfo p : rpc)
            assertFalse(p.description.startsWith("url.prop."), p.name);
        assertEquals("DSN UID PWD READONLY FBS OPTIONS", names(d.getPropertyInfo("jdbc:odbc:demo", info)));
        // In the host-less bridge URL the fourth property is optional.
        assertTrue(d.getPropertyInfo("jdbc:openlink://ODBC/DSN=x", info)[3].required == false);
        assertEquals(0, d.getPropertyInfo("jdbc:h2:mem:x", info).length);
    }

    private static String names(DriverPropertyInfo[] props)
    {
        StringBuilder b = new StringBuilder();
        for (DriverPropertyInfo p : props)
            b.append(b.length() == 0 ? "" : " ").append(p.name);
        return b.toString();
    }
}
