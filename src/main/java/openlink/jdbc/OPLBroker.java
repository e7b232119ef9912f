package openlink.jdbc;

import java.io.IOException;

/**
 * The request broker (program 300271, version 1): Map opens a database connection on an agent and
 * tells its port; Unmap ends it.
 */
class OPLBroker extends OPLRPCClient
{
    int hmap;
    int hdbc;
    int port;

    OPLBroker(String host, int port, boolean encrypted, String charset) throws IOException
    {
        super(host, port, 300271, 1, encrypted, charset);
    }

    /**
     * A non-zero status gives an IOException with the agent's text, e.g. the database's refusal.
     */
    void Map(String svt, String database, String options, String enc_key, String uid, String pwd, boolean r_only, String application) throws IOException
    {
        CallHdr(1);
        xdrOut.putString(svt);
        xdrOut.putString(database);
        xdrOut.putString(options);
        xdrOut.putString(enc_key);
        xdrOut.putString(uid);
        xdrOut.putString(pwd);
        xdrOut.putInt(r_only ? 1 : 0);
        xdrOut.putString(application);
        GetReply();
        int status = xdrIn.getInt();
        String message = xdrIn.getString();
        hmap = xdrIn.getInt();
        hdbc = xdrIn.getInt();
        port = xdrIn.getInt();
        if (status != 0)
            throw new IOException(message);
    }

    /**
     * A non-zero status is a driver error code (2: no such mapping).
     */
    void Unmap() throws IOException
    {
        CallHdr(2);
        xdrOut.putInt(hmap);
        GetReply();
        int status = xdrIn.getInt();
        if (status != 0)
            throw new IOException(new DRVException(status).getMessage());
    }
}
