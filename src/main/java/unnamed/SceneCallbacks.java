/*
 * Keeps one RenderEntry to draw per lock object in a Hashtable, and also files each entry under
 * its kind: planes, ships, guns, bombs, torpedoes, shots, wrecks or effects. The add methods fill
 * it from configs at setup. Then added records which lock each object belongs to, so setPose, dead
 * and removed can find its entry; dead swaps in a dead mesh and moves the entry to wrecks, and
 * removed drops it. Meshes are loaded or built once per path or name and shared by every entry
 * using them.
 */
package unnamed;

import com.micazook.skyconquerors.FlySimMIDlet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Sprite3D;
import javax.microedition.m3g.Transform;

/**
 * The visual table: an entry to draw for each object of the fight, found through the object's lock
 * key, posed by the events of the scene. The cockpit's renderer and radar read it.
 */
public class SceneCallbacks {
    /**
     * The player's entry is in no kind list, so getEntries never returns it, and dead leaves it
     * untouched.
     */
    public RenderEntry ownship;
    private final Vector planes = new Vector();
    private final Vector ships = new Vector();
    private final Vector guns = new Vector();
    private final Vector bombs = new Vector();
    private final Vector torpedoes = new Vector();
    private final Vector shots = new Vector();
    /** Dead meshes: a ship's stays, a plane's falls with its wreck and goes when that expires. */
    private final Vector wrecks = new Vector();
    private final ObjectList sprites = new ObjectList();
    private final ObjectList decals = new ObjectList();
    private final ObjectList labels = new ObjectList();
    private final ObjectList effects = new ObjectList();
    private final Hashtable entries = new Hashtable();
    /**
     * Maps object to lock and is filled only by added; setPose, dead and removed find an entry
     * only through it, so they ignore any object never passed to added.
     */
    private final Hashtable locks = new Hashtable();
    private final Hashtable meshes = new Hashtable();
    private final RenderQueueEnumeration queue = new RenderQueueEnumeration(this, null);
    private final float[] matrix = new float[16];
    /** Negative until the player is in the table, so nothing is drawn before. */
    private int index = -1;

    /**
     * Replaces any earlier player entry under the new lock; setting index to 0 lets drawing start.
     */
    public final void addPlayer(Object lock, String meshSrc) {
        ownship = new RenderEntry(0, new Transform(), load(meshSrc));
        entries.put(lock, ownship);
        index = 0;
    }

    public final void addPlanes(Vector specs) {
        for (int i = 0; i < specs.size(); i++) {
            PlaneSpec spec = (PlaneSpec) specs.elementAt(i);
            Transform pose = new Transform();
            // Plane entries start with a translation only, no rotation, until setPose sets their
            // full pose.
            pose.postTranslate(spec.posX, spec.posY, spec.height);
            put(spec.lock, new RenderEntry(1, pose, load(spec.alivePlaneMeshSrc)), planes);
        }
    }

    /**
     * A ship already in the table keeps its entry, so a second call adds nothing.
     */
    public final void addShips(Vector configs) {
        for (int i = 0; i < configs.size(); i++) {
            ShipConfig config = (ShipConfig) configs.elementAt(i);
            if (!entries.containsKey(config.lock)) {
                Transform pose = new Transform();
                TransformUtils.setRotationEuler(pose, config.posX, config.posY, config.posZ, config.heading, 0.0f, 0.0f);
                put(config.lock, new RenderEntry(2, pose, load(config.aliveMeshSrc)), ships);
            }
        }
    }

    public final void addGuns(Vector configs) {
        for (int i = 0; i < configs.size(); i++) {
            GunConfig config = (GunConfig) configs.elementAt(i);
            Transform pose = new Transform();
            TransformUtils.setRotationEuler(pose, config.x, config.y, config.z, config.heading, config.pitch, 0.0f);
            // Guns are markers carrying their radius, all sharing the one grey "gun" mesh.
            put(config.lock, new MarkerObject(3, pose, mesh("gun", 0x606060), null, config.radius), guns);
        }
    }

    public final Enumeration getEntries() {
        // Copies both lists into a new Vector, planes first: with 2 planes and 3 ships the
        // enumeration yields 5 entries, and later additions to or removals from the table do not
        // affect it.
        return join(planes, ships);
    }

    public final Enumeration getMissiles() {
        return join(bombs, torpedoes);
    }

    public final Enumeration getMarkers() {
        return guns.elements();
    }

    public final Enumeration getVisible(Camera camera, Transform view) {
        RenderQueueEnumeration.collectInto(queue, camera, view);
        return queue;
    }

    /**
     * An object joins the entry of its lock; bombs, torpedoes, shots and smoke get an entry of
     * their own.
     */
    final void added(Object object, Object lock) {
        locks.put(object, lock);
        // The lock's first object decides the entry; later objects with the same lock share it,
        // and an object matching none of the kinds below adds no entry.
        if (entries.containsKey(lock)) {
            return;
        }
        if (object instanceof Projectile) {
            put(lock, pooled(4, "bomb", 0x303030), bombs);
        } else if (object instanceof MovingTarget) {
            put(lock, pooled(5, "torpedo", 0x303030), torpedoes);
        } else if (object instanceof PooledEntity) {
            put(lock, pooled(6, "shot", 0xffff00), shots);
        } else if (object instanceof TimedPathObject) {
            // Smoke is a strip of four 1x1 sprites at priority 30, filed in effects rather than in
            // a Vector list.
            SpriteStrip strip = new SpriteStrip(3.0f);
            for (int i = 0; i < 4; i++) {
                strip.addSprite(new Sprite3D(false, new Image2D(99, 1, 1), new Appearance()));
            }
            RenderEntry entry = new RenderEntry(30, new Transform(), strip);
            entries.put(lock, entry);
            effects.add(entry);
        }
    }

