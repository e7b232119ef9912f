/*
 * Decodes XDR values from the driver's RPC replies. readRecord gathers every fragment of one
 * record-marked record into memory and points data at that copy, and every getter reads from data.
 * Each reply must therefore be read with readRecord before its values are decoded. Until the first
 * readRecord call, data is the raw stream itself.
 */
package openlink.jdbc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * XDR decoder (RFC 4506). Values come from the record that readRecord last read whole (RFC 5531 record
 * marking); before the first record they come straight from the stream, as in the opening exchange.
 */
class OPLRPCInputStream
{
    private DataInputStream in;
    private String charset;
    private DataInputStream data;

    OPLRPCInputStream(InputStream in, String charset)
    {
        this.in = new DataInputStream(in);
        this.charset = (charset == null) ? "ISO-8859-1" : charset;
        data = this.in;
    }

    void readRecord() throws IOException
    {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        int mark;
        do
        {
            // The top bit of the mark flags the last fragment and the low 31 bits give its length:
            // 0x80000010 is a final fragment of 16 bytes, and because it is negative as an int it
            // ends the loop.
            mark = in.readInt();
            byte[] fragment = new byte[mark & 0x7fffffff];
            in.readFully(fragment);
            record.write(fragment);
        }
        while (mark >= 0);
        data = new DataInputStream(new ByteArrayInputStream(record.toByteArray()));
    }

    int getInt() throws IOException
    {
        return data.readInt();
    }

    short getShort() throws IOException
    {
        // XDR has no 16-bit type, so a short travels as a 4-byte int and is narrowed here.
        return (short) data.readInt();
    }

    long getLong() throws IOException
    {
        return data.readLong();
    }

    float getFloat() throws IOException
    {
        return data.readFloat();
    }

    double getDouble() throws IOException
    {
        return data.readDouble();
    }

    byte[] getBytes() throws IOException
    {
        int n = data.readInt();
        if (n < 0)
            return null;
        byte[] b = new byte[n];
        data.readFully(b);
        // Skips the padding up to the next multiple of four: a 5-byte value is followed by 3 pad
        // bytes, an 8-byte one by none.
        data.skipNBytes((4 - n % 4) % 4);
        return b;
    }

    String getString() throws IOException
    {
        byte[] b = getBytes();
        return (b == null) ? null : new String(b, charset);
    }

    String get_string(int max) throws IOException
    {
        byte[] b = getBytes();
        if (b != null && b.length > max)
            throw new IOException(OPLMessage.makeExceptionV(91, max).getMessage());
        return (b == null) ? null : new String(b, charset);
    }
}
