package unnamed;

/**
 * An object that expires once its remaining time has run out.
 * 
 */
public interface Expirable {
    /**
     * Implementations count time down in countDown and report expiry here.
     */
    public boolean isExpired();
    public void countDown(float delta);
}
