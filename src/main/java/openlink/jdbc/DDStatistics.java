/*
 * Holds the arguments of dbsv_statistics: three strings naming the table, then the unique and
 * accuracy options as shorts. _put writes them and _get reads them in that same order, since the
 * stream carries no field names.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDStatistics
{
    String tableQualifier;
    String tableOwner;
    String tableName;
    short unique;
    short accuracy;

    static void _put(DDStatistics x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.tableQualifier);
        out.putString(x.tableOwner);
        out.putString(x.tableName);
        out.putShort(x.unique);
        out.putShort(x.accuracy);
    }

    static DDStatistics _get(OPLRPCInputStream in) throws IOException
    {
        DDStatistics x = new DDStatistics();
        x.tableQualifier = in.getString();
        x.tableOwner = in.getString();
        x.tableName = in.getString();
        x.unique = in.getShort();
        x.accuracy = in.getShort();
        return x;
    }
}
