// Stand-in for the request broker and the database agent it starts: one port serving the broker
// program (300271) and the agent program (300272), handing the database work to StandInAgent (H2).
package openlink.jdbc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public class StandInServer
{
    private ServerSocket listener;
    private StandInAgent agent;
    private Hashtable maps = new Hashtable();
    private AtomicInteger lastMap = new AtomicInteger();

    public StandInServer(int port, boolean jcalls, boolean unicode)
    {
        try
        {
            listener = new ServerSocket(port);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        agent = new StandInAgent(jcalls, unicode);
    }

    public int getPort()
    {
        return listener.getLocalPort();
    }

    public void start()
    {
        Thread t = new Thread(this::accept);
        t.setDaemon(true);
        t.start();
    }

    public void close()
    {
        try
        {
            listener.close();
        }
        catch (IOException e)
        {
        }
    }

    private void accept()
    {
        try
        {
            while (true)
            {
                Socket s = listener.accept();
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            }
        }
        catch (IOException e)
        {
        }
    }

    /**
     * The server side of OPLRPCClient's opening exchange, then one reply record for each call record
     * until the client goes.
     */
    private void serve(Socket s)
    {
        try (s)
        {
            s.setTcpNoDelay(true);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            OPLRPCInputStream rawIn = new OPLRPCInputStream(in, null);
            boolean encrypted = rawIn.getInt() != 0;
            String charset = rawIn.getString();
            charset = charset.isEmpty() ? null : charset;
            if (encrypted)
            {
                Cipher[] c = OPLRPCClient.agreeKeys(rawIn, new OPLRPCOutputStream(out, null), false);
                in = new CipherInputStream(in, c[0]);
                out = new CipherOutputStream(out, c[1]);
            }
            OPLRPCInputStream xdrIn = new OPLRPCInputStream(in, charset);
            OPLRPCOutputStream xdrOut = new OPLRPCOutputStream(out, charset);
            while (true)
            {
                xdrIn.readRecord();
                call(xdrIn, xdrOut, charset);
                xdrOut.endRecord();
            }
        }
        catch (IOException e)
        {
        }
    }

    private void call(OPLRPCInputStream in, OPLRPCOutputStream out, String charset) throws IOException
    {
        int xid = in.getInt();
        // The message type, RPC version, program version and both credential fields are read and
        // dropped here, so a call with any RPC or program version is answered as if it matched,
        // unlike a standard ONC RPC server, which rejects a wrong RPC version with RPC_MISMATCH
        // and answers a wrong program version with PROG_MISMATCH.
        in.getInt();
        in.getInt();
        int prog = in.getInt();
        in.getInt();
        int proc = in.getInt();
        in.getInt();
        in.getBytes();
        in.getInt();
        in.getBytes();
        if (prog != 300271 && prog != 300272)
        {
            replyHeader(out, xid, 1);
            return;
        }
        try
        {
            replyHeader(out, xid, 0);
            if (prog == 300271)
                broker(proc, in, out, charset);
            else
                agent.dispatch(proc, in, out);
        }
        catch (StandInAgent.ProcUnavail e)
        {
            out.reset();
            replyHeader(out, xid, 3);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            out.reset();
            replyHeader(out, xid, 5);
        }
    }

    /**
     * REPLY, MSG_ACCEPTED, AUTH_NONE verifier, then the accept status (0 SUCCESS, 1 PROG_UNAVAIL,
     * 3 PROC_UNAVAIL, 5 SYSTEM_ERR).
     */
    private static void replyHeader(OPLRPCOutputStream out, int xid, int acceptStat) throws IOException
    {
        out.putInt(xid);
        out.putInt(1);
        out.putInt(0);
        out.putInt(0);
        out.putInt(0);
        out.putInt(acceptStat);
    }

    private void broker(int proc, OPLRPCInputStream in, OPLRPCOutputStream out, String charset) throws IOException
    {
        if (proc == 1)
            map(in, out, charset);
        else if (proc == 2)
            unmap(in, out);
        else
            throw new StandInAgent.ProcUnavail();
    }

    private void map(OPLRPCInputStream in, OPLRPCOutputStream out, String charset) throws IOException
    {
        in.getString();
        String database = in.getString();
        in.getString();
        in.getString();
        String uid = in.getString();
        String pwd = in.getString();
        boolean readOnly = in.getInt() != 0;
        in.getString();
        try
        {
            int hdbc = agent.connect(database, uid, pwd, readOnly, charset);
            int hmap = lastMap.incrementAndGet();
            maps.put(hmap, hdbc);
            out.putInt(0);
            out.putString("");
            out.putInt(hmap);
            out.putInt(hdbc);
            out.putInt(getPort());
        }
        catch (SQLException e)
        {
            out.putInt(1);
            out.putString(e.getMessage());
            out.putInt(0);
            out.putInt(0);
            out.putInt(0);
        }
    }

    private void unmap(OPLRPCInputStream in, OPLRPCOutputStream out) throws IOException
    {
        Integer hdbc = (Integer) maps.remove(in.getInt());
        if (hdbc != null)
            agent.disconnect(hdbc);
        out.putInt((hdbc == null) ? 2 : 0);
    }

    public static void main(String[] args)
    {
        StandInServer server = new StandInServer(Integer.getInteger("port", 5000),
            !"false".equals(System.getProperty("jcalls")), !"false".equals(System.getProperty("unicode")));
        System.out.println("Stand-in broker and agent listening on port " + server.getPort());
        server.accept();
    }
}
