/*
 * Builds GameWorlds from XML and checks which layer classes pick up which scene objects, that the
 * collision table acts only on registered pairs, and that malformed or incomplete levels throw.
 * load() is the shared path, also used by FightTest: parse, LevelLoader, then SceneBuilder filling
 * a fresh GameWorld whose scene reports to the same SceneCallbacks table it is built with.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/** Loading a mission: XML -> LevelLoader -> GameWorld with its layers, as the MIDlet joins them. */
public class LevelTest {

    static GameWorld load(InputStream in) {
        LevelLoader loader = new LevelLoader(XmlParser.parse(in));
        GameWorld world = new GameWorld();
        SceneCallbacks table = new SceneCallbacks();
        world.scene.listener = table;
        SceneBuilder.buildScene(world, table, loader);
        return world;
    }

    static GameWorld mission(int n) {
        // Missions are numbered classpath resources: n = 1 reads mission1.xml.
        return load(LevelTest.class.getResourceAsStream("/com/micazook/skyconquerors/res/mission" + n + ".xml"));
    }

    /** The simple class names of a layer's objects, in scene order. */
    private static String names(ObjectBuffer objects) {
        // Joins simple class names with single spaces, e.g. "Plane Plane Plane Gun"; an empty
        // layer gives "".
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < objects.count; i++) {
            s.append(i == 0 ? "" : " ").append(objects.get(i).getClass().getSimpleName());
        }
        return s.toString();
    }

    @Test
    public void missionsBuildLayersHoldingTheObjectsOfTheirClasses() {
        GameWorld one = mission(1);
        // The renderer steers the very plane the scene holds as its player.
        assertSame(one.renderer.plane, one.scene.player);
        assertEquals("Plane Plane Plane Gun", names(one.flightLayer.getObjects()));
        // Each layer picks its own classes from the one scene: the flight layer leaves out the
        // Warship, and only EntityLayer also takes the BoundsNode and EmptyGroup.
        assertEquals("Plane Plane Plane Warship Gun", names(new EntityWithClasses(one.scene).getObjects()));
        assertEquals("Plane Plane Plane Warship Gun", names(new EffectLayer(one.scene).getObjects()));
        assertEquals("Plane Plane Plane Warship Gun BoundsNode EmptyGroup", names(new EntityLayer(one.scene).getObjects()));

        // A bomb and then a torpedo join the scene and appear as Projectile and MovingTarget.
        one.renderer.plane.dropBomb(one.scene);
        one.renderer.plane.launchTorpedo(one.scene);
        assertEquals("Projectile MovingTarget", names(new ShipSystem(one.scene).getObjects()));
        assertEquals("Projectile MovingTarget", names(new SpriteLayer(one.scene).getObjects()));

        GameWorld two = mission(2);
        assertEquals("Plane Plane Plane Warship Warship Ship Gun", names(new EntityWithClasses(two.scene).getObjects()));
        assertEquals("Plane Plane Plane Warship Warship Ship Gun EmptyGroup", names(new EntityLayer(two.scene).getObjects()));
    }

    @Test
    public void collisionTableDispatchesRegisteredPairsOnly() {
        GameWorld w = mission(1);
        // Index 3 follows the three planes; flight index 1 is the first plane after the player.
        Warship ship = (Warship) new EntityWithClasses(w.scene).getObjects().get(3);
        Plane enemy = (Plane) w.flightLayer.getObjects().get(1);
        // Bomb and dud start at the ship's spot so a single collision pass finds them touching it.
        float[] at = { 500, -1200, 0, 0, 0, 0 }; // the ship's position
        Projectile bomb = new Projectile(w.scene.player, at, 6, 5, -9.8f, new Stats(5, 10));
        Projectile dud = new Projectile(w.scene.player, at, 6, 5, -9.8f, new Stats(2, 5)); // power under the ship's 3
        float[] atEnemy = { enemy.tx, enemy.ty, enemy.tz, 0, 0, 0 };
        Projectile passing = new Projectile(w.scene.player, atEnemy, 6, 5, -9.8f, new Stats(5, 10));
        w.scene.add(bomb, null);
        w.scene.add(dud, null);
        w.scene.add(passing, null);

        // One collision pass at time 0 with a 0.05 s tick.
        w.collisions.update(0, 0.05f);

        assertEquals("Warship-Projectile 4003/1: damaged by the bomb only, both bombs gone", 10, ship.getHealth().health, 0);
        assertFalse(w.scene.contains(bomb));
        assertFalse(w.scene.contains(dud));
        // The enemy keeps its full 10 and the passing shell stays in the scene.
        assertEquals("Plane-Projectile is not in the table", 10, enemy.getHealth().health, 0);
        assertTrue(w.scene.contains(passing));
    }

    @Test
    public void badLevelsFail() {
        try {
            XmlParser.parse(new ByteArrayInputStream("<level>\n  <ship x='1'>\n</level>".getBytes()));
            fail();
        } catch (LocatedException e) {
            assertTrue(e.getMessage(), e.getMessage().matches("(?s).*\\[3:\\d+\\]$"));
        }
        String ship = "<level><ship winLooseLabel='1' x='0' y='0' z='0' ag='0' l='120' r='10' aliveShipMeshSrc='a'"
                + " deadShipMeshSrc='b' value='20'/></level>"; // no power
        try {
            // Parsing succeeds; LevelLoader then rejects the ship for its missing power.
            new LevelLoader(XmlParser.parse(new ByteArrayInputStream(ship.getBytes())));
            fail();
        } catch (IllegalArgumentException e) {
            // ConfigReader: a required attribute is missing
        }
    }
}
