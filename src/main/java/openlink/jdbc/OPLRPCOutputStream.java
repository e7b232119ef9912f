package openlink.jdbc;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * XDR encoder (RFC 4506). The values of one record collect here until endRecord sends them behind a
 * record mark (RFC 5531); sendRaw sends them without one, as the opening exchange of a connection does.
 */
class OPLRPCOutputStream
{
    private DataOutputStream out;
    private String charset;
    private ByteArrayOutputStream record = new ByteArrayOutputStream();
    private DataOutputStream data = new DataOutputStream(record);

    OPLRPCOutputStream(OutputStream out, String charset)
    {
        this.out = new DataOutputStream(out);
        this.charset = (charset == null) ? "ISO-8859-1" : charset;
    }

    void putInt(int v) throws IOException
    {
        data.writeInt(v);
    }

    void putShort(short v) throws IOException
    {
        data.writeInt(v);
    }

    void putLong(long v) throws IOException
    {
        data.writeLong(v);
    }

    void putFloat(float v) throws IOException
    {
        data.writeFloat(v);
    }

    void putDouble(double v) throws IOException
    {
        data.writeDouble(v);
    }

    /**
     * Variable-length opaque data, padded to a multiple of four bytes; null travels as the length -1.
     */
    void putBytes(byte[] v) throws IOException
    {
        if (v == null)
        {
            putInt(-1);
            return;
        }
        putInt(v.length);
        data.write(v);
        data.write(new byte[(4 - v.length % 4) % 4]);
    }

    void putString(String v) throws IOException
    {
        putBytes((v == null) ? null : v.getBytes(charset));
    }

    void put_string(String v, int max) throws IOException
    {
        byte[] b = (v == null) ? null : v.getBytes(charset);
        if (b != null && b.length > max)
            throw new IOException(OPLMessage.makeExceptionV(91, max).getMessage());
        putBytes(b);
    }

    /**
     * Sends the record as one last fragment.
     */
    void endRecord() throws IOException
    {
        out.writeInt(0x80000000 | record.size());
        sendRaw();
    }

    void sendRaw() throws IOException
    {
        record.writeTo(out);
        out.flush();
        record.reset();
    }

    void reset()
    {
        record.reset();
    }
}
