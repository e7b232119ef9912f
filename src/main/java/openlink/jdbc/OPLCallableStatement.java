/*
 * Adds stored-procedure support on top of the prepared statement: slots are marked as outputs by
 * index on the same Parameter list the setters fill, and their values are read back by index.
 * registerOutParameter gets or creates the slot through param, flags it, records the SQL type and
 * scale, and sets the shared hasOutputParameters flag that clearParameters resets. Each
 * index-based getter copies the slot's current value into a fresh OPLVar. OPLVar converts it to
 * the requested Java type, and the getter records whether it is null for wasNull. Parameters are
 * addressed by position only; every name-based method and the Calendar, stream, LOB and other
 * extended getters throw SQLFeatureNotSupportedException.
 */
package openlink.jdbc;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Properties;

/**
 * Inherits the statement text, the parameter list and the execute path unchanged. It only adds
 * marking slots as outputs and reading slots back, both through the same 1-based indexes the
 * setters use.
 */
public class OPLCallableStatement extends OPLPreparedStatement implements CallableStatement
{
    /**
     * Null flag of the value most recently read by an index-based getter. It stays false until a
     * getter runs, and a getter that fails its index check keeps the previous flag, because out
     * throws before assigning it.
     */
    protected boolean wasNull;

    /**
     * Only forwards to the prepared-statement constructor, so the SQL text and the empty parameter
     * list exist before any registerOutParameter call.
     */
    protected OPLCallableStatement(Api server, OPLConnection conn, String sql, Properties cParams, int rsType, int rsConcurrency, int rsHoldability) throws SQLException
    {
        super(server, conn, sql, cParams, rsType, rsConcurrency, rsHoldability);
    }

    /**
     * Registers with scale 0, so a DECIMAL output registered this way carries no scale unless the
     * three-argument form is used.
     */
    public void registerOutParameter(int index, int sqlType) throws SQLException
    {
        registerOutParameter(index, sqlType, 0);
    }

    /**
     * Edits the slot in place rather than replacing it, so a value set earlier stays while its SQL
     * type and scale are overwritten. For example, setString(1, "a") followed by
     * registerOutParameter(1, Types.INTEGER) leaves value "a" with sqlType INTEGER. A setter
     * called afterwards builds a new Parameter that copies only the usage, so the scale given here
     * does not carry over to it.
     */
    public void registerOutParameter(int index, int sqlType, int scale) throws SQLException
    {
        // param rejects indexes below 1 with message 11 and pads the list with blank Parameters up
        // to the index, so registering index 3 on an empty list creates slots 1 to 3.
        Parameter p = param(index);
        p.setParamUsage(4);
        p.sqlType = sqlType;
        p.scale = scale;
        // clearParameters resets this flag; overwriting a single slot with a setter does not.
        hasOutputParameters = true;
    }

    /**
     * The value of a parameter, held in an OPLVar for its conversions.
     */
    protected OPLVar out(int index) throws SQLException
    {
        // Unlike param, this check never grows the list. An index past the last slot that was set
        // or registered fails with message 11 instead of returning a blank value.
        if (index < 1 || index > parameters.size())
            throw OPLMessage.makeException(11);
        // A fresh OPLVar is built on every call, holding the same value reference as the slot, so
        // no conversion state carries over between getters.
        OPLVar v = new OPLVar(0);
        // Reads whatever value the slot holds at the moment of the call. Nothing here fetches from
        // the server, so the getters depend on the slot having been filled before they run.
        v.value = ((Parameter) parameters.get(index - 1)).value;
        // Recorded before the conversion, so wasNull reflects this index even when the caller's
        // conversion then throws.
        wasNull = v.isNull();
        return v;
    }

    /**
     * Answers for the last index-based getter only; reading another index, or the same one again,
     * replaces the answer.
     */
    public boolean wasNull() throws SQLException
    {
        return wasNull;
    }

    /**
     * Every typed getter below follows the same pattern: out checks the index and records
     * nullness, then OPLVar converts. The conversion rule for each Java type therefore lives in
     * OPLVar, not here.
     */
    public String getString(int index) throws SQLException
    {
        return out(index).getString();
    }

    public boolean getBoolean(int index) throws SQLException
    {
        return out(index).getBoolean();
    }

