package openlink.jdbc;

import java.io.IOException;
import java.sql.SQLException;

// SKELETON: the agent helper replaces this file.
class StandInAgent
{
    static class ProcUnavail extends IOException
    {
    }

    StandInAgent(boolean jcalls, boolean unicode)
    {
    }

    int connect(String database, String uid, String pwd, boolean readOnly, String charset) throws SQLException
    {
        throw new SQLException("todo");
    }

    void disconnect(int hdbc)
    {
    }

    void dispatch(int proc, OPLRPCInputStream in, OPLRPCOutputStream out) throws IOException
    {
        throw new ProcUnavail();
    }
}
