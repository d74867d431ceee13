package unnamed;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Headless;

/**
 * Test harness: runs a MIDlet in MicroEmulator's headless emulator, in this JVM, on the
 * keypad device profile (2/4/5/6/8 = UP/LEFT/FIRE/RIGHT/DOWN), so tests can reach the
 * MIDlet's static fields, the current Displayable, and press keys as the emulator does.
 */
public final class Emulator {

    public static final String DEVICE = "org/microemu/device/default/keypad.xml";
    public static final long TIMEOUT = 10000;

    public final MIDlet midlet;

    private Emulator(MIDlet midlet) {
        this.midlet = midlet;
    }

    /** Starts the MIDlet class (constructor and startApp run on this thread). */
    public static Emulator start(String midletClass) {
        return start(midletClass, DEVICE);
    }

    /** Starts the MIDlet class on the given device profile. */
    public static Emulator start(String midletClass, String device) {
        // The emulator's own class loader cannot read Java 17 classes: use the system one.
        Headless.main(new String[] {"--appclassloader", "system", "--device", device, midletClass});
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        if (m == null || !m.getClass().getName().equals(midletClass)) {
            throw new AssertionError("MIDlet " + midletClass + " did not start (current: " + m + ")");
        }
        return new Emulator(m);
    }

    /** The current Displayable, or null once the MIDlet has ended. */
    public Displayable current() {
        return ended() ? null : Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until a Canvas is current and returns it. */
    public Canvas canvas() {
        waitFor("a Canvas to be current", () -> current() instanceof Canvas);
        return (Canvas) current();
    }

    /**
     * Key codes as the emulator sends them: '0'..'9', '*', '#'; arrows -1..-4 (up, down, left,
     * right), -5 select, -6/-7 soft keys. Events are queued to the MIDlet's event thread, as
     * the emulator's own input does, so wait for their effect; keys to an ended MIDlet are dropped.
     */
    public void press(int keyCode) {
        DisplayAccess display = display();
        if (display != null) {
            display.keyPressed(keyCode);
        }
    }

    public void release(int keyCode) {
        DisplayAccess display = display();
        if (display != null) {
            display.keyReleased(keyCode);
        }
    }

    /** The display keys go to, or null once the MIDlet has ended or is ending. */
    private DisplayAccess display() {
        MIDletContext context = MIDletBridge.getMIDletContext(midlet);
        return context == null ? null : context.getMIDletAccess().getDisplayAccess();
    }

    public void key(int keyCode) {
        press(keyCode);
        release(keyCode);
    }

    /** True once the MIDlet has ended (notifyDestroyed, or stop()). */
    public boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /** Ends the MIDlet if it still runs, as the emulator does on exit. */
    public void stop() {
        MIDletContext context = MIDletBridge.getMIDletContext(midlet);
        if (context != null) {
            MIDletBridge.getMicroEmulator().notifyDestroyed(context);
            MIDletBridge.destroyMIDletContext(context);
        }
    }

    /** Polls the condition every 10 ms; fails the test after TIMEOUT ms. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
