/*
 * Implements a JDBC statement over a server statement handle. The constructor checks the requested
 * result set type and concurrency and combines them with the CURSORMODEL and CONCURRENCYTYPE
 * properties into numeric cursor and concurrency models. It may prepare a server handle at once;
 * otherwise check_stmt allocates one on first use. execute and the batch methods run through
 * execute_qry, which classifies the SQL, binds parameters via create_paramDataset, runs the
 * statement, and then either builds an OPLResultSet or records an update count. getMoreResults
 * walks later results on the same handle, and fetch_OutParams copies procedure output values back
 * into the Parameter objects; the current result set, count and existsMoreResults flag are reset
 * by each of these calls.
 */
package openlink.jdbc;

import java.io.InputStream;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import openlink.sql.RowSet;
import openlink.sql.Statement;

public
class OPLStatement implements Statement
{
  // Instance variables:
    protected Api                   server;
    /**
     * Connection that owns this statement; handles allocated here are registered with it through
     * addHStmtToClose and removed in close, which also sets this field to null.
     */
    protected OPLConnection         conn;
    protected String                charSet;
    /**
     * Server connection handle copied from conn at construction; check_stmt uses it to allocate a
     * statement handle, and error conversion passes it along.
     */
    protected int                   hConn;
    /**
     * Set true only by close; after that, execute, check_stmt, addBatch, getConnection and the
     * fetch setters raise message 4.
     */
    protected  boolean              isClosed;

    /**
     * Set by execute_qry when the first token is CALL and the SQL is not a SELECT; it controls how
     * result columns and parameter descriptions are read.
     */
    protected boolean               isCallProc = false;
    /**
     * When true, create_paramDataset ignores the server's parameter labels and decides what to
     * send from each parameter's usage.
     */
    protected boolean               isClntClassify = false;
    /**
     * Set from checkSelect on each execute_qry with non-null SQL; a SELECT takes its column
     * descriptions as a result set without the procedure-label check.
     */
    protected boolean               isSelect; 

    /**
     * Server statement handle; 0 means none is held, and check_stmt then allocates one unless the
     * statement is closed.
     */
    protected int                   hStmt;
    /**
     * Current result set; every execute_qry and getMoreResults replaces or clears it, and while it
     * is null getUpdateCount can report rowsProcessed.
     */
    protected OPLResultSet          rsSet;
    protected OPLResultSetMetaData  rsMetaData;
    /**
     * Update count of the latest result, clamped to at least 0, or -1 while getMoreResults has a
     * result set.
     */
    protected int                   rowsProcessed;
    protected Vector                stmtBatch;
    /**
     * Keyset size last set on or read from the server; a value of 0 lets keyset cursors prefetch.
     */
    protected int                   ksSize ;

  // Cursor related instance variables:
    protected boolean               useCursor = false;
    /**
     * Starts as the connection's value; -1 enables the prefetch checks in execute_qry and
     * getMoreResults, and setRowSetSize and setFetchSize overwrite it.
     */
    protected int                   fetchBufferSize;
    /**
     * Rows per fetch block; only a value of 1 lets the prefetch logic choose prefetching.
     */
    protected int                   rowSetSize = 1;
    protected int                   fetchDirection = ResultSet.FETCH_FORWARD;
    protected int                   rsConcurrency = ResultSet.CONCUR_READ_ONLY;
    protected int                   rsType = ResultSet.TYPE_FORWARD_ONLY;
    /**
     * Numeric model sent to the server on prepare and execute; the constructor derives it from the
     * result set type, and setCursorType changes it.
     */
    protected int                   cursorModel=0;
    /**
     * Numeric concurrency model; it is 1 whenever the result set is read only.
     */
    protected int                   concurrencyType=1;

  // ResultSet extension related variables:
    protected int                   rsHoldability;
    /**
     * Cleared when the server reports no more data (code 73). While it is false, getUpdateCount
     * returns -1 and getMoreResults skips describing columns. execute_qry sets it back to true.
     */
    protected boolean               existsMoreResults = true;

  // The actual parameter list for a stored procedure
    protected Coldesc[] parDesc  = null;
    /**
     * Output values are fetched only when this is true, parDesc is present and the connection has
     * cn_hasJCalls.
     */
    protected boolean hasOutputParameters = false;
    /**
     * Parameter objects indexed in step with parDesc; fetch_OutParams writes fetched output values
     * into them.
     */
    protected Vector parameters;

    /**
     * Runs close when the object is collected; close does server work only if a handle is still
     * held.
     */
    public synchronized void finalize() throws Throwable {
	close();
    }

