/*
 * A single callback for objects that are advanced by a time step.
 */
package unnamed;

public interface Updatable
{
    void update(float dt);
}
