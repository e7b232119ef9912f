package openlink.jdbc;

// SKELETON: the wire helper replaces this file.
public class StandInServer
{
    public StandInServer(int port, boolean jcalls, boolean unicode)
    {
    }

    public int getPort()
    {
        return 0;
    }

    public void start()
    {
    }

    public void close()
    {
    }

    public static void main(String[] args)
    {
    }
}
