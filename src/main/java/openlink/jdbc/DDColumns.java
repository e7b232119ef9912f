/*
 * Holds the qualifier, owner, table and column that dbsv_columns takes, which _put writes as four
 * strings. _get reads them back into a new instance in the same order; the stream has no field
 * names, so both orders must stay the same.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDColumns
{
    String tableQualifier;
    String tableOwner;
    String tableName;
    String columnName;

    static void _put(DDColumns x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.tableQualifier);
        out.putString(x.tableOwner);
        out.putString(x.tableName);
        out.putString(x.columnName);
    }

    static DDColumns _get(OPLRPCInputStream in) throws IOException
    {
        DDColumns x = new DDColumns();
        x.tableQualifier = in.getString();
        x.tableOwner = in.getString();
        x.tableName = in.getString();
        x.columnName = in.getString();
        return x;
    }
}
