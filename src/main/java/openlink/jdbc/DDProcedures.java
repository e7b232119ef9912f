/*
 * Holds the procedure qualifier, owner and name that dbsv_procedures takes. _put writes three
 * strings and _get reads them back in the same order into a new instance, because the stream has
 * no field names.
 */
package openlink.jdbc;

import java.io.IOException;

/**
 * Catalog call arguments, sent field by field in this order.
 */
class DDProcedures
{
    String procQualifier;
    String procOwner;
    String procName;

    static void _put(DDProcedures x, OPLRPCOutputStream out) throws IOException
    {
        out.putString(x.procQualifier);
        out.putString(x.procOwner);
        out.putString(x.procName);
    }

    static DDProcedures _get(OPLRPCInputStream in) throws IOException
    {
        DDProcedures x = new DDProcedures();
        x.procQualifier = in.getString();
        x.procOwner = in.getString();
        x.procName = in.getString();
        return x;
    }
}
