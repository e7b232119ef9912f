/*
 * Client stubs for a remote driver service that travel over the inherited RPC connection. Each
 * method passes its own operation number to CallHdr, writes its arguments to xdrOut, waits in
 * GetReply and decodes the answer from xdrIn. Most replies begin with an int status, and the rest
 * of the reply is decoded before a non-zero status is thrown as DRVException. Optional structures
 * go out as a 1 or 0 presence int followed by the body, and arrays as a count followed by the
 * elements. Every public operation is synchronized, so one call's writes and reads on the shared
 * streams cannot interleave with another thread's call.
 */
package openlink.jdbc;

import java.io.IOException;

class RPCApi extends OPLRPCClient
  implements Api
{
  /**
   * Program number, handed together with version to the superclass constructor in the RPCApi
   * constructor.
   */
  private static final int prog = 300272;
  private static final int version = 2;

  /**
   * Reads the status first, then a kind-tagged value through get_Paramval. The value is decoded
   * even when the status is non-zero, so the exception is raised only after the reply body has
   * been consumed.
   */
  public synchronized Object[] dbsv_getdrvparameter(int hdl, int code)
      throws IOException, DRVException
  {
    CallHdr(1);
    xdrOut.putInt(hdl);
    xdrOut.putInt(code);
    GetReply();
    int ret = xdrIn.getInt();
    Object[] pv = get_Paramval(xdrIn);
    if (ret != 0)
      throw new DRVException(ret);
    return pv;
  }

  public synchronized void dbsv_setdrvparameter(int h, int code, Object[] v)
      throws IOException, DRVException
  {
    CallHdr(2);
    xdrOut.putInt(h);
    xdrOut.putInt(code);
    // The value array must follow the layout put_Paramval expects: element 0 is a Short kind and
    // element 1 is the payload.
    put_Paramval(v, xdrOut);
    GetReply();
    int ret = xdrIn.getInt();

    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized ErrInfo dbsv_errinfo(int hdl)
      throws IOException, DRVException
  {
    CallHdr(3);
    xdrOut.putInt(hdl);
    GetReply();
    int ret = xdrIn.getInt();
    // Decoded before the status check, as in the other calls, so the error record is read off the
    // stream even when the call itself reports failure.
    ErrInfo err = ErrInfo._get(xdrIn);
    if (ret != 0)
      throw new DRVException(ret);
    return err;
  }

  /**
   * Sends a handle and returns the handle read back from the reply. The parameter h is reused to
   * hold the returned value.
   */
  public synchronized int dbsv_cursor(int h) throws IOException, DRVException
  {
    CallHdr(8);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    // This second int is read even on failure, which keeps the reply fully consumed before the
    // exception.
    h = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
    return (h);
  }

  public synchronized void dbsv_endcursor(int h)
      throws IOException, DRVException
  {
    CallHdr(9);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized String dbsv_getcursorname(int h)
      throws IOException, DRVException
  {
    CallHdr(10);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    String name = xdrIn.get_string(Integer.MAX_VALUE);
    if (ret != 0)
      throw new DRVException(ret);
    return (name);
  }

  public synchronized void dbsv_setcursorname(int h, String name)
      throws IOException, DRVException
  {
    CallHdr(11);
    xdrOut.putInt(h);
    xdrOut.put_string(name, Integer.MAX_VALUE);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  /**
   * Sends the handle and the statement text. No result beyond the status is read.
   */
  public synchronized void dbsv_prepare(int h, String stmt)
    throws IOException, DRVException
  {
    CallHdr(12);
    xdrOut.putInt(h);
    xdrOut.put_string(stmt, Integer.MAX_VALUE);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
    throw new DRVException(ret);
  }

  /**
   * A null dataset is sent as presence 0 with no body. A non-null one is sent as 1 followed by
   * Dataset._put.
   */
  public synchronized void dbsv_parameters(int h, Dataset p)
    throws IOException, DRVException
  {
    CallHdr(13);
    xdrOut.putInt(h);
    if (p != null) {
      xdrOut.putInt(1);
      Dataset._put(p, xdrOut);
    } else
    xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_execute(int h)
    throws IOException, DRVException
  {
    CallHdr(14);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  /**
   * The reply carries a count followed by that many column descriptions. A count of 0 yields an
   * empty array. All entries are read before the status is checked.
   */
  public synchronized Coldesc[] dbsv_describecolumns(int h)
    throws IOException, DRVException
  {
    CallHdr(16);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    // The array length comes straight from the reply's count int.
    Coldesc[] cda = new Coldesc[xdrIn.getInt()];
    for (int i = 0; i < cda.length; i++)
      cda[i] = Coldesc._get(xdrIn);
    if (ret != 0)
      throw new DRVException(ret);
    return cda;
  }
  /**
   * Same wire layout as dbsv_describecolumns, but it uses a different operation number.
   */
  public synchronized Coldesc[] dbsv_describeparams(int h)
    throws IOException, DRVException
  {
    CallHdr(17);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    Coldesc[] cda = new Coldesc[xdrIn.getInt()];
    for (int i = 0; i < cda.length; i++)
      cda[i] = Coldesc._get(xdrIn);
    if (ret != 0)
      throw new DRVException(ret);
    return cda;
  }
  public synchronized String dbsv_nativesql(int h, String sql)
      throws IOException, DRVException
  {
    CallHdr(18);
    xdrOut.putInt(h);
    xdrOut.put_string(sql, Integer.MAX_VALUE);
    GetReply();
    int ret = xdrIn.getInt();
    String res = xdrIn.get_string(Integer.MAX_VALUE);
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * A null bind array is written as count 0, exactly like an empty array, so the two cannot be
   * told apart on the wire.
   */
  public synchronized void dbsv_bind(int h, Bindesc[] bda)
      throws IOException, DRVException
  {
    CallHdr(19);
    xdrOut.putInt(h);
    if (bda != null) {
      xdrOut.putInt(bda.length);
      for (int i = 0; i < bda.length; i++)
        Bindesc._put(bda[i], xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  /**
   * mrows is sent as a short. cda is not sent: it is only handed to Dataset._get to decode the
   * returned rows.
   */
  public synchronized Dataset dbsv_fetch(int h, short mrows, Coldesc[] cda)
      throws IOException, DRVException
  {
    CallHdr(20);
    xdrOut.putInt(h);
    xdrOut.putShort(mrows);
    GetReply();
    int ret = xdrIn.getInt();
    Dataset res = Dataset._get(xdrIn, cda);
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * The close, commit, rollback and moreresults calls share one shape: a handle out and a status
   * back, each with its own operation number.
   */
  public synchronized void dbsv_close(int h)
      throws IOException, DRVException
  {
    CallHdr(21);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_commit(int h)
      throws IOException, DRVException
  {
    CallHdr(22);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }
  public synchronized void dbsv_rollback(int h)
      throws IOException, DRVException
  {
    CallHdr(23);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_moreresults(int h)
      throws IOException, DRVException
  {
    CallHdr(25);
    xdrOut.putInt(h);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  /**
   * Sends handle and fc. The reply is decoded by Xfetchres._get using the caller's column
   * descriptions.
   */
  public synchronized Xfetchres dbsv_extendedfetch(int h, int fc, Coldesc[] cda)
      throws IOException, DRVException
  {
    CallHdr(26);
    xdrOut.putInt(h);
    xdrOut.putInt(fc);
    GetReply();
    int ret = xdrIn.getInt();
    Xfetchres res = Xfetchres._get(xdrIn, cda);
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * The request is laid out as handle, rownum, op and lck, then an optional dataset with a
   * presence flag, then a count-prefixed list of short column numbers. A null cols is written as
   * count 0. The reply is a status followed by a count-prefixed array of shorts.
   */
  public synchronized short[] dbsv_setpos(int hdr, int rownum, short op, short lck,
      Dataset data, short[] cols)
      throws IOException, DRVException
  {
    CallHdr(27);
    xdrOut.putInt(hdr);
    xdrOut.putInt(rownum);
    xdrOut.putShort(op);
    xdrOut.putShort(lck);
    if (data != null) {
      xdrOut.putInt(1);
      Dataset._put(data, xdrOut);
    } else
      xdrOut.putInt(0);
    if (cols != null) {
      xdrOut.putInt(cols.length);
      for (int i = 0; i < cols.length; i++)
        xdrOut.putShort(cols[i]);
    } else
      xdrOut.putInt(0);

    GetReply();
    int ret = xdrIn.getInt();
    // Sized by the count the server returns, which is independent of cols.length.
    short[] res = new short[xdrIn.getInt()];
    for (int i = 0; i < res.length; i++)
      res[i] = xdrIn.getShort();
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * Four ints go out in the order hn, colnum, dtype, offset. The reply is decoded by
   * Getdatares._get before the status check.
   */
  public synchronized Getdatares dbsv_getdata(int hn, int colnum, int dtype, int offset)
      throws IOException, DRVException
  {
    CallHdr(28);
    xdrOut.putInt(hn);
    xdrOut.putInt(colnum);
    xdrOut.putInt(dtype);
    xdrOut.putInt(offset);
    GetReply();
    int ret = xdrIn.getInt();
    Getdatares res = Getdatares._get(xdrIn);
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * The catalog calls from here to dbsv_tables each send a handle plus an optional criteria
   * structure. The structure is written through its own _put, or inline for primary keys,
   * procedures and table privileges.
   */
  public synchronized void dbsv_columnprivileges(int hdr, DDColumnPrivileges p)
      throws IOException, DRVException
  {
    CallHdr(30);
    xdrOut.putInt(hdr);
    if (p != null) {
      xdrOut.putInt(1);
      DDColumnPrivileges._put(p, xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_columns(int h, DDColumns p)
      throws IOException, DRVException
  {
    CallHdr(31);
    xdrOut.putInt(h);
    if (p != null) {
      xdrOut.putInt(1);
      DDColumns._put(p, xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_foreignkeys(int h, DDForeignKeys p)
      throws IOException, DRVException
  {
    CallHdr(32);
    xdrOut.putInt(h);
    if (p != null) {
      xdrOut.putInt(1);
      DDForeignKeys._put(p, xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  /**
   * The three names are written inline in the order qualifier, owner, name, rather than through a
   * _put helper.
   */
  public synchronized void dbsv_primarykeys(int h, DDPrimaryKeys p)
      throws IOException, DRVException
  {
    CallHdr(33);
    xdrOut.putInt(h);
    if (p != null) {
      xdrOut.putInt(1);
      xdrOut.putString(p.tableQualifier);
      xdrOut.putString(p.tableOwner);
      xdrOut.putString(p.tableName);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_procedurecolumns(int h, DDProcedureColumns p)
      throws IOException, DRVException
  {
    CallHdr(34);
    xdrOut.putInt(h);
    if (p != null) {
      xdrOut.putInt(1);
      DDProcedureColumns._put(p, xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  /**
   * The procedure criteria follow the same qualifier, owner, name order as the table criteria.
   */
  public synchronized void dbsv_procedures(int h, DDProcedures p)
      throws IOException, DRVException
  {
    CallHdr(35);
    xdrOut.putInt(h);
    if (p != null) {
      xdrOut.putInt(1);
      xdrOut.putString(p.procQualifier);
      xdrOut.putString(p.procOwner);
      xdrOut.putString(p.procName);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_specialcolumns(int h, DDSpecialColumns p)
      throws IOException, DRVException
  {
    CallHdr(36);
    xdrOut.putInt(h);
    if (p != null) {
      xdrOut.putInt(1);
      DDSpecialColumns._put(p, xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_statistics(int h, DDStatistics p)
      throws IOException, DRVException
  {
    CallHdr(37);
    xdrOut.putInt(h);
    if (p != null) {
      xdrOut.putInt(1);
      DDStatistics._put(p, xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_tableprivileges(int hdr, DDTablePrivileges p)
      throws IOException, DRVException
  {
    CallHdr(38);
    xdrOut.putInt(hdr);
    if (p != null) {
      xdrOut.putInt(1);
      xdrOut.putString(p.tableQualifier);
      xdrOut.putString(p.tableOwner);
      xdrOut.putString(p.tableName);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  public synchronized void dbsv_tables(int hdr, DDTables p)
      throws IOException, DRVException
  {
    CallHdr(39);
    xdrOut.putInt(hdr);
    if (p != null) {
      xdrOut.putInt(1);
      DDTables._put(p, xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  /**
   * The single criterion is sent as a short, not wrapped in a presence flag.
   */
  public synchronized void dbsv_typeinfo(int h, short p)
      throws IOException, DRVException
  {
    CallHdr(40);
    xdrOut.putInt(h);
    xdrOut.putShort(p);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  /**
   * Like dbsv_extendedfetch, but an explicit row count nrows is sent after fc.
   */
  public synchronized Xfetchres dbsv_extendedfetch2(int h, int fc, int nrows, Coldesc[] cda)
      throws IOException, DRVException
  {
    CallHdr(42);
    xdrOut.putInt(h);
    xdrOut.putInt(fc);
    xdrOut.putInt(nrows);
    GetReply();
    int ret = xdrIn.getInt();
    Xfetchres res = Xfetchres._get(xdrIn, cda);
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * The statement text goes first. Then come the optional parameter dataset with a presence flag
   * and the count-prefixed bind array, with null written as 0 in both cases.
   */
  public synchronized void dbsv_execute2(int hdr, String prep, Dataset par, Bindesc[] bda)
      throws IOException, DRVException
  {
    CallHdr(44);
    xdrOut.putInt(hdr);
    xdrOut.putString(prep);
    if (par != null) {
      xdrOut.putInt(1);
      Dataset._put(par, xdrOut);
    } else
      xdrOut.putInt(0);
    if (bda != null) {
      xdrOut.putInt(bda.length);
      for (int i = 0; i < bda.length; i++)
        Bindesc._put(bda[i], xdrOut);
    } else
      xdrOut.putInt(0);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }

  // JDBC methods
  public synchronized Executejres dbsv_executej(int hdr, String prep,
      Dataset par, Bindesc[] bda, int rowSetSize)
      throws IOException, DRVException
  {
    // Sent with the same layout as dbsv_execute2 plus a trailing rowSetSize.
    CallHdr(45);
    xdrOut.putInt(hdr);
    xdrOut.putString(prep);
    if (par != null) {
      xdrOut.putInt(1);
      Dataset._put(par, xdrOut);
    }
    else
    {
      xdrOut.putInt(0);
    }
    if (bda != null) {
      xdrOut.putInt(bda.length);
      for (int i = 0; i < bda.length; i++)
        Bindesc._put(bda[i], xdrOut);
    } else
      xdrOut.putInt(0);
    // The rowset size is the last argument, after the optional parameters and the bind
    // array.
    xdrOut.putInt(rowSetSize);

    GetReply();
    // No separate status int is read and no DRVException is thrown here. The whole reply is handed
    // to Executejres._get, so any error reporting is carried inside the returned object.
    Executejres res = Executejres._get(xdrIn);
    return res;
  }

  /**
   * The reply is a status followed by a new handle. That handle is returned only when the status
   * is 0.
   */
  public synchronized int dbsv_preparej(int hdr, String prep, int concurrency, int cursorModel)
      throws IOException, DRVException
  {
    CallHdr(46);
    xdrOut.putInt(hdr);
    xdrOut.putString(prep);
    xdrOut.putInt(concurrency);
    xdrOut.putInt(cursorModel);
    GetReply();
    int ret = xdrIn.getInt();
    int h = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
    return (h);
  }

  public synchronized Fetchprocjres dbsv_fetchprocj(int hdr)
      throws IOException, DRVException
  {
    CallHdr(47);
    xdrOut.putInt(hdr);
    GetReply();
    int ret = xdrIn.getInt();
    Fetchprocjres res = Fetchprocjres._get(xdrIn);
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * Same arguments and decoding as dbsv_extendedfetch2, under its own operation number.
   */
  public synchronized Xfetchres dbsv_extendedfetch2j(int h, int fc, int nrows, Coldesc[] cda)
      throws IOException, DRVException
  {
    CallHdr(48);
    xdrOut.putInt(h);
    xdrOut.putInt(fc);
    xdrOut.putInt(nrows);
    GetReply();
    int ret = xdrIn.getInt();
    Xfetchres res = Xfetchres._get(xdrIn, cda);
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * Identical wire layout to dbsv_getdata, under its own operation number.
   */
  public synchronized Getdatares dbsv_getdataj(int hn, int colnum, int dtype, int offset)
      throws IOException, DRVException
  {
    CallHdr(49);
    xdrOut.putInt(hn);
    xdrOut.putInt(colnum);
    xdrOut.putInt(dtype);
    xdrOut.putInt(offset);
    GetReply();
    int ret = xdrIn.getInt();
    Getdatares res = Getdatares._get(xdrIn);
    if (ret != 0)
      throw new DRVException(ret);
    return (res);
  }

  /**
   * Batches are sent as a count followed by each Batch._put, with null written as count 0. As in
   * dbsv_executej, the reply is decoded whole without a leading status check.
   */
  public synchronized Executebatchres dbsv_executebatchj(int hdr, Batch[] batches)
      throws IOException, DRVException
  {
    CallHdr(50);
    xdrOut.putInt(hdr);
    if (batches != null) {
      xdrOut.putInt(batches.length);
      for (int i = 0; i < batches.length; i++)
        Batch._put(batches[i], xdrOut);
    } else
      xdrOut.putInt(0);

    GetReply();
    Executebatchres res = Executebatchres._get(xdrIn);
    return res;
  }

  /**
   * Sends handle, kind and name. Only the status is read back.
   */
  public synchronized void dbsv_savepointj(int hdr, int kind, String name)
      throws IOException, DRVException
  {
    CallHdr(51);
    xdrOut.putInt(hdr);
    xdrOut.putInt(kind);
    xdrOut.putString(name);
    GetReply();
    int ret = xdrIn.getInt();
    if (ret != 0)
      throw new DRVException(ret);
  }


  /* Value kinds: 0 = none, 1 = string, 2 = integer */
  private static void
  put_Paramval(Object[] v, OPLRPCOutputStream out)
  throws IOException
  {
    // The kind short is written before validation. For an unknown kind the IOException is thrown
    // after that short is already on xdrOut. A null array or a non-Short first element fails with
    // the usual Java NullPointerException or ClassCastException.
    out.putShort(((Short) v[0]).shortValue());
    // Example: {Short 2, Integer 5} writes short 2 then int 5. {Short 1, "x"} writes short 1 then
    // the string. {Short 0, anything} writes only the short 0.
    switch (((Short) v[0]).shortValue())
    {
    case 0:
      break;
    case 1:
      out.putString((String) v[1]);
      break;
    case 2:
      out.putInt(((Integer) v[1]).intValue());
      break;
    default:
      throw new IOException();
    }
  }

  /**
   * Builds the two-element array that dbsv_getdrvparameter returns, using the same kind tags that
   * put_Paramval writes.
   */
  private static Object[]
  get_Paramval(OPLRPCInputStream in)
  throws IOException
  {
    // Element 1 is left null when the kind is 0, because no payload follows on the wire.
    Object[] v = new Object[2];
    short t = in.getShort();
    v[0] = new Short(t);
    switch (t)
    {
    case 0:
      break;
    case 1:
      v[1] = in.getString();
      break;
    case 2:
      v[1] = new Integer(in.getInt());
      break;
    default:
      // An unknown kind aborts decoding, and the remainder of that reply is left unread.
      throw new IOException();
    }
    return v;
  }

  /**
   * Opens the connection through the superclass using the fixed program and version numbers. The
   * encryption flag and charset are passed straight through.
   */
  RPCApi(String host, int port, boolean encrypted, String charset)
      throws IOException
  {
    super(host, port, prog, version, encrypted, charset);
  }

}
