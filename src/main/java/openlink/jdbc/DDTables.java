/*
 * Holds the qualifier, owner, table name and table type that dbsv_tables takes. _put writes the
 * four strings in that order and _get reads them back the same way into a new instance, since the
 * stream has no field names.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDTables
{
    String tableQualifier;
    String tableOwner;
    String tableName;
    String tableType;

    static void _put(DDTables x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.tableQualifier);
        out.putString(x.tableOwner);
        out.putString(x.tableName);
        out.putString(x.tableType);
    }

    static DDTables _get(OPLRPCInputStream in) throws IOException
    {
        DDTables x = new DDTables();
        x.tableQualifier = in.getString();
        x.tableOwner = in.getString();
        x.tableName = in.getString();
        x.tableType = in.getString();
        return x;
    }
}
