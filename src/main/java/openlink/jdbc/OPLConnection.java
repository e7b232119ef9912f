/*
 * Implements a JDBC connection over an agent session. The constructor connects through
 * OPLClientConn, asks the agent which features it supports, and stores the answers in protected
 * cn_ fields that package classes holding this connection can read. Most methods first check the
 * session handle hConn, then call the server Api, turning DRVException into SQLException through
 * OPLMessage and wrapping any other exception with SQLState HY000. Statement handles recorded in
 * stmtsToClose are ended when the connection closes. close then sets hConn to 0, after which
 * check_conn rejects calls. The BufferCache connection count rises in the constructor and falls in
 * finalize.
 */
package openlink.jdbc;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class OPLConnection implements Connection {
	
	private Driver	drv = null;
	private DatabaseMetaData	meta = null;	
	private Api	server = null;
	/**
	 * Map handle returned by connectAgent; it is passed to disconnectAgent on close and on each
	 * constructor path that disconnects before rethrowing.
	 */
	private int	hMap = 0;
	private String	url = null;
	private String	hostname = null;
	private Properties	connOptions = null;
	/**
	 * Starts at -1, which differs from TRANSACTION_NONE (0), so the first setTransactionIsolation
	 * call never turns auto-commit off on that account.
	 */
	private int	txn_isolation = -1;
	/**
	 * Pre-incremented by setSavepoint(), so unnamed savepoints get ids 1, 2, 3 and so on; id 0 is
	 * kept for named ones.
	 */
	private int	savepointCount = 0;
	
	/**
	 * Nonzero while open; 0 means closed, and isClosed and check_conn test exactly that.
	 */
	protected int		hConn = 0;
	/**
	 * Keys and values are the same Integer handle, so registering a handle twice keeps one entry
	 * and ends its cursor once.
	 */
	private Hashtable	stmtsToClose = null;

	protected String	charSet = null;
	protected int		fetchBufferSize;
	protected boolean	cn_hasScrlCurs  = false;
	protected boolean	cn_hasJCalls = false;
	protected boolean	cn_hasExecute2  = false;
	protected boolean	cn_hasDynMixCurs  = false;
	protected int		cn_hasParamOp  = 0;
	protected boolean	cn_hasUnicode = false;
	protected boolean	cn_hasJBatchCall = false;
	/**
	 * A single digit from the capability string or the agent query; getHoldability treats only 2
	 * as holding cursors over commit.
	 */
	protected int		cn_crsCommitBehavior;
	protected boolean	cn_hasSavepoints = false;
	protected boolean	cn_spOutDeferFetch = false;
	protected boolean	cn_hasNamedParams =  false;

	/**
	 * Closes the session, then lowers the BufferCache count that the constructor raised.
	 */
	public synchronized void finalize () throws Throwable
	{
		close ();
		BufferCache.decConnection ();
	}
	
	/**
	 * Records a statement handle whose cursor close() must end. Any exception, including a
	 * NullPointerException if the table is not yet created, is swallowed and the handle goes
	 * unrecorded.
	 */
	protected void addHStmtToClose (int hStmt) {
		try {
			Integer	i = new Integer(hStmt);
			stmtsToClose.put(i, i);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Removing a handle that was never added changes nothing.
	 */
	protected void removeHStmtFromClose (int hStmt) {
		try {
			Integer	i = new Integer(hStmt);
			stmtsToClose.remove(i);
		} catch (Exception e) {
			return;
		}
	}

	protected	OPLConnection (String hostname, int port, Properties connOptions, String url) throws SQLException, IOException
	{
		this.url = url;
		this.connOptions = connOptions;

		charSet = connOptions.getProperty ("CHARSET");
		boolean	unicode = OPLUtility.convString2Boolean(connOptions.getProperty("UNICODE", ""));
		// UNICODE overrides any CHARSET value, so the agent connection is opened with UTF8.
		if (unicode) charSet = "UTF8";
		
		OPLClientConn	rpc = OPLClientConn.connectAgent (hostname, port, connOptions, charSet, unicode);
		hConn = rpc.hConn;
		server = rpc.agent;
		this.hostname = hostname;
		hMap = rpc.hmap;	
		
		cn_crsCommitBehavior = -1;
		
		// The capability string: version digits followed by one flag character per feature
		String vers = null;
		int	version = 0;
		try {
			// Success alone sets cn_hasJCalls. A thrown SQLException leaves vers null, so the
			// per-feature query branch runs.
			vers = OPLUtility.getStringInfo (server, hConn, 553713680);
			cn_hasJCalls = true;
		} catch (SQLException e) {}
		
		if (vers != null && vers.length() >= 12) {
			// Reads the digits before and after the separator at index 3; for example, "001" and
			// "002" give 1 * 1000 + 2 = 1002, which passes both the 1001 and 1002 checks below.
			version = Integer.parseInt(vers.substring (0, 3)) * 1000 + Integer.parseInt (vers.substring (4, 7));
			
			if (vers.charAt(8) == '1') cn_hasScrlCurs = true;
			if (vers.charAt(9) == '1') cn_hasExecute2 = true;
			if (vers.charAt(10) == '1') cn_hasParamOp = 1;
			if (vers.charAt(11) == '1') cn_hasDynMixCurs = true;
			// Agents older than 1001, or strings shorter than 13 characters, are asked for
			// deferred output fetch separately, and a failed query leaves the flag false.
			if (version >= 1001 && vers.length() >= 13) {
				if (vers.charAt(12) == '1') cn_spOutDeferFetch = true;
			}
			else {
				try {
					if (OPLUtility.getIntegerInfo (server, hConn, 570490885) != 0) cn_spOutDeferFetch = true;
				} catch (Exception e) {}
				
			}
			if (version >= 1002 && vers.length() >= 17) {
				if (vers.charAt(13) == '1') {
					// Batch calls are enabled only when the agent is an RPCApi, even if the flag
					// character is '1'.
					if (server instanceof RPCApi) cn_hasJBatchCall = true;
					else cn_hasJBatchCall = false;
				}
				// Setting the digit here leaves it at 0 or more, so the agent query for commit
				// behavior further down is skipped.
				cn_crsCommitBehavior = Integer.parseInt(vers.substring(14, 15));
				if (vers.charAt(15) == '1') cn_hasSavepoints = true;
				if (vers.charAt(16) == '1') cn_hasNamedParams =  true;
			}
		}
		else {
			// No capability string: query each feature separately
			try {
				// Failure of this query or of the dynamic-mix query disconnects the agent and
				// rethrows, while the execute2 and parameter queries fail quietly and leave their
				// flags unset.
				if (OPLUtility.getIntegerInfo (server, hConn, 570490886) != 0) cn_hasScrlCurs = true;
				try {
					if (OPLUtility.getIntegerInfo (server, hConn, 570490894) != 0) cn_hasExecute2 = true;
				} catch (Exception e) {};
				// Dynamic mixed cursors are only checked once scrollable cursors are reported.
				if (cn_hasScrlCurs && OPLUtility.getIntegerInfo (server, hConn, 570490888) != 0) cn_hasDynMixCurs = true;
				try {
					if (OPLUtility.getIntegerInfo (server, hConn, 570490884) != 0) cn_hasParamOp = 1;
				} catch (Exception e) {};
			} catch (SQLException e) {
				OPLClientConn.disconnectAgent (server, hMap);
				throw e;
			}
		}
		
		// version stays 0 when no capability string was parsed, so both older agents and the
		// per-feature path set info code 570490892 to 3, ignoring any failure.
		if (version < 1001) {
			try {
				OPLUtility.setIntegerInfo (server, hConn, 570490892, 3);
			} catch (Exception e) {};
		}
		
		// Still -1 only when the capability string did not supply a digit; a failure here
		// disconnects before rethrowing so no agent session is left open.
		if (cn_crsCommitBehavior < 0) {
			try {
				cn_crsCommitBehavior = OPLUtility.getIntegerInfo (server, hConn, 570687511);
			} catch (SQLException e) {
				OPLClientConn.disconnectAgent (server, hMap);
				throw e;
			}
		}
			
		// The short option name DLF takes precedence over DEFERLONGFETCH, and the same order
		// applies to FBS over FETCHBUFFERSIZE below.
		String	dlf = connOptions.getProperty ("DLF");
		if (dlf == null) dlf = connOptions.getProperty ("DEFERLONGFETCH");
		if (OPLUtility.convString2Boolean (dlf)) {
			try {
				OPLUtility.setIntegerInfo (server, hConn, 570490895, 1);
			} catch (Exception e) {};
		}
		
		
		if (unicode) {
			int	hasUnicode;
			try {
				hasUnicode = OPLUtility.getIntegerInfo (server, hConn, 570490899);
			} catch (SQLException e) {
				OPLClientConn.disconnectAgent (server, hMap);
				throw e;
			}
			// Any reply other than 1 aborts the connection with error 72 after disconnecting.
			if (hasUnicode != 1) {
				OPLClientConn.disconnectAgent (server, hMap);
				throw OPLMessage.makeException (72);
			}
			cn_hasUnicode = true;
		}
		

		try {
			String fbs = connOptions.getProperty ("FBS");
			if (fbs == null) fbs = connOptions.getProperty ("FETCHBUFFERSIZE");
			// Integer.parseInt throws NumberFormatException on a missing (null) or non-numeric
			// value, so either case leaves fetchBufferSize at -1.
			fetchBufferSize = Integer.parseInt(fbs);
		}
		catch (NumberFormatException e) {
			fetchBufferSize = -1;
		}
		
		BufferCache.incConnection();
		
		stmtsToClose = new Hashtable(100);
	}

	public synchronized Statement createStatement () throws SQLException
	{
		check_conn ();
		return new OPLStatement (server, this, connOptions, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, getHoldability(), true);
	}
	
	public synchronized PreparedStatement prepareStatement (String sql) throws SQLException
	{
		check_conn ();
		return new OPLPreparedStatement (server, this, sql, connOptions, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, getHoldability());
	}

	public synchronized CallableStatement prepareCall (String sql) throws SQLException
	{
		check_conn ();
		return new OPLCallableStatement (server, this, sql, connOptions, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, getHoldability());
	}

	public synchronized String nativeSQL (String sql) throws SQLException
	{
		check_conn ();

		String	result = null;
		try {
			// A null result from the agent is reported below as error 53 rather than returned.
			result = server.dbsv_nativesql (hConn, sql);
		}
		catch (DRVException e) {
			throw OPLMessage.makeException (server, hConn, 0, e);
		}
		catch (Exception e) {
			throw new java.sql.SQLException ("[OpenLink][OPLJDBC]Error :" + e.toString(), /* ERROR */ "HY000");
		}

		if (result == null) throw OPLMessage.makeException(server, hConn, 53);
		return result;
	}
	
	public synchronized void setAutoCommit (boolean autoCommit) throws SQLException
	{
		check_conn ();
		
		// Auto-commit is stored only on the agent; getAutoCommit reads it back, and any nonzero
		// value counts as true.
		OPLUtility.setIntegerInfo (server, hConn, 570621952, autoCommit ? 1 : 0);
	}
	
	public synchronized boolean getAutoCommit () throws SQLException
	{
		check_conn ();
		
		if (OPLUtility.getIntegerInfo (server, hConn, 570621952) == 0)
			return false;
		else return true;
	}
	
	public synchronized void commit () throws SQLException
	{
		check_conn ();

		try {
			server.dbsv_commit (hConn);	
		}
		catch (DRVException e) {
			throw OPLMessage.makeException (server, hConn, 0, e);
		}
		catch (Exception e) {
			throw new java.sql.SQLException ("[OpenLink][OPLJDBC]Error :" + e.toString(), /* ERROR */ "HY000");
		}
	}
	public synchronized void rollback () throws SQLException
	{
		check_conn ();

		try {
			server.dbsv_rollback (hConn);
		}
		catch (DRVException e) {
			throw OPLMessage.makeException (server, hConn, 0, e);
		}
		catch (Exception e) {
			throw new java.sql.SQLException ("[OpenLink][OPLJDBC]Error :" + e.toString(), /* ERROR */ "HY000");
		}
		
	}

	public synchronized void close () throws SQLException
	{
		// Returns early when already closed, so calling close repeatedly, including from finalize,
		// is harmless.
		if (hConn == 0) return;

		Enumeration	e = stmtsToClose.elements();
		while (e.hasMoreElements()) {
			int i= ((Integer) e.nextElement()).intValue();
			// Each cursor is ended independently, so one failure does not stop the rest or the
			// disconnect.
			try {
				server.dbsv_endcursor(i);
			} catch (Exception ee) {};
		}
		stmtsToClose.clear();

		if (server != null) {
			OPLClientConn.disconnectAgent (server, hMap);
		}
		hConn = 0;
	}

	public synchronized boolean isClosed () throws SQLException
	{
		if (hConn == 0) return true;
		return false;
	}

	public synchronized DatabaseMetaData getMetaData () throws SQLException
	{
		check_conn ();
		
		// Built once per connection and reused on later calls.
		if (meta == null) {
			meta = new OPLDatabaseMetaData (server, this, url, connOptions);
		}
		return meta;
	}

	public synchronized void setReadOnly (boolean readOnly) throws SQLException
	{
		check_conn ();
		
		OPLUtility.setIntegerInfo (server, hConn, 570621953, readOnly ? 1 : 0);
	}

	public synchronized boolean isReadOnly () throws SQLException
	{
		check_conn ();

		if (OPLUtility.getIntegerInfo (server, hConn, 570621953) == 0)
			return false;
		else return true;
	}
	
	public synchronized void setCatalog (String catalog) throws SQLException
	{
		check_conn ();
		
		try {
			// Errors from the agent are discarded, so the call returns normally even when the
			// catalog was not changed.
			OPLUtility.setStringInfo (server, hConn, 553844845, catalog);
		} catch (SQLException e) {};
	}
	public synchronized String getCatalog () throws SQLException
	{
		check_conn ();
		
		try {
			String	s = OPLUtility.getStringInfo (server, hConn, 553713677);
			// An empty catalog name is reported as null, as is any failure to read it.
			if (s != null && s.length() == 0) s = null;
			return s;
		} catch (SQLException e) {
			return null;
		}
	}
	
	public synchronized void setTransactionIsolation (int level) throws SQLException
	{
		check_conn ();
		
		// Moving from TRANSACTION_NONE to any other level turns auto-commit off first. For
		// example, setting NONE turns auto-commit on and stores 0, and then setting level 2 turns
		// it off and sends 2 to the agent.
		if (level != Connection.TRANSACTION_NONE
		&& txn_isolation == Connection.TRANSACTION_NONE)
			setAutoCommit (false);
		
		switch (level) {
			// TRANSACTION_NONE is never sent to the agent; it only turns auto-commit on.
			case Connection.TRANSACTION_NONE:
				setAutoCommit (true);
				break;
			default:
				OPLUtility.setIntegerInfo (server, hConn, 570622060, level);
				break;
		}
		txn_isolation = level;
	}
	
	public synchronized int getTransactionIsolation () throws SQLException
	{
		check_conn ();
		
		// Answered locally because NONE was never stored on the agent; any other recorded level is
		// read back from the agent.
		if (txn_isolation == Connection.TRANSACTION_NONE) 
			return Connection.TRANSACTION_NONE;
		else
			return OPLUtility.getIntegerInfo (server, hConn, 570622060);
	}

	public SQLWarning getWarnings () throws SQLException
	{
		// Not supported
		return null;
	}

	public void clearWarnings () throws SQLException
	{
		// Not supported
		return;
	}
	
	public synchronized int getHoldability () throws SQLException
	{
		check_conn ();
		
		// Depends only on the commit-behavior digit found at connect time; it is also the default
		// holdability for the overloads that omit one.
		if (cn_crsCommitBehavior == 2) return ResultSet.HOLD_CURSORS_OVER_COMMIT;
		else return ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}


	public Statement createStatement (int resultSetType, int resultSetConcurrency) throws SQLException
	{
		return createStatement (resultSetType, resultSetConcurrency, getHoldability ());
	}

	public synchronized Statement createStatement (int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		check_conn ();
		return new OPLStatement (server, this, connOptions, resultSetType, resultSetConcurrency, resultSetHoldability, true);
	}

	public PreparedStatement prepareStatement (String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		return prepareStatement (sql, resultSetType, resultSetConcurrency, getHoldability ());
	}

	public synchronized PreparedStatement prepareStatement (String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		check_conn ();
		return new OPLPreparedStatement (server, this, sql, connOptions, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public CallableStatement prepareCall (String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		return prepareCall (sql, resultSetType, resultSetConcurrency, getHoldability ());
	}

	public synchronized CallableStatement prepareCall (String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		check_conn ();
		return new OPLCallableStatement (server, this, sql, connOptions, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public synchronized Savepoint setSavepoint () throws SQLException
	{
		// The counter advances before the agent call, so a failed call still consumes an id.
		return savepointj (1, new OPLSavepoint (++savepointCount, null));
	}

	public Savepoint setSavepoint (String name) throws SQLException
	{
		return savepointj (1, new OPLSavepoint (0, name));
	}

	/**
	 * The cast means only savepoints created by this connection are accepted; any other Savepoint
	 * fails with ClassCastException.
	 */
	public void rollback (Savepoint savepoint) throws SQLException
	{
		savepointj (2, (OPLSavepoint) savepoint);
	}

	public void releaseSavepoint (Savepoint savepoint) throws SQLException
	{
		savepointj (3, (OPLSavepoint) savepoint);
	}

	/**
	 * kind 1 sets the savepoint, 2 rolls back to it, 3 releases it.
	 */
	private synchronized Savepoint savepointj (int kind, OPLSavepoint sp) throws SQLException
	{
		check_conn ();
		// Rejects the call with error 12 when the agent reported no savepoint support, before
		// anything is sent.
		if (!cn_hasSavepoints) throw OPLMessage.makeException (12);

		try {
			// Unnamed savepoints send their generated name, so rollback and release refer to one
			// by the same name used when it was set.
			server.dbsv_savepointj (hConn, kind, sp.name);
		}
		catch (DRVException e) {
			throw OPLMessage.makeException (server, hConn, 0, e);
		}
		catch (Exception e) {
			throw new java.sql.SQLException ("[OpenLink][OPLJDBC]Error :" + e.toString(), /* ERROR */ "HY000");
		}
		return sp;
	}

	private void check_conn () throws SQLException
	{
		// Every forwarding method calls this first, so any use after close fails with error 3.
		if (hConn == 0) throw OPLMessage.makeException (3);
	}

    /**
     * Each of these JDBC methods throws on every call; the two setClientInfo methods throw
     * SQLClientInfoException because their signatures allow only that type.
     */
    public void abort(java.util.concurrent.Executor p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Array createArrayOf(String p0, Object[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Blob createBlob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Clob createClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.NClob createNClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.SQLXML createSQLXML() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.Struct createStruct(String p0, Object[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.util.Properties getClientInfo() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getClientInfo(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getNetworkTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getSchema() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.util.Map<String, Class<?>> getTypeMap() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isValid(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.PreparedStatement prepareStatement(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClientInfo(String p0, String p1) throws java.sql.SQLClientInfoException { throw new java.sql.SQLClientInfoException(); }
    public void setClientInfo(java.util.Properties p0) throws java.sql.SQLClientInfoException { throw new java.sql.SQLClientInfoException(); }
    public void setHoldability(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNetworkTimeout(java.util.concurrent.Executor p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setSchema(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTypeMap(java.util.Map<String, Class<?>> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }

	private static class OPLSavepoint implements Savepoint
	{
		private int	id;
		private String	name;

		/**
		 * An id of 0 marks a named savepoint; an unnamed one is sent to the agent under a generated name.
		 */
		OPLSavepoint (int id, String name)
		{
			this.id = id;
			this.name = (id == 0) ? name : "OPLSP_" + id;
		}

		public int getSavepointId () throws SQLException
		{
			// Named savepoints carry id 0, so asking for their id fails with error 15.
			if (id == 0) throw OPLMessage.makeExceptionV (15, "'id'");
			return id;
		}

		public String getSavepointName () throws SQLException
		{
			// Unnamed savepoints reject name lookup even though they hold a generated name
			// internally.
			if (id != 0) throw OPLMessage.makeExceptionV (15, "'name'");
			return name;
		}
	}
}
