package openlink.jdbc;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import openlink.sql.RowSet;

public class OPLResultSet implements RowSet
{
    protected OPLStatement stmt;

    protected OPLResultSet(Api server, OPLConnection conn, OPLStatement stmt, int hStmt, OPLResultSetMetaData rsmd, int ksSize, int rowSetSize, boolean prefetch) throws SQLException
    {
        this.stmt = stmt;
    }

    protected OPLResultSet(Api server, OPLConnection conn, int hStmt, OPLResultSetMetaData rsmd, int typeColumn) throws SQLException
    {
    }

    public boolean absolute(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void beforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void clearWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void close() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int findColumn(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Array getArray(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Array getArray(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.InputStream getAsciiStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.InputStream getAsciiStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.math.BigDecimal getBigDecimal(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.math.BigDecimal getBigDecimal(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.math.BigDecimal getBigDecimal(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.math.BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.InputStream getBinaryStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.InputStream getBinaryStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Blob getBlob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Blob getBlob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean getBoolean(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean getBoolean(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte getByte(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte getByte(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte[] getBytes(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte[] getBytes(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Clob getClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Clob getClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getConcurrency() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public double getDouble(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public double getDouble(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getFetchDirection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getFetchSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public float getFloat(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public float getFloat(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getInt(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getInt(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public long getLong(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public long getLong(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSetMetaData getMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getNCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getNCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.NClob getNClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.NClob getNClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(String p0, java.util.Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(int p0, java.util.Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Ref getRef(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Ref getRef(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.RowId getRowId(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.RowId getRowId(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.SQLXML getSQLXML(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.SQLXML getSQLXML(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public short getShort(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public short getShort(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Statement getStatement() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getString(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getString(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.net.URL getURL(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.net.URL getURL(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.InputStream getUnicodeStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.InputStream getUnicodeStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.SQLWarning getWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isAfterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isBeforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean next() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean relative(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setFetchDirection(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setFetchSize(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateArray(String p0, java.sql.Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateArray(int p0, java.sql.Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(String p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(int p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBigDecimal(String p0, java.math.BigDecimal p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(String p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(int p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBoolean(String p0, boolean p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBoolean(int p0, boolean p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateByte(String p0, byte p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateByte(int p0, byte p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBytes(String p0, byte[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBytes(int p0, byte[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(String p0, java.io.Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(int p0, java.io.Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDate(String p0, java.sql.Date p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDate(int p0, java.sql.Date p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDouble(String p0, double p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDouble(int p0, double p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateFloat(String p0, float p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateFloat(int p0, float p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateInt(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateInt(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateLong(String p0, long p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateLong(int p0, long p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNull(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNull(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject(String p0, Object p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject(String p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject(int p0, Object p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject(int p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRef(String p0, java.sql.Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRef(int p0, java.sql.Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRowId(String p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRowId(int p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateSQLXML(String p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateSQLXML(int p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateShort(String p0, short p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateShort(int p0, short p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTime(String p0, java.sql.Time p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTime(int p0, java.sql.Time p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTimestamp(String p0, java.sql.Timestamp p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTimestamp(int p0, java.sql.Timestamp p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean wasNull() throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
