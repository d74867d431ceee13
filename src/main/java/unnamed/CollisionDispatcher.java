/*
 * Detects intersecting pairs among the root layer's objects and sends an event for each side of a
 * registered class pair. register fills a two-level Hashtable that maps a class to a partner class
 * to a GridCell holding two event codes, and enters each pair in both directions. update walks
 * every unordered pair of objects in the root's buffer and looks the pair up by their runtime
 * classes. When CollisionTest reports an intersection, it dispatches a pooled entry back to the
 * root for each side whose code is not -1.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.m3g.Transform;

public class CollisionDispatcher implements Updatable2 {
    private EntityLayer root;
    /**
     * Maps a class to a Hashtable that maps a partner class to a GridCell; the cell found through
     * (A, B) has its codes in the opposite order to the one found through (B, A).
     */
    private Hashtable pairMap;

    public CollisionDispatcher(final EntityLayer root) {
        this.root = root;
        this.pairMap = new Hashtable();
    }

    /**
     * Registering a pair again replaces its cell. If key and key2 are the same class, the second
     * put overwrites the first, so that class keeps the cell with the codes swapped.
     */
    public final void register(final Class key, final Class key2, final int firstEvent, final int secondEvent) {
        Object value;
        // An existing inner table is reused, so a class registered against several partners keeps
        // all of them.
        if ((value = this.pairMap.get(key)) != null) {
            final Hashtable hashtable = (Hashtable)value;
            hashtable.put(key2, new GridCell(firstEvent, secondEvent));
        }
        else {
            final Hashtable hashtable2 = new Hashtable();
            hashtable2.put(key2, new GridCell(firstEvent, secondEvent));
            this.pairMap.put(key, hashtable2);
        }
        Object value2;
        if ((value2 = this.pairMap.get(key2)) != null) {
            final Hashtable hashtable3 = (Hashtable)value2;
            hashtable3.put(key, new GridCell(secondEvent, firstEvent));
        }
        else {
            final Hashtable hashtable4 = new Hashtable();
            hashtable4.put(key, new GridCell(secondEvent, firstEvent));
            this.pairMap.put(key2, hashtable4);
        }
    }

    public final void update(final float n, final float n2) {
        final ObjectBuffer objects = this.root.getObjects();
        for (int i = 0; i < objects.count; ++i) {
            final Object value = objects.get(i);
            // j starts after i, so each unordered pair is tested once: 10 objects give 45 tests.
            for (int j = i + 1; j < objects.count; ++j) {
                final Object value2 = objects.get(j);
                Hashtable hashtable;
                GridCell gridCell;
                // The lookup uses the exact runtime class, so a subclass of a registered class
                // finds no entry. Objects are cast to SceneNode only once a registered pair is
                // found.
                if ((hashtable = (Hashtable)this.pairMap.get(value.getClass())) != null
                        && (gridCell = (GridCell)hashtable.get(value2.getClass())) != null) {
                    final SceneNode node = (SceneNode)value;
                    final SceneNode node2 = (SceneNode)value2;
                    if (CollisionTest.intersects(node, node2)) {
                        // A code of -1 means no event for that side.
                        if (gridCell.gridX != -1) {
                            PoolEntry e;
                            // Code 4003 carries the other object as the entry's payload, and any
                            // other code carries a snapshot of this node's pose.
                            if (gridCell.gridX == 4003) {
                                e = PoolEntry.getPool().obtainWithValue1(value, gridCell.gridX, value2);
                            }
                            else {
                                Transform copy;
                                // A translate-only node's pose is rebuilt from tx, ty and tz
                                // alone, and angle is left out.
                                if (node.translateOnly) {
                                    (copy = new Transform()).postTranslate(node.tx, node.ty, node.tz);
                                }
                                else {
                                    // copyTransform returns a new Transform, so the entry keeps
                                    // the pose at the moment of the hit even if the node moves
                                    // afterwards.
                                    copy = node.copyTransform();
                                }
                                e = PoolEntry.getPool().obtainWithValue1(value, gridCell.gridX, copy);
                            }
                            this.root.dispatch(e);
                        }
                        // This is the same handling for the second object: gridY is its code and
                        // the first object is its payload.
                        if (gridCell.gridY != -1) {
                            PoolEntry e2;
                            if (gridCell.gridY == 4003) {
                                e2 = PoolEntry.getPool().obtainWithValue1(value2, gridCell.gridY, value);
                            }
                            else {
                                Transform copy2;
                                if (node2.translateOnly) {
                                    (copy2 = new Transform()).postTranslate(node2.tx, node2.ty, node2.tz);
                                }
                                else {
                                    copy2 = node2.copyTransform();
                                }
                                e2 = PoolEntry.getPool().obtainWithValue1(value2, gridCell.gridY, copy2);
                            }
                            this.root.dispatch(e2);
                        }
                    }
                }
            }
        }
    }
}
