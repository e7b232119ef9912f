package unnamed;

import java.awt.Frame;

// SKELETON: the applets helper replaces this file.
public class ScrollDemo2 extends Frame
{
    public ScrollDemo2(String[] urls, boolean isApplet)
    {
    }
}
