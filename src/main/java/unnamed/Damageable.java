package unnamed;

/**
 * Health and the mesh shown once dead. getDeadMeshSrc may return null, as Ship's does.
 */
public interface Damageable {

    public abstract Health getHealth();

    public abstract String getDeadMeshSrc();
}
