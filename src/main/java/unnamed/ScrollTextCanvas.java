package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScrollTextCanvas extends Canvas {
	
	public String text; // The text to be scrolled
	private Vector lines; // Actual lines to be displayed
	
	public static int ALIGN_LEFT = 0; // alignment types
	public static int ALIGN_CENTER = 1;

	// positioning properties 
	private int scrollY = 0; // the scroll position
	private int lineSpacing = 0; // spacing between lines
	private int paragraphSpacing = 5; // The space of the new line character
	private int captionX; // caption x position
	private int captionY = -2; // caption y position
	private int captionInset = 0; // spacing to the right of the caption line
	private int captionHeight; // height of the caption
	private int backgroundX; // background x position
	private int backgroundY; // background y position
	private int textHeight; // height of the text
	private int clipTop; // top position of the canvas
	/**
	 * Widths in ascending order.
	 */
	private int[] breakpoints = {128, 136, 176, 240}; // break point width values for selecting background images
	
	// General customization properties
	public int lineHeight;
	private int backColor = 0xDDDDFF; // colour of the back of the canvas
	private String caption; // headline caption displayed
	public int marginLeft = 2; // Edge distance from the left of the canvas
	public int marginRight = 2; // Edge distance from the right of the canvas
	public int marginBottom = 0; // Edge distance from the bottom of the canvas
	public int captionColor = 0; // caption colour
	private int captionBarColor = 0x888899; // default color of the background of the caption. Only used if captionOverlay property is false
	public int textColor = 0; // text color
	public int captionShadowColor = 0xEEEEEE; // caption shadow color
	public int textShadowColor = 0xFFDDDD; // color of text shadow
	private boolean captionOverlay = true; // whether the caption appears on or overlaps the background image
	public boolean hasShadow = true; // whether the caption and text has a shadow behind it
	public Font font; // font of the text to draw
	public Image background; // background image
	private String backgroundPath = BACKGROUND_PATH; // Path of the background images
	private String imageExtension = ".png"; // png
	public static final String BACKGROUND_PATH = new String("/com/micazook/skyconquerors/res/Background"); // The PATH to the background images
	public static final String DEFAULT_CAPTION = new String("Caption");

// Load the background image
private void loadBackground() {
		int i; // index of the matching width breakpoint
		String imagePath = backgroundPath + imageExtension;
		
		try {
			// Image.createImage throws on a missing resource, so the failure path is the catch,
			// not the null check.
			background = Image.createImage(imagePath);
			// if image is null throw an exception
			if (background == null) throw new Exception("Open image error: "+ imagePath);
		} catch (Exception e) {
			// find the breakpoint for the device screen width, then try loading the background again
			for (i=0; i < breakpoints.length; i++)
				if (getWidth() < breakpoints[i]) break;

			// The widest breakpoint that fits the screen names the image, the narrowest one on a
			// smaller screen: width 176 loads Background176.png.
			imagePath = backgroundPath + breakpoints[i > 0 ? i - 1 : 0] + imageExtension;
			try {
				background = Image.createImage(imagePath);
				// if image is null throw an exception
				if (background == null) throw new Exception("Open image error: "+ imagePath);
			} catch (Exception ex) {
				// With no image, drawBackground skips drawing and the positions stay 0.
				background = null;
			}
		}
		if (background == null) return;
        
		// Centered horizontally. An image wider than the screen gets a negative x and is cropped
		// equally on both sides.
		backgroundX = (getWidth() - background.getWidth())/2;
		if (captionOverlay)
			backgroundY = 0;
		else
			backgroundY = captionHeight;

	}

// Public method for setting the caption
	public final void setCaption(String str, int alignment) {
		// A null or empty caption removes the caption and its bar, so text clips from the top. A
		// non-empty caption leaves captionHeight and clipTop unchanged; the constructor sets them
		// after this call.
		if (str == null || str.equals("")) {  // empty caption
			caption = null;
			captionHeight = 0;
			clipTop = 0;
		}
		else { //if the caption is not empty
			caption = str;
			if (alignment == ALIGN_LEFT) {
				captionX = captionInset;
			} else {
				// Needs font to be set first. For example, width 176 with a 60 px caption gives x
				// 58.
				captionX = (getWidth() - font.stringWidth(caption))/2; // align caption to the left if the alignment property is
			}                                                          //  equal to ALIGN_LEFT, otherwise align it to the center
		}
	}

// Changes the font of the screen and updates the line height variable
	public final void setFont (Font font) {
		this.font = font;
		// lineHeight must follow the font, since scrolling steps by it.
		this.lineHeight = font.getHeight();
	}

// Constructor
	public ScrollTextCanvas() {
		// Order matters: the font must exist before setCaption measures it, and the caption height
		// is taken from lineHeight.
		setFont (Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM)); // default font
		setCaption(DEFAULT_CAPTION, ALIGN_CENTER);
		captionHeight = lineHeight;
		clipTop = captionHeight;
		// text is still null here, so this does nothing until text is set and relayout is called
		// again.
		relayout();
		loadBackground();
	}
	
// Divide text into several lines
	public final void relayout() {
		// The wrap width excludes both margins.
		wrapText(text, font, getWidth() - marginLeft - marginRight);
	}

