/*
 * Reusable collidable scene nodes come from one static pool shared by every caller, and a node's
 * collision radius and margin are its Stats power and value. acquire returns the first empty slot
 * or the first entry whose pooled flag is false, refilled with the new owner, coords and stats and
 * then flagged. release only clears that flag, so a caller must stop using an entity once it is
 * released.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Transform;

public class PooledEntity extends SceneNode implements Collidable {

    public static final class Pool {
        private static final Vector items = new Vector(20);
        static {
            // Vector(20) only reserves capacity; setSize makes indices 0 to 19 valid, because
            // setElementAt throws for an index at or past size.
            items.setSize(20);
            for (int i = 0; i < 20; i++)
                items.setElementAt(new PooledEntity(null, null, null, null), i);
        }
        public static PooledEntity acquire(SceneNode owner, float[] coords, Stats stats) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                PooledEntity current = (PooledEntity) items.elementAt(i);
                // Slots are null only after the pool has grown, since growth pads the new half
                // with nulls.
                if (current == null) {
                    current = new PooledEntity(owner, coords, stats, null);
                    items.setElementAt(current, i);
                    setPooled(current, true);
                    return current;
                }
                if (!isPooled(current)) {
                    reinit(current, owner, coords, stats);
                    setPooled(current, true);
                    return current;
                }
            }
            // When every slot is flagged the pool doubles, for example from 20 to 40. The new
            // entity goes in slot 20, and slots 21 to 39 stay null until later calls fill them
            // through the null branch.
            items.setSize(size * 2);
            PooledEntity current = new PooledEntity(owner, coords, stats, null);
            items.setElementAt(current, size);
            setPooled(current, true);
            return current;
        }
        public static void release(PooledEntity entity) {
            setPooled(entity, false);
        }
    }
    private SceneNode owner;
    private boolean pooled;
    private Stats stats;

    private void reset(SceneNode owner, float[] coords, Stats stats) {
        transform.set(coords);
        this.owner = owner;
        this.stats = stats;
    }

    /**
     * Health compares this radius against its threshold, and getMargin gives the damage it
     * subtracts.
     */
    public final float getRadius() {
        return stats.power;
    }

    public final float getMargin() {
        return stats.value;
    }

    public final SceneNode getOwner() {
        return owner;
    }

    private PooledEntity(SceneNode owner, float[] coords, Stats stats) {
        super(false,
                true,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                new Transformable(new Transform()),
                coords);
        this.owner = owner;
        this.stats = stats;
    }

    public PooledEntity(SceneNode owner, float[] coords, Stats stats, Object marker) {
        this(owner, coords, stats);
    }

    public static boolean isPooled(PooledEntity entity) {
        return entity.pooled;
    }

    public static void reinit(PooledEntity entity, SceneNode owner, float[] coords, Stats stats) {
        entity.reset(owner, coords, stats);
    }

    public static boolean setPooled(PooledEntity entity, boolean pooled) {
        entity.pooled = pooled;
        return pooled;
    }
}
