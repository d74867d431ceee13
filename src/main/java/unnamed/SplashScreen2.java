/*
 * Shows a full-screen white canvas with a three-line red out-of-memory message. It ends the MIDlet
 * after three seconds or at the first mapped game-action key, whichever comes first. Both paths go
 * through quit, which cancels the timer before calling notifyDestroyed.
 */
package unnamed;

import com.micazook.skyconquerors.FlySimMIDlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SplashScreen2 extends Canvas {

    private static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Timer timer;
    public FlySimMIDlet midlet;

    public SplashScreen2(FlySimMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        timer = new Timer();
        // The task runs once on the Timer's own thread, not on the UI thread that delivers key
        // events.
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
        // Baselines sit at 30, 40 and 50 minus the small font's height; for example, a height of
        // 12 puts them at 18, 28 and 38.
        g.drawString("Not enough memory", getWidth() / 2, 30 - font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("for start", getWidth() / 2, 40 - font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("application !!!", getWidth() / 2, 50 - font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
    }

    public final void keyPressed(int keyCode) {
        // getGameAction turns the device key code into a game action, and a key with no game
        // action yields 0, which falls to default.
        switch (getGameAction(keyCode)) {

            case UP:
            case LEFT:
            case RIGHT:
            case DOWN:
            case FIRE:
            case GAME_A:
            case GAME_B:
            case GAME_C:
            case GAME_D:
                quit();
                break;

            // Any other key does nothing.
            default:
                break;
        }
    }

    private void quit() {
        // Cancelling first drops the pending timeout, so a key press before three seconds does not
        // lead to a second quit from the timer.
        timer.cancel();
        midlet.notifyDestroyed();
    }

    public static void onTimeout(SplashScreen2 splash) {
        splash.quit();
    }
}
