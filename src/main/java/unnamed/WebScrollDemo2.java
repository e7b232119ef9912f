/*
 * Applet that builds the same URL list as WebScrollDemo from numParams, brokerPort and URL1..URLn,
 * then opens a ScrollDemo2 window, showing any exception from that step in the browser status line
 * instead of letting it leave init.
 */
package unnamed;

import java.applet.Applet;

public class WebScrollDemo2 extends Applet
{

    public WebScrollDemo2()
    {
    }

    public void init()
    {
        super.init();
        String host = getCodeBase().getHost();
        String numParamsValue = getParameter("numParams");
        int numParams = 0;
        String brokerPortValue = getParameter("brokerPort");
        // Without a brokerPort parameter the URLs use port 5000; without numParams the array is
        // empty.
        int brokerPort = 5000;
        if(numParamsValue != null)
            numParams = Integer.parseInt(numParamsValue);
        if(brokerPortValue != null)
            brokerPort = Integer.parseInt(brokerPortValue);
        System.out.println("numParams = " + numParams);
        String[] urls = new String[numParams];
        for(int index = 0; index < numParams; index++)
        {
            urls[index] = "jdbc:openlink://" + host + ":" + brokerPort + "/" + getParameter("URL" + Integer.toString(index + 1));
            System.out.println("Param" + index + " = " + urls[index]);
        }

        try
        {
            new ScrollDemo2(urls, true).show();
        }
        catch(Exception e)
        {
            showStatus(e.toString());
        }
    }
}
