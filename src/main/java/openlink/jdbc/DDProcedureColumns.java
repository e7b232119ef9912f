/*
 * Holds the procedure qualifier, owner, name and column name that dbsv_procedurecolumns takes.
 * _put writes the four strings in order and _get reads them back in that order into a new
 * instance; the stream carries no field names, so both methods must change together.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDProcedureColumns
{
    String procQualifier;
    String procOwner;
    String procName;
    String columnName;

    static void _put(DDProcedureColumns x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.procQualifier);
        out.putString(x.procOwner);
        out.putString(x.procName);
        out.putString(x.columnName);
    }

    static DDProcedureColumns _get(OPLRPCInputStream in) throws IOException
    {
        DDProcedureColumns x = new DDProcedureColumns();
        x.procQualifier = in.getString();
        x.procOwner = in.getString();
        x.procName = in.getString();
        x.columnName = in.getString();
        return x;
    }
}
