package openlink.jdbc;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

public
class OPLClientConn
{
    private static Hashtable conns = new Hashtable();
    private static Hashtable loadedLibs = new Hashtable();
    protected int hmap;
    protected OPLBroker broker;
    protected boolean isBridge;
    protected Api agent;
    private int refcount;
    protected int hConn;
    protected static Hashtable domain_list;

    static
    {
        domain_list = new Hashtable(50);
        domain_list.put("ODBC", "odbc");
        domain_list.put("UDBC", "udbc");
        domain_list.put("ORACLE7", "ora7");
        domain_list.put("ORACLE8", "ora8");
        domain_list.put("INGRES6", "ing6");
        domain_list.put("OPENINGRES1", "oig1");
        domain_list.put("INGRESII", "oig2");
        domain_list.put("PROGRESS8", "pro8");
        domain_list.put("SYBASE11", "syb11");
        domain_list.put("SYBASE10", "syb10");
        domain_list.put("SYBASE4", "syb4");
        domain_list.put("SQLSERVER6", "sql6");
        domain_list.put("SQLSERVER7", "sql7");
        domain_list.put("SQLSERVER2000", "sql2k");
        domain_list.put("INFORMIX5", "inf5");
        domain_list.put("INFORMIX7", "inf7");
        domain_list.put("INFORMIX2000", "inf2k");
        domain_list.put("DB2", "db2");
    }

    public static
    OPLClientConn connectAgent (String host, int port, Properties info, String appId, boolean encrypted) throws IOException
    {
        OPLClientConn c = null;
        String svt = null;
        String database = null;
        String options = null;
        String enc_key = new String();
        if (encrypted)
        {
            enc_key = "W\u007f\u0001\u0001";
        }
        String uid = info.getProperty("UID", "");
        String pwd = info.getProperty("PWD", "");
        svt = info.getProperty("SVT", "");
        database = info.getProperty("DATABASE", "");
        options = info.getProperty("OPTIONS", "");
        String readonly = info.getProperty("READONLY", "");
        boolean r_only = false;
        String application = info.getProperty("APPLICATION", "opljdbc");
        if (readonly.length() > 0)
        {
            char ch = readonly.charAt(0);
            r_only = (ch == 'Y' || ch == 'y') ? true : false;
        }
        String domain = host.toUpperCase();
        domain = (String) domain_list.get(domain);
        if (domain != null)
        {
            String driver = info.getProperty("DRIVER");
            boolean isMSVM = System.getProperty("java.vendor").startsWith("Microsoft");
            if (driver == null)
            {
                if (isMSVM)
                {
                    driver = new StringBuffer("oplmsj").append(domain).toString();
                }
                else
                {
                    driver = new StringBuffer("oplj").append(domain).toString();
                }
            }
            synchronized (loadedLibs)
            {
                if (loadedLibs.get(driver) == null)
                {
                    System.loadLibrary(driver);
                    loadedLibs.put(driver, "");
                }
            }
            c = new OPLClientConn();
            CApi agent = new CApi(appId);
            c.agent = agent;
            c.isBridge = true;
            try
            {
                c.hConn = agent.dbsv_connect(svt, database, options, enc_key, uid, pwd, r_only, application);
            }
            catch (DRVException e)
            {
                throw new IOException(e.getMessage());
            }
            conns.put(c.agent, c);
        }
        else
        {
            c = new OPLClientConn();
            boolean rpcencryp = OPLUtility.convString2Boolean(info.getProperty("ENCRYPTED"));
            c.broker = new OPLBroker(host, port, rpcencryp, appId);
            c.isBridge = false;
            boolean usessl = OPLUtility.convString2Boolean(info.getProperty("USESSL"));
            rpcencryp = (usessl) ? false : rpcencryp;
            if (usessl)
            {
                c.broker.Close();
                throw new IOException(OPLMessage.getMessage(84));
            }
            OPLBroker broker = c.broker;
            try
            {
                if (svt.length() == 0)
                {
                    throw new IOException(OPLMessage.getMessage(56));
                }
                broker.Map(svt, database, options, enc_key, uid, pwd, r_only, application);
                c.agent = new RPCApi(host, broker.port, rpcencryp, appId);
            }
            catch (IOException e)
            {
                broker.Close();
                throw e;
            }
            c.hmap = broker.hmap;
            c.hConn = broker.hdbc;
            conns.put(c.agent, c);
        }
        return c;
    }

    public static
    void disconnectAgent (Api agent, int hmap)
    {
        OPLClientConn c = null;

        if (conns != null)
            c = (OPLClientConn) conns.get(agent);
        if (c != null)
        {
            if (!c.isBridge)
            {
                if (c.broker != null)
                {
                    c.broker.hmap = hmap;
                    try {
                        c.broker.Unmap();
                    } catch (IOException e) {
                    /* ignore exceptions while shutting down */
                    }
                    ((OPLRPCClient) c.agent).Close();
                    c.broker.Close();
                }
            }
            else
            {
                try
                {
                    ((CApi) c.agent).dbsv_endconnect(c.hConn);
                }
                catch (Exception e)
                {
                }
            }
            conns.remove(agent);
        }
    }
}
