/*
 * Keeps a process-wide pool of byte arrays, sorted by ascending length, that getBuffer hands out
 * and putBuffer takes back. putBuffer never drops an array; the pool shrinks only in decConnection
 * and decStatement, and only while numStmts sits at its floor of 2, so at most 4 arrays remain.
 */
package openlink.jdbc;

import java.util.Vector;

//
// A cache for byte buffers.
//
final class BufferCache
{
    /**
     * Floor for new allocations: a miss for 100 bytes allocates 16384, a miss for 20000 allocates
     * 20000.
     */
    private static final int d_minBufferSize = 16 * 1024;

    private static int d_memoryCached = 0;
    /**
     * Starts at 2, and decStatement stops decrementing at 2, so it never goes below 2.
     */
    private static int numStmts = 2;
    private static int numConns = 0;
    private static Vector d_cache = new Vector();
    private static int d_hits = 0;
    private static int d_misses = 0;

    private static Object lck = new Object();
    private static Object clck = new Object();

    protected static void incConnection()
    {
        synchronized (clck)
        {
            numConns++;
        }
    }

    protected static void decConnection()
    {
        synchronized (clck)
        {
            if (numConns > 0)
                numConns--;
        }

        // Returns while statements are above the floor. Otherwise the loop removes index 0, the
        // smallest array, until 4 remain, lowering d_memoryCached by each removed length.
        if (numStmts > 2)
            return;

        synchronized (d_cache)
        {
            while (numStmts * 2 < d_cache.size())
            {
                byte[] ret = (byte[]) d_cache.get(0);
                d_cache.remove(0);
                d_memoryCached -= ret.length;
            }
        }
    }

    protected static void incStatement()
    {
        synchronized (clck)
        {
            numStmts++;
        }
    }

    protected static synchronized void decStatement()
    {
        synchronized (clck)
        {
            if (numStmts > 2)
                numStmts--;
        }

        if (numStmts > 2)
            return;

        synchronized (d_cache)
        {
            while (numStmts * 2 < d_cache.size())
            {
                byte[] ret = (byte[]) d_cache.get(0);
                d_cache.remove(0);
                d_memoryCached -= ret.length;
            }
        }
    }

    protected static byte[] getBuffer(int minSize)
    {
        // cycle through the buffers, take the first one that's as large
        // as the request
        synchronized (d_cache)
        {
            // Because the list is ascending, the first fit is the smallest fit; it is removed so
            // that two callers never hold the same pooled array.
            for (int i = 0; i < d_cache.size(); i++)
            {
                byte ret[] = (byte[]) d_cache.get(i);

                if (ret.length >= minSize)
                {
                    d_cache.remove(i);
                    d_memoryCached -= ret.length;
                    d_hits++;
                    return (ret);
                }
            }
        }

        synchronized (lck)
        {
            d_misses++;
        }

        return (new byte[Math.max(minSize, d_minBufferSize)]);
    }

    protected static void putBuffer(byte[] buffer)
    {
        if (buffer == null)
            return;

        // we keep the cache sorted so as to return smaller buffers quickly
        synchronized (d_cache)
        {
            d_memoryCached += buffer.length;
            boolean inserted = false;

            for (int i = 0; i < d_cache.size(); i++)
            {
                byte buf[] = (byte[]) d_cache.get(i);

                // Strict > puts a new array after any of equal length; with 16384 and 32768
                // pooled, a 20000 array goes in at index 1.
                if (buf.length > buffer.length)
                {
                    d_cache.add(i, buffer);
                    inserted = true;
                    break;
                }
            }

            if (! inserted)
                d_cache.add(buffer);
        }
    }
}
