/*
 * Holds the SQL text and an ordered list of Parameter objects that the index-based setters fill,
 * and passes both to the inherited execute_qry on each execution. Every setter goes through
 * setParam. It grows the list on demand through param, then replaces the slot with a new
 * Parameter. That Parameter carries the value, a java.sql.Types code and a jType code chosen by
 * the setter, and for strings, bytes, decimals and streams a length. executeQuery and
 * executeUpdate run the same execute and then check whether a result set came back. addBatch
 * queues a copy of the list, and clearParameters empties it and drops the output-parameter flag.
 */
package openlink.jdbc;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

public class OPLPreparedStatement extends OPLStatement implements PreparedStatement
{
    protected String sql;

    protected OPLPreparedStatement(Api server, OPLConnection conn, String sql, Properties cParams, int rsType, int rsConcurrency, int rsHoldability) throws SQLException
    {
        super(server, conn, cParams, rsType, rsConcurrency, rsHoldability, true);
        this.sql = sql;
        // Starts empty, and slots appear only when param touches an index, so a statement with no
        // setters executes with an empty list.
        this.parameters = new Vector();
    }

    public ResultSet executeQuery() throws SQLException
    {
        execute();
        // A statement that ran but produced no result set is reported as message 31 after it has
        // already executed, and nothing here undoes its effects.
        if (rsSet == null)
            throw OPLMessage.makeException(31);
        return rsSet;
    }

    public int executeUpdate() throws SQLException
    {
        execute();
        // The mirror check: a result set from an update is message 32, again raised after
        // execution.
        if (rsSet != null)
            throw OPLMessage.makeException(32);
        return getUpdateCount();
    }

    public boolean execute() throws SQLException
    {
        // A closed statement fails with message 4 before anything is sent.
        if (isClosed)
            throw OPLMessage.makeException(4);
        // The same Vector is passed on every execution, so values persist across executions until
        // overwritten or cleared.
        return execute_qry(sql, parameters);
    }

    public void addBatch() throws SQLException
    {
        // A shallow copy of the list. Setters replace slots with new Parameter objects instead of
        // editing them, so setting values for the next row leaves this batch entry unchanged.
        // registerOutParameter edits slots in place and would still reach the shared objects.
        addBatch(sql, new Vector(parameters));
    }

    public void clearParameters() throws SQLException
    {
        // Registered outputs go with the list, which is why the flag is reset alongside it.
        parameters.clear();
        hasOutputParameters = false;
    }

    public ResultSetMetaData getMetaData() throws SQLException
    {
        // Returns the inherited rsMetaData field as it stands; nothing in this class fills it.
        return rsMetaData;
    }

    protected Parameter param(int index) throws SQLException
    {
        if (index < 1)
            throw OPLMessage.makeException(11);
        // Pads with blank Parameters. For example, with one slot present, param(3) adds two,
        // making the size 3, and returns the element at position 2. Skipped indexes stay blank.
        while (parameters.size() < index)
            parameters.add(new Parameter());
        return (Parameter) parameters.get(index - 1);
    }

    /**
     * Puts a new input Parameter in place of the old one, keeping the old usage so that a registered
     * output becomes input/output.
     */
    protected Parameter setParam(int index, Object value, int sqlType, int jType) throws SQLException
    {
        Parameter p = new Parameter();
        // param runs first so the slot exists before Vector.set replaces it, since set throws for
        // a position at or past the list's size.
        p.usage = param(index).usage;
        p.setParamUsage(1);
        p.value = value;
        p.sqlType = sqlType;
        p.jType = jType;
        parameters.set(index - 1, p);
        return p;
    }

    protected void setStream(int index, InputStream x, int length, int sqlType, int typeStream) throws SQLException
    {
        // Every stream kind uses jType 12. typeStream tells apart the ASCII (1), binary (2) and
        // Unicode (3) callers, and the caller's length is stored as given.
        Parameter p = setParam(index, x, sqlType, 12);
        p.length = length;
        p.typeStream = typeStream;
    }

    public void setNull(int index, int sqlType) throws SQLException
    {
        // A null of any SQL type carries jType 1, the same code setString uses.
        setParam(index, null, sqlType, 1);
    }

    public void setString(int index, String x) throws SQLException
    {
        // Length counts String chars, so "héllo" gives 5 and a null string gives 0.
        setParam(index, x, Types.VARCHAR, 1).length = (x == null) ? 0 : x.length();
    }

    public void setBoolean(int index, boolean x) throws SQLException
    {
        setParam(index, Boolean.valueOf(x), Types.BIT, 2);
    }

    /**
     * Byte, Short and Integer all use jType 3 and differ only in their Types code and boxed class.
     */
    public void setByte(int index, byte x) throws SQLException
    {
        setParam(index, Byte.valueOf(x), Types.TINYINT, 3);
    }