    public byte getByte(int index) throws SQLException
    {
        return out(index).getByte();
    }

    public short getShort(int index) throws SQLException
    {
        return out(index).getShort();
    }

    public int getInt(int index) throws SQLException
    {
        return out(index).getInt();
    }

    public long getLong(int index) throws SQLException
    {
        return out(index).getLong();
    }

    public float getFloat(int index) throws SQLException
    {
        return out(index).getFloat();
    }

    public double getDouble(int index) throws SQLException
    {
        return out(index).getDouble();
    }

    /**
     * The registered scale is not passed to OPLVar, so the result's scale comes from converting
     * the stored value. The two-argument getBigDecimal(int, int) form is refused.
     */
    public BigDecimal getBigDecimal(int index) throws SQLException
    {
        return out(index).getBigDecimal();
    }

    public byte[] getBytes(int index) throws SQLException
    {
        return out(index).getBytes();
    }

    /**
     * Date, Time and Timestamp are converted without a Calendar; the Calendar overloads below
     * throw instead.
     */
    public Date getDate(int index) throws SQLException
    {
        return out(index).getDate();
    }

    public Time getTime(int index) throws SQLException
    {
        return out(index).getTime();
    }

    public Timestamp getTimestamp(int index) throws SQLException
    {
        return out(index).getTimestamp();
    }

    /**
     * Returns the value as OPLVar presents it; the type-map and target-class forms of getObject
     * are refused.
     */
    public Object getObject(int index) throws SQLException
    {
        return out(index).getObject();
    }

    /**
     * From here on every method throws SQLFeatureNotSupportedException without looking at its
     * arguments. This covers all name-based access, plus the Array, Blob, Clob, NClob, Ref, RowId,
     * SQLXML, URL, stream and Calendar getters, even by index.
     */
    public java.sql.Array getArray(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Array getArray(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.math.BigDecimal getBigDecimal(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The deprecated scale-taking form is refused even for a valid index; getBigDecimal(int) is
     * the working path.
     */
    public java.math.BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Blob getBlob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Blob getBlob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean getBoolean(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte getByte(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte[] getBytes(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Clob getClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Clob getClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Date getDate(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public double getDouble(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public float getFloat(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getInt(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public long getLong(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getNCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.io.Reader getNCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.NClob getNClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.NClob getNClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The typed getObject forms throw whatever their index or name, so conversion to a target
     * class is available only through the typed getters above.
     */
    public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(String p0, java.util.Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(int p0, java.util.Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Ref getRef(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Ref getRef(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.RowId getRowId(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.RowId getRowId(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.SQLXML getSQLXML(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.SQLXML getSQLXML(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public short getShort(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getString(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Time getTime(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.net.URL getURL(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.net.URL getURL(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Outputs can be registered only by index and only with an integer SQL type, with or without
     * scale; the name-based and type-name forms throw.
     */
    public void registerOutParameter(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void registerOutParameter(String p0, int p1, String p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void registerOutParameter(String p0, int p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Registering by index with a user type name is refused, even though the plain index forms
     * work.
     */
    public void registerOutParameter(int p0, int p1, String p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Named input setters are all refused, so a callable statement is filled by position through
     * the inherited index-based setters only.
     */
    public void setAsciiStream(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(String p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBigDecimal(String p0, java.math.BigDecimal p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(String p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(String p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBoolean(String p0, boolean p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setByte(String p0, byte p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBytes(String p0, byte[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(String p0, java.io.Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(String p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setDate(String p0, java.sql.Date p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setDate(String p0, java.sql.Date p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setDouble(String p0, double p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setFloat(String p0, float p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setInt(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setLong(String p0, long p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(String p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNull(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNull(String p0, int p1, String p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * setObject by name throws in all its forms; the inherited setObject(int, Object) is the
     * working path.
     */
    public void setObject(String p0, Object p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setObject(String p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setObject(String p0, Object p1, int p2, int p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRowId(String p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setSQLXML(String p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setShort(String p0, short p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTime(String p0, java.sql.Time p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTime(String p0, java.sql.Time p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTimestamp(String p0, java.sql.Timestamp p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTimestamp(String p0, java.sql.Timestamp p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setURL(String p0, java.net.URL p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
