package unnamed;

import java.awt.Frame;

// SKELETON: the applets helper replaces this file.
public class ScrollDemo extends Frame
{
    public ScrollDemo(String[] urls, boolean isApplet)
    {
    }
}