// method that creates  an Vector of TextLines and sets their Y positions on the screen
	private void wrapText(String theText, Font theFont, int theWidth) {
		// Null text keeps the previous lines.
		if (theText == null) return;

		int line_heightIndex = 0, char_Index=0, start = 0;
		boolean pastEndLine = true, nextLine = false;
		TextLine tl = null;
		
		lines = new Vector();
		while (pastEndLine) {

			// add characters to the line until it reaches the maximum width
			// or a new line character is found
			while (char_Index < theText.length() && (theText.charAt(char_Index) != '\n') && (theFont.stringWidth(theText.substring(start, char_Index)) < theWidth)) {
				++char_Index;
			}
            
			// start a new line, if character index has reached end of line or new line character (/n) was found, otherwise,
			// go back to the previous white space
			if (char_Index == theText.length())
				pastEndLine = false;
			else {
				if (theText.charAt(char_Index) == '\n')
					nextLine = true;
				else {
					// Backs up to the last space after start so words stay whole. The space is
					// dropped because the next line starts after it. A word wider than the line
					// has no such space and is broken where it stops fitting.
					int end = char_Index;
					do { char_Index--; }
					while ((char_Index > start) && (theText.charAt(char_Index) != ' ')); // seek the last space
					if (char_Index == start) char_Index = Math.max(end - 1, start + 1);
				}
			}

			tl = new TextLine();
			tl.setText(theText.substring(start, char_Index));
			tl.setY(line_heightIndex);
			// Lines are spaced font height plus lineSpacing apart. For example, 16 px gives y
			// values 0, 16, 32.
			line_heightIndex += (font.getHeight() + lineSpacing);

			if (nextLine) { // add the space of the (/n) new line character
				nextLine = false;
				// A newline adds paragraphSpacing extra, 5 px by default.
				line_heightIndex += paragraphSpacing;
			}

			lines.addElement(tl);
			// Skips the break character, whether a space or a newline; a word broken for its width
			// has none to skip.
			start = char_Index < theText.length() && theText.charAt(char_Index) != ' ' && theText.charAt(char_Index) != '\n' ? char_Index : char_Index + 1; // begin the next screen line after breakpoint
			char_Index = start;
		}
		// textHeight is the top of the last line, not its bottom. scroll makes up the difference
		// with 2 * lineHeight.
		this.textHeight = tl.getY();
	}

// Draw the background image only if it's not null
	private void drawBackground(Graphics g) {
		if (background == null) return;
		g.drawImage(background, backgroundX, backgroundY, 0);
	}

// Draw the caption of the menu screen
	private void drawCaption(Graphics g) {
		if (caption == null) return;
		if (!captionOverlay) {
			g.setColor(captionBarColor);
			g.fillRect(captionInset, 0, getWidth()-2*captionInset, captionHeight);
		}
		if (hasShadow) {
			g.setColor(captionShadowColor);
			g.drawString(caption, captionX+1, captionY+1, 0);
		}
		g.setColor(captionColor);
		g.drawString(caption, captionX, captionY, 0);
	}
	
// Draw the text lines, scrolled and clipped to the text area
	private void drawLines(Graphics g) {

		// Keeps text out of the caption band and the margins.
		g.setClip(marginLeft, clipTop, getWidth()-marginRight - marginLeft, getHeight()-clipTop-marginBottom);

		if (lines == null) return;
		TextLine tl;
		
		for (int i = 0; i< lines.size(); i++) {
			tl = (TextLine)lines.elementAt(i);
			if (hasShadow) {
				g.setColor(textShadowColor);
				g.drawString(tl.getText(), marginLeft + 1, tl.getY() + scrollY + clipTop +1, Graphics.TOP|Graphics.LEFT);
			}
			g.setColor(textColor);
			// y is the unscrolled offset plus scrollY (0 or less) plus the caption band.
			g.drawString(tl.getText(), marginLeft, tl.getY() + scrollY + clipTop, Graphics.TOP|Graphics.LEFT);
		}
		g.setClip(0, 0, getWidth(), getHeight());
	}

// change the y scroll property plus or minus depending on the lines count
	private void scroll(int paramInt) {
		int i = scrollY + paramInt;

		// A step outside the range is rejected, not clamped. For example, height 200, clipTop 16,
		// textHeight 300 and lineHeight 16 give a bound of -148, so scrollY stops at -144. Text
		// that fits gives a positive bound, so it never scrolls.
		if ((i <= 0) && (i > getHeight() - clipTop - marginBottom - textHeight - 2*lineHeight))
			scrollY = i;
	}

	public void paint(Graphics par) {
		par.setFont(font);
		par.setColor(backColor);
		par.fillRect(0, 0, getWidth(), getHeight());
		// The caption is drawn last so it covers text scrolled under it.
		drawBackground(par);
		drawLines(par);
		drawCaption(par);
	}

	public void keyPressed(int keyCode) {
		int i = getGameAction(keyCode);
		// Down moves the text up, toward negative scrollY.
		if (i == Canvas.DOWN) scroll(-lineHeight); // scroll down
		if (i == Canvas.UP) scroll(lineHeight); // scroll up
		repaint();
	}

	public final void keyRepeated(int keyCode) {
		// Holding a key keeps scrolling.
		keyPressed(keyCode);
	}
}
