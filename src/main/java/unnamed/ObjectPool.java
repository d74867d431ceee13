/*
 * Hands out PooledObject instances from one static Vector shared by every ObjectPool, which starts
 * with 20 empty slots. acquire scans in index order and takes the first empty slot, filled with a
 * new object, or the first released object, which is reinitialised. Either is marked in use. When
 * all are busy the vector doubles and the new object goes into the first added slot, e.g. index 20
 * as the size grows to 40. release only clears the in-use flag.
 */
package unnamed;

import java.util.Vector;

public class ObjectPool {

    private static final Vector items = new Vector(20);

    static {
        items.setSize(20);
    }

    public final PooledObject acquire(Object value, int kind) {
    	return acquire(value, kind, null, null);
    }

    public final PooledObject acquire(Object value, int kind, Object extra) {
        return acquire(value, kind, extra, null);
    }

    public static PooledObject acquire(Object value, int kind, Object extra, Object extra2) {
        int max = items.size();
        PooledObject item;
        for (int i = 0; i < max; i++) {
            // fill an empty slot or reuse an element that is not in use
            if ((item = (PooledObject)items.elementAt(i)) == null) {
                item = new PooledObject(value, kind, extra, extra2, null);
                items.setElementAt(item,i);
                PooledObject.setInUse(item, true);
                return item;
            } 
            if ( ! PooledObject.isInUse(item)) {
                PooledObject.reinit(item, value, kind, extra, extra2);
                PooledObject.setInUse(item, true);
                return item;
            }
        }
        // no free resource, add another and return instance
        items.setSize(max*2);
        item = new PooledObject(value, kind, extra, extra2, null);
        items.setElementAt(item, max);
        PooledObject.setInUse(item, true);
        return item;
    }
    
    public static void release(PooledObject parent) {
        PooledObject.setInUse(parent, false);
    }

}
