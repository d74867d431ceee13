/*
 * Update callback taking two floats, implemented by CollisionDispatcher and SceneUpdater.
 */
package unnamed;

public interface Updatable2 {
    void update(final float p0, final float p1);
}
