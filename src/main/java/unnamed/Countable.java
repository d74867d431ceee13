package unnamed;

public interface Countable {
	/**
	 * Returns the flags of its win/lose label (WarningSystem reads them).
	 */
	public int getWinLoseFlags();
}
