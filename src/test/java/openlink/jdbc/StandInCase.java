/*
 * Gives each test class one shared StandInServer, started before its first test and closed after
 * its last. The driver class is loaded first so DriverManager can find it. connect builds the URL
 * for any server and database, with user sa and an empty password.
 */
package openlink.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Runs a stand-in broker and agent for the test class, reached through the driver.
 */
abstract class StandInCase
{
    static StandInServer agent;

    @BeforeAll
    static void startAgent() throws Exception
    {
        Class.forName("openlink.jdbc.Driver");
        agent = new StandInServer(0, true, true);
        agent.start();
    }

    @AfterAll
    static void stopAgent()
    {
        agent.close();
    }

    static Connection connect(StandInServer s, String database, String options) throws SQLException
    {
        // options is appended straight after PWD=, so anything passed becomes part of the password
        // text unless it begins with a slash.
        return DriverManager.getConnection("jdbc:openlink://localhost:" + s.getPort() + "/SVT=H2/DATABASE=" + database + "/UID=sa/PWD=" + options);
    }
}
