/*
 * Shows a scrollable help screen that lists each flight action next to the keypad key the device
 * maps to it, followed by a note on the in-game menu. Either constructor fills the shared key-name
 * table, adds a Back command and makes this canvas current at once. Back then goes either to the
 * MIDlet's own screen or to the canvas passed in, and the static showViaMidlet flag decides which.
 * paint measures the line and content heights that keyPressed uses to step and clamp scrollOffset,
 * so scrolling moves nothing before the first paint.
 */
package unnamed;

import com.micazook.skyconquerors.FlySimMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ControlsCanvas extends Canvas implements CommandListener
{
    public static final String BACK_LABEL = new String("Back");
    public static final String CONTROLS_TITLE = new String("CONTROLS");
    public static final String FIRE_LABEL = new String("Fire: ");
    public static final String TILT_UP_LABEL = new String("Tilt up: ");
    public static final String TILT_DOWN_LABEL = new String("Tilt down: ");
    public static final String TURN_LEFT_LABEL = new String("Turn left: ");
    public static final String TURN_RIGHT_LABEL = new String("Turn right: ");
    public static final String CHANGE_WEAPON_LABEL = new String("Change weapon: ");
    public static final String COCKPIT_VIEW_LABEL = new String("Cockpit view: ");
    public static final String ACCELERATION_LABEL = new String("Acceleration: ");
    public static final String DECELERATION_LABEL = new String("Deceleration: ");

    /**
     * Static, and each constructor overwrites it; goBack uses it both to call showIt and to look
     * up the Display.
     */
    public static FlySimMIDlet midlet = null;

    /**
     * Static, so the most recently built instance decides where Back goes for every instance.
     */
    public static boolean showViaMidlet = false;
    /**
     * Parallel to gameActions: entry i is the label for the game action at gameActions[i], so both
     * arrays must keep the same order and length.
     */
    private static final String[] actionLabels;
    /**
     * Parallel to keyNames. When several keys map to one game action, the first match wins, so
     * this order decides which key is shown.
     */
    private static final int[] keyCodes;
    private static final String[] keyNames;
    private static final int[] gameActions;
    /**
     * Static, so every instance shares one table. An action no key maps to gets an empty entry.
     */
    private static String[] boundKeyNames = null;

    static
    {
        actionLabels = new String[] {FIRE_LABEL, TILT_UP_LABEL, TILT_DOWN_LABEL, TURN_LEFT_LABEL, TURN_RIGHT_LABEL, CHANGE_WEAPON_LABEL, COCKPIT_VIEW_LABEL, ACCELERATION_LABEL, DECELERATION_LABEL};
        keyCodes = new int[] {KEY_NUM0, KEY_NUM1, KEY_NUM2, KEY_NUM3, KEY_NUM4, KEY_NUM5, KEY_NUM6, KEY_NUM7, KEY_NUM8, KEY_NUM9, KEY_POUND, KEY_STAR};
        keyNames = new String[] {"Key 0", "Key 1", "Key 2", "Key 3", "Key 4", "Key 5", "Key 6", "Key 7", "Key 8", "Key 9", "Key #", "Key *"};
        // Tilt up pairs with DOWN and tilt down with UP. Example: on a device where KEY_NUM2 maps
        // to UP, the Tilt down line shows Key 2.
        gameActions = new int[] {Canvas.FIRE, Canvas.DOWN, Canvas.UP, Canvas.LEFT, Canvas.RIGHT, Canvas.GAME_D, Canvas.GAME_B, Canvas.GAME_A, Canvas.GAME_C};
        boundKeyNames = new String[actionLabels.length];
    }

    private final Command backCommand = new Command(BACK_LABEL, Command.BACK, 1);
    private Canvas previousCanvas;
    private int contentHeight;
    private int headerHeight;
    private int lineHeight;
    private int scrollOffset = 0;
    private boolean canScrollUp = false;
    private boolean canScrollDown = true;

    public ControlsCanvas(CockpitCanvas cockpit)
    {
        showViaMidlet = false;
        previousCanvas = cockpit;
        buildKeyBindings();
        addCommand(backCommand);
        setCommandListener(this);
        // Must be set before the next line, which looks up the Display from it.
        midlet = cockpit.game;
        Display.getDisplay(midlet).setCurrent(this);
    }

    /**
     * Opened by the MIDlet from its menu, so Back calls midlet.showIt() instead of restoring previous.
     * Both constructors overwrite the static midlet.
     */
    public ControlsCanvas(FlySimMIDlet midlet, BlankCanvas previous)
    {
        showViaMidlet = true;
        previousCanvas = previous;
        buildKeyBindings();
        addCommand(backCommand);
        setCommandListener(this);
        ControlsCanvas.midlet = midlet;
        Display.getDisplay(midlet).setCurrent(this);
    }

    private void buildKeyBindings()
    {
        // For each action, stores the name of the first key in keyCodes whose game action matches,
        // or an empty string if none does. getGameAction returns 0 for a key that has no game
        // action, and 0 matches no entry in gameActions.
        for(int actionIndex = 0; actionIndex < actionLabels.length; actionIndex++)
        {
            boundKeyNames[actionIndex] = "";
            for(int keyIndex = 0; keyIndex < keyCodes.length; keyIndex++)
            {
                if(getGameAction(keyCodes[keyIndex]) == gameActions[actionIndex])
                {
                    boundKeyNames[actionIndex] = keyNames[keyIndex];
                    break;
                }
            }
        }
    }

    public final void paint(Graphics graphics)
    {
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, getWidth(), getHeight());

        Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        Font labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font keyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lineHeight = labelFont.getHeight();

        graphics.setColor(0);

        int y = 3;
        graphics.setFont(titleFont);
        graphics.drawString(CONTROLS_TITLE, getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP);

        y += titleFont.getHeight() + 3;
        headerHeight = y;

        graphics.setClip(0, y, getWidth(), getHeight() - y);
        y -= scrollOffset;
        // Holds the starting y here. After the loop, the difference is the height of all 11 lines,
        // for example 11 × 14 = 154 with a 14-pixel font, whatever scrollOffset is.
        contentHeight = y;

        for(int idx = 0; idx < actionLabels.length; idx++)
        {
            graphics.setFont(labelFont);
            graphics.drawString(actionLabels[idx], 5, y, 0);
            graphics.setFont(keyFont);
            graphics.drawString(boundKeyNames[idx], 5 + labelFont.stringWidth(actionLabels[idx]), y, 0);
            y += labelFont.getHeight();
        }

        graphics.drawString("In-game menu:", 5, y, 0);
        y += labelFont.getHeight();

        graphics.drawString("  Left or Right Soft Key", 5, y, 0);
        y += labelFont.getHeight();
        contentHeight = y - contentHeight;

        int rightX = getWidth() - 5;
        int upperY = headerHeight + 5;
        int lowerY = headerHeight + 75;

        if(canScrollUp)
        {
            graphics.fillTriangle(rightX, upperY, rightX + 4, upperY + 5, rightX - 5, upperY + 5);
        }

        if(canScrollDown)
        {
            graphics.fillTriangle(rightX, lowerY, rightX + 4, lowerY - 4, rightX - 4, lowerY - 4);
        }

        graphics.setClip(0, 0, getWidth(), getHeight());
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == backCommand)
            goBack();
    }

    public final void keyPressed(int key)
    {
        super.keyPressed(key);
        // Both arrows are reset to shown, and the matching case then hides the one at its limit.
        // Keys other than UP and DOWN leave both arrows shown and trigger no repaint.
        canScrollUp = true;
        canScrollDown = true;

        switch(getGameAction(key))
        {
            case UP:
                scrollOffset -= lineHeight;

                if(scrollOffset < 0)
                {
                    scrollOffset = 0;
                    canScrollUp = false;
                }
                else
                {
                    canScrollUp = true;
                }

                repaint();
                break;

            case DOWN:
                scrollOffset += lineHeight;

                // The largest offset is the content height minus the visible area below the
                // header. Example: content 154, canvas 180 and header 26 give 0, so the first DOWN
                // press is clamped back to 0 and hides the down arrow.
                if(scrollOffset > contentHeight - (getHeight() - headerHeight))
                {
                    scrollOffset = contentHeight - (getHeight() - headerHeight);
                    canScrollDown = false;
                }
                else
                {
                    canScrollDown = true;
                }

                // When all the content fits, the limit above is negative, and this pulls the
                // offset back to 0.
                if(scrollOffset <= 0)
                {
                    scrollOffset = 0;
                }

                repaint();
        }
    }

    private void goBack()
    {
        if(showViaMidlet)
            midlet.showIt();
        else
            Display.getDisplay(midlet).setCurrent(previousCanvas);
    }
}
