/*
 * Draws a vertical menu of Message rows under a caption that may span several lines, and moves a
 * highlight bar with the UP and DOWN game actions, wrapping at both ends. FIRE tells every
 * registered FlySimMIDlet listener the id, name and payload of the selected item. The caption is
 * split on newline characters into captionLines, and captionHeight (line count times caption font
 * height) pushes both the highlight bar and the item rows down. Each paint draws the background,
 * header, selection and items in that order, so later layers cover earlier ones.
 */
package unnamed;

import com.micazook.skyconquerors.FlySimMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuCanvas extends Canvas {
    /**
     * The code only checks whether this is Graphics.HCENTER; any other value draws the caption
     * left-aligned at x = 0.
     */
    private int alignment;
    public boolean shadowEnabled;
    public final Vector items;
    public final Vector listeners;
    private String caption;
    public Font normalFont;
    private Font captionFont;
    /**
     * Callers must keep this within 0 to items.size() - 1, because selectedItem and drawSelection
     * use it without checking.
     */
    public int selectedIndex;
    private int highlightColor;
    public int textColor;
    public int shadowColor;
    private int headerColor;
    public int itemColor;
    private int backgroundColor;
    private int captionHeight;
    public boolean transparentBackground;
    public boolean hideHeader;
    private boolean hideSelection;
    private final Vector captionLines;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Set on the first paint; every later paint reuses the width and height cached at that point.
     */
    private boolean sized;

    public MenuCanvas() {
        this.items = new Vector();
        this.shadowEnabled = true;
        this.listeners = new Vector();
        this.caption = "Caption";
        this.alignment = Graphics.HCENTER;
        this.normalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        this.captionFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

        this.selectedIndex = 0;
        this.highlightColor = 0x7F99FF;
        this.textColor = 0x111155;
        this.shadowColor = 0x808080;
        this.headerColor = 0xAAAAAA;
        this.itemColor = 0x000000;
        this.backgroundColor = 0xDDDDDD;
        this.transparentBackground = false;
        this.hideHeader = false;
        this.hideSelection = false;
        this.captionLines = new Vector();
        this.sized = false;
        this.splitCaptionLines();
        // captionHeight must be recomputed after every split.
        this.captionHeight = this.captionFont.getHeight() * this.captionLines.size();
    }

    /**
     * Throws from Vector.elementAt when items is empty or selectedIndex is out of range.
     */
    public final Message selectedItem() {
        return (Message) this.items.elementAt(this.selectedIndex);
    }

    public final void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.repaint();
    }

    /**
     * Recomputes the lines and the height together but does not repaint.
     */
    public final void setCaption(final String caption, final int alignment) {
        this.caption = caption;
        this.alignment = alignment;
        this.splitCaptionLines();
        this.captionHeight = this.captionFont.getHeight() * this.captionLines.size();
    }

    /**
     * The same listener added twice is notified twice, since the Vector allows duplicates.
     */
    public final void addListener(final FlySimMIDlet listener) {
        this.listeners.addElement(listener);
    }

    /**
     * With transparentBackground set, the fill is skipped and whatever is already in the Graphics
     * shows through.
     */
    public void paint(final Graphics graphics) {
        if (!this.sized) {
            this.canvasWidth = this.getWidth();
            this.canvasHeight = this.getHeight();
            this.sized = true;
        }

        graphics.setColor(this.backgroundColor);
        if (!this.transparentBackground) {
            graphics.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
        }

        this.drawHeader(graphics);
        this.drawSelection(graphics);
        this.drawItems(graphics);
    }

    /**
     * The caption text is drawn even when hideHeader suppresses the grey bar.
     */
    private void drawHeader(final Graphics graphics) {
        if (!this.hideHeader) {
            graphics.setColor(this.headerColor);
            graphics.fillRect(2, 0, this.canvasWidth - 4, this.captionHeight);
        }

        graphics.setFont(this.captionFont);
        final int height = this.captionFont.getHeight();
        if (this.shadowEnabled) {
            graphics.setColor(this.shadowColor);
            for (int size = this.captionLines.size(), n = 0; n < size; ++n) {
                // With HCENTER alignment the lines are drawn TOP|HCENTER around the middle,
                // otherwise TOP|LEFT from x = 0. The shadow sits one pixel right and down.
                graphics.drawString((String) this.captionLines.elementAt(n), (this.alignment == Graphics.HCENTER) ? ((this.canvasWidth >> 1) + 1) : 1, 1 + n * height, Graphics.TOP | ((this.alignment == Graphics.HCENTER) ? Graphics.HCENTER : Graphics.LEFT));
            }

        }

        graphics.setColor(this.textColor);
        for (int size = this.captionLines.size(), n = 0; n < size; ++n) {
            graphics.drawString((String) this.captionLines.elementAt(n), (this.alignment == Graphics.HCENTER) ? (this.canvasWidth >> 1) : 0, n * height, Graphics.TOP | ((this.alignment == Graphics.HCENTER) ? Graphics.HCENTER : Graphics.LEFT));
        }

    }

    /**
     * For a 20 px caption font over two lines, captionHeight is 40; with a 15 px item font and
     * selectedIndex 3, the bar starts at y = 40 + 45 = 85.
     */
    private void drawSelection(final Graphics graphics) {
        if (!this.hideSelection) {
            graphics.setColor(this.highlightColor);
            final int height = this.normalFont.getHeight();
            graphics.fillRect(2, this.captionHeight + this.selectedIndex * height, this.canvasWidth - 4, height);
        }
    }

    /**
     * A locked item is skipped but keeps its row, because y depends on n and not on a count of
     * drawn items. This leaves a gap that the highlight bar can still land on.
     */
    private void drawItems(final Graphics graphics) {
        graphics.setFont(this.normalFont);
        final int height = this.normalFont.getHeight();
        for (int n = 0; n < this.items.size(); ++n) {
            final Message message = (Message) this.items.elementAt(n);
            if (!message.locked) {
                // The black copy one pixel right and down acts as a shadow and is drawn whether or
                // not shadowEnabled is set.
                graphics.setColor(0);
                graphics.drawString(message.name, (this.canvasWidth >> 1) + 2 + 1, this.captionHeight + height * n + 1,
                        Graphics.TOP | Graphics.HCENTER);
                graphics.setColor(this.itemColor);
                graphics.drawString(message.name, (this.canvasWidth >> 1) + 2, this.captionHeight + height * n,
                        Graphics.TOP | Graphics.HCENTER);
            }
        }

    }

    /**
     * Every key repaints, including keys that map to no handled action.
     */
    public final void keyPressed(final int keyCode) {
        switch (this.getGameAction(keyCode)) {
            case Canvas.UP:
                // Moving UP from row 0 wraps to the last row. On an empty list the index becomes
                // -1, and the next DOWN returns it to 0.
                if (--this.selectedIndex < 0) {
                    this.selectedIndex = this.items.size() - 1;
                }
                break;
            case Canvas.DOWN:
                if (++this.selectedIndex > this.items.size() - 1) {
                    this.selectedIndex = 0;
                }
                break;
            case Canvas.FIRE:
                // A locked item can be highlighted but cannot be activated with FIRE.
                if (!this.selectedItem().locked) {
                    this.activateItem(this.selectedIndex);
                }
                break;
        }
        this.repaint();
    }

    /**
     * Listeners are called in the order they were added. This method does no locked check, so
     * direct callers can activate locked items.
     */
    public final void activateItem(final int index) {
        final Message message = (Message) this.items.elementAt(index);
        for (int n = 0; n < this.listeners.size(); ++n) {
            ((FlySimMIDlet) this.listeners.elementAt(n)).onSelect(message.id, message.name, message.payload);
        }

    }

    /**
     * There is always one more line than there are newline characters. "A\nB\n" gives "A", "B" and
     * "", and an empty caption gives one empty line, so captionHeight is never less than one
     * caption font line.
     */
    private void splitCaptionLines() {
        this.captionLines.removeAllElements();
        int lineStart = 0;
        while (true) {
            final int newline = this.caption.indexOf('\n', lineStart);
            if (newline == -1) {
                break;
            }
            this.captionLines.addElement(this.caption.substring(lineStart, newline));
            lineStart = newline + 1;
        }
        this.captionLines.addElement(this.caption.substring(lineStart));
    }
}
