/*
 * Holds the qualifier, owner and table name that dbsv_tableprivileges takes. _put writes them as
 * three strings and _get reads them in that order into a new instance, because the stream has no
 * field names.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDTablePrivileges
{
    String tableQualifier;
    String tableOwner;
    String tableName;

    static void _put(DDTablePrivileges x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.tableQualifier);
        out.putString(x.tableOwner);
        out.putString(x.tableName);
    }

    static DDTablePrivileges _get(OPLRPCInputStream in) throws IOException
    {
        DDTablePrivileges x = new DDTablePrivileges();
        x.tableQualifier = in.getString();
        x.tableOwner = in.getString();
        x.tableName = in.getString();
        return x;
    }
}