    /**
     * The dead object's own removal keeps a dead mesh; anything else takes its entry along.
     */
    final void removed(Object object) {
        // The object's link to its lock is removed first, even when the entry stays.
        Object lock = locks.remove(object);
        RenderEntry entry = lock == null ? null : (RenderEntry) entries.get(lock);
        // A wreck's entry survives the removal of anything but a Missile: after dead moves a
        // plane's entry to wrecks, removing the plane returns here, and only removing a Missile of
        // that lock drops the dead mesh.
        if (entry == null || (wrecks.contains(entry) && !(object instanceof Missile))) {
            return;
        }
        entries.remove(lock);
        // Each removeElement is tried in turn, and the chain stops at the first list that held the
        // entry; only an entry in none of them is taken from effects.
        if (!planes.removeElement(entry) && !ships.removeElement(entry) && !guns.removeElement(entry)
                && !bombs.removeElement(entry) && !torpedoes.removeElement(entry)
                && !shots.removeElement(entry) && !wrecks.removeElement(entry)) {
            effects.remove(entry);
        }
        // Pooled entries go back to the pool only after leaving every table.
        if (entry instanceof PooledNode) {
            PooledNode.Pool.release((PooledNode) entry);
        }
    }

    final void setPose(Object object, Transform pose) {
        RenderEntry entry = entryOf(object);
        if (entry != null) {
            // The pose is copied into the entry's own Transform, so the caller may reuse its
            // Transform.
            entry.transform.set(pose);
            if (entry.node instanceof SpriteStrip) {
                ((SpriteStrip) entry.node).advance(1.0f);
            }
        }
    }

    final void dead(Object object) {
        RenderEntry entry = entryOf(object);
        if (entry != null && entry != ownship) {
            // The cast requires the dying object to implement Damageable; without a dead mesh the
            // alive mesh stays, but the entry still moves to wrecks.
            String deadMeshSrc = ((Damageable) object).getDeadMeshSrc();
            if (deadMeshSrc != null) {
                entry.node = load(deadMeshSrc);
            }
            planes.removeElement(entry);
            ships.removeElement(entry);
            guns.removeElement(entry);
            wrecks.addElement(entry);
        }
    }

    private RenderEntry entryOf(Object object) {
        Object lock = locks.get(object);
        return lock == null ? null : (RenderEntry) entries.get(lock);
    }

    private void put(Object lock, RenderEntry entry, Vector list) {
        entries.put(lock, entry);
        list.addElement(entry);
    }

    private RenderEntry pooled(int kind, String name, int color) {
        // A new Transform is the identity, so every pooled entry starts with an identity matrix
        // until its first setPose.
        new Transform().get(matrix);
        return PooledNode.Pool.obtain(kind, matrix, mesh(name, color), 0);
    }

    private static Enumeration join(Vector a, Vector b) {
        Vector all = new Vector();
        for (int i = 0; i < a.size(); i++) {
            all.addElement(a.elementAt(i));
        }
        for (int i = 0; i < b.size(); i++) {
            all.addElement(b.elementAt(i));
        }
        return all.elements();
    }

    /**
     * Meshes that no resource names are built by MeshFactory, one per kind.
     */
    private Node mesh(String name, int color) {
        Node node = (Node) meshes.get(name);
        // Each mesh is built once per name, so all entries of a kind share one Node and keep the
        // color of the first call.
        if (node == null) {
            node = MeshFactory.createStripMesh(-1, 1, -1, 1, -1, 1, color);
            meshes.put(name, node);
        }
        return node;
    }

    private Node load(String path) {
        Node node = (Node) meshes.get(path);
        if (node == null) {
            try {
                // The first object the file yields is taken as the node; on IOException the error
                // is shown and an empty Group is cached, so a failing path is reported once.
                node = (Node) Loader.load(path)[0];
            } catch (IOException e) {
                FlySimMIDlet.showException(e, FlySimMIDlet.getInstance());
                node = new Group();
            }
            meshes.put(path, node);
        }
        return node;
    }

    /**
     * These getters return the live lists, not copies, so callers see every later change to the
     * table.
     */
    public static Vector getFirstEntries(SceneCallbacks table) { return table.planes; }
    public static Vector getSecondEntries(SceneCallbacks table) { return table.ships; }
    public static Vector getThirdEntries(SceneCallbacks table) { return table.guns; }
    public static Vector getFourthEntries(SceneCallbacks table) { return table.bombs; }
    public static Vector getFifthEntries(SceneCallbacks table) { return table.torpedoes; }
    public static Vector getSixthEntries(SceneCallbacks table) { return table.shots; }
    public static Vector getSeventhEntries(SceneCallbacks table) { return table.wrecks; }
    public static ObjectList getSpriteList(SceneCallbacks table) { return table.sprites; }
    public static ObjectList getDecalList(SceneCallbacks table) { return table.decals; }
    public static ObjectList getLabelList(SceneCallbacks table) { return table.labels; }
    public static ObjectList getEffectList(SceneCallbacks table) { return table.effects; }
    public static int getIndex(SceneCallbacks table) { return table.index; }
}
