package openlink.sql;

/**
 * A result set that an openlink.sql.Statement hands out through getRowSet.
 */
public interface RowSet extends java.sql.ResultSet
{
}
