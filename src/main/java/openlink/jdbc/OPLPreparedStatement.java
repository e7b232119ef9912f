package openlink.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

public class OPLPreparedStatement extends OPLStatement implements PreparedStatement
{
    protected String sql;

    protected OPLPreparedStatement(Api server, OPLConnection conn, String sql, Properties cParams, int rsType, int rsConcurrency, int rsHoldability) throws SQLException
    {
        super(server, conn, cParams, rsType, rsConcurrency, rsHoldability, true);
        this.sql = sql;
    }

    public void addBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void clearParameters() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean execute() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet executeQuery() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int executeUpdate() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSetMetaData getMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setArray(int p0, java.sql.Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBoolean(int p0, boolean p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setByte(int p0, byte p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBytes(int p0, byte[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int p0, java.io.Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setDate(int p0, java.sql.Date p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setDate(int p0, java.sql.Date p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setDouble(int p0, double p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setFloat(int p0, float p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setInt(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setLong(int p0, long p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNull(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNull(int p0, int p1, String p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setObject(int p0, Object p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setObject(int p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setObject(int p0, Object p1, int p2, int p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRef(int p0, java.sql.Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRowId(int p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setSQLXML(int p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setShort(int p0, short p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTime(int p0, java.sql.Time p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTime(int p0, java.sql.Time p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTimestamp(int p0, java.sql.Timestamp p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTimestamp(int p0, java.sql.Timestamp p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setURL(int p0, java.net.URL p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setUnicodeStream(int p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
