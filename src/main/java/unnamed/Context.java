package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.m3g.Transform;

/**
 * The scene: its layers, the objects in play with their lock keys, and the game's side of the
 * events the layers dispatch.
 */
public class Context {
    /** The player's plane. */
    public Plane player;
    /** The visual table; null when nothing shows the scene. */
    public SceneCallbacks listener;
    /** 0 while the fight goes on, then −2 (won) or −3 (lost). */
    public int outcome;
    Vector objects = new Vector();
    private final Vector layers = new Vector();
    private final Hashtable locks = new Hashtable();
    private boolean paused;

    public final void add(Controller layer) {
        layers.addElement(layer);
    }

    public final void add(Object object, Object lock) {
        objects.addElement(object);
        // A Hashtable holds no null, so an object without a lock is its own key.
        locks.put(object, lock == null ? object : lock);
        if (listener != null) {
            listener.added(object, locks.get(object));
        }
    }

    public final void remove(Object object) {
        if (locks.remove(object) != null) {
            objects.removeElement(object);
            if (listener != null) {
                listener.removed(object);
            }
        }
    }

    public final boolean contains(Object object) {
        return locks.containsKey(object);
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
    }

    public final void update(float time, float delta) {
        if (paused) {
            return;
        }
        for (int i = 0; i < layers.size(); i++) {
            ((Controller) layers.elementAt(i)).update(time, delta);
        }
    }

    /**
     * Handles the event at once, so a transform it carries may be reused by its sender, then gives
     * the entry back to its pool.
     */
    public final void dispatch(PoolEntry e) {
        switch (e.type) {
            case 2:
                if (listener != null && contains(e.payload)) {
                    listener.setPose(e.payload, (Transform) e.value1);
                }
                break;
            case 1:
                // A hard hit: a Damageable dies on the next step, anything else ends here.
                if (e.payload instanceof Damageable) {
                    ((Damageable) e.payload).getHealth().health = 0;
                } else {
                    remove(e.payload);
                }
                break;
            case 4003:
                if (contains(e.payload) && contains(e.value1)) {
                    ((Damageable) e.payload).getHealth().applyDamage((Collidable) e.value1);
                    remove(e.value1);
                }
                break;
            case -2:
            case -3:
                if (outcome == 0) {
                    outcome = e.type;
                }
                break;
        }
        PoolEntry.Pool.release(e);
    }

    /**
     * The dead leave the fight: the visual table shows their dead mesh, a plane's wreck falls under
     * its lock until it expires, and smoke rises where it died. The player's death loses the mission.
     */
    final void kill(Object object) {
        Object lock = locks.get(object);
        SceneNode node = (SceneNode) object;
        Transform pose = new Transform();
        if (node.getTransform() != null) {
            pose.set(node.getTransform());
        } else {
            pose.postTranslate(node.tx, node.ty, node.tz);
        }
        if (listener != null) {
            listener.dead(object);
        }
        remove(object);
        if (object instanceof Plane) {
            add(new Missile(pose, new float[3], 4, -10), lock);
        }
        add(new TimedPathObject(new Transform(pose), new float[3], 3, 5), null);
        if (object == player && outcome == 0) {
            outcome = -3;
        }
    }
}
