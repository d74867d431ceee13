/*
 * Starts the MIDlet fresh in each test and drives it by key presses through the splash, the
 * low-memory warning and Exit. stop() restores FlySimMIDlet.memoryNeeded because that static
 * outlives a test. settle is shared with MissionScreenTest.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Test;

import com.micazook.skyconquerors.FlySimMIDlet;

/** Starting and ending the game as a user does. */
public class StartTest {
    private static final String MIDLET = "com.micazook.skyconquerors.FlySimMIDlet";
    /**
     * Captured at class load, before any test changes it, so stop() can put it back.
     */
    private static final long NEEDED = FlySimMIDlet.memoryNeeded;
    private Emulator e;

    @After
    public void stop() {
        FlySimMIDlet.memoryNeeded = NEEDED;
        e.stop();
    }

    @Test
    public void splashKeyOpensTheMainMenu() {
        e = Emulator.start(MIDLET);
        Emulator.waitFor("the splash", () -> e.current() instanceof SplashScreen);
        e.key('5');
        Emulator.waitFor("the main menu", () -> e.current() == FlySimMIDlet.mainMenu);
    }

    @Test
    public void lowMemoryWarnsAndAListedKeyEndsTheGame() {
        // No device memory can meet Long.MAX_VALUE, so start-up must show the warning screen.
        FlySimMIDlet.memoryNeeded = Long.MAX_VALUE;
        long t0 = System.currentTimeMillis();
        e = Emulator.start(MIDLET);
        Emulator.waitFor("the memory warning", () -> e.current() instanceof SplashScreen2);
        // A key without a game action must not end the game; settle lets it be handled before the
        // check.
        e.key('0'); // no game action: ignored
        settle(e);
        assertFalse(e.ended());
        e.key('5');
        Emulator.waitFor("the end", e::ended);
        // t0 was taken before start, so finishing under 3000 ms shows that the key ended the game.
        assertTrue("the key ended it, not the 3 s timeout", System.currentTimeMillis() - t0 < 3000);
    }

    @Test
    public void exitEndsTheGame() {
        e = Emulator.start(MIDLET);
        e.canvas();
        e.key('5');
        Emulator.waitFor("the main menu", () -> e.current() == FlySimMIDlet.mainMenu);
        e.key('2'); // UP from Play wraps to Exit
        e.key('5');
        Emulator.waitFor("the end", e::ended);
    }

    /** Waits until the events queued so far, and the screen changes they queue, have run. */
    static void settle(Emulator e) {
        // Two rounds: the first callback runs after the events queued so far, and the second runs
        // after any screen changes that those events queued.
        for (int i = 0; i < 2; i++) {
            // A one-element array, because the lambda cannot assign a local variable.
            boolean[] done = new boolean[1];
            Display.getDisplay(e.midlet).callSerially(() -> done[0] = true);
            Emulator.waitFor("queued events", () -> done[0]);
        }
    }
}
