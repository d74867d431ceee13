/*
 * Startup screen: draws a logo on white with a footer, loops a MIDI tune when the sound mode is 0,
 * and blinks a key prompt once a second. A game-action key stops and closes the tune, cancels the
 * timer and switches the display to FlySimMIDlet.mainMenu. showNotify and hideNotify resume and
 * release the tune while it exists. player is set to null after a failed start or on exit, so
 * every later call skips it.
 */
package unnamed;

import com.micazook.skyconquerors.FlySimMIDlet;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SplashScreen extends Canvas {

	private FlySimMIDlet midlet;
	private Image logoImage;
	private static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private Player player;
	private boolean showFooter = true;
	private boolean promptVisible = false;
	private boolean waiting = false;
	private Timer blinkTimer;
	
	private static String resourcePath(String name) {
		return new StringBuffer().append("/com/micazook/skyconquerors/res/").append(name).append(".png").toString();
	}
	
	public SplashScreen(FlySimMIDlet midlet) {
		setFullScreenMode(true);
		try {
			logoImage = Image.createImage(resourcePath("logo_comp"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// A loop count of -1 repeats without end; any failure while creating or starting the
			// player leaves player null.
			if (midlet.missionInfo.soundMode==0) {
				player = Manager.createPlayer(getClass().getResourceAsStream("/com/micazook/skyconquerors/res/splash.mid"), "audio/midi");
				player.realize();
				player.setLoopCount(-1);
				player.prefetch();
				player.start();
			}
		} catch (Exception e) {
			player = null;
			e.printStackTrace();
		}
		this.midlet = midlet;
		blinkTimer = new Timer();
		// Unlike the prompt strip in the text screen, the whole screen is repainted on each tick.
		blinkTimer.schedule(new TimerTask() {
			public final void run() {
				promptVisible = !promptVisible;
				repaint();
			}
		}, 0L, 1000L);
		repaint();
	}
	
	public final void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		g.drawImage(logoImage, (getWidth()-logoImage.getWidth())/2, 0, 0);
		
		if (showFooter) {
			g.setFont(font);
			g.setColor(0);
			g.drawString("© NORTHWIND STUDIO", getWidth() / 2, getHeight() - 7, Graphics.HCENTER | Graphics.BASELINE);
			// Once waiting is set, <WAIT> replaces the prompt whatever the blink state.
			if (waiting) {
				g.drawString("<WAIT>", getWidth() / 2, getHeight() - 7 - font.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
			} else if (promptVisible) {
				g.drawString("<PRESS ANY KEY>", getWidth() / 2, getHeight() - 7 - font.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
			}
		}
	}

    public final void keyPressed(int keyCode) {
    	// Keys whose game action is not listed fall through and do nothing.
    	switch (getGameAction(keyCode)) {
			case UP:
			case DOWN:
			case LEFT:
			case RIGHT:
			case FIRE:
			case GAME_A:
			case GAME_B:
			case GAME_C:
			case GAME_D:
				enterMenu();
			break;
    	}
	}
    
    private void enterMenu() {
		// serviceRepaints makes <WAIT> appear before the player is shut down and the screen
		// switches.
		waiting = true;
		repaint();
		serviceRepaints();
		try {
			if (player!=null) {
				player.stop();
				player.close();
				player = null;
			}
		} catch (MediaException w) {
			w.printStackTrace();
		}
		blinkTimer.cancel();
    	Display.getDisplay(midlet).setCurrent(FlySimMIDlet.mainMenu);
    }

    public final void showNotify() {
    	try {
			if (player!=null) {
				player.start();
			}
		} catch (MediaException w) {
			w.printStackTrace();
		}
    }

    public final void hideNotify() {
    	try {
			if (player!=null) {
				player.stop();
				// deallocate releases prefetched resources; a later start in showNotify prefetches
				// again as needed.
				player.deallocate();
			}
		} catch (MediaException w) {
			w.printStackTrace();
		}
    }
}
