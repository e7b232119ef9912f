/*
 * Holds the arguments of dbsv_specialcolumns: three strings naming the table, then colType, scope
 * and nullable as shorts. _put writes them in that order and _get reads them back the same way.
 * Reading a short where a string was written would misalign every later value, so both orders must
 * match.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDSpecialColumns
{
    String tableQualifier;
    String tableOwner;
    String tableName;
    short colType;
    short scope;
    short nullable;

    static void _put(DDSpecialColumns x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.tableQualifier);
        out.putString(x.tableOwner);
        out.putString(x.tableName);
        out.putShort(x.colType);
        out.putShort(x.scope);
        out.putShort(x.nullable);
    }

    static DDSpecialColumns _get(OPLRPCInputStream in) throws IOException
    {
        DDSpecialColumns x = new DDSpecialColumns();
        x.tableQualifier = in.getString();
        x.tableOwner = in.getString();
        x.tableName = in.getString();
        x.colType = in.getShort();
        x.scope = in.getShort();
        x.nullable = in.getShort();
        return x;
    }
}