    public void setShort(int index, short x) throws SQLException
    {
        setParam(index, Short.valueOf(x), Types.SMALLINT, 3);
    }

    public void setInt(int index, int x) throws SQLException
    {
        setParam(index, Integer.valueOf(x), Types.INTEGER, 3);
    }

    /**
     * Long gets jType 4, while float and double below use 6 and 7.
     */
    public void setLong(int index, long x) throws SQLException
    {
        setParam(index, Long.valueOf(x), Types.BIGINT, 4);
    }

    public void setFloat(int index, float x) throws SQLException
    {
        setParam(index, Float.valueOf(x), Types.REAL, 6);
    }

    public void setDouble(int index, double x) throws SQLException
    {
        setParam(index, Double.valueOf(x), Types.DOUBLE, 7);
    }

    /**
     * The value travels as its String.
     */
    public void setBigDecimal(int index, BigDecimal x) throws SQLException
    {
        // Precision and scale fill length and scale. For 123.45 the value is "123.45", length 5
        // and scale 2. A null leaves both at the new Parameter's defaults.
        Parameter p = setParam(index, (x == null) ? null : x.toString(), Types.DECIMAL, 1);
        if (x != null)
        {
            p.length = x.precision();
            p.scale = x.scale();
        }
    }

    public void setBytes(int index, byte[] x) throws SQLException
    {
        // Length is the array size, or 0 for null.
        setParam(index, x, Types.VARBINARY, 8).length = (x == null) ? 0 : x.length;
    }

    public void setDate(int index, Date x) throws SQLException
    {
        // Date, Time and Timestamp are stored as the given objects without a Calendar; the
        // Calendar overloads below throw.
        setParam(index, x, Types.DATE, 9);
    }

    public void setTime(int index, Time x) throws SQLException
    {
        setParam(index, x, Types.TIME, 10);
    }

    public void setTimestamp(int index, Timestamp x) throws SQLException
    {
        setParam(index, x, Types.TIMESTAMP, 11);
    }

    public void setAsciiStream(int index, InputStream x, int length) throws SQLException
    {
        // ASCII and Unicode streams both map to LONGVARCHAR and binary streams to LONGVARBINARY,
        // so only typeStream separates the two character kinds.
        setStream(index, x, length, Types.LONGVARCHAR, 1);
    }

    public void setBinaryStream(int index, InputStream x, int length) throws SQLException
    {
        setStream(index, x, length, Types.LONGVARBINARY, 2);
    }

    public void setUnicodeStream(int index, InputStream x, int length) throws SQLException
    {
        setStream(index, x, length, Types.LONGVARCHAR, 3);
    }

    /**
     * A value of a class not listed here gets jType 0, which create_paramDataset refuses with
     * message 34 on execute.
     */
    public void setObject(int index, Object x) throws SQLException
    {
        // The tested classes are unrelated, so the order of the tests does not change the outcome.
        // null fails every instanceof test and reaches the final branch with jType 0, as does a
        // java.util.Date that is none of the java.sql subclasses. setNull instead stores a null
        // with jType 1.
        if (x instanceof String)
            setString(index, (String) x);
        else if (x instanceof BigDecimal)
            setBigDecimal(index, (BigDecimal) x);
        else if (x instanceof Boolean)
            setBoolean(index, ((Boolean) x).booleanValue());
        else if (x instanceof Byte)
            setByte(index, ((Byte) x).byteValue());
        else if (x instanceof Short)
            setShort(index, ((Short) x).shortValue());
        else if (x instanceof Integer)
            setInt(index, ((Integer) x).intValue());
        else if (x instanceof Long)
            setLong(index, ((Long) x).longValue());
        else if (x instanceof Float)
            setFloat(index, ((Float) x).floatValue());
        else if (x instanceof Double)
            setDouble(index, ((Double) x).doubleValue());
        else if (x instanceof byte[])
            setBytes(index, (byte[]) x);
        else if (x instanceof Date)
            setDate(index, (Date) x);
        else if (x instanceof Time)
            setTime(index, (Time) x);
        else if (x instanceof Timestamp)
            setTimestamp(index, (Timestamp) x);
        else
            setParam(index, x, Types.VARCHAR, 0);
    }

    /**
     * Everything below throws SQLFeatureNotSupportedException. That includes parameter metadata,
     * arrays, LOBs, refs, row ids, XML, URLs and N-types. It also includes the Calendar forms,
     * streams without a length or with a long length, and the typed setObject and setNull forms.
     */
    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setArray(int p0, java.sql.Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int p0, java.io.Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setDate(int p0, java.sql.Date p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNull(int p0, int p1, String p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setObject(int p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setObject(int p0, Object p1, int p2, int p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRef(int p0, java.sql.Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRowId(int p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setSQLXML(int p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTime(int p0, java.sql.Time p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTimestamp(int p0, java.sql.Timestamp p1, java.util.Calendar p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setURL(int p0, java.net.URL p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
