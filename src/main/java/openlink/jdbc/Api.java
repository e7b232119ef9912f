/*
 * Declares the calls a driver agent answers, each taking an int connection or statement handle as
 * its first argument and able to throw IOException or DRVException. OPLClientConn stores either a
 * CApi or an RPCApi behind this type, so callers written against it work the same over either.
 */
package openlink.jdbc;

import java.io.IOException;

interface Api
{
    /**
     * Reads a driver parameter chosen by an int code as an Object array; dbsv_setdrvparameter
     * writes one back in the same form.
     */
    Object[] dbsv_getdrvparameter(int h, int code) throws IOException,
            DRVException;

    void dbsv_setdrvparameter(int h, int code, Object[] value) throws IOException,
            DRVException;

    /**
     * Takes a statement handle, whereas dbsv_commit, dbsv_rollback and dbsv_savepointj take the
     * connection handle.
     */
    ErrInfo dbsv_errinfo(int hStmt) throws IOException, DRVException;

    /**
     * Takes a connection handle and returns the statement handle that dbsv_endcursor,
     * dbsv_getcursorname and dbsv_setcursorname expect.
     */
    int dbsv_cursor(int hConn) throws IOException, DRVException;

    void dbsv_endcursor(int hCurs) throws IOException, DRVException;

    String dbsv_getcursorname(int hCurs) throws IOException, DRVException;

    void dbsv_setcursorname(int hCurs, String name) throws IOException,
            DRVException;

    void dbsv_prepare(int hStmt, String sql) throws IOException, DRVException;

    void dbsv_parameters(int hStmt, Dataset params) throws IOException,
            DRVException;

    void dbsv_execute(int hStmt) throws IOException, DRVException;

    Coldesc[] dbsv_describecolumns(int hStmt) throws IOException, DRVException;

    Coldesc[] dbsv_describeparams(int hStmt) throws IOException, DRVException;

    String dbsv_nativesql(int hDbc, String sql) throws IOException,
            DRVException;

    void dbsv_bind(int hStmt, Bindesc[] bindDesc) throws IOException,
            DRVException;

    /**
     * maxRows is a short, so one call can ask for at most 32767 rows; the caller also supplies the
     * Coldesc array, for instance one from dbsv_describecolumns.
     */
    Dataset dbsv_fetch(int hStmt, short maxRows, Coldesc[] cd)
            throws IOException, DRVException;

    void dbsv_close(int hStmt) throws IOException, DRVException;

    void dbsv_commit(int hConn) throws IOException, DRVException;

    void dbsv_rollback(int hConn) throws IOException, DRVException;

    void dbsv_moreresults(int hStmt) throws IOException, DRVException;

    /**
     * dbsv_extendedfetch2 and dbsv_extendedfetch2j add an irow argument to this fetchType-driven
     * fetch; all three return an Xfetchres.
     */
    Xfetchres dbsv_extendedfetch(int hStmt, int fetchType, Coldesc[] cd)
            throws IOException, DRVException;

    /**
     * Takes a short[] status array and returns a short[], along with the row number, option and
     * lock codes and a Dataset.
     */
    short[] dbsv_setpos(int hStmt, int irow, short fOption, short fLock,
            Dataset d, short[] status) throws IOException, DRVException;

    /**
     * dbsv_getdataj has this same signature: column, data type and an int offset, returning a
     * Getdatares.
     */
    Getdatares dbsv_getdata(int hStmt, int col, int dtype, int offset)
            throws IOException, DRVException;

    /**
     * The catalog calls from here to dbsv_tables each pair a statement handle with a DD descriptor
     * object of matching name and return nothing.
     */
    void dbsv_columnprivileges(int hStmt, DDColumnPrivileges dd)
            throws IOException, DRVException;

    void dbsv_columns(int hStmt, DDColumns dd) throws IOException,
            DRVException;

    void dbsv_foreignkeys(int hStmt, DDForeignKeys dd) throws IOException,
            DRVException;

    void dbsv_primarykeys(int hStmt, DDPrimaryKeys dd) throws IOException,
            DRVException;

    void dbsv_procedurecolumns(int hStmt, DDProcedureColumns dd)
            throws IOException, DRVException;

    void dbsv_procedures(int hStmt, DDProcedures dd) throws IOException,
            DRVException;

    void dbsv_specialcolumns(int hStmt, DDSpecialColumns dd)
            throws IOException, DRVException;

    void dbsv_statistics(int hStmt, DDStatistics dd) throws IOException,
            DRVException;

    void dbsv_tableprivileges(int hStmt, DDTablePrivileges dd)
            throws IOException, DRVException;

    void dbsv_tables(int hStmt, DDTables dd) throws IOException,
            DRVException;

    void dbsv_typeinfo(int hStmt, short sqlType) throws IOException,
            DRVException;

    Xfetchres dbsv_extendedfetch2(int hStmt, int fetchType, int irow,
            Coldesc[] cd) throws IOException, DRVException;

    /**
     * Takes in one call the SQL text, parameters and bind descriptors that dbsv_prepare,
     * dbsv_parameters and dbsv_bind take separately.
     */
    void dbsv_execute2(int hStmt, String sql, Dataset params,
            Bindesc[] bindDescs) throws IOException, DRVException;

    /**
     * Same inputs as dbsv_execute2 plus rowSetSize, and returns an Executejres instead of void.
     */
    Executejres dbsv_executej(int hStmt, String sql, Dataset params,
            Bindesc[] bindDescs, int rowSetSize) throws IOException, DRVException;

    /**
     * Unlike dbsv_prepare, takes a connection handle and returns an int, and also passes
     * concurrency and cursor model codes.
     */
    int dbsv_preparej(int hConn, String sql, int concurrency, int cursorModel)
            throws IOException, DRVException;

    Fetchprocjres dbsv_fetchprocj(int hStmt) throws IOException, DRVException;

    Xfetchres dbsv_extendedfetch2j(int hStmt, int fetchType, int irow,
            Coldesc[] cd) throws IOException, DRVException;

    Getdatares dbsv_getdataj(int hStmt, int col, int dtype, int offset)
            throws IOException, DRVException;

    /**
     * Sends a whole Batch array in one call and gets back a single Executebatchres.
     */
    Executebatchres dbsv_executebatchj(int hStmt, Batch[] batches)
            throws IOException, DRVException;

    void dbsv_savepointj(int hConn, int kind, String name)
            throws IOException, DRVException;
}
