package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.AppletHost;
import examples.Example;
import openlink.jdbc.StandInServer;

class AppletTest
{
    /**
     * The URL part after host and port, used both for Example.main and as an argument to
     * AppletHost.
     */
    private static final String DB = "SVT=H2/DATABASE=applets/UID=sa/PWD=sa";
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception
    {
        server = new StandInServer(0, true, true);
        server.start();
        Example.main(new String[] { "jdbc:openlink://localhost:" + server.getPort() + "/" + DB });
    }

    @AfterAll
    static void stop()
    {
        server.close();
    }

    @Test
    void webScrollDemoScrollsThroughTheRowSet() throws Exception
    {
        scroll("unnamed.WebScrollDemo", ScrollDemo.class);
    }

    @Test
    void webScrollDemo2ScrollsThroughTheResultSet() throws Exception
    {
        scroll("unnamed.WebScrollDemo2", ScrollDemo2.class);
    }

    private void scroll(String applet, Class<? extends Frame> window) throws Exception
    {
        AppletHost.main(new String[] { applet, Integer.toString(server.getPort()), DB });
        Frame f = null;
        // Looks for a still-displayable window of the expected class. Windows disposed by an
        // earlier test are no longer displayable and are passed over, and if several qualify the
        // last in getFrames order wins.
        for (Frame each : Frame.getFrames())
            if (each.getClass() == window && each.isDisplayable())
                f = each;
        assertNotNull(f, applet);
        try
        {
            List<Component> all = components(f, new ArrayList<Component>());
            // The query field is taken to be the first TextField found depth-first.
            TextField query = (TextField) all.stream().filter(c -> c instanceof TextField).findFirst().get();
            query.setText("SELECT ID, NAME FROM DEMO ORDER BY ID");
            press(f, "Execute");
            assertEquals("Ann", value(f, "NAME"));
            press(f, "Next");
            assertEquals("2", value(f, "ID"));
            assertEquals("Bob", value(f, "NAME"));
            press(f, "Last");
            assertEquals("Cid", value(f, "NAME"));
            // Next at the last row must leave Cid showing.
            press(f, "Next");
            assertEquals("Cid", value(f, "NAME"));
            press(f, "Previous");
            assertEquals("Bob", value(f, "NAME"));
            press(f, "First");
            assertEquals("Ann", value(f, "NAME"));

            // A bad query must put the database error, naming MISSING, into a Label, and no text
            // field named NAME may remain.
            query.setText("SELECT * FROM MISSING");
            press(f, "Execute");
            assertTrue(components(f, new ArrayList<Component>()).stream()
                .anyMatch(c -> c instanceof Label && ((Label) c).getText().contains("MISSING")));
            assertNull(value(f, "NAME"));
            // Closing the window must dispose it, so it is no longer displayable afterwards.
            f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
            assertFalse(f.isDisplayable());
        }
        finally
        {
            // Disposing here as well leaves no window behind when an assertion fails.
            f.dispose();
        }
    }

    /**
     * Adds every component under c to all, each container followed by its own children, and
     * returns all.
     */
    private static List<Component> components(Container c, List<Component> all)
    {
        for (Component each : c.getComponents())
        {
            all.add(each);
            if (each instanceof Container)
                components((Container) each, all);
        }
        return all;
    }

    /**
     * Presses every button with the given label. invokeAndWait dispatches the action on the event
     * thread and waits, so its effect shows before press returns. Without a matching button
     * nothing happens.
     */
    private static void press(Frame f, String label) throws Exception
    {
        for (Component c : components(f, new ArrayList<Component>()))
            if (c instanceof Button && ((Button) c).getLabel().equals(label))
                EventQueue.invokeAndWait(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label)));
    }

    /**
     * Returns the text of the first TextField whose name equals column, or null when there is
     * none.
     */
    private static String value(Frame f, String column)
    {
        for (Component c : components(f, new ArrayList<Component>()))
            if (c instanceof TextField && column.equals(c.getName()))
                return ((TextField) c).getText();
        return null;
    }
}
