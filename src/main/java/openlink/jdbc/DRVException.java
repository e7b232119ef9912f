/*
 * Driver error with a numeric code. getMessage ignores the constructor string and looks up the
 * resource "drv.err." plus errcode, which is 0 unless set.
 */
package openlink.jdbc;

public
class DRVException extends Exception
{

    public int errcode;

    public DRVException()
    {
        super();
    }

    public DRVException(String s)
    {
        super(s);
    }

    public DRVException(int ec)
    {
        super("Error number = " + ec);
        errcode = ec;
    }

    public String getMessage()
    {
        return OPLMessage.getResourceString("drv.err." + errcode);
    }
}
