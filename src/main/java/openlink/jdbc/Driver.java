package openlink.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The OpenLink Generic Driver for JDBC
 **/
public class Driver implements java.sql.Driver {
    //
    // Static initialization
    //
    static final int    majorVersion          = 4;
    static final int    minorVersion          = 26;
    static final String versionString         = "04.26 (Release 5.2)";
    static final String driverName            = "openlink.jdbc.Driver";
    /**
     * Default shown for the FBS property by getPropertyInfo.
     */
    static final int    defaultFetchBufferSize = 100;
    static final int    defaultCursorFetchBufferSize = 10;
    static final int    jdbcVersion                  = 200;
    static final int    defaultDelayFetchSize        = 100;

    //
    // class initialization
    //
    static {
        // Registering here means that loading the class is enough to make the driver available. A
        // failure is only printed, so loading the class still succeeds.
        try {
            DriverManager.registerDriver(new Driver());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //
    // Methods from java.sql.Driver
    //
    public Connection connect(String url, Properties info) throws SQLException {
        // Only OpenLink and ODBC URLs are handled by this driver
        if (!(url.startsWith("jdbc:openlink://") ||
            url.startsWith("jdbc:odbc:"))) {
            return (null);
        }
        try {
            Properties combined = OPLUtility.urlToInfo(url, info);

            int port;
            // Integer.parseInt throws NumberFormatException on null as well as on bad text, so
            // both a missing and a malformed _PORT fall back to 5000.
            try {
                 port = Integer.parseInt(combined.getProperty("_PORT"));
            } catch (NumberFormatException e) {
                port = 5000;
            }

            String host = combined.getProperty("_HOST");

            return new OPLConnection(host, port, combined, url);
        } catch (Exception e) {
            throw OPLMessage.makeException(50,e);
        }
    }

    /**
     * Must accept exactly the prefixes that connect handles. Otherwise DriverManager would route
     * URLs here that connect then refuses.
     */
    public boolean acceptsURL(String url) throws SQLException {
        return (url.startsWith("jdbc:openlink://") ||
                url.startsWith("jdbc:odbc:"));
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
        throws SQLException {
        Vector props = new Vector();

        boolean jdbcdriver = url.startsWith("jdbc:openlink://");
        boolean odbcdriver =
                (jdbcdriver ?
                     false :
           (url.startsWith("jdbc:odbc:")
            ));
        String driverScheme = "";

        // One of the ODBC DSN names?
        if (jdbcdriver) {
            String buffer =
                (url.substring("jdbc:openlink://".length()));
            StringTokenizer tokens = new StringTokenizer(buffer, "/");
            if (tokens.hasMoreTokens()) {
                StringTokenizer protoTok =
                    new StringTokenizer(tokens.nextToken(), ":");
                if (protoTok.hasMoreTokens())
                    driverScheme = protoTok.nextToken();
            }
        }
        //if the connection string includes ODBC or UDBC then set odbcdriver
        //to be true and assume that we are going through the ODBC-JDBC bridge
        if (driverScheme.equalsIgnoreCase("ODBC") ||
                driverScheme.equalsIgnoreCase("UDBC"))
            odbcdriver = true;

        // OpenLink URLs list _host (default localhost), _port (default 5000), SVT, DSN and
        // DATABASE. Only _host, _port and SVT are marked required.
        if (jdbcdriver) {
            DriverPropertyInfo p = null;
            {
                // Add _host property to list
                p = new DriverPropertyInfo("_host",
                                           info.getProperty("_host",
                                                            "localhost"));

                // Is the propety value required in the connect call.
                p.required = true;

                //  A description of the property local to the driver
                p.description = OPLMessage.getResourceString("url.prop.host");

                props.add(p);
            }
            {
                // Add _port property to list
                p = new DriverPropertyInfo("_port",
                                           info.getProperty("_port",
                                                            "5000"));

                // Is the propety value required in the connect call.
                p.required = true;

                //  A description of the property local to the driver
                p.description = OPLMessage.getResourceString("url.prop.port");

                props.add(p);
            }
            {
                // Add SVT property to list
                p = new DriverPropertyInfo("SVT",
                                           info.getProperty("SVT"));

                // Is the propety value required in the connect call.
                p.required = true;

                //  A description of the property local to the driver
                p.description = OPLMessage.getResourceString("url.prop.svt");

                props.add(p);
            }
            {
                // Add DSN property to list
                p = new DriverPropertyInfo("DSN",
                                           info.getProperty("DSN"));

                // Is the propety value required in the connect call.
                p.required = false;

                //  A description of the property local to the driver
                p.description = OPLMessage.getResourceString("url.prop.dsn");

                props.add(p);
            }
            {
                // Add DATABASE property to list
                p = new DriverPropertyInfo("DATABASE",
                                           info.getProperty("DATABASE"));

                // Is the propety value required in the connect call.
                p.required = false;

                //  A description of the property local to the driver
                p.description = OPLMessage.getResourceString("url.prop.database");

                props.add(p);
            }
        }
        else if (odbcdriver) {
            DriverPropertyInfo p = null;
            {
                // Add DSN property to list
                p = new DriverPropertyInfo("DSN",
                                           info.getProperty("DSN"));

                // Is the propety value required in the connect call.
                p.required = true;

                //  A description of the property local to the driver
                p.description = OPLMessage.getResourceString("url.prop.dsn");

                props.add(p);
            }
        } else
            return (DriverPropertyInfo[])props.toArray(new DriverPropertyInfo[0]);
        {
            DriverPropertyInfo p = null;
            // Add UID property to list
            p = new DriverPropertyInfo("UID",
                                       info.getProperty("UID"));

            // Is the propety value required in the connect call.
            p.required = false;

            //  A description of the property local to the driver
            p.description = OPLMessage.getResourceString("url.prop.uid");

            props.add(p);
        }
        {
            DriverPropertyInfo p = null;
            // Add PWD property to list
            p = new DriverPropertyInfo("PWD",
                                       info.getProperty("PWD"));

            // Is the propety value required in the connect call.
            p.required = false;

            //  A description of the property local to the driver
            p.description = OPLMessage.getResourceString("url.prop.pwd");

            props.add(p);
        }
        {
            DriverPropertyInfo p = null;
            // Add READONLY property to list
            p = new DriverPropertyInfo("READONLY",
                                       info.getProperty("READONLY",
                                                        "N"));

            // Is the propety value required in the connect call.
            p.required = false;

            //  A description of the property local to the driver
            p.description =
                OPLMessage.getResourceString("url.prop.readonly");
            // Restricts READONLY to Y or N. connectAgent only looks at the first character, and
            // treats Y or y as read-only.
            p.choices = new String[] { "Y", "N" };

            props.add(p);
        }
        {
            DriverPropertyInfo p = null;
            // Add FBS property to list
            p = new DriverPropertyInfo("FBS",
                                       info.getProperty("FBS",
                                                        Integer.toString(defaultFetchBufferSize)));

            // Is the propety value required in the connect call.
            p.required = false;

            //  A description of the property local to the driver
            p.description = OPLMessage.getResourceString("url.prop.fbs");

            props.add(p);
        }
        {
            DriverPropertyInfo p = null;
            // Add OPTIONS property to list
            p = new DriverPropertyInfo("OPTIONS",
                                       info.getProperty("OPTIONS"));

            // Is the propety value required in the connect call.
            p.required = false;

            //  A description of the property local to the driver
            p.description =
                OPLMessage.getResourceString("url.prop.options");

            props.add(p);
        }

        // Now create a real array
        DriverPropertyInfo[] back = new DriverPropertyInfo[props.size()];
        // copyInto needs the array to be at least props.size() long, which it is here by
        // construction.
        props.copyInto(back);

        return back;
    }

    public int getMajorVersion() {
        // DriverManager.println writes only when a log writer or stream is set. Otherwise this
        // line has no visible effect.
        java.sql.DriverManager.println("Driver.getMajorVersion() returns " +
                                           majorVersion);
        return majorVersion;
    }

    public int getMinorVersion() {
       return minorVersion;
    }

    public boolean jdbcCompliant() {
       return true;
    }

    //
    // Command Line Support
    //
    public static void main(String args[]) {
        System.out.println("OpenLink Generic Driver for JDBC(TM) 3.0 Version " +
           versionString);
    }

    //
    // End of Command Line Support
    //

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
