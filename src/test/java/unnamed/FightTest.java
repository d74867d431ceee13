/*
 * Builds small levels as XML from attribute templates, loads them the way the game does, and steps
 * the world in fixed 0.05 s ticks to check hits, kills, routes, guns, flight controls and mission
 * endings. level() zeroes the shared TimeAccumulator before each load, and run() then advances
 * that clock and the world together. Keys are held or let go through w.renderer.key and take
 * effect on the next tick. find() picks objects by exact class, which is how each test reaches the
 * enemy, ship or gun it placed.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The fight, stepped as the mission loop steps it. The player starts at (0, 0, z) heading east (+x); sea at z = 0. */
public class FightTest {
    /**
     * One tick; run() turns seconds into a count of ticks, so 2 s is 40 updates.
     */
    private static final float DT = 0.05f;
    private static final String RES = "/com/micazook/skyconquerors/res/";
    /**
     * Every player attribute the loader reads; level() swaps in only the ones a test names,
     * through with().
     */
    private static final String PLAYER = "badThingsMinLevel='-1' goodThingsMinLevel='-1' x='-1' y='-1' collisionOn='false'"
            + " aggression='10' averageSpeed='80' angleOffset='0' speed='80' minV='40' maxV='150' fireAudioUrl=''"
            + " playerRotateSpeed='1.5' flyHowLongUp='1' flyHowLongDown='1' flyAngleSpeedMaxUp='1' flyAngleSpeedMaxDown='1'"
            + " flyAngleSpeedUp='0.3' flyAngleSpeedDown='0.3' flyAngleSpeedNullUp='3' flyAngleSpeedNullDown='3'"
            + " flyHowLongLeft='1' flyHowLongRight='1' flyAngleSpeedMaxLeft='1.5' flyAngleSpeedMaxRight='1.5'"
            + " flyAngleSpeedNullLeft='3' flyAngleSpeedNullRight='3' flyAngleSpeedLeft='0.3' flyAngleSpeedRight='0.3'";
    /**
     * value='10' is the plane's starting health, the figure the tests count down from, e.g. 10 - 2
     * for one barrel hit = 8.
     */
    private static final String PLANE = "winLooseLabel='0' x='0' y='0' z='500' effectiveR='6'"
            + " alivePlaneMeshSrc='" + RES + "plane.m3g' deadPlaneMeshSrc='" + RES + "plane_dead.m3g'"
            + " bombCount='4' periodOfBomb='1' bombPower='5' bombValue='10' torpedoCount='2' periodOfTorpedo='3'"
            + " torpedoPower='5' torpedoValue='20' speed='80' distAttackStart='0' distAttackFinish='150' angleSpeedG='1'"
            + " angleSpeedV='1' shotConsumeG='0.1' shotConsumeV='0.1' power='1' value='10' targetX='0' targetY='0'"
            + " targetR='0' isCircleInterpolation='false' numPointForInterpolate='0' clockwise='false' radius='0'"
            + " fullTime='0' osAngle='0'";
    /** A barrel's attributes and damage (2 a shot); shots reach 5..300 m along the nose. */
    private static final String GUN = " x='3' y='0' z='0' ag='0' av='0' maxMistakeOfFire_V='0' maxMistakeOfFire_G='0'"
            + " distOfFire='600' rOfFire='3' fromGunFireA='5' fromGunFireB='300' periodOfFire='0.2' boekomplekt='200'>"
            + "<damager power='2' value='2'/>";
    /** An own ship (flag 1) on the sea at x = %s, health %s, damage threshold 3. */
    private static final String SHIP = "<ship winLooseLabel='1' x='%s' y='0' z='0' ag='0' l='120' r='10'"
            + " aliveShipMeshSrc='" + RES + "ship.m3g' deadShipMeshSrc='" + RES + "ship_dead.m3g' power='3' value='%s'/>";
    /** An enemy gun (flag 2) at x = %s firing between %s and %s m; health 6. */
    private static final String AA = "<gun winLooseLabel='2' x='%s' y='0' z='0' ag='0' av='0' r='8' startShotDist='%s'"
            + " stopShotDist='%s' power='1' value='6'><partGun" + GUN + "</partGun></gun>";

    /** The builder: a level of the player (attributes over PLAYER's, its plane's over PLANE's) and others. */
    private static GameWorld level(String player, String plane, String others) {
        // The player's plane always carries the gunA barrel that plane() adds; the other objects
        // follow as raw XML inside the same level element.
        String xml = "<level><player " + with(PLAYER, player) + ">" + plane(plane, "") + "</player>" + others + "</level>";
        // run() feeds this global clock to every update, so it is zeroed here; otherwise a second
        // level in one test would start at the time the first one stopped.
        TimeAccumulator.resetTime();
        return LevelTest.load(new ByteArrayInputStream(xml.getBytes()));
    }

