/*
 * Holds one parameter or column value and converts it between Java types. Every setter funnels
 * into set, which stores the value and then coerces it through as(type), so after a successful set
 * the value sits in the Java class of the variable's fetch type. The getters convert on each read,
 * parsing strings by their text, and report a value they can't convert with the driver's
 * exception. Setting clears deferred, and charset picks the encoding used when text has to become
 * bytes.
 */
package openlink.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * One value of a Dataset. A value set here is held in the Java class of the variable's fetch type (Coldesc.FT_*);
 * the getters convert from whatever the value is.
 */
class OPLVar
{
    int type;
    Object value;
    boolean deferred;
    String charset;

    OPLVar(int type)
    {
        this.type = type;
    }

    void setString(String v) throws SQLException { set(v); }
    void setBoolean(boolean v) throws SQLException { set(v); }
    void setInt(int v) throws SQLException { set(v); }
    void setLong(long v) throws SQLException { set(v); }
    void setFloat(float v) throws SQLException { set(v); }
    void setDouble(double v) throws SQLException { set(v); }
    void setBytes(byte[] v) throws SQLException { set(v); }
    void setDate(Date v) throws SQLException { set(v); }
    void setTime(Time v) throws SQLException { set(v); }
    void setTimestamp(Timestamp v) throws SQLException { set(v); }
    void setBigDecimal(BigDecimal v) throws SQLException { set(v); }
    void setNull() throws SQLException { set(null); }

    /**
     * A negative len reads the stream to its end; Latin-1 turns each byte into exactly one
     * character.
     */
    void setAsciiStream(InputStream v, int len) throws SQLException
    {
        set(new String(read(v, len), StandardCharsets.ISO_8859_1));
    }

    void setBinaryStream(InputStream v, int len) throws SQLException
    {
        set(read(v, len));
    }

    /**
     * Two bytes per character, high byte first.
     */
    void setUnicodeStream(InputStream v, int len) throws SQLException
    {
        set(new String(read(v, len), StandardCharsets.UTF_16BE));
    }

    /**
     * A value of a class no fetch type holds is taken as its toString().
     */
    void setObject(Object v) throws SQLException
    {
        // java.util.Date also covers java.sql Date, Time and Timestamp; a Character 'x' or any
        // other class is stored as its text, here "x".
        if (v != null && !(v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof byte[]
                || v instanceof java.util.Date))
            v = v.toString();
        set(v);
    }

    boolean isNull()
    {
        return value == null;
    }

    String getString() throws SQLException
    {
        // Bytes come back as uppercase hex, two digits each: {0x0A, 0xFF} gives "0AFF".
        if (value instanceof byte[])
        {
            StringBuilder s = new StringBuilder();
            for (byte b : (byte[]) value)
                s.append(String.format("%02X", b & 0xff));
            return s.toString();
        }
        // Plain form keeps exponents out: a BigDecimal of 1E+3 reads as "1000".
        if (value instanceof BigDecimal)
            return ((BigDecimal) value).toPlainString();
        return value == null ? null : value.toString();
    }

    boolean getBoolean() throws SQLException
    {
        if (value instanceof Boolean)
            return (Boolean) value;
        if (value instanceof String)
        {
            // Numeric text counts by its sign, so "0.00" is false and "-2" true; other text falls
            // back to convString2Boolean, so "yes" is true.
            String s = ((String) value).trim();
            try
            {
                return new BigDecimal(s).signum() != 0;
            }
            catch (NumberFormatException e)
            {
                return OPLUtility.convString2Boolean(s);
            }
        }
        // A null value reads as false through num; a date or other non-numeric value throws.
        return num("boolean").doubleValue() != 0;
    }

    byte getByte() throws SQLException { return num("byte").byteValue(); }
    short getShort() throws SQLException { return num("short").shortValue(); }
    int getInt() throws SQLException { return num("int").intValue(); }
    long getLong() throws SQLException { return num("long").longValue(); }
    float getFloat() throws SQLException { return num("float").floatValue(); }
    double getDouble() throws SQLException { return num("double").doubleValue(); }

    BigDecimal getBigDecimal() throws SQLException
    {
        if (value == null || value instanceof BigDecimal)
            return (BigDecimal) value;
        if (value instanceof Boolean)
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        // Going through toString gives the short decimal text, so a Double 0.1 becomes exactly 0.1
        // instead of its binary expansion; text that isn't a number, or NaN, ends in the throw
        // below.
        if (value instanceof Number || value instanceof String)
        {
            try
            {
                return new BigDecimal(value.toString().trim());
            }
            catch (NumberFormatException e)
            {
            }
        }
        throw cannot("BigDecimal");
    }

