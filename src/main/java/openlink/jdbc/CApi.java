/*
 * Declares each driver call as a native method, so every call crosses into C code through JNI
 * instead of being written to an RPC stream. Handles go in and out as plain ints, and results come
 * back as the same Java types that the stream classes carry (Coldesc, Dataset, Getdatares,
 * Executejres and others), built by the native side. If the library has not been loaded, the first
 * call to any of these methods fails with UnsatisfiedLinkError.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * The local bridge: every call goes to the native library oplj<domain> that OPLClientConn loads.
 */
class CApi
  implements Api
{
  protected String charSet;

  CApi(String charSet)
  {
    this.charSet = charSet;
  }

  /**
   * r_only travels as a Java boolean here, whereas the broker's Map writes it as the int 1 or 0.
   */
  public native int dbsv_connect(String svt, String database, String options, String enc_key,
      String uid, String pwd, boolean r_only, String application) throws IOException, DRVException;

  public native void dbsv_endconnect(int hConn) throws IOException, DRVException;

  public native Object[] dbsv_getdrvparameter(int h, int code) throws IOException, DRVException;

  public native void dbsv_setdrvparameter(int h, int code, Object[] value) throws IOException, DRVException;

  public native ErrInfo dbsv_errinfo(int hStmt) throws IOException, DRVException;

  public native int dbsv_cursor(int hConn) throws IOException, DRVException;

  public native void dbsv_endcursor(int hCurs) throws IOException, DRVException;

  public native String dbsv_getcursorname(int hCurs) throws IOException, DRVException;

  public native void dbsv_setcursorname(int hCurs, String name) throws IOException, DRVException;

  public native void dbsv_prepare(int hStmt, String sql) throws IOException, DRVException;

  public native void dbsv_parameters(int hStmt, Dataset params) throws IOException, DRVException;

  public native void dbsv_execute(int hStmt) throws IOException, DRVException;

  public native Coldesc[] dbsv_describecolumns(int hStmt) throws IOException, DRVException;

  public native Coldesc[] dbsv_describeparams(int hStmt) throws IOException, DRVException;

  public native String dbsv_nativesql(int hDbc, String sql) throws IOException, DRVException;

  public native void dbsv_bind(int hStmt, Bindesc[] bindDesc) throws IOException, DRVException;

  /**
   * maxRows is a short, so the caller must narrow any count to at most 32767 before passing it.
   */
  public native Dataset dbsv_fetch(int hStmt, short maxRows, Coldesc[] cd) throws IOException, DRVException;

  public native void dbsv_close(int hStmt) throws IOException, DRVException;

  public native void dbsv_commit(int hConn) throws IOException, DRVException;

  public native void dbsv_rollback(int hConn) throws IOException, DRVException;

  public native void dbsv_moreresults(int hStmt) throws IOException, DRVException;

  public native Xfetchres dbsv_extendedfetch(int hStmt, int fetchType, Coldesc[] cd) throws IOException, DRVException;

  /**
   * Dataset.getVar calls this with a 1-based row, both options set to 0 and null data and status,
   * only to position the cursor on that row before it reads a deferred value.
   */
  public native short[] dbsv_setpos(int hStmt, int irow, short fOption, short fLock, Dataset d, short[] status) throws IOException, DRVException;

  /**
   * Returns one piece of a long value starting at the given byte offset. getVar passes a 1-based
   * column and the column's fetch type, and keeps calling until the pieces reach Getdatares.total.
   */
  public native Getdatares dbsv_getdata(int hStmt, int col, int dtype, int offset) throws IOException, DRVException;

  public native void dbsv_columnprivileges(int hStmt, DDColumnPrivileges dd) throws IOException, DRVException;

  public native void dbsv_columns(int hStmt, DDColumns dd) throws IOException, DRVException;

  public native void dbsv_foreignkeys(int hStmt, DDForeignKeys dd) throws IOException, DRVException;

  public native void dbsv_primarykeys(int hStmt, DDPrimaryKeys dd) throws IOException, DRVException;

  public native void dbsv_procedurecolumns(int hStmt, DDProcedureColumns dd) throws IOException, DRVException;

  public native void dbsv_procedures(int hStmt, DDProcedures dd) throws IOException, DRVException;

  public native void dbsv_specialcolumns(int hStmt, DDSpecialColumns dd) throws IOException, DRVException;

  public native void dbsv_statistics(int hStmt, DDStatistics dd) throws IOException, DRVException;

  public native void dbsv_tableprivileges(int hStmt, DDTablePrivileges dd) throws IOException, DRVException;

  public native void dbsv_tables(int hStmt, DDTables dd) throws IOException, DRVException;

  public native void dbsv_typeinfo(int hStmt, short sqlType) throws IOException, DRVException;

  public native Xfetchres dbsv_extendedfetch2(int hStmt, int fetchType, int irow, Coldesc[] cd) throws IOException, DRVException;

  public native void dbsv_execute2(int hStmt, String sql, Dataset params, Bindesc[] bindDescs) throws IOException, DRVException;

  public native Executejres dbsv_executej(int hStmt, String sql, Dataset params, Bindesc[] bindDescs, int rowSetSize) throws IOException, DRVException;

  public native int dbsv_preparej(int hConn, String sql, int concurrency, int cursorModel) throws IOException, DRVException;

  public native Fetchprocjres dbsv_fetchprocj(int hStmt) throws IOException, DRVException;

  public native Xfetchres dbsv_extendedfetch2j(int hStmt, int fetchType, int irow, Coldesc[] cd) throws IOException, DRVException;

  /**
   * getVar calls this instead of dbsv_getdata when the connection's cn_hasJCalls is set, with the
   * same arguments.
   */
  public native Getdatares dbsv_getdataj(int hStmt, int col, int dtype, int offset) throws IOException, DRVException;

  /**
   * Takes the batch entries whose stream layout Batch defines and answers with an Executebatchres
   * holding one row count per entry.
   */
  public native Executebatchres dbsv_executebatchj(int hStmt, Batch[] batches) throws IOException, DRVException;

  public native void dbsv_savepointj(int hConn, int kind, String name) throws IOException, DRVException;
}
