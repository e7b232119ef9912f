/*
 * Holds the qualifier, owner and table name that dbsv_primarykeys takes. _put writes them as three
 * strings and _get reads them back in the same order into a new instance, since the stream has no
 * field names.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDPrimaryKeys
{
    String tableQualifier;
    String tableOwner;
    String tableName;

    static void _put(DDPrimaryKeys x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.tableQualifier);
        out.putString(x.tableOwner);
        out.putString(x.tableName);
    }

    static DDPrimaryKeys _get(OPLRPCInputStream in) throws IOException
    {
        DDPrimaryKeys x = new DDPrimaryKeys();
        x.tableQualifier = in.getString();
        x.tableOwner = in.getString();
        x.tableName = in.getString();
        return x;
    }
}
