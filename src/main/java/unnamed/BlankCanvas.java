/*
 * A Canvas whose paint method draws nothing at all.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BlankCanvas extends Canvas
{
    public final void paint(Graphics graphics)
    {
    }
}
