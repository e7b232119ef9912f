package openlink.jdbc;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

// SKELETON: the structures helper replaces this file.
class OPLVar
{
    int type;
    Object value;
    boolean deferred;
    String charset;

    void setString(String v) throws SQLException { value = v; }
    void setBoolean(boolean v) throws SQLException { value = v; }
    void setInt(int v) throws SQLException { value = v; }
    void setLong(long v) throws SQLException { value = v; }
    void setFloat(float v) throws SQLException { value = v; }
    void setDouble(double v) throws SQLException { value = v; }
    void setBytes(byte[] v) throws SQLException { value = v; }
    void setDate(Date v) throws SQLException { value = v; }
    void setTime(Time v) throws SQLException { value = v; }
    void setTimestamp(Timestamp v) throws SQLException { value = v; }
    void setBigDecimal(BigDecimal v) throws SQLException { value = v; }
    void setObject(Object v) throws SQLException { value = v; }
    void setNull() throws SQLException { value = null; }
    void setAsciiStream(InputStream v, int len) throws SQLException { }
    void setBinaryStream(InputStream v, int len) throws SQLException { }
    void setUnicodeStream(InputStream v, int len) throws SQLException { }
    boolean isNull() { return value == null; }
    String getString() throws SQLException { return null; }
    boolean getBoolean() throws SQLException { return false; }
    byte getByte() throws SQLException { return 0; }
    short getShort() throws SQLException { return 0; }
    int getInt() throws SQLException { return 0; }
    long getLong() throws SQLException { return 0; }
    float getFloat() throws SQLException { return 0; }
    double getDouble() throws SQLException { return 0; }
    BigDecimal getBigDecimal() throws SQLException { return null; }
    Date getDate() throws SQLException { return null; }
    Time getTime() throws SQLException { return null; }
    Timestamp getTimestamp() throws SQLException { return null; }
    byte[] getBytes() throws SQLException { return null; }
    Object getObject() throws SQLException { return value; }
}
