package openlink.jdbc;

import java.io.IOException;

// SKELETON: the wire helper replaces this file.
class OPLRPCInputStream
{
    int getInt() throws IOException { throw new IOException("todo"); }
    short getShort() throws IOException { throw new IOException("todo"); }
    long getLong() throws IOException { throw new IOException("todo"); }
    float getFloat() throws IOException { throw new IOException("todo"); }
    double getDouble() throws IOException { throw new IOException("todo"); }
    byte[] getBytes() throws IOException { throw new IOException("todo"); }
    String getString() throws IOException { throw new IOException("todo"); }
    String get_string(int max) throws IOException { throw new IOException("todo"); }
}