    /**
     * Copies connection settings, then validates rsType and rsConcurrency, raising message 29 for
     * values outside the JDBC constants. It then derives cursorModel and concurrencyType. When
     * prepare is true it allocates a prepared server handle at once instead of leaving that to
     * check_stmt. Server error 75 becomes message 30; other errors are converted with the handle
     * context.
     */
    protected
    OPLStatement(Api server, OPLConnection conn, Properties cParams, 
	int rsType, int rsConcurrency, int rsHoldability, boolean prepare)
	throws SQLException
    {
	try
	{
	    this.server    = server;
	    this.conn      = conn;
	    this.charSet   = this.conn.charSet;
	    this.hConn     = this.conn.hConn;

	    this.rsType	   = rsType;
	    this.rsConcurrency = rsConcurrency;

	    this.fetchBufferSize = this.conn.fetchBufferSize;
	    this.rsHoldability   = rsHoldability;

	    switch(rsType)
	    {
	    case ResultSet.TYPE_FORWARD_ONLY:
	    case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    case ResultSet.TYPE_SCROLL_SENSITIVE:
		break;

	    default:
		throw OPLMessage.makeExceptionV(29, "'resultSetType'");
	    }

	    switch(rsConcurrency)
	    {
	    case ResultSet.CONCUR_READ_ONLY:
	    case ResultSet.CONCUR_UPDATABLE:
		break;

	    default:
		throw OPLMessage.makeExceptionV(29, "'resultSetConcurrency'");
	    }

            isClosed = false;

	    /* cursor models: 0 ignore, 1 keyset driven, 2 dynamic, 3 static */
	    String cM = cParams.getProperty("CURSORMODEL");
	    // A missing or unrecognised CURSORMODEL gives 0, and the comparison ignores case, so
	    // "keyset" gives 1.
	    if (cM == null)
		cursorModel = 0;
	    else if (cM.equalsIgnoreCase("Dynamic"))
		cursorModel = 2;
	    else if (cM.equalsIgnoreCase("Keyset"))
		cursorModel = 1;
	    else if (cM.equalsIgnoreCase("Static"))
		cursorModel = 3;
	    else
		cursorModel = 0;

	    // The result set type overrides the property. Forward-only always uses model 0 without a
	    // cursor, and scroll-insensitive always uses the static model 3, so the property matters
	    // only for scroll-sensitive sets.
	    switch (this.rsType)
	    { 
	    case ResultSet.TYPE_FORWARD_ONLY:
		cursorModel = 0;
		useCursor = false;
	        break;
	    case ResultSet.TYPE_SCROLL_INSENSITIVE:
		cursorModel = 3;
		useCursor = true;
		break;
	    case ResultSet.TYPE_SCROLL_SENSITIVE:
		// Dynamic is kept only when it was requested and the connection reports cn_hasDynMixCurs;
		// for example, CURSORMODEL=Dynamic on a connection without it ends as 1.
		if (cursorModel == 2 &&
		   conn.cn_hasDynMixCurs)
		   cursorModel = 2; 
		else /* must be keyset driven */
		   cursorModel = 1; 
		useCursor = true;
	        break;
	    }

	    /* concurrency types: 1 read only, 2 lock, 3 row version, 4 values */
	    String cT = cParams.getProperty("CONCURRENCYTYPE");
	    // Same pattern as the cursor model: missing or unknown text gives 1.
	    if (cT == null)
		concurrencyType = 1;
	    else if (cT.equalsIgnoreCase("Values"))
		concurrencyType = 4;
	    else if (cT.equalsIgnoreCase("RowVer"))
		concurrencyType = 3;
	    else if (cT.equalsIgnoreCase("Lock"))
		concurrencyType = 2;
	    else
		concurrencyType = 1;

	    // Read-only sets force model 1 whatever the property said. An updatable set left at 1 is
	    // raised to 4: CONCUR_UPDATABLE with no CONCURRENCYTYPE gives 4, while Lock stays 2.
	    if (this.rsConcurrency == ResultSet.CONCUR_UPDATABLE)
              { 
                if (concurrencyType == 1)
		   concurrencyType = 4;
              }
	    else
	       concurrencyType = 1;

	    if (prepare)
	    {
		try
		{
		    // Connections with cn_hasJCalls prepare in one server call; others go through
		    // OPLUtility with the same arguments.
		    if (this.conn.cn_hasJCalls)
		      hStmt = this.server.dbsv_preparej(hConn,null, 
			concurrencyType,cursorModel);
		    else
		      hStmt = OPLUtility.dbsv_preparej(this.server,
			hConn, null, concurrencyType,cursorModel);
		    	// The statement counter and the connection's close list are updated only after a
		    	// handle is obtained; close reverses both.
		    	BufferCache.incStatement();
	  	        this.conn.addHStmtToClose(hStmt);  
		} catch (DRVException drvex) {  
		    if (drvex.errcode == 75)
		      throw OPLMessage.makeException(30); 
		    throw OPLMessage.makeException(server,hStmt,hConn, drvex);
                } catch (Exception e) {
		    throw new SQLException("[OpenLink][OPLJDBC]Error :" + 
			e.toString(),
			"HY000");
		}
	    }
	}  catch (SQLException e) {
	    throw e;
	}
    }

  // Driver dependent methods:

    public ResultSet
    executeQuery(String sql) throws SQLException
    { 
	    // A statement that yields no result set raises message 31, but it has already run on the
	    // server by then.
	    execute(sql);
	   if (rsSet == null) throw OPLMessage.makeException(31);
	   return(rsSet);
     }

    public int
    executeUpdate(String sql) throws SQLException
    {
	// The SQL runs first, so a query that produced rows has already executed when message 32 is
	// raised.
	execute(sql);
	if (rsSet != null)
	   throw OPLMessage.makeException(32); 
	// Returns rowsProcessed, since rsSet is null here and execute_qry has just set
	// existsMoreResults.
	return (getUpdateCount());
    }

    /**
     * Does server work only while a handle is held, so a second call just clears fields again.
     * Errors from closing the result set or ending the cursor are caught, so the handle is still
     * removed from the connection's list and the counter decremented.
     */
    public
    synchronized void close() throws SQLException
    {
   	    if (hStmt != 0) 
	    { 
		/* try close the result set */
		try {
		  if (rsSet != null) 
		    {
			// Detached before closing, so the result set no longer refers to this statement.
			rsSet.stmt = null;
			rsSet.close();	
		    }
		} catch (Exception e1) {}

	        /* close the statement */
	        try  {
		  // The cursor is ended on the server only while the connection handle is nonzero.
		  if (conn.hConn != 0)
		      server.dbsv_endcursor(hStmt);
		} catch (Exception e2){} 
 	        conn.removeHStmtFromClose(hStmt);  
		BufferCache.decStatement();
	    }
	  	// Once conn and server are cleared and isClosed is set, every later call through
	  	// check_stmt stops with message 4.
	  	hStmt = 0;
		isClosed = true;
	        rsSet = null;
	        rsMetaData = null;			       
		useCursor = false;
		conn = null;
		server = null;
		clearWarnings();
	       	if(stmtBatch != null) stmtBatch.clear();
	        stmtBatch = null;
    }

     /**
      * Reads the limit from the server each time instead of caching it; check_stmt first makes
      * sure a handle exists.
      */
     public int getMaxFieldSize() throws SQLException
	    {
		check_stmt();
		/* max field length */
		return (OPLUtility.getIntegerInfo(server, hStmt, 839057411));
    }

    /**
     * A negative limit is rejected with message 74 before any handle is allocated.
     */
    public void setMaxFieldSize(int max) throws SQLException
    {
		if (max < 0)
		   throw OPLMessage.makeExceptionV(74, "'max'",
						   "'setMaxFieldSize()'");
		check_stmt();
		OPLUtility.setIntegerInfo(server, hStmt, 839057411, max);
    }

