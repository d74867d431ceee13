package unnamed;

/**
 * The ObjectBuffer allows to iterate efficiently over a set of objects.
 * 
 */
public class ObjectBuffer {
	
	private Object[] items;
	public int count = 0;
	
	/**
	 * Capacity is fixed here; adding beyond it throws.
	 */
	public ObjectBuffer(int size) {
		items = new Object[size];
	}
	
	public final void clear() {
		for (int i=0; i<items.length; i++)
			items[i] = null;
		count = 0;
	}
	
	/**
	 * Keeps the stored references and only rewinds the count.
	 */
	public final void reset() {
		count = 0;
	}
	
	public final void add(Object o) {
		items[count++] = o;
	}
	
	public final Object get(int i) {
		return items[i];
	}

}
