/*
 * Holds hit points that drop by a collidable's margin only when its radius is strictly above the
 * threshold; zero or less counts as dead.
 */
package unnamed;

public class Health {
    public float health;
    private float threshold;

    public Health(float threshold, float health) {
        this.threshold = threshold;
        this.health = health;
    }

    public final void applyDamage(Collidable collidable) {
        if (collidable.getRadius() > threshold)
            health -= collidable.getMargin();
    }

    public final boolean isDead() {
        if (health <= 0)
            return true;
        return false;
    }
}