    public int getMaxRows() throws SQLException
    {
		check_stmt();
		/* max rows */
		return (OPLUtility.getIntegerInfo(server, hStmt, 839057409));
    }

    public void setMaxRows(int max) throws SQLException
    {
	if (max < 0)
	   throw OPLMessage.makeExceptionV(74, "'max'", "'setMaxRows()'");
		
		check_stmt();
		OPLUtility.setIntegerInfo(server, hStmt, 839057409, max);
    }

    public
    void setEscapeProcessing(boolean escape) throws SQLException {
		check_stmt();
		/* escape processing */
		OPLUtility.setIntegerInfo(server, hStmt, 839057410,
		  escape ? 1 : 0);
    }

    public
    int getQueryTimeout() throws SQLException {
        check_stmt();
        /* query timeout */
        return OPLUtility.getIntegerInfo(server, hStmt, 839057408);
    }

    /**
     * A negative timeout raises message 74. An SQLException from the server while storing the
     * value is caught and dropped, so the call returns normally.
     */
    public
    void setQueryTimeout(int seconds) throws SQLException {
		if (seconds < 0)
		   throw OPLMessage.makeExceptionV(74, "'seconds'",
						   "'setQueryTimeout()'");
	check_stmt();
	try  
	{
		OPLUtility.setIntegerInfo( server, hStmt, 839057408,
		      seconds);
        }
	catch (SQLException e) {}
    }

    public
    void cancel() throws SQLException {
       return;
    }

    public
    SQLWarning getWarnings() throws SQLException {
	return null;
    }

    public
    void clearWarnings() throws SQLException {
    }

    /**
     * Passes the name straight to the server handle; driver errors are converted with statement
     * context, and anything else becomes SQLState HY000.
     */
    public
    void setCursorName(String name) throws SQLException{
       check_stmt();
       try {
         server.dbsv_setcursorname(hStmt,name);
       } catch ( DRVException drvex) { 
		     throw OPLMessage.makeException(server,hStmt,hConn,drvex);
       } catch (Exception e) {
	     throw new SQLException("[OpenLink][OPLJDBC]Error :" + 
			    e.toString(),
			"HY000");
       }
    }

    /**
     * Rejects a closed statement before check_stmt, then runs the SQL with no parameters.
     */
    public
    boolean execute(String sql) throws SQLException
    {
      if (isClosed) throw OPLMessage.makeException(4);
      check_stmt();
      return(execute_qry(sql,null));
    }


    public
    ResultSet getResultSet() throws SQLException
    {
		return rsSet;
    }


    /**
     * Returns -1 when the current result is a result set or no results remain (for example after
     * getMoreResults saw code 73); otherwise it returns the last row count.
     */
    public
    int getUpdateCount() throws SQLException
    {
       if (rsSet == null && existsMoreResults)
	  return (rowsProcessed);
        else
          return -1;
    }

    /**
     * Closes the current result set first, then advances the server handle. Code 73 means no more
     * results. Code 80 means procedure outputs are ready; they are fetched if expected, and
     * another 73 must follow. If results remain, the column descriptions decide between a new
     * result set and an update count. Returns true only when a result set was built; otherwise it
     * calls dbsv_close on the handle and ignores any error.
     */
    public synchronized
    boolean getMoreResults() throws SQLException
    {
	boolean prefetch = false;
	int lc_rowSetSize = rowSetSize;

	check_stmt();
	/* try close the current result set */
	if (rsSet != null)  {
	   rsSet.stmt = null;
	   rsSet.close();
	}
  	rsSet = null;
  	rsMetaData = null;
	Coldesc[] cds = null;

	/* see if there are more results */
	int resultSetStatus=0;
	try 
	{
	   // A normal return means another result is ready; the two expected statuses arrive as
	   // DRVException codes.
	   server.dbsv_moreresults(hStmt);
	} catch (DRVException drvex) {
          switch(drvex.errcode)
          {
            case 73: /* no more data */
	        existsMoreResults = false;
             break;
           case 80: /* procedure output parameters ready */
	        resultSetStatus = 1;
	     break;

           default:
		throw OPLMessage.makeException(server,hStmt,hConn,drvex); 
          }
        } catch (Exception e) {
	 throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(),
			"HY000");

       }

