package openlink.jdbc;

// SKELETON: the metadata helper replaces this file.
class StandInInfo
{
    /**
     * Answers GetInfo code infoCode for the H2 connection c as Object[]{Short kind, value}, or null when the
     * stand-in cannot answer it.
     */
    static Object[] get(java.sql.Connection c, int infoCode)
    {
        return null;
    }
}
