package openlink.jdbc;

import java.io.IOException;

// SKELETON: the wire helper replaces this file.
class OPLBroker extends OPLRPCClient
{
    int hmap;
    int hdbc;
    int port;

    OPLBroker(String host, int port, boolean encrypted, String charset) throws IOException
    {
        super(host, port, 300271, 1, encrypted, charset);
    }

    void Map(String svt, String database, String options, String enc_key, String uid, String pwd, boolean r_only, String application) throws IOException { throw new IOException("todo"); }
    void Unmap() throws IOException { throw new IOException("todo"); }
}
