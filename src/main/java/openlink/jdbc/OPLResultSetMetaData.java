package openlink.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class OPLResultSetMetaData implements ResultSetMetaData
{
    protected OPLResultSetMetaData(Coldesc[] coldescs)
    {
    }

    protected OPLResultSetMetaData(Coldesc[] coldescs, int[] fixedcols, int ncols, Coldesc[] addcols)
    {
    }

    public String getCatalogName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getColumnClassName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getColumnCount() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getColumnDisplaySize(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getColumnLabel(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getColumnName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getColumnType(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getColumnTypeName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getPrecision(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getScale(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getSchemaName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getTableName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isAutoIncrement(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isCaseSensitive(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isCurrency(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isDefinitelyWritable(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int isNullable(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isReadOnly(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isSearchable(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isSigned(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWritable(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
