/*
 * Brings the game through an emulator to mission 1's cockpit before each test and stops the
 * emulator after it, then checks flight behaviour by reading and setting fields of the running
 * game. Most waits poll a condition with Emulator.waitFor instead of sleeping, so each key press
 * lands only once the screen it targets is current. Wins and losses are forced by zeroing health
 * directly. assertLoopStopped instead samples TimeAccumulator.getTime() around a fixed pause.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.micazook.skyconquerors.FlySimMIDlet;

/** Flying mission 1: the loop, the keys, the outcome and the in-game menu. */
public class MissionScreenTest {
    private Emulator e;
    private FlySimMIDlet m;
    /**
     * Read from m.playerShip only after the cockpit is showing; the tests take the player and the
     * scene objects from it.
     */
    private Context scene;

    /** Play, mission 1, the briefing's key. */
    @Before
    public void fly() {
        e = Emulator.start("com.micazook.skyconquerors.FlySimMIDlet");
        m = (FlySimMIDlet) e.midlet;
        e.canvas();
        // Each key is followed by a wait for the next screen, so the following press cannot land
        // on the screen before it.
        e.key('5');
        Emulator.waitFor("the main menu", () -> e.current() == FlySimMIDlet.mainMenu);
        e.key('5');
        // The missions menu is known here only as a screen that is not the main menu.
        Emulator.waitFor("the missions", () -> e.current() != FlySimMIDlet.mainMenu);
        e.key('5');
        Emulator.waitFor("the briefing", () -> e.current() instanceof PressAnyKeyScreen);
        e.key('5');
        Emulator.waitFor("the cockpit", () -> e.current() instanceof CockpitCanvas);
        scene = m.playerShip.scene;
    }

    @After
    public void stop() {
        e.stop();
    }

    @Test
    public void theLoopMovesThePlayerAndTheEnemies() {
        Plane player = scene.player;
        // Index 1 of the flight layer's objects is taken as an enemy; the cast throws if another
        // type sits there.
        Plane enemy = (Plane) m.playerShip.flightLayer.getObjects().get(1);
        // Start positions are copied into locals so the lambda below can compare against them.
        float px = player.tx, py = player.ty, ex = enemy.tx, ey = enemy.ty;
        // Distance is measured in the tx/ty plane only; both planes must pass 40, not just one.
        Emulator.waitFor("both planes to fly 40 m", () -> Math.hypot(player.tx - px, player.ty - py) > 40
                && Math.hypot(enemy.tx - ex, enemy.ty - ey) > 40);
    }

    @Test
    public void keysReachTheFlight() {
        Renderer r = m.playerShip.renderer;
        // Cruise speed is read before any key, so both thresholds are relative: above cruise + 3
        // while held, below cruise + 1 after release.
        float cruise = r.speed;
        e.press('1');
        Emulator.waitFor("GAME_A to speed up", () -> r.speed > cruise + 3);
        e.release('1');
        Emulator.waitFor("the release to slow back to cruise", () -> r.speed < cruise + 1);
        e.key('9');
        Emulator.waitFor("GAME_D to pick bombs", () -> r.weapon == 1);
        e.key('3');
        // The same key pressed twice toggles the view in and back out.
        Emulator.waitFor("GAME_B to the inside view", m::getIsInsideView);
        e.key('3');
        Emulator.waitFor("GAME_B back outside", () -> !m.getIsInsideView());
    }

    @Test
    public void killingEveryEnemyWinsAndOpensMission2() throws Exception {
        for (Object o : scene.objects.toArray()) {
            // Objects whose win/lose flags have the bit of value 2 set are zeroed; each such
            // object must be Damageable or the cast throws.
            if (o instanceof Countable && (((Countable) o).getWinLoseFlags() & 2) != 0) {
                ((Damageable) o).getHealth().health = 0;
            }
        }
        Emulator.waitFor("the win", m::getIsGameWin);
        assertLoopStopped();
        e.key('5');
        Emulator.waitFor("the main menu", () -> e.current() == FlySimMIDlet.mainMenu);
        e.key('5');
        Emulator.waitFor("the missions", () -> e.current() != FlySimMIDlet.mainMenu);
        // One step down selects the second mission, whose briefing opens only if the win unlocked
        // it.
        e.key('8');
        e.key('5');
        Emulator.waitFor("mission 2's briefing", () -> e.current() instanceof PressAnyKeyScreen);
    }

    @Test
    public void thePlayersDeathLosesAndKeepsMission2Closed() throws Exception {
        scene.player.getHealth().health = 0;
        Emulator.waitFor("the loss", m::getIsGameLoose);
        assertLoopStopped();
        e.key('5');
        Emulator.waitFor("the main menu", () -> e.current() == FlySimMIDlet.mainMenu);
        e.key('5');
        Emulator.waitFor("the missions", () -> e.current() != FlySimMIDlet.mainMenu);
        // Item 1 of the missions menu is mission 2, and it must still be locked after a loss.
        assertTrue(((Message) ((MenuCanvas) e.current()).items.elementAt(1)).locked);
    }

    @Test
    public void softKeyMenuPausesResumesAndLeaves() throws Exception {
        e.key(-6);
        Emulator.waitFor("the in-game menu", () -> e.current() instanceof MenuCanvas);
        assertLoopStopped();
        // Time is read while paused, so the later wait only passes once the resumed loop has
        // advanced it.
        float t = TimeAccumulator.getTime();
        e.key('5'); // Resume
        Emulator.waitFor("the cockpit", () -> e.current() instanceof CockpitCanvas);
        Emulator.waitFor("the loop to go on", () -> TimeAccumulator.getTime() > t);
        e.key(-6);
        Emulator.waitFor("the in-game menu", () -> e.current() instanceof MenuCanvas);
        // Two steps down from Resume reach Leave mission.
        e.key('8');
        e.key('8');
        e.key('5'); // Leave mission
        Emulator.waitFor("the main menu", () -> e.current() == FlySimMIDlet.mainMenu);
    }

    /** Once the screen change has run its hide/show events, mission time stays put over 10 loop periods. */
    private void assertLoopStopped() throws InterruptedException {
        // Settling first keeps the hide/show events of the screen change from moving time during
        // the sample; a delta of 0 demands exactly the same value.
        StartTest.settle(e);
        float t = TimeAccumulator.getTime();
        Thread.sleep(200);
        assertEquals(t, TimeAccumulator.getTime(), 0);
    }
}
