package openlink.jdbc;

import java.io.IOException;

// SKELETON: the wire helper replaces this file.
class OPLRPCClient
{
    protected OPLRPCOutputStream xdrOut;
    protected OPLRPCInputStream xdrIn;

    OPLRPCClient(String host, int port, int prog, int version, boolean encrypted, String charset) throws IOException
    {
        throw new IOException("todo");
    }

    void CallHdr(int proc) throws IOException { throw new IOException("todo"); }
    void GetReply() throws IOException { throw new IOException("todo"); }
    void Close() { }
}
