package unnamed;

import com.micazook.skyconquerors.FlySimMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// This class implements the about screen for the game

public class AboutScreen extends Canvas implements CommandListener {
	/**
	 * backLabel is static, so it is already set when this instance field is built, even though it
	 * is declared later.
	 */
	private final Command backCommand = new Command(backLabel, Command.BACK, 1);
	private Canvas previousCanvas;
	private int contentHeight;
	private int contentTop;
	private int lineHeight;
	public static final String backLabel = new String("Back");
	public static final String aboutTitle = new String("ABOUT");
	private int scrollOffset = 0; 
	private boolean canScrollUp = false;
	private boolean canScrollDown = true;
		
    public static final String gameTitle = new String("Peral Harbor - Sky Conquerors");
	public static final String publisher = new String("Publisher: Example Studio");
    public static final String copyright = new String("(c) Example Studio");
    public static final String rightsNotice = new String("All Rights Reserved");
    
	private final static String[] aboutLines = new String[] {gameTitle, publisher, copyright, rightsNotice};

//	global attributes
	public static FlySimMIDlet midlet = null; // The midlet class we have been created by
	public static boolean showViaMidlet = false; // True if we are being displayed via the midlet

	/**
	 * Constructing the screen also shows it, and showViaMidlet is set to true here, so goBack goes
	 * through midlet.showIt().
	 */
	public AboutScreen(FlySimMIDlet midlet, BlankCanvas previousCanvas) {
		showViaMidlet = true;
		this.previousCanvas = previousCanvas;

		addCommand(backCommand);
		setCommandListener(this);
		
		AboutScreen.midlet = midlet;
	
		Display.getDisplay(midlet).setCurrent(this); 
	}

	public final void paint(Graphics g) {
		//compute fonts and paint background
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		Font mainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight = mainFont.getHeight();
		g.setColor(0x000000);

		// draw the title
		g.setFont(titleFont);
		g.drawString(aboutTitle, getWidth() / 2, 3, Graphics.TOP | Graphics.HCENTER);
		// The text area starts below the title with 3 px above and below it. For example, a 20 px
		// title font gives contentTop 26.
		contentTop = 3 + titleFont.getHeight() + 3;
		
		// enable clipping and make room for the title bar
		g.setClip(0, contentTop, getWidth(), getHeight() - contentTop);
		// Text starts scrollOffset pixels above the text area, and the clip hides the part that
		// has scrolled past the title.
		int cur_height = contentTop - this.scrollOffset; //cur_height changes as we write the about text 
		// contentHeight holds the text top until the full height is known
		this.contentHeight = cur_height;
		
		// paint the lines on the screen (based on scrollOffset)
		for (int i = 0; i < aboutLines.length; i++) {
			g.setFont(mainFont);
			g.drawString(aboutLines[i], 5, cur_height, 0);
			cur_height += mainFont.getHeight();
		}

		g.drawString("", 5, cur_height, 0);
		cur_height += mainFont.getHeight();
		// The total is five drawn lines (four text lines plus one blank) plus one spare line. For
		// example, a 12 px font gives 72.
		contentHeight = cur_height + mainFont.getHeight() - this.contentHeight;
		
		// paint the scroll sign for this screen
		int scroll_x_center = getWidth() - 5;
		// The arrows sit at fixed offsets 5 px and 75 px below the title, whatever the screen
		// height.
		int scroll_y_top = this.contentTop + 5;
		int scroll_y_bottom = this.contentTop + 75;
			
		if (canScrollUp) { g.fillTriangle(scroll_x_center, scroll_y_top, scroll_x_center + 4, scroll_y_top + 5, scroll_x_center - 5, scroll_y_top + 5); }
		if (canScrollDown) { g.fillTriangle(scroll_x_center, scroll_y_bottom, scroll_x_center + 4, scroll_y_bottom - 4, scroll_x_center - 4, scroll_y_bottom - 4); }
		
		// disable clipping
		g.setClip(0, 0, getWidth(), getHeight());
	}

	public final void commandAction(Command c, Displayable s) {
		if (c == backCommand) {
			goBack();
		}
	}

	public final void keyPressed(int keyCode) {
		super.keyPressed(keyCode);

		// Both arrows are turned on for any key, including keys the switch ignores.
		canScrollUp = true;
		canScrollDown = true;
		switch (getGameAction(keyCode)) {
		case DOWN:	
			scrollOffset += lineHeight;
			// The largest offset is content height minus visible height. For example, 72 - (100 -
			// 26) = -2, which the next check clamps to 0 when the text fits.
			if ( scrollOffset > this.contentHeight - (getHeight() - this.contentTop)) {  // No scrolling beyond text contents
				scrollOffset = this.contentHeight - (getHeight() - this.contentTop); // correct the overscrolling
			}
			// The down arrow is hidden when the offset ends at 0 or at the end of the text.
			if ( scrollOffset <= 0) {
				scrollOffset = 0;
				canScrollDown = false; 
			}
			else {
				canScrollDown = scrollOffset < this.contentHeight - (getHeight() - this.contentTop);
			}
			repaint();
			break;
		case UP: 
			scrollOffset -= lineHeight;
			// Up stops at the top of the text and hides the up arrow.
			if (scrollOffset < 0) {  // No scrolling beyond text contents
				scrollOffset = 0;
				canScrollUp = false;
			}
			else {
				canScrollUp = true;
			}
			repaint();
			break;
		}
	}

	private void goBack() {

		if (showViaMidlet) {
			midlet.showIt();			
		}
		else
		{
			Display.getDisplay(midlet).setCurrent(previousCanvas);
		}
	}
}
