/*
 * Applet that reads the numParams and brokerPort page parameters, builds one JDBC URL per
 * URL1..URLn parameter on the code-base host, and opens a ScrollDemo window with them.
 */
package unnamed;

import java.applet.Applet;

public class WebScrollDemo extends Applet
{

    public WebScrollDemo()
    {
    }

    public void init()
    {
        super.init();
        String host = getCodeBase().getHost();
        String numParamsValue = getParameter("numParams");
        int numParams = 0;
        String brokerPortValue = getParameter("brokerPort");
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

        new ScrollDemo(urls, true).show();
    }
}
