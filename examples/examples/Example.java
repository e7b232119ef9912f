/*
 * Makes a small round trip through the driver: it opens a connection from the URL argument, looks
 * the table up in the catalog, creates and fills it on the first run, and prints every row. On a
 * later run the table is found, so only the query runs and no rows are inserted twice.
 */
package examples;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * java examples.Example URL: creates the table DEMO when it is missing, with three rows, then prints its rows.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        Class.forName("openlink.jdbc.Driver");
        try (Connection conn = DriverManager.getConnection(args[0]))
        {
            boolean missing;
            // An empty result from the catalog lookup is taken to mean the table is absent.
            try (ResultSet tables = conn.getMetaData().getTables(null, null, "DEMO", null))
            {
                missing = !tables.next();
            }
            if (missing)
            {
                try (Statement stmt = conn.createStatement())
                {
                    stmt.executeUpdate("CREATE TABLE DEMO(ID INT PRIMARY KEY, NAME VARCHAR(40))");
                }
                String[] names = { "Ann", "Bob", "Cid" };
                try (PreparedStatement insert = conn.prepareStatement("INSERT INTO DEMO(ID, NAME) VALUES (?, ?)"))
                {
                    for (int i = 0; i < names.length; i++)
                    {
                        // IDs run from 1 to 3 in name order, so the query prints 1 Ann, 2 Bob and
                        // 3 Cid.
                        insert.setInt(1, i + 1);
                        insert.setString(2, names[i]);
                        insert.executeUpdate();
                    }
                }
            }
            try (Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery("SELECT ID, NAME FROM DEMO ORDER BY ID"))
            {
                while (rs.next())
                    System.out.println(rs.getInt(1) + " " + rs.getString(2));
            }
        }
    }
}
