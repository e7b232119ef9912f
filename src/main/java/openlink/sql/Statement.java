package openlink.sql;

import java.sql.SQLException;

/**
 * The driver's statement extensions: cursor type, concurrency, keyset and rowset sizes and bookmarks, and the
 * result set as a RowSet.
 */
public interface Statement extends java.sql.Statement
{
    RowSet getRowSet() throws SQLException;

    void setConcurrency(int concurrencyType) throws SQLException;

    int getConcurrency() throws SQLException;

    void setCursorType(int cursorModel) throws SQLException;

    int getCursorType() throws SQLException;

    void setKeySetSize(int ksSize) throws SQLException;

    int getKeySetSize() throws SQLException;

    void setRowSetSize(int rowSetSize) throws SQLException;

    int getRowSetSize() throws SQLException;

    void useBookmarks(boolean on) throws SQLException;
}
