/*
 * Drives the real MIDlet through Emulator key presses to check the main menu, its sound and
 * difficulty settings, the controls and about screens, and the way from mission list through
 * briefing to the cockpit. Each test begins on the main menu, reached by FIRE on the first canvas,
 * and ends by resetting the static difficulty and stopping the MIDlet. Keys go to the MIDlet's
 * event thread, so checks wait for their effect with Emulator.waitFor rather than reading state at
 * once.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.micazook.skyconquerors.FlySimMIDlet;

/** The main menu, its settings and screens, and the way to a mission. */
public class MenuTest {
    private Emulator e;
    private FlySimMIDlet m;
    private MenuCanvas menu;

    @Before
    public void start() {
        e = Emulator.start("com.micazook.skyconquerors.FlySimMIDlet");
        m = (FlySimMIDlet) e.midlet;
        // The first Canvas gives way to the main menu on '5', FIRE on the keypad profile.
        e.canvas();
        e.key('5');
        Emulator.waitFor("the main menu", () -> e.current() == FlySimMIDlet.mainMenu);
        menu = FlySimMIDlet.mainMenu;
    }

    @After
    public void stop() {
        // LevelLoader keeps difficulty in a static, so a test that changes it would skew later
        // tests in this JVM.
        LevelLoader.setDifficulty(1);
        e.stop();
    }

    @Test
    public void menuWrapsAndSoundTogglesItsSettingAndLabel() {
        e.key('2');
        // '2' is UP; from index 0 the menu wraps to its last item.
        Emulator.waitFor("UP from the first item to the last", () -> menu.selectedIndex == menu.items.size() - 1);
        e.key('8');
        // Two DOWNs: the last item wraps to 0, then 1, the Sound item.
        e.key('8');
        Emulator.waitFor("DOWN past the last to Sound", () -> menu.selectedIndex == 1);
        e.key('5');
        // FIRE on Sound sets soundMode to 1 and renames the item.
        Emulator.waitFor("sound off", () -> m.missionInfo.soundMode == 1);
        assertEquals("Sound: Off", menu.selectedItem().name);
    }

    @Test
    public void easyDifficultyReachesTheGuns() {
        GunConfig normal = gun();
        e.key('8');
        e.key('8');
        // Difficulty is item 2; each FIRE moves it one step round Normal, Hard, Easy.
        e.key('5'); // Normal -> Hard
        e.key('5'); // Hard -> Easy
        Emulator.waitFor("Easy", () -> menu.selectedItem().name.equals("Difficulty: Easy"));
        GunConfig easy = gun();
        // A gun loaded with radius r and start distance s under Normal loads with 2r and s/2 under
        // Easy.
        assertEquals(normal.radius * 2, easy.radius, 0);
        assertEquals(normal.startShotDistance / 2, easy.startShotDistance, 0);
    }