    private static String plane(String attributes, String children) {
        return "<plane " + with(PLANE, attributes) + "><gunA" + GUN + "</gunA>" + children + "</plane>";
    }

    /**
     * Overrides whole attributes by name; an override whose name is not among the defaults is
     * dropped without notice.
     */
    private static String with(String defaults, String overrides) {
        Matcher m = Pattern.compile("(\\w+)='[^']*'").matcher(overrides);
        // The leading space makes the pattern match only a whole name: with(PLANE, "x='200'")
        // rewrites " x='0'" but leaves " targetX='0'" alone, since that x has no space before it.
        for (defaults = " " + defaults; m.find(); ) {
            // The matched text itself is the replacement, so "z='20'" takes the place of PLANE's
            // "z='500'" where it stands.
            defaults = defaults.replaceFirst(" " + m.group(1) + "='[^']*'", " " + m.group());
        }
        return defaults;
    }

    private static void run(GameWorld w, float seconds) {
        // Math.round absorbs the float error in seconds / DT: 3.6f gives 72 ticks, 0.3f gives 6,
        // 1.9f gives 38.
        for (int i = Math.round(seconds / DT); i > 0; i--) {
            // The clock moves first, so each update sees the time at the end of its tick, 0.05 on
            // the first.
            TimeAccumulator.addTime(DT);
            w.update(TimeAccumulator.getTime(), DT);
        }
    }

    /** The first object of class c in the scene that is not the player. */
    private static Object find(GameWorld w, Class c) {
        for (int i = 0; i < w.scene.objects.size(); i++) {
            Object o = w.scene.objects.elementAt(i);
            // Exact class rather than instanceof, so a search for Plane skips subclasses; the
            // player's own plane is left out by identity.
            if (o.getClass() == c && o != w.scene.player) {
                return o;
            }
        }
        // Null once nothing of that class is left, which tests use to see a wreck expire or no
        // shot in flight.
        return null;
    }

    @Test
    public void playerShotsDamageThenKillAnEnemyPlane() {
        GameWorld w = level("", "", plane("winLooseLabel='2' x='200'", "")); // 200 m ahead, same speed
        Plane enemy = (Plane) find(w, Plane.class);
        // FIRE stays held from here on, so the barrel keeps firing at GUN's periodOfFire of 0.2 s.
        w.renderer.key(Canvas.FIRE, true);
        run(w, 2 * DT);
        // One barrel hit so far: the damager's value 2 off 10.
        assertEquals(8, enemy.getHealth().health, 0);
        // Two more seconds of fire give enough further hits at 2 each to use up the remaining 8.
        run(w, 2);
        assertTrue(enemy.getHealth().isDead());
        assertFalse(w.scene.contains(enemy));
        Missile wreck = (Missile) find(w, Missile.class);
        // A killed plane leaves a Missile wreck that falls below the height the enemy flew at.
        assertTrue(TransformUtils.getTranslationZ(wreck.getTransform()) < enemy.tz);
        run(w, 4);
        assertNull("the wreck expires", find(w, Missile.class));
    }

    @Test
    public void bombsHitAShipUntilItDies() {
        // The player flies 20 m above the sea; the 120 m ship at x = 180 reaches 60 m either side
        // of its centre along its axis, as Warship scales X by half the length.
        GameWorld w = level("", "z='20'", String.format(SHIP, "180", "20"));
        Warship ship = (Warship) find(w, Warship.class);
        // Each round below presses FIRE for a single tick, so with periodOfBomb at 1 s only one
        // bomb drops per round.
        w.renderer.key(Canvas.GAME_D, true); // bombs
        for (int i = 0; i < 2; i++) {
            w.renderer.key(Canvas.FIRE, true);
            run(w, DT);
            w.renderer.key(Canvas.FIRE, false);
            run(w, 2);
            // Each bomb takes its value 10 from the ship's 20: 10 after the first round, 0 after
            // the second, and the dead ship leaves the scene.
            assertEquals(10 - 10 * i, ship.getHealth().health, 0);
        }
        assertFalse(w.scene.contains(ship));

        // A ship of no length is a sphere of its radius, and a bomb hits it all the same.
        w = level("", "z='20'", String.format(SHIP, "140", "20").replace("l='120'", "l='0'"));
        // With l = 0 the capsule shrinks to a ball of radius 10, so this ship covers only x =
        // 130..150.
        ship = (Warship) find(w, Warship.class);
        w.renderer.key(Canvas.GAME_D, true);
        w.renderer.key(Canvas.FIRE, true);
        run(w, DT);
        w.renderer.key(Canvas.FIRE, false);
        run(w, 2);
        // One bomb: 20 - 10.
        assertEquals(10, ship.getHealth().health, 0);
    }

