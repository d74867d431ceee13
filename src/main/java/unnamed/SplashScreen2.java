package unnamed;

import com.micazook.skyconquerors.FlySimMIDlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas showing a memory warning. The MIDlet ends after 3000 ms or on most
 * game-action keys, whichever comes first.
 */
public class SplashScreen2 extends Canvas {

    private static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Timer timer;
    public FlySimMIDlet midlet;

    public SplashScreen2(FlySimMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        timer = new Timer();
        // The timer thread calls onTimeout once, 3000 ms later. quit cancels the timer, so a key
        // press first stops the pending timeout.
        timer.schedule(new TimerTask() {
            public final void run() {
                onTimeout(SplashScreen2.this);
            }
        }, 3000L);
        repaint();
    }

    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xff0000);
        // Baselines sit at 30, 40 and 50 minus the font height. With a 12-pixel font that gives
        // 18, 28 and 38.
        g.drawString("Not enough memory", getWidth() / 2, 30 - font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("for start", getWidth() / 2, 40 - font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("application !!!", getWidth() / 2, 50 - font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
    }

    public final void keyPressed(int keyCode) {
        // Codes 1, 2, 5 and 6 are UP, LEFT, RIGHT and DOWN. Codes 8 to 12 are FIRE and GAME_A to
        // GAME_D. Any other key does nothing.
        switch (getGameAction(keyCode)) {

            case 1:
            case 2:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                quit();
                break;

            case 3:
            case 4:
            case 7:
            default:
                break;
        }
    }

    private void quit() {
        timer.cancel();
        midlet.notifyDestroyed();
    }

    public static void onTimeout(SplashScreen2 splash) {
        splash.quit();
    }
}
