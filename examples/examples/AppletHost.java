/*
 * Starts an applet outside a browser by letting one dynamic proxy act as both its stub and its
 * context. main turns the command line into applet parameters and builds the proxy, whose handler
 * answers by method name. It then creates the applet through its no-argument constructor and calls
 * setStub, init and start in that order, because init may already ask the stub for parameters.
 */
package examples;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Properties;

/**
 * Does a browser's part for an applet: java examples.AppletHost APPLETCLASS BROKERPORT URL1 [URL2 ...] gives it
 * the code base http://localhost/ and the parameters numParams, brokerPort and URL1..n, then calls init and start.
 */
public class AppletHost
{
    public static void main(String[] args) throws Exception
    {
        Properties params = new Properties();
        // Only the URLs are counted: with the args APPLET 5000 u1 u2, numParams is 2 and URL1 and
        // URL2 hold u1 and u2.
        params.put("numParams", Integer.toString(args.length - 2));
        params.put("brokerPort", args[1]);
        for (int i = 2; i < args.length; i++)
            params.put("URL" + (i - 1), args[i]);
        URL codeBase = new URL("http://localhost/");
        Object stub = Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
            new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, method, a) -> {
                switch (method.getName())
                {
                case "getCodeBase":
                case "getDocumentBase":
                    return codeBase;
                case "getParameter":
                    return params.getProperty((String) a[0]);
                case "getAppletContext":
                    // Returning the proxy itself lets the same object serve as the applet's
                    // context.
                    return proxy;
                case "isActive":
                    return true;
                case "showStatus":
                    System.out.println(a[0]);
                }
                return null;
            });
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub((AppletStub) stub);
        applet.init();
        applet.start();
    }
}
