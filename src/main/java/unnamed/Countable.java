package unnamed;

public interface Countable {
	/**
	 * Returns a count whose meaning is left to each implementation.
	 */
	public int getCount();
}