    @Test
    public void showingTheMenuAgainLeavesOneAnimationThread() {
        // Counted first, so the check below needs no fixed number of threads.
        int running = animators();
        // Hidden and shown on the event thread, as screen changes are, once the animation waits
        // there for its paint.
        Display.getDisplay(m).callSerially(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException x) {
                throw new AssertionError(x);
            }
            ((AnimatedScreen) menu).hideNotify();
            ((AnimatedScreen) menu).showNotify();
        });
        StartTest.settle(e);
        // The count must come back to where it was: the old thread ends and only the new one
        // remains.
        Emulator.waitFor("the replaced animation threads to end", () -> animators() <= running);
    }

    /** On the emulator's own device no number key is FIRE: the controls name none for it and paint. */
    @Test
    public void controlsPaintOnADeviceWithoutNumberKeyActions() throws Exception {
        e.stop();
        // MicroEmulator's default device sends arrow and select codes, and no number key acts as
        // FIRE.
        e = Emulator.start("com.micazook.skyconquerors.FlySimMIDlet", "org/microemu/device/default/device.xml");
        e.canvas();
        // -5 is select; the three -2 presses below (DOWN) reach item 3, the controls.
        e.key(-5);
        Emulator.waitFor("the main menu", () -> e.current() == FlySimMIDlet.mainMenu);
        for (int i = 0; i < 3; i++) {
            e.key(-2);
        }
        e.key(-5);
        Emulator.waitFor("the controls", () -> e.current() instanceof ControlsCanvas);
        ControlsCanvas controls = (ControlsCanvas) e.current();
        // Painting onto an offscreen image; an exception here fails the test.
        controls.paint(Image.createImage(controls.getWidth(), controls.getHeight()).getGraphics());
        Field names = ControlsCanvas.class.getDeclaredField("boundKeyNames");
        names.setAccessible(true);
        // boundKeyNames is a private static, read by reflection; its first name must be empty on
        // this device.
        assertEquals("", ((String[]) names.get(null))[0]);
    }

    @Test
    public void controlsAndAboutGoBackToTheMenu() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Three DOWNs from 0 reach Controls; after Back one more DOWN reaches About, so the
            // menu keeps its selection.
            e.key('8');
        }
        e.key('5');
        Emulator.waitFor("the controls", () -> e.current() instanceof ControlsCanvas);
        back();
        Emulator.waitFor("the main menu", () -> e.current() == menu);
        e.key('8');
        e.key('5');
        Emulator.waitFor("about", () -> e.current() instanceof AboutScreen);
        back();
        Emulator.waitFor("the main menu", () -> e.current() == menu);
    }

    @Test
    public void onlyReachedMissionsOpenAndTheBriefingKeyStartsIt() {
        e.key('5');
        // FIRE on the first item opens the mission list, a separate MenuCanvas.
        Emulator.waitFor("the missions", () -> e.current() instanceof MenuCanvas && e.current() != menu);
        MenuCanvas missions = (MenuCanvas) e.current();
        e.key('8');
        e.key('5'); // mission 2, not reached yet
        StartTest.settle(e);
        // Choosing a mission not yet reached leaves the list current.
        assertSame(missions, e.current());
        e.key('2');
        e.key('5');
        Emulator.waitFor("the briefing", () -> e.current() instanceof PressAnyKeyScreen);
        e.key('8'); // scrolls the text only
        StartTest.settle(e);
        assertTrue(e.current() instanceof PressAnyKeyScreen);
        e.key('5');
        Emulator.waitFor("the cockpit", () -> e.current() instanceof CockpitCanvas);
        // Once the cockpit shows, the player's ship scene holds a player plane.
        assertNotNull(m.playerShip.scene.player);
    }

    @Test
    public void briefingKeepsEveryCharacterOfAWordWiderThanTheScreen() throws Exception {
        String word = "Supercalifragilisticexpialidocious-and-then-some";
        // Set before the missions are opened, so the briefing wraps this text.
        m.campains[0].missions[0].description = "Orders:\n" + word + "\n";
        e.key('5');
        Emulator.waitFor("the missions", () -> e.current() instanceof MenuCanvas && e.current() != menu);
        e.key('5');
        Emulator.waitFor("the briefing", () -> e.current() instanceof PressAnyKeyScreen);
        // lines is a private Vector of TextLine inside ScrollTextCanvas.
        Field field = ScrollTextCanvas.class.getDeclaredField("lines");
        field.setAccessible(true);
        Vector lines = (Vector) field.get(e.current());
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = ((TextLine) lines.elementAt(i)).getText();
            // Only the last line may be empty, as after the trailing newline.
            assertTrue("line " + i + " of " + lines.size() + " is empty", line.length() > 0 || i == lines.size() - 1);
            text.append(line);
        }
        assertTrue(lines.size() > 3);
        // The joined lines must rebuild the text without its newlines: a word too wide for one
        // line is split, never cut.
        assertEquals("Orders:" + word, text.toString());
    }

    private static GunConfig gun() {
        // Loads under the current static difficulty, so calls before and after a change compare
        // the two.
        return (GunConfig) new LevelLoader(XmlParser.parse(MenuTest.class.getResourceAsStream(
                "/com/micazook/skyconquerors/res/mission1.xml"))).guns.elementAt(0);
    }

    /** The live threads that animate the menus. */
    private static int animators() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads whose class is nested in AnimatedScreen are the menu animators.
            n += t.getClass().getName().startsWith("unnamed.AnimatedScreen$") ? 1 : 0;
        }
        return n;
    }

    /** The screen's Back command, fired as the emulator's soft key does. */
    private void back() throws Exception {
        Displayable d = e.current();
        // getCommands is not public, so it is reached by reflection on MicroEmulator's
        // Displayable.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Command c = (Command) ((Vector) commands.invoke(d)).elementAt(0);
        // The first command must be Back, so the one fired below is the right one.
        assertEquals(Command.BACK, c.getCommandType());
        // Fired through the display access, as a soft key press would be.
        MIDletBridge.getMIDletContext(e.midlet).getMIDletAccess().getDisplayAccess().commandAction(c, d);
    }
}