    @Test
    public void torpedoPassesAGunAndHitsAShip() {
        // The gun at x = 100 sits on the torpedo's way to the ship at 300; start and stop
        // distances of 0 leave it no range to fire in.
        GameWorld w = level("", "z='20'", String.format(SHIP, "300", "20") + String.format(AA, "100", "0", "0"));
        Warship ship = (Warship) find(w, Warship.class);
        Gun aa = (Gun) find(w, Gun.class);
        // Pressed, released and pressed again, GAME_D steps the weapon past bombs to torpedoes.
        w.renderer.key(Canvas.GAME_D, true);
        w.renderer.key(Canvas.GAME_D, false);
        w.renderer.key(Canvas.GAME_D, true); // torpedoes
        w.renderer.key(Canvas.FIRE, true);
        run(w, 5);
        assertEquals(6, aa.getHealth().health, 0);
        assertTrue(w.scene.contains(aa));
        // A torpedo's value 20 equals the ship's health 20, so one hit kills it, while the gun
        // keeps its 6.
        assertTrue(ship.getHealth().isDead());
        assertFalse(w.scene.contains(ship));
    }

    @Test
    public void enemyFollowsItsRouteThenAttacksThePlayer() {
        // North along x = 2000 at 100 m/s; the player crosses its path eastwards at 80 m/s.
        String enemy = plane("winLooseLabel='2' x='2000' y='-1500' speed='100' distAttackStart='1000'",
                "<track x='2000' y='-1500' z='500' heading='1.5708' pitch='0' roll='0' time='0'/>"
                        + "<track x='2000' y='1500' z='500' heading='1.5708' pitch='0' roll='0' time='30'/>");
        // Clockwise round (0, 5000) at 400 m in 40 s, sampled at its quarter points: (400, 5000), (0, 4600), ...
        String circling = plane("x='0' y='5000' isCircleInterpolation='true' numPointForInterpolate='4'"
                + " clockwise='true' radius='400' fullTime='40'", "");
        GameWorld w = level("", "", enemy + circling);
        Plane e = (Plane) find(w, Plane.class);
        // The level's order is player, route enemy, circling plane, so index 2 of the flight layer
        // is the circling one.
        Plane c = (Plane) w.flightLayer.getObjects().get(2);
        Plane player = w.scene.player;
        float t = 0;
        // Flies until the enemy is within its distAttackStart of 1000 m, measured in the
        // horizontal plane.
        while (MathUtil.length2(e.tx - player.tx, e.ty - player.ty) > 1000) {
            run(w, DT);
            t = TimeAccumulator.getTime();
            assertEquals(2000, e.tx, 1e-3);
            // Route from y = -1500 to 1500 in 30 s is 100 m/s: at t = 5, y = -1000.
            assertEquals(-1500 + 100 * t, e.ty, 1e-2);
            assertEquals(500, e.tz, 1e-3);
            // Each chord takes 10 s (40 s over four points); to (0, 4600) both x and y fall 40
            // m/s, then toward (-400, 5000) y climbs back at 40 m/s. At t = 12: x = 400 - 400 - 80
            // = -80, y = 5000 - 400 + 80 = 4680.
            float first = Math.min(t, 10), second = Math.max(t - 10, 0); // along the first and second chord
            assertEquals(400 - 40 * first - 40 * second, c.tx, 2);
            assertEquals(5000 - 40 * first + 40 * second, c.ty, 2);
        }
        // The approach lasts past 10 s, so the second chord was checked as well.
        assertTrue(t > 10);
        // Stops at the first damage or at 25 s, whichever comes first; one enemy shot of 2 then
        // leaves 8.
        while (player.getHealth().health == 10 && TimeAccumulator.getTime() < 25) {
            run(w, DT);
        }
        assertEquals("hit by its shots", 8, player.getHealth().health, 0);
    }

