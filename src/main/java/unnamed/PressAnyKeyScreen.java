/*
 * Shows scrolling text with a blinking prompt at the bottom and starts play on a key press. A
 * timer flips promptHidden every second and repaints only the two-line strip that holds the
 * prompt, which marginBottom keeps clear of the text. The first qualifying key switches the prompt
 * to <WAIT>, paints it at once, then sends the Play command to the listener. Later presses send no
 * further command.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class PressAnyKeyScreen extends ScrollTextCanvas {

    private static Command PLAY_COMMAND = new Command("Play", Command.OK, 1);
	private CommandListener listener;
	private Font promptFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private boolean promptHidden = false;
	private boolean waiting = false;
	private Timer blinkTimer;
	
	public PressAnyKeyScreen(String text, CommandListener listener) {
		this.listener = listener;
		setFullScreenMode(true);
		setCaption("", ALIGN_CENTER);
		this.text = text;
		this.textColor = 0xffffff;
		this.textShadowColor = 0x606060;
		this.captionColor = 0xffffff;
		this.captionShadowColor = 0x606060;
		this.marginLeft = 10;
		this.marginRight = 10;
		this.marginBottom = promptFont.getHeight() * 2;
		relayout();
		blinkTimer = new Timer();
		blinkTimer.schedule(new TimerTask() {
			public final void run() {
				promptHidden = !promptHidden;

				repaint(0, getHeight() - promptFont.getHeight() * 2, getWidth(), promptFont.getHeight() * 2);
			}
		}, 0L, 1000L);
	}

	public final void paint(Graphics g) {
		super.paint(g);
		g.setFont(promptFont);
		if (!promptHidden) {
			g.drawString(waiting?"<WAIT>":"<PRESS ANY KEY>", getWidth() / 2, getHeight() - promptFont.getHeight()*3/2, Graphics.HCENTER | Graphics.TOP);
		}
		// Two small triangles near the right edge: one points up 25 pixels from the top, the other
		// points down 25 pixels from the bottom.
		int right = getWidth()-5;
		int bottom = getHeight()-25;
		g.fillTriangle(right, 25, right+4, 30, right-5, 30);
		g.fillTriangle(right, bottom, right+4, bottom-4, right-4, bottom-4);
	}
	
    public final void keyPressed(int keyCode) {
    	// UP, DOWN and any key without a listed action go to the inherited handler.
    	switch (getGameAction(keyCode)) {
			case LEFT:
			case RIGHT:
			case FIRE:
			case GAME_A:
			case GAME_B:
			case GAME_C:
			case GAME_D:
				play();
				return;
			default:
				super.keyPressed(keyCode);
				return;
    	}
	}
    
    private void play() {
		// waiting blocks a second command, and repaint plus serviceRepaints draws the prompt
		// change before the listener runs on this thread. The timer below is cancelled even when
		// there is no listener.
		if (listener!=null && !waiting) {
			waiting = true;
			repaint();
			serviceRepaints();
			listener.commandAction(PLAY_COMMAND, this);
		}
    	blinkTimer.cancel();
    }
}