    Date getDate() throws SQLException
    {
        java.util.Date w = when("Date");
        // A Time has no date part and is refused; a Timestamp keeps only its date in the default
        // time zone.
        if (w == null || w instanceof Date)
            return (Date) w;
        if (w instanceof Time)
            throw cannot("Date");
        return Date.valueOf(new Timestamp(w.getTime()).toLocalDateTime().toLocalDate());
    }

    Time getTime() throws SQLException
    {
        java.util.Date w = when("Time");
        if (w == null || w instanceof Time)
            return (Time) w;
        if (w instanceof Date)
            throw cannot("Time");
        // Time.valueOf of a LocalTime keeps hours, minutes and seconds, so a Timestamp's fractions
        // of a second are dropped.
        return Time.valueOf(new Timestamp(w.getTime()).toLocalDateTime().toLocalTime());
    }

    Timestamp getTimestamp() throws SQLException
    {
        java.util.Date w = when("Timestamp");
        if (w == null || w instanceof Timestamp)
            return (Timestamp) w;
        return new Timestamp(w.getTime());
    }

    byte[] getBytes() throws SQLException
    {
        if (value == null || value instanceof byte[])
            return (byte[]) value;
        // Text is encoded with charset(), which falls back to ISO-8859-1 when no charset is set.
        if (value instanceof String)
            return ((String) value).getBytes(charset());
        throw cannot("byte[]");
    }

    Object getObject() throws SQLException
    {
        return value;
    }

    Charset charset()
    {
        return Charset.forName(charset == null ? "ISO-8859-1" : charset);
    }

    /**
     * The value in the Java class of the given fetch type.
     */
    Object as(int ft) throws SQLException
    {
        if (value == null)
            return null;
        switch (ft)
        {
        case Coldesc.FT_CHAR: return getString();
        // FT_LONG yields an Integer and FT_BIGINT a Long; a fetch type not listed keeps the value
        // as it is.
        case Coldesc.FT_LONG: return getInt();
        case Coldesc.FT_BIGINT: return getLong();
        case Coldesc.FT_DOUBLE: return getDouble();
        case Coldesc.FT_FLOAT: return getFloat();
        case Coldesc.FT_BINARY: return getBytes();
        case Coldesc.FT_DATE: return getDate();
        case Coldesc.FT_TIME: return getTime();
        case Coldesc.FT_TIMESTAMP: return getTimestamp();
        case Coldesc.FT_NUMERIC: return getBigDecimal();
        case Coldesc.FT_BIT: return getBoolean();
        default: return value;
        }
    }

    private void set(Object v) throws SQLException
    {
        // The raw value is stored first because as() reads the field; if the conversion throws,
        // the field keeps the unconverted value.
        value = v;
        deferred = false;
        value = as(type);
    }

    private Number num(String name) throws SQLException
    {
        // NULL reads as 0 for every numeric getter.
        if (value == null)
            return 0;
        // Narrowing follows Number: a Long 300 gives byte 44, and a Double 3.9 gives int 3.
        if (value instanceof Number)
            return (Number) value;
        try
        {
            return getBigDecimal();
        }
        catch (SQLException e)
        {
            throw cannot(name);
        }
    }

    /**
     * The value as a date, time or timestamp; a string is read by its shape (a space or 'T' before the time
     * makes a timestamp, a colon a time, otherwise a date).
     */
    private java.util.Date when(String name) throws SQLException
    {
        if (value == null || value instanceof java.util.Date)
            return (java.util.Date) value;
        if (value instanceof String)
        {
            // A 'T' between date and time becomes a space so ISO text parses as a Timestamp; text
            // such as 12:30:00 becomes a Time, and text with neither a space nor a colon a Date.
            String s = ((String) value).trim().replace('T', ' ');
            try
            {
                return s.indexOf(' ') > 0 ? Timestamp.valueOf(s) : s.indexOf(':') > 0 ? Time.valueOf(s) : Date.valueOf(s);
            }
            catch (IllegalArgumentException e)
            {
            }
        }
        throw cannot(name);
    }

    private static SQLException cannot(String name)
    {
        return OPLMessage.makeExceptionV(13, "'" + name + "'");
    }

    private static byte[] read(InputStream in, int len) throws SQLException
    {
        try
        {
            return len < 0 ? in.readAllBytes() : in.readNBytes(len);
        }
        catch (IOException e)
        {
            // An IOException from the stream is rethrown as SQLException with state HY000.
            throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(), "HY000");
        }
    }
}
