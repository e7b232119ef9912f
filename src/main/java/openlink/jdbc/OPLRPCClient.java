package openlink.jdbc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ONC RPC version 2 client over TCP (RFC 5531) for one program and version. Before the first call the
 * client sends whether it encrypts and its character set; when it encrypts, both ends agree a key and
 * everything after that travels encrypted.
 */
class OPLRPCClient
{
    protected OPLRPCOutputStream xdrOut;
    protected OPLRPCInputStream xdrIn;
    private Socket socket;
    private int prog;
    private int version;
    private int xid = new Random().nextInt();

    OPLRPCClient(String host, int port, int prog, int version, boolean encrypted, String charset) throws IOException
    {
        this.prog = prog;
        this.version = version;
        socket = new Socket(host, port);
        socket.setTcpNoDelay(true);
        InputStream in = new BufferedInputStream(socket.getInputStream());
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        OPLRPCOutputStream rawOut = new OPLRPCOutputStream(out, null);
        rawOut.putInt(encrypted ? 1 : 0);
        rawOut.putString((charset == null) ? "" : charset);
        rawOut.sendRaw();
        if (encrypted)
        {
            Cipher[] c = agreeKeys(new OPLRPCInputStream(in, null), rawOut, true);
            in = new CipherInputStream(in, c[0]);
            out = new CipherOutputStream(out, c[1]);
        }
        xdrIn = new OPLRPCInputStream(in, charset);
        xdrOut = new OPLRPCOutputStream(out, charset);
    }

    /**
     * X25519 key agreement over the raw streams. Returns the cipher for what comes in and the one for
     * what goes out; each direction has its own key and counter, taken from SHA-256 of the secret.
     */
    static Cipher[] agreeKeys(OPLRPCInputStream in, OPLRPCOutputStream out, boolean client) throws IOException
    {
        try
        {
            KeyPair pair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            out.putBytes(pair.getPublic().getEncoded());
            out.sendRaw();
            KeyAgreement ka = KeyAgreement.getInstance("X25519");
            ka.init(pair.getPrivate());
            ka.doPhase(KeyFactory.getInstance("X25519").generatePublic(new X509EncodedKeySpec(in.getBytes())), true);
            byte[] secret = ka.generateSecret();
            return new Cipher[] {
                cipher(secret, client ? 'S' : 'C', Cipher.DECRYPT_MODE),
                cipher(secret, client ? 'C' : 'S', Cipher.ENCRYPT_MODE) };
        }
        catch (GeneralSecurityException e)
        {
            throw new IOException(e);
        }
    }

    private static Cipher cipher(byte[] secret, char sender, int mode) throws GeneralSecurityException
    {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(secret);
        byte[] k = md.digest(new byte[] { (byte) sender });
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(mode, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(k, 16, 16));
        return c;
    }

    /**
     * Starts the call record: xid, CALL, RPC version 2, program, version, procedure, AUTH_NONE
     * credential and verifier.
     */
    void CallHdr(int proc) throws IOException
    {
        xdrOut.reset();
        xdrOut.putInt(++xid);
        xdrOut.putInt(0);
        xdrOut.putInt(2);
        xdrOut.putInt(prog);
        xdrOut.putInt(version);
        xdrOut.putInt(proc);
        for (int i = 0; i < 4; i++)
            xdrOut.putInt(0);
    }

    /**
     * Sends the call and reads the reply up to its results. A reply that is not an accepted SUCCESS to
     * this call gives an IOException naming its reply and accept (or reject) status.
     */
    void GetReply() throws IOException
    {
        xdrOut.endRecord();
        xdrIn.readRecord();
        int rxid = xdrIn.getInt();
        int mtype = xdrIn.getInt();
        int rstat = xdrIn.getInt();
        if (rstat == 0)
        {
            xdrIn.getInt();
            xdrIn.getBytes();
        }
        int astat = xdrIn.getInt();
        if (rxid != xid || mtype != 1 || rstat != 0 || astat != 0)
            throw new IOException(OPLMessage.makeExceptionV(90, rstat, astat).getMessage());
    }

    void Close()
    {
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
        }
    }
}
