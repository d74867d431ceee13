/*
 * Recycles holder objects that carry a payload, an int type and two more values. Pool.obtainFull
 * walks a static Vector and fills its first null slot with a new entry, or refills the first entry
 * whose inUse flag is clear; either way it marks the result in use. release only clears the flag.
 * Because the Vector is static, every Pool instance shares one set of entries. The next obtain can
 * overwrite a released entry's fields.
 */
package unnamed;

import java.util.Vector;

/*
 * Reusable pooled holder for a payload, a type and two further values.
 */
public class PoolEntry {
	private boolean inUse = false;

	public Object payload;
	public int type;
	public Object value1;
	public Object value2;

	private PoolEntry(Object payload, int type, Object value1, Object value2) {
		setValues(payload, type, value1, value2);
	}

	private void setValues(Object payload, int type, Object value1,
			Object value2) {
		this.payload = payload;
		this.type = type;
		this.value1 = value1;
		this.value2 = value2;
	}

	public static class Pool {

		/**
		 * Starts as 20 null slots, which obtainFull fills lazily.
		 */
		private final static Vector entries = new Vector(20);

		static {
			entries.setSize(20);
		}

		public final PoolEntry obtain(Object payload, int type) {
			return obtainFull(payload, type, null, null);
		}

		public final PoolEntry obtainWithValue1(Object payload, int type,
				Object value1) {
			return obtainFull(payload, type, value1, null);
		}

		public static PoolEntry obtainFull(Object payload, int type,
				Object value1, Object value2) {
			int n = entries.size();
			for (int i = 0; i < n; i++) {
				PoolEntry entry = (PoolEntry) entries.elementAt(i);
				if (entry == null) {
					entry = new PoolEntry(payload, type, value1, value2);
					entries.setElementAt(entry, i);
					setInUse(entry, true);
					return entry;
				} else if (!isInUse(entry)) {
					reset(entry, payload, type, value1, value2);
					setInUse(entry, true);
					return entry;
				}
			}

			// All slots are busy: with n = 20 the Vector grows to 40, the new entry takes index
			// 20, and indexes 21 to 39 stay null for later calls.
			entries.setSize(n * 2);
			PoolEntry newEntry = new PoolEntry(payload, type, value1, value2);
			entries.setElementAt(newEntry, n);
			setInUse(newEntry, true);
			return newEntry;
		}

		public static void release(PoolEntry entry) {
			setInUse(entry, false);
		}

	}

	private static final Pool POOL = new Pool();

	public static Pool getPool() {
		return POOL;
	}

	public static boolean isInUse(PoolEntry entry) {
		return entry.inUse;
	}

	public static void reset(PoolEntry entry, Object payload, int type,
			Object value1, Object value2) {
		entry.setValues(payload, type, value1, value2);
	}

	public static boolean setInUse(PoolEntry entry, boolean inUse) {
		entry.inUse = inUse;
		return inUse;
	}
}
