/*
 * Variant of the scroll demo that loads the driver class after the base setup and answers the base
 * class's open hook with a read-only, scroll-insensitive statement.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Scrolls through a query's result with a JDBC 2 scroll-insensitive result set.
 */
public class ScrollDemo2 extends ScrollDemo
{
    public ScrollDemo2(String[] urls, boolean isApplet) throws Exception
    {
        super(urls, isApplet);
        setTitle("ScrollDemo2");
        Class.forName("openlink.jdbc.Driver");
    }

    protected ResultSet open(Connection conn, String sql) throws SQLException
    {
        return conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(sql);
    }
}
