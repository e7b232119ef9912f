package openlink.jdbc;

import java.io.IOException;
import java.sql.SQLException;

// SKELETON: the structures helper replaces this file.
class Dataset
{
    int nRows;
    int nCols;
    int[] types;
    OPLVar[][] vars;
    Coldesc[] coldesc;
    int paramOp;

    static Dataset getEmpty(int nRows, Coldesc[] cd, int paramOp) { return new Dataset(); }
    OPLVar getVar(Api server, int hStmt, int row, int col, OPLConnection conn) throws SQLException { return vars[row][col]; }
    void close() { vars = null; }
    static void _put(Dataset x, OPLRPCOutputStream out) throws IOException { throw new IOException("todo"); }
    static Dataset _get(OPLRPCInputStream in, Coldesc[] cd) throws IOException { throw new IOException("todo"); }
    static Dataset _get(OPLRPCInputStream in) throws IOException { return _get(in, null); }
}
