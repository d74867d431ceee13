package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A torpedo: a sphere that runs straight on the sea surface (z = 0) along a heading at a fixed
 * speed until its lifetime runs out. Its stats give its power (radius) and damage like
 * Projectile's.
 */
public class MovingTarget extends SceneNode implements Expirable, Updatable, Collidable {
    private final SceneNode owner;
    private final float[] direction;
    private final float speed;
    private float lifetime;
    private final Stats stats;

    public MovingTarget(SceneNode owner, float x, float y, float heading, float speed, float lifetime, float radius, Stats stats) {
        super(true, false, x, y, 0, radius, null, (Transform) null);
        this.owner = owner;
        this.direction = new float[] { MathUtil.cos(heading), MathUtil.sin(heading), 0 };
        this.speed = speed;
        this.lifetime = lifetime;
        this.stats = stats;
    }

    public final boolean isExpired() {
        return lifetime <= 0;
    }

    public final void countDown(float delta) {
        lifetime -= delta;
    }

    public final void update(float delta) {
        tx += direction[0] * speed * delta;
        ty += direction[1] * speed * delta;
    }

    /** The unit direction it runs in. */
    public final float[] getRotation() {
        return direction;
    }

    public final float getRadius() {
        return stats.power;
    }

    public final float getMargin() {
        return stats.value;
    }

    public final SceneNode getOwner() {
        return owner;
    }
}
