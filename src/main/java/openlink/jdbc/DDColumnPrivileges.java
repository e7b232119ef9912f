/*
 * Holds the arguments that dbsv_columnprivileges takes and moves them over the RPC stream as four
 * strings. _get builds a new instance and reads the strings in exactly the order _put writes them,
 * because the stream carries no field names, so changing one method means changing the other.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDColumnPrivileges
{
    String tableQualifier;
    String tableOwner;
    String tableName;
    String columnName;

    static void _put(DDColumnPrivileges x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.tableQualifier);
        out.putString(x.tableOwner);
        out.putString(x.tableName);
        out.putString(x.columnName);
    }

    static DDColumnPrivileges _get(OPLRPCInputStream in) throws IOException
    {
        DDColumnPrivileges x = new DDColumnPrivileges();
        x.tableQualifier = in.getString();
        x.tableOwner = in.getString();
        x.tableName = in.getString();
        x.columnName = in.getString();
        return x;
    }
}
