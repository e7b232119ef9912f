package openlink.jdbc;

import java.io.IOException;

// SKELETON: the wire helper replaces this file.
class OPLRPCOutputStream
{
    void putInt(int v) throws IOException { throw new IOException("todo"); }
    void putShort(short v) throws IOException { throw new IOException("todo"); }
    void putLong(long v) throws IOException { throw new IOException("todo"); }
    void putFloat(float v) throws IOException { throw new IOException("todo"); }
    void putDouble(double v) throws IOException { throw new IOException("todo"); }
    void putBytes(byte[] v) throws IOException { throw new IOException("todo"); }
    void putString(String v) throws IOException { throw new IOException("todo"); }
    void put_string(String v, int max) throws IOException { throw new IOException("todo"); }
}
