/*
 * Tests what travels between driver and agent: that ENCRYPTED=Y keeps the login name off the wire,
 * that strings survive the UNICODE and CHARSET settings, and that failed connects explain
 * themselves. url() builds a driver URL for a port with SVT=H2 and the given settings. The
 * encryption test puts a relay between driver and agent. relay() opens a socket to the shared
 * agent for each client and starts two pipe() threads, one per direction. Each thread forwards
 * bytes and copies them into one shared buffer that the test inspects afterwards.
 */
package openlink.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class WireTest extends StandInCase
{
    static String url(int port, String rest)
    {
        return "jdbc:openlink://localhost:" + port + "/SVT=H2/" + rest;
    }

    @Test
    void encryptedConnectionHidesWhatCrossesTheWire() throws Exception
    {
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // ServerSocket(0) takes a free port, and the driver connects to the relay there instead of
        // to the agent.
        try (ServerSocket relay = new ServerSocket(0))
        {
            Thread t = new Thread(() -> relay(relay, seen));
            // Daemon, so the relay thread, blocked in accept, cannot keep the JVM running; closing
            // relay at the end of the try makes accept throw and ends its loop.
            t.setDaemon(true);
            t.start();
            try (Connection c = DriverManager.getConnection(url(relay.getLocalPort(), "DATABASE=wire1/UID=wireuser/PWD=pw/ENCRYPTED=Y"));
                 ResultSet rs = c.createStatement().executeQuery("SELECT 'end' || 'to end'"))
            {
                assertTrue(rs.next());
                assertEquals("endto end", rs.getString(1));
            }
        }
        String wire;
        // Pipe threads write to seen under this same lock, so the buffer is read between their
        // writes, not during one.
        synchronized (seen)
        {
            // ISO-8859-1 maps every byte to one character, so any bytes become a string, and a
            // user name sent as plain text would show up in it.
            wire = seen.toString("ISO-8859-1");
        }
        // Something must have passed the relay, or the next check would prove nothing.
        assertTrue(wire.length() > 0);
        assertFalse(wire.contains("wireuser"));
    }

    /**
     * Serves each client in turn with its own socket to the shared agent and a pipe in each
     * direction. The loop ends only through the IOException from accept once relay is closed, and
     * that exception is swallowed.
     */
    static void relay(ServerSocket relay, ByteArrayOutputStream seen)
    {
        try
        {
            while (true)
            {
                Socket client = relay.accept();
                Socket target = new Socket("localhost", agent.getPort());
                pipe(client, target, seen);
                pipe(target, client, seen);
            }
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Copies from one socket to the other on a daemon thread until end of stream or an error.
     * Closing either stream in try-with-resources closes its socket too.
     */
    static void pipe(Socket from, Socket to, ByteArrayOutputStream seen)
    {
        Thread t = new Thread(() -> {
            byte[] b = new byte[4096];
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream())
            {
                // The loop body records each chunk in seen before the update part forwards it.
                for (int n; (n = in.read(b)) > 0; out.write(b, 0, n))
                    synchronized (seen)
                    {
                        seen.write(b, 0, n);
                    }
            }
            catch (IOException e)
            {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @Test
    void unicodeStringsRoundTrip() throws Exception
    {
        // Mixes letters inside ISO-8859-1 with Greek and CJK letters outside it.
        String text = "Gr\u00fc\u00dfe \u03a9\u03bc\u03ad\u03b3\u03b1 \u6f22\u5b57";
        // With UNICODE=Y on the shared agent, the text is bound as a parameter and read back, and
        // must come out unchanged.
        try (Connection c = DriverManager.getConnection(url(agent.getPort(), "DATABASE=wire2/UID=sa/PWD=pw/UNICODE=Y")))
        {
            c.createStatement().execute("CREATE TABLE T (S VARCHAR(40))");
            PreparedStatement ps = c.prepareStatement("INSERT INTO T VALUES (?)");
            ps.setString(1, text);
            ps.executeUpdate();
            ResultSet rs = c.createStatement().executeQuery("SELECT S FROM T");
            assertTrue(rs.next());
            assertEquals(text, rs.getString(1));
        }
        String greek = "\u03a9\u03bc\u03ad\u03b3\u03b1";
        // The Greek word comes back intact only with ISO-8859-7, which has Greek letters;
        // ISO-8859-1 has none, so there it must differ.
        for (String charset : new String[] { "ISO-8859-7", "ISO-8859-1" })
            try (Connection c = DriverManager.getConnection(url(agent.getPort(), "DATABASE=wire2/UID=sa/PWD=pw/CHARSET=" + charset));
                 ResultSet rs = c.createStatement().executeQuery("SELECT '" + greek + "'"))
            {
                assertTrue(rs.next());
                assertEquals(charset.endsWith("7"), greek.equals(rs.getString(1)), charset);
            }
        // A server built with false as its third argument refuses UNICODE=Y with the text of
        // msg.72, yet takes an ordinary connection. The session count of 1 shows that only that
        // connection is open there.
        StandInServer plain = new StandInServer(0, true, false);
        plain.start();
        SQLException e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection(url(plain.getPort(), "DATABASE=wire2/UID=sa/PWD=pw/UNICODE=Y")));
        assertTrue(e.getMessage().contains(OPLMessage.getResourceString("msg.72")), e.getMessage());
        try (Connection c = DriverManager.getConnection(url(plain.getPort(), "DATABASE=wire2/UID=sa/PWD=pw"));
             ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"))
        {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
        }
        plain.close();
    }

    @Test
    void connectFailuresExplainThemselves() throws Exception
    {
        int port = agent.getPort();
        // USESSL=Y against the agent must fail with msg.84 in the message.
        SQLException e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection(url(port, "DATABASE=wire3/UID=sa/PWD=pw/USESSL=Y")));
        assertTrue(e.getMessage().contains(OPLMessage.getResourceString("msg.84")));

        // Binding port 0 and closing it at once leaves free naming a port that nothing is likely
        // to listen on. Connecting there must fail with message 50 and a cause attached.
        int free;
        try (ServerSocket s = new ServerSocket(0))
        {
            free = s.getLocalPort();
        }
        e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url(free, "DATABASE=wire3/UID=sa/PWD=pw")));
        assertTrue(e.getMessage().startsWith(OPLMessage.getMessage(50)));
        assertNotNull(e.getCause());

        // A correct password connects first, so the failure that follows comes from the wrong
        // password alone.
        DriverManager.getConnection(url(port, "DATABASE=wire3/UID=sa/PWD=pw")).close();
        e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url(port, "DATABASE=wire3/UID=sa/PWD=wrong")));
        assertTrue(e.getMessage().contains("Wrong user name or password"), e.getMessage());
    }
}