       if (resultSetStatus == 1) 
        {
         /* check whether this was expected */
         if (hasOutputParameters && parDesc != null &&  conn.cn_hasJCalls)
	    fetch_OutParams();

         /* There must be another 'No more data' result set to follow */
	  try 
	  { 
	   // Any code other than 73 here is an error; on 73 no further results are reported.
	   server.dbsv_moreresults(hStmt);
		 } catch (DRVException drvex) {
           if  (drvex.errcode != 73)
		throw OPLMessage.makeException(server,hStmt,hConn,drvex);
          existsMoreResults = false; 
        } catch (Exception e) {
	 throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(),
			"HY000");
         }
        }
     

       /* We may have results - describe new result set */
       if (existsMoreResults)
       {
            try {
	       cds = server.dbsv_describecolumns(hStmt);
	       if (cds != null && cds.length > 0)
		{
		    // -1 marks this result as a result set rather than a count.
		    rowsProcessed = -1;
                } else {
		    /* update count */
		    rowsProcessed =
                    OPLUtility.getIntegerInfo(server, hStmt, 838926336);
		    // Negative counts from the server are reported as 0.
		    rowsProcessed = rowsProcessed < 0 ? 0 : rowsProcessed;
		}
	    } catch ( DRVException  drvex) { 
	            throw OPLMessage.makeException(server,hStmt,hConn,drvex);
	    } catch (Exception e) {
	         throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(),
			"HY000");

	    }
        }
		

       /* We have a result set - check to see if it should be prefetched */
       if (cds != null && cds.length > 0)
       {
	  /* Prefetch check */
	   if (fetchBufferSize ==  -1) 
		 if (useCursor) 
		      {
			// Prefetch is chosen only for a one-row rowset on a static cursor, or on a keyset
			// cursor whose ksSize is 0. In that case the block size for this result set becomes
			// Driver.defaultCursorFetchBufferSize and is also sent to the server.
			if (rowSetSize  == 1)
			  if (cursorModel == 3 || 
			     (cursorModel == 1 &&  (ksSize==0)))
			  {
			    prefetch = true;
			    lc_rowSetSize = Driver.defaultCursorFetchBufferSize;
			    /* reinforce prefetching the default 10 rows */ 
	    		    OPLUtility.setIntegerInfo(server, hStmt, 839057417,
		              lc_rowSetSize);
			  }
			 }
	                else if (rowSetSize  == 1)
			    prefetch = true;
	   // Without a cursor, a rowset size of 1 prefetches whether or not fetchBufferSize is -1.
	   if (!useCursor && rowSetSize == 1)
		prefetch = true;
            rsMetaData = new OPLResultSetMetaData(cds); 
            rsSet = new OPLResultSet(server, conn, this,
					hStmt, rsMetaData,ksSize,
                                         lc_rowSetSize, prefetch);
        }
	  if (rsSet != null) return true;
          else
          {
	    try { server.dbsv_close(hStmt); } catch ( Exception e) {}
	    return false;
          }
    }


    public RowSet getRowSet() throws SQLException
    {
       return (rsSet);
    } 


    /**
     * Sends the model to the server before changing any field, so a refusal leaves the cached
     * state as it was; error 75 becomes message 30.
     */
    public
    synchronized void setConcurrency(int concurrencyType) throws SQLException
    {
      check_stmt();
      try
      { 
	/* concurrency */
	OPLUtility.setIntegerInfo(server, hStmt, 839057415,
		concurrencyType
	);
      } 
      catch (SQLException drvex) 
      {
		   if (drvex.getErrorCode() == 75)
				throw OPLMessage.makeException(30);
		   else 
				throw drvex;
      }

      // Model 1 maps back to CONCUR_READ_ONLY; any other value, for example 2, is reported as
      // CONCUR_UPDATABLE.
      this.concurrencyType = concurrencyType;
      if (this.concurrencyType == 1)
		this.rsConcurrency = ResultSet.CONCUR_READ_ONLY;
      else
		this.rsConcurrency = ResultSet.CONCUR_UPDATABLE;
    }

    /**
     * Same order as setConcurrency: the server must accept the model before the cached fields
     * change.
     */
    public
    synchronized void setCursorType(int cursorModel) throws SQLException
    {
      check_stmt();
      try
      { 
	/* cursor type */
	OPLUtility.setIntegerInfo(
	  server, hStmt, 839057414,
	  cursorModel
	);
      } catch (SQLException drvex) 
      {
		   if (drvex.getErrorCode() == 75)
			throw OPLMessage.makeException(30);
		   else 
			throw drvex;
      }

      this.cursorModel = cursorModel;
      useCursor  = cursorModel == 0 ? false:true;

      // Maps back to a JDBC type: 1 or 2 give scroll-sensitive, 3 gives scroll-insensitive, and
      // anything else gives forward-only. For example, 2 sets useCursor true and
      // TYPE_SCROLL_SENSITIVE.
      if (cursorModel == 1 || 
		cursorModel == 2)
       this.rsType = ResultSet.TYPE_SCROLL_SENSITIVE;
      else 
       if (cursorModel == 3)
	    this.rsType = ResultSet.TYPE_SCROLL_INSENSITIVE ;
	else
	   this.rsType = ResultSet.TYPE_FORWARD_ONLY;

    }

    /**
     * The cached ksSize feeds the prefetch checks; it is written last, so a server error leaves it
     * unchanged.
     */
    public
    synchronized void setKeySetSize(int ksSize) throws SQLException
    {
     check_stmt();
     /* keyset size */
     OPLUtility.setIntegerInfo( server, hStmt, 839057416,
           ksSize
     );
     this.ksSize = ksSize;
    }

    /**
     * Caches the size, sends it to the server, and also copies it into fetchBufferSize, so any
     * value other than -1 turns off the prefetch branch guarded by fetchBufferSize == -1.
     */
    public
    synchronized void setRowSetSize(int rowSetSize) throws SQLException
    {
       check_stmt();
       this.rowSetSize = rowSetSize; 
	   /* rowset size */
	   OPLUtility.setIntegerInfo( server, hStmt, 839057417,
	      rowSetSize);
 	   this.fetchBufferSize = rowSetSize ;
    }

    public int getConcurrency() throws SQLException {
     check_stmt();
     return OPLUtility.getIntegerInfo(
	   server, hStmt, 839057415);
    }

    public int getCursorType() throws SQLException {
    check_stmt();
    return OPLUtility.getIntegerInfo( server, hStmt, 839057414);

    }

    /**
     * Replaces the cached ksSize with the server's value, so the next prefetch check uses it.
     */
    public int getKeySetSize() throws SQLException {
     check_stmt();
     ksSize =  OPLUtility.getIntegerInfo( server, hStmt, 839057416);
     return ksSize;
    }

    /**
     * Like getKeySetSize, this overwrites the cached rowSetSize with the server's value.
     */
    public int getRowSetSize() throws SQLException {
      check_stmt(); 
      rowSetSize =  OPLUtility.getIntegerInfo( server, hStmt, 839057417);
    return rowSetSize; 
    }

    /**
     * Sends 1 or 0 to the server; nothing is cached locally.
     */
    public synchronized void useBookmarks(boolean on) throws SQLException
    {
        check_stmt();
	/* use bookmarks */
	if (on) 
		OPLUtility.setIntegerInfo(server,hStmt, 839057420,
		    1);
	else 
	   	OPLUtility.setIntegerInfo(
		    server,hStmt, 839057420,
		    0);
    }

  /**
   * Allocates a server handle on first use for statements built without prepare, registering it
   * with the connection and the statement counter as the constructor does. A zero handle from the
   * server raises message 52. A closed statement skips allocation and raises message 4.
   */
  private void check_stmt() throws SQLException {
	if (!isClosed && hStmt == 0) {
	  try {
	     hStmt = server.dbsv_cursor(hConn);
	   } catch (DRVException drvex) { 
	     throw OPLMessage.makeException(server,hConn,0,drvex); 
          } catch (Exception e) {
	     throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(),
			"HY000");
	  }
	   if (hStmt == 0) 
	       throw OPLMessage.makeException(server,hConn,52); 
	   BufferCache.incStatement();
	   conn.addHStmtToClose(hStmt); 
      }
      if (isClosed) throw  OPLMessage.makeException(4);
    }

  /**
   * One bound parameter. jType tells create_paramDataset how to read value: 1 String, 2 Boolean, 3
   * any Number as int, 4 Long, 5 BigDecimal, 6 Float, 7 Double, 8 byte array, 9 Date, 10 Time, 11
   * Timestamp, 12 stream. typeStream picks ascii, binary or unicode for streams.
   */
  protected class Parameter {
      protected Object value;
      protected int sqlType = Types.VARCHAR;
      protected int scale;
      protected int usage = 0;
      /**
       * Declared length; it is passed with streams and halved for unicode LONGVARCHAR streams when
       * the bind description is built.
       */
      protected int length;
      protected int typeStream;
      protected int jType = 1;
      /**
       * Recomputed by create_paramDataset on every call; true means the value is sent in the
       * dataset.
       */
      protected boolean input = false;

      /* usages: 0 unknown, 1 input, 2 input/output, 4 output */
      protected 
      void setParamUsage(int usage) {
	// Merges a new usage into the current one, so input and output together become input/output.
	// From 0 the new value is taken; 1 then 4 gives 2, and 4 then 1 gives 2. Once the usage is 2,
	// or any value other than 0, 1 or 4, it never changes.
	switch (this.usage)
	{
	  case 0:
	    this.usage = usage;
	    break;

	  case 1:
	    if (usage == 4)
		this.usage = 2;
	    else 
	        this.usage = usage;
	    break;

	  case 4:
	     if (usage == 1)
		this.usage = 2;
	     else
		this.usage = usage;
	     break;

	  default:
	    break;
	}
      }
  }

  /**
   * The first token is split on whitespace and '(', so "(select ...)" still counts as a SELECT,
   * and case is ignored. An empty or all-delimiter string makes nextToken throw
   * NoSuchElementException.
   */
  protected
  boolean checkSelect(String sql)  {
     StringTokenizer tokens = new StringTokenizer(sql, " \t\n\r\f(");
     String firstTok = tokens.nextToken();
     if (firstTok.equalsIgnoreCase("SELECT"))  return true;
     return false;
  }

  protected
  boolean checkCallProc(String sql)  {
     // Braces, '?' and '=' are delimiters, so the escape form "{?= call p(?)}" yields the token
     // call and counts as a procedure call.
     StringTokenizer tokens = new StringTokenizer(sql, " {?=\t\n\r\f");
     String firstTok = tokens.nextToken();
     if (firstTok.equalsIgnoreCase("CALL"))  return true;
     return false;
  }

  /**
   * Pairs the one-row value dataset with the bind descriptions for every parameter; both are null
   * when there are no parameters.
   */
  protected class paramDataset 
  {
      protected Dataset params;
      protected Bindesc[] params_desc;
  }

    /**
     * Resets result state and classifies non-null SQL; a null sql keeps the previous isSelect and
     * isCallProc. It then decides on prefetching, binds pPars and runs the statement in one server
     * call. Status 80 means procedure outputs are ready, 75 becomes message 30, and any other
     * nonzero status is an error. Returns true only when a result set was built.
     */
    protected
    synchronized boolean execute_qry(String sql, Vector pPars) throws SQLException  
    {
	boolean prefetch = false;
	Executejres eRes = null;
	int lc_rowSetSize = rowSetSize;
	/* close the current result set */
	if (rsSet != null) 
	{
		rsSet.close();
	}
    rsSet = null;
    rsMetaData   = null;
    rowsProcessed = 0;
    Coldesc[] cds = null;

	if (sql != null)
        {
	    isSelect = checkSelect(sql);
	    if (!isSelect)
	       isCallProc = checkCallProc(sql);
	    else
	       isCallProc = false;
        }

      /*  Check for prefetch */
      if (fetchBufferSize ==  -1) 
      {
	    	// With a cursor, prefetch is allowed only for static cursors or keyset cursors with
	    	// ksSize 0, and those request the larger Driver.defaultCursorFetchBufferSize block.
	    	// For example, rowSetSize 1 with model 3 asks for that default block.
	    	if (useCursor)
		{
	          if (rowSetSize  == 1)
		   if (cursorModel == 3 || 
		      (cursorModel == 1 &&
			  (ksSize==0)))
		   {
		        prefetch = true;
		        lc_rowSetSize = Driver.defaultCursorFetchBufferSize;
                   }
		} else {
	            if (rowSetSize  == 1)
		        prefetch = true; 
                }
      } 
      // This check sits outside the fetchBufferSize test, so cursorless statements with rowSetSize
      // 1 prefetch in every case.
      if (!useCursor && rowSetSize == 1)
	  prefetch = true;
   // Built before the try, so its dataset is closed in the finally block whether or not execution
   // fails.
   paramDataset ds = create_paramDataset(pPars);
		 try 
		  {
                    // With cn_hasJCalls the server executes directly; otherwise OPLUtility also
                    // receives the connection and cursorModel.
                    if (conn.cn_hasJCalls)
	            eRes = server.dbsv_executej(hStmt, sql, ds.params, 
				ds.params_desc,lc_rowSetSize);
		    else
			  
		      eRes = OPLUtility.dbsv_executej(server, conn, hStmt, sql,
				ds.params,ds.params_desc,lc_rowSetSize, 
				cursorModel);
		   } catch (DRVException drvex) { 
			 if (drvex.errcode == 75)
	  			 throw OPLMessage.makeException(30);
		     else
			throw OPLMessage.makeException(server,hStmt,hConn,drvex); 
		   } catch (Exception e) {
	    	     throw new SQLException("[OpenLink][OPLJDBC]Error :" + 
			e.toString(),
			"HY000");
		  } finally {
		    if (ds.params != null)
		      ds.params.close();
		  }

        /* Check status from bare bones Execute */
	boolean fetchDefOuts = false; 

        // eRes is non-null here, because every failing path above throws.
        switch(eRes.sts)
        { 
         case 0:
           break;

        case 80: /* procedure output parameters ready */
	   fetchDefOuts = true; 
          break;

        case 75:
            throw OPLMessage.makeException(30); 
            
         default:
		throw OPLMessage.makeException(server,hStmt,hConn,
                new DRVException(eRes.sts)); 
        }

        /* Check rowsetsize */
        if (prefetch)
          lc_rowSetSize = eRes.rowSetSize;
        else
          lc_rowSetSize = rowSetSize = eRes.rowSetSize;
		
	/* Set up rest of result set information in statement object */
        rowsProcessed = eRes.rowsProcessed;
 	// Negative counts become 0. The rowset size taken from eRes just above is kept only for this
 	// result set when prefetching; otherwise it also replaces the statement's rowSetSize.
 	rowsProcessed = rowsProcessed <0 ? 0:rowsProcessed; 
		
	/* Keep parameter desc around */
	parDesc = eRes.parDesc;

	// For procedure calls, a first column labelled '*' plus I, O, B or U describes parameters
	// rather than rows, so no result set is built. For example, "*O1" is skipped while "ID"
	// becomes a result set. Labels of one character skip this check.
	Coldesc[] colDesc = eRes.colDesc;

	/* Create result set if needed */
	if ((isSelect))
                cds = eRes.colDesc;
	else if (isCallProc && !fetchDefOuts && colDesc != null &&
                colDesc.length > 0)
	   {
	    /* Check the colname is not indicating procedure parameters */ 
	     if (colDesc[0].label.length() > 1)
	     {     
              char t0c = colDesc[0].label.charAt(0);
	      char t1c = colDesc[0].label.charAt(1);

               if (t0c == '*' && 
		    (t1c=='I' || t1c=='O' ||t1c=='B' ||t1c=='U'))
	          {  
		     /* do nothing - got procedure parameters */
		    } else 
                   cds = eRes.colDesc;
             } else 
                   cds = eRes.colDesc;
	   }

	// Only SELECTs and procedure calls with real result columns reach here with cds set; other
	// statements leave rsSet null and report rowsProcessed.
	if (cds != null && cds.length > 0)
	{
 	    rsMetaData = new OPLResultSetMetaData(cds);
 	    rsSet = new OPLResultSet(server, conn, this,
					hStmt, rsMetaData,ksSize,
                                         lc_rowSetSize, prefetch);
        }

   	// Reset on every execution so getUpdateCount reports the new count.
   	existsMoreResults = true;

        // Output parameters are fetched now unless the connection defers them with
        // cn_spOutDeferFetch and the server did not return status 80. If a result set is open,
        // they are left for getMoreResults.
        if ((!conn.cn_spOutDeferFetch
		 || fetchDefOuts ) 
                && hasOutputParameters 
		&& parDesc != null
		&&  conn.cn_hasJCalls) 
		 if (rsSet == null) fetch_OutParams();

	if (rsSet != null) return(true);
	else return(false);
    }


    /**
     * Marks which parameters are sent, builds one bind description per parameter, and fills a
     * one-row dataset that holds only the sent values, converted by jType. With no parameters it
     * returns a paramDataset whose two fields are null.
     */
    protected
    paramDataset create_paramDataset(Vector pars) throws SQLException
    {
	Coldesc[]  coldesc;
        Bindesc bindesc;
	Dataset ds = null;
        int nPars = 0;
        Bindesc[] pBindesc = null;

	int i;	
	nPars = (pars != null)? pars.size() : 0;
    	if (nPars > 0) 
	{
	    int nOutPars = 0;
	     
	     // When the procedure's server description is known, the labels decide: '*I' and '*B'
	     // parameters are sent, and all others are not. More descriptions than supplied parameters
	     // raise message 69. Supplied parameters beyond parDesc keep their previous input flag.
	     if (isCallProc && parDesc != null && !isClntClassify)
	     {
	        if (parDesc.length > pars.size()) 
	          throw OPLMessage.makeException(69);

		for (i=0; i < Math.min(parDesc.length, pars.size());i++)
		{
		    char t0,t1;
		    String label = parDesc[i].label;
		    t0 =t1 = 0;

		    if (label.length() > 1)
		    { 
			 t0 = label.charAt(0);
 			 t1 = label.charAt(1);
                    } 
			  
		    if (t0 == '*'
		     && 
		       (t1=='I' || t1=='B' ))
			   {
		              nOutPars++;
			      ((Parameter)pars.get(i)).input = true;
		            }
			else
			  ((Parameter)pars.get(i)).input = false;

		    }
		} else 
	          for (i=0; i < pars.size(); i++)
		   {
		    Parameter par1 =(Parameter) pars.get(i); 
                    /* unknown, input and input/output usages are sent */
                    switch (par1.usage)
                    {
                        case 0:
			case 1:
			case 2:
			    nOutPars++;
			    par1.input = true;
			    break;
		        default:
		 	    par1.input = false;
			    break;
		     }	  
		    }

	    // coldesc holds only the sent parameters in order, while pBindesc has a slot for every
	    // parameter. For example, usages 1, 4, 1 give pBindesc size 3 and coldesc size 2.
	    coldesc = new Coldesc[nOutPars];
	    pBindesc = new Bindesc[nPars];

	    int nPars1 = 0;
	    for (i=0;i<nPars; i++)
	    {
	      int flen;
	      Parameter par1 = (Parameter)pars.get(i); 

	      flen = par1.length;
		
	    /* JDBC sets length in bytes for streams */
            if (par1.sqlType == Types.LONGVARCHAR &&
               par1.typeStream == 3)
              flen = flen / 2;

	    // The bind description copies sqlType and precision from this Coldesc and converts its
	    // fetch type with cType2SQLCType. For example, a unicode LONGVARCHAR stream of 20 bytes is
	    // described with length 10.
	    Coldesc cd =  new Coldesc(par1.sqlType,
		flen);

	    bindesc = new Bindesc();
	    bindesc.sqlType =  cd.sqlType;
	    bindesc.cType   =  OPLUtility.cType2SQLCType(
	      cd.fetchType
	    );
	    bindesc.precision = cd.precision;
	    bindesc.scale     = (short)par1.scale;
	    /* unknown usage is bound as input */
	    bindesc.usage     = (short)(par1.usage == 0 ? 
			 	    1:
				    par1.usage);
	    pBindesc[i]       = bindesc;  
	    if (((Parameter)pars.get(i)).input)   
		coldesc[nPars1++] = cd;
         }
		
		// One row with one column per sent parameter; param_nr walks those columns in step with
		// the sent parameters.
		ds = Dataset.getEmpty(1, coldesc,conn.cn_hasParamOp); 
		int param_nr = 0;
		for (i = 0; i < nPars; i++)
		{
		    if (((Parameter)pars.get(i)).input)   
		    {
		      OPLVar data_param_var;
		      data_param_var = ds.getVar(server,hStmt,0,param_nr,conn);
		      param_nr++;
	              Parameter par = (Parameter)pars.get(i);

		      // A null value leaves the column as Dataset.getEmpty created it. Its column index
		      // was already consumed above, so later values stay aligned.
		      if(par.value == null) continue;
		    	switch(par.jType)
	    	    	{
	    	    	// Each case casts value to the class its jType names, so a mismatched object
	    	    	// throws ClassCastException; case 3 accepts any Number.
	    	    	case 2:
		    	    data_param_var.setBoolean(((Boolean)par.value).booleanValue());
	    	    	    break;
	    	    	case 3:
		    	    data_param_var.setInt(
		    		((Number)par.value).intValue());
	    	    	    break;
	    	    	case 4:
		    	    data_param_var.setLong(
		    		((Long)par.value).longValue());
	    	    	    break;
	    	    	case 5:
		    	    data_param_var.setBigDecimal(
		    		(java.math.BigDecimal)par.value);
	    	    	    break;
	    	    	case 6:
		    	    data_param_var.setFloat(
		    		((Float)par.value).floatValue());
	    	    	    break;
	    	    	case 7:
		    	    data_param_var.setDouble(
		    		((Double)par.value).doubleValue()); 
	    	    	    break;
	    	    	case 8:
		    	    data_param_var.setBytes(
		    		((byte[])par.value));
	    	    	    break;
	    	    	case 1:
	    	    	    data_param_var.setString((String)(par.value));
	    	    	    break;
	    	    	case 9:
		    	    data_param_var.setDate((Date)par.value);
	    	    	    break;
	    	    	case 10:
		    	    data_param_var.setTime((Time)par.value);
	    	    	    break;
	    	    	case 11:
		    	    data_param_var.setTimestamp(
		    		(Timestamp)par.value);
	    	    	    break;
	    	    	// Streams pass the declared length; typeStream 1, 2 and 3 choose ascii, binary
	    	    	// and unicode, and any other value raises message 33.
	    	    	case 12: /* stream */
	    	    	    switch(par.typeStream)
	    	    	    {
	    	    	    case 1:
	    	    	    data_param_var.setAsciiStream(
		    		(InputStream)(par.value), par.length);
	    	    	    break;
	    	    	    case 2:
	    	    	    data_param_var.setBinaryStream(
		    		(InputStream)(par.value), par.length);
	    	    	    break;
	    	    	    case 3:
	    	    	    data_param_var.setUnicodeStream(
		    		(InputStream)(par.value), par.length);
	    	    	    break;
	    	    	    default:
		    		throw OPLMessage.makeException(33);
	    	    	    }
	    	    	break;

	    	    	// An unknown jType raises message 34.
	    	    	default:
		     		throw OPLMessage.makeException(34);
	    	    	}
		   }
     	       }
	   }

        paramDataset pds = new paramDataset();
        /* set up all the parameter results */
        pds.params =ds;
        pds.params_desc = pBindesc;
	return pds;
    }

    /**
     * Fetches the one-row output dataset and copies its columns, in order, into the Parameter
     * objects marked as output. A null result, no columns, or a row count other than 1 leaves all
     * parameters unchanged.
     */
    private void fetch_OutParams() throws SQLException {
	  /* call the fetchproc and create the resultSet */
	  Fetchprocjres fRes = null;
	  try 
	  { 
	      fRes = server.dbsv_fetchprocj(hStmt); 
	  } catch  (DRVException drvex) { 
   	     throw OPLMessage.makeException(server,hStmt,hConn,drvex); 
          } catch (Exception e) {
	     throw new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(),
			"HY000");
          }
  	  if (fRes ==  null) return;
  	  Dataset ds = fRes.fetchdata;
  	  if (ds == null || ds.nCols <= 0  || ds.nRows != 1) return;

	
	int j = 0;
	boolean outP =false;
	Parameter p = null;
	boolean  outVarAtEnd=false;

	// j counts the output columns consumed, so the k-th output parameter reads column k even when
	// input parameters sit between outputs.
	for (int i=0;i<parDesc.length; i++)
	{
	   outP = false;
	    if (!outVarAtEnd)
		{
		    String label = parDesc[i].label;
		    char t0,t1;
		    t0 = t1 = 0;

		    if (label.length() > 1)
		    {
		      t0 = label.charAt(0);
		      t1 = label.charAt(1);
	            }
		    // '*O' and '*B' labels mark output and input/output parameters.
		    if (t0 == '*'
		     &&
		       (t1=='O' ||t1=='B' ))
		         {
				outP = true;
				p = (Parameter)parameters.get(i);
		          }
		     // '*U' means the label no longer gives the direction: from this index on, each
		     // parameter's usage decides and labels are not read again.
		     if (t0 == '*'
		      &&
			t1=='U' )
			   outVarAtEnd = true;
		}
	  // Checked in the same iteration that saw '*U', so that parameter is also decided by its
	  // usage.
	  if  (outVarAtEnd)
           {
	      Parameter par =(Parameter) parameters.get(i); 
		p = par;
                /* output and input/output usages are fetched */
                switch (par.usage)
                {
                    case 4:
		    case 2:
	            outP = true;
 		    break;

                    default:
	             outP = false;
		     break;
               }
           }

	  if (outP && p != null)
	  {
	  OPLVar v = ds.getVar(server, hStmt,0,j++,conn);
	    // SQL NULL clears the value but keeps the old jType.
	    if (v.isNull())  p.value= null;
	    else {
		    // The ODBC type is mapped to JDBC, and jType is set to the same codes
		    // create_paramDataset reads. For example, SMALLINT stores an Integer with jType 3.
		    // Unlisted types are read as strings.
		    switch (OPLUtility.OdbcTypeToJdbc(p.sqlType))
		    {
			 case Types.BIT:
			    p.value = new Boolean(v.getBoolean());
		  	    p.jType = 2;
		  	    break;
			 case Types.TINYINT:
			 case Types.SMALLINT:
			 case Types.INTEGER:
			    p.value = new Integer(v.getInt());
		  	    p.jType = 3;
		  	    break;
			case Types.BIGINT:
			    p.value = new Long(v.getLong());
		  	    p.jType = 4;
		  	    break;
			case Types.REAL:
			    p.value = new Float(v.getFloat());
		  	    p.jType = 6;
		  	    break;
			case Types.FLOAT:
			case Types.DOUBLE:
			    p.value = new Double(v.getDouble());
		  	    p.jType = 7;
		  	    break;
			case Types.NUMERIC:
			case Types.DECIMAL:
			    p.value = v.getBigDecimal(); 
		  	    p.jType = 5;
		  	    break;
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
			    p.value = v.getBytes();
		  	    p.jType = 8;
		  	    break;
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			   p.value = v.getString();
		  	   p.jType = 1;
		  	   break;
			case Types.DATE:
			   p.value =  v.getDate();
		    	   p.jType = 9;
		    	   break;
			case Types.TIME:
			   p.value =  v.getTime();
		    	   p.jType = 10;
		    	   break;
			case Types.TIMESTAMP:
			   p.value = v.getTimestamp();
		    	   p.jType = 11;
		    	   break;
			default:
			   p.value = v.getString();
			   p.jType = 1;
			   break;
                   }
		}
	}
       }
    }

    /**
     * A plain statement queues SQL with no parameters.
     */
    public void addBatch(String sql) throws SQLException
    {
	addBatch(sql, null);
    }

    /**
     * Each batch entry is {sql, parameter Vector}; the prepared statement adds its text with a copy
     * of its parameters.
     */
    protected void addBatch(String sql, Vector pars) throws SQLException
    {
	// A closed statement cannot queue entries; the vector is created on the first add.
	if (isClosed) throw OPLMessage.makeException(4);
	if (stmtBatch == null) stmtBatch = new Vector();
	stmtBatch.add(new Object[] { sql, pars });
    }

    public void clearBatch() throws SQLException
    {
	if (stmtBatch != null) stmtBatch.clear();
    }

    /**
     * Runs every queued entry and returns one count per entry in queue order. With
     * cn_hasJBatchCall all entries go to the server in one call; otherwise each runs through
     * execute_qry, so an entry that produces a result set records -1. A failure is rethrown as
     * BatchUpdateException with the counts gathered so far, and the queue is cleared in every
     * case.
     */
    public int[] executeBatch() throws SQLException
    {
	check_stmt();
	// An empty or never-used batch yields an empty array.
	int n = (stmtBatch == null) ? 0 : stmtBatch.size();
	int[] counts = new int[0];
	try
	{
	    if (conn.cn_hasJBatchCall)
	    {
		Batch[] batches = new Batch[n];
		for (int i = 0; i < n; i++)
		{
		    Object[] entry = (Object[]) stmtBatch.get(i);
		    paramDataset pds = create_paramDataset((Vector) entry[1]);
		    batches[i] = new Batch();
		    batches[i].sql = (String) entry[0];
		    batches[i].params = pds.params;
		    batches[i].bindDesc = pds.params_desc;
		}
		Executebatchres res = server.dbsv_executebatchj(hStmt, batches);
		// On an error the agent returns the counts of the entries done before it.
		counts = res.rowCounts;
		if (res.sts != 0)
		    throw new DRVException(res.sts);
	    }
	    else
		for (int i = 0; i < n; i++)
		{
		    Object[] entry = (Object[]) stmtBatch.get(i);
		    execute_qry((String) entry[0], (Vector) entry[1]);
		    // The array grows by one after each successful entry, so on failure it holds exactly
		    // the counts of completed entries; a failure on the third entry leaves two counts.
		    counts = java.util.Arrays.copyOf(counts, i + 1);
		    counts[i] = getUpdateCount();
		}
	    return counts;
	} catch (Exception e) {
	    SQLException se;
	    if (e instanceof SQLException)
		se = (SQLException) e;
	    else if (e instanceof DRVException)
		se = OPLMessage.makeException(server, hStmt, hConn, (DRVException) e);
	    else
		se = new SQLException("[OpenLink][OPLJDBC]Error :" + e.toString(), "HY000");
	    // Message, SQLState and vendor code come from the converted exception, which is also kept
	    // as the cause.
	    throw new java.sql.BatchUpdateException(se.getMessage(), se.getSQLState(),
		se.getErrorCode(), counts, se);
	} finally {
	    clearBatch();
	}
    }

    public java.sql.Connection getConnection() throws SQLException
    {
	if (isClosed) throw OPLMessage.makeException(4);
	return conn;
    }

    public int getFetchDirection() throws SQLException
    {
	return fetchDirection;
    }

    /**
     * Any non-positive buffer size, such as the -1 prefetch marker or 0, is reported as
     * Driver.defaultFetchBufferSize.
     */
    public int getFetchSize() throws SQLException
    {
	return fetchBufferSize > 0 ? fetchBufferSize : Driver.defaultFetchBufferSize;
    }

    public int getResultSetConcurrency() throws SQLException
    {
	return rsConcurrency;
    }

    public int getResultSetHoldability() throws SQLException
    {
	return rsHoldability;
    }

    public int getResultSetType() throws SQLException
    {
	return rsType;
    }

    public boolean isClosed() throws SQLException
    {
	return isClosed;
    }

    /**
     * Only stored; the direction is not sent to the server here.
     */
    public void setFetchDirection(int direction) throws SQLException
    {
	if (isClosed) throw OPLMessage.makeException(4);
	fetchDirection = direction;
    }

    /**
     * Negative sizes are rejected, so this setter can never restore the -1 value that enables the
     * prefetch branch.
     */
    public void setFetchSize(int rows) throws SQLException
    {
	if (rows < 0)
	   throw OPLMessage.makeExceptionV(74, "'rows'", "'setFetchSize()'");
	if (isClosed) throw OPLMessage.makeException(4);
	fetchBufferSize = rows;
    }

    /**
     * Each of these JDBC methods throws SQLFeatureNotSupportedException.
     */
    public void closeOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean execute(String p0, String[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean execute(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean execute(String p0, int[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int executeUpdate(String p0, String[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int executeUpdate(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int executeUpdate(String p0, int[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getGeneratedKeys() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean getMoreResults(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isCloseOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isPoolable() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setPoolable(boolean p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