    @Test
    public void gunFiresOnlyWithinItsShotDistances() {
        // The player passes over it at 20 m and takes no damage here (threshold 100).
        GameWorld w = level("", "z='20' power='100'", String.format(AA, "1500", "1000", "100"));
        Gun aa = (Gun) find(w, Gun.class);
        Plane player = w.scene.player;
        // Bucket by the distance before the tick: over 1000, from 100 to 1000, under 100.
        int[] shots = new int[3]; // steps with shots: too far, within, too near
        for (int i = 0; i < 500; i++) {
            float d = (float) Math.sqrt(MathUtil.squaredLength3(player.tx - aa.tx, player.ty - aa.ty, player.tz - aa.tz));
            run(w, DT);
            // A PooledEntity in the scene after the tick counts as a shot in flight; at d = 1200
            // this must add nothing, at d = 500 it should add up.
            shots[d > 1000 ? 0 : d >= 100 ? 1 : 2] += find(w, PooledEntity.class) != null ? 1 : 0;
        }
        // 500 ticks are 25 s at 80 m/s, about 2000 m east, so the plane passes over the gun at x =
        // 1500 and moves away again.
        assertTrue(player.tx > 1700);
        assertEquals(0, shots[0]);
        assertTrue(shots[1] > 10);
        assertEquals(0, shots[2]);
    }

    @Test
    public void playerFlightAnswersTiltTurnAndSpeedLimits() {
        // DOWN climbs, UP dives, LEFT moves toward +y, RIGHT toward -y.
        int[] keys = { Canvas.DOWN, Canvas.UP, Canvas.LEFT, Canvas.RIGHT };
        for (int k = 0; k < keys.length; k++) {
            GameWorld w = level("", "", "");
            w.renderer.key(keys[k], true);
            run(w, 2);
            Plane p = w.scene.player;
            // Each key's gain from the start at z = 500, y = 0 must exceed 20 m in 2 s.
            float moved = k == 0 ? p.tz - 500 : k == 1 ? 500 - p.tz : k == 2 ? p.ty : -p.ty;
            assertTrue("key " + keys[k] + " moved " + moved, moved > 20);
        }
        // Held, GAME_A speeds the plane up and GAME_C slows it down.
        int[] limits = { Canvas.GAME_A, Canvas.GAME_C };
        for (int k = 0; k < limits.length; k++) {
            GameWorld w = level("", "", "");
            w.renderer.key(limits[k], true);
            for (int i = 0; i < 200; i++) {
                run(w, DT);
                // Speed must stay within PLAYER's minV 40 and maxV 150 on every tick and sit
                // exactly on the limit after 10 s.
                assertTrue(w.renderer.speed <= 150 && w.renderer.speed >= 40);
            }
            assertEquals(k == 0 ? 150 : 40, w.renderer.speed, 0);
        }
    }

    @Test
    public void warningSettingsEndTheMission() {
        // Each case is player overrides, other level objects and the expected outcome; -2 wins and
        // -3 loses.
        String[][] cases = {
            { "x='2'", "", "-3" }, // time limit
            { "y='2'", "", "-2" }, // survived
            { "badThingsMinLevel='1'", plane("winLooseLabel='2' y='3000'", ""), "-2" }, // every enemy dead
            { "goodThingsMinLevel='1'", String.format(SHIP, "0", "20"), "-3" }, // own ship dead
        };
        for (int i = 0; i < cases.length; i++) {
            GameWorld w = level(cases[i][0], "", cases[i][1]);
            // 38 ticks keep the clock at 1.9 s, under the settings of 2, so nothing may have ended
            // yet.
            run(w, 1.9f);
            assertEquals(cases[i][0], 0, w.scene.outcome);
            if (i >= 2) { // a hard hit kills the only enemy / own ship
                w.scene.dispatch(PoolEntry.getPool().obtainWithValue1(find(w, i == 2 ? Plane.class : Warship.class), 1, null));
            }
            // Six more ticks reach 2.2 s: past the time and survival settings, and after the kill
            // for the last two cases.
            run(w, 0.3f);
            assertEquals(cases[i][0], Integer.parseInt(cases[i][2]), w.scene.outcome);
        }
    }

    @Test
    public void playerDeathLosesAndReachingTheTargetWins() {
        // From 20 m, UP's dive reaches the sea within 3 s, which removes the player and loses.
        GameWorld w = level("", "z='20'", "");
        w.renderer.key(Canvas.UP, true); // into the sea
        run(w, 3);
        assertFalse(w.scene.contains(w.scene.player));
        assertEquals(-3, w.scene.outcome);

        w = level("", "winLooseLabel='4' targetX='400' targetR='100'", ""); // reached at x = 300, t = 3.75
        // 72 ticks at 80 m/s reach x = 288, short of 300; 6 more reach 3.9 s and x = 312, inside
        // the target.
        run(w, 3.6f);
        assertEquals(0, w.scene.outcome);
        run(w, 0.3f);
        assertEquals(-2, w.scene.outcome);
    }
}
