/*
 * Pooled record of a kind code, a value and two extra references, plus an in-use flag that
 * ObjectPool reads and sets through static helpers. reinit overwrites all four data fields, so a
 * reused object keeps none of them from its last use. The args object passed to the public
 * constructor is ignored.
 */
package unnamed;

public class PooledObject {

    private static final ObjectPool pool = new ObjectPool();

    private boolean inUse = false;
    
    public int kind;
    public Object value;
    public Object extra, extra2;

    private PooledObject(Object value, int kind, Object extra, Object extra2) {
        init(value, kind, extra, extra2);
    }

    private void init(Object value, int kind, Object extra, Object extra2) {
        this.value = value;
        this.kind = kind;
        this.extra = extra;
        this.extra2 = extra2;
    }

    public static boolean isInUse(PooledObject parent) {
    	return parent.inUse;
    }

    public static boolean setInUse(PooledObject parent, boolean inUse) {
    	return parent.inUse = inUse;
    }

    public static void reinit(PooledObject parent, Object value, int kind, Object extra, Object extra2) {
    	 parent.init(value, kind, extra, extra2);
    }
	
	public static ObjectPool getPool() {
		return pool;
	}

    public PooledObject(Object value, int kind, Object extra, Object extra2, PooledObjectArgs args) {
        this(value, kind, extra, extra2);
    }

}
