/*
 * Holds the arguments of dbsv_foreignkeys: the qualifier, owner and name of the primary-key table,
 * then the same three for the foreign-key table. _put writes the six strings in that order and
 * _get reads them back in that order into a new instance. Because the stream carries no field
 * names, swapping the two groups would silently exchange the tables.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDForeignKeys
{
    String pkTableQualifier;
    String pkTableOwner;
    String pkTableName;
    String fkTableQualifier;
    String fkTableOwner;
    String fkTableName;

    static void _put(DDForeignKeys x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.pkTableQualifier);
        out.putString(x.pkTableOwner);
        out.putString(x.pkTableName);
        out.putString(x.fkTableQualifier);
        out.putString(x.fkTableOwner);
        out.putString(x.fkTableName);
    }

    static DDForeignKeys _get(OPLRPCInputStream in) throws IOException
    {
        DDForeignKeys x = new DDForeignKeys();
        x.pkTableQualifier = in.getString();
        x.pkTableOwner = in.getString();
        x.pkTableName = in.getString();
        x.fkTableQualifier = in.getString();
        x.fkTableOwner = in.getString();
        x.fkTableName = in.getString();
        return x;
    }
}
