package unnamed;

/**
 * Health and a name. getName may return null, as Ship's does.
 */
public interface Damageable {

    public abstract Health getHealth();

    public abstract String getName();
}
