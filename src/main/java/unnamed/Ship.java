package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A building (LevelConfig): a damageable, countable capsule at its pose.
 */
public class Ship extends SceneNode implements Damageable, Countable {

    private final Health healthData;
    private int kind;

    /**
     * Only x is halved, and y drives both y and z. For example, (4, 2) scales by (2, 2, 2).
     */
    private static Transform createScale(float x, float y) {
        Transform scaleTransform = new Transform();
        scaleTransform.postScale(x / 2, y, y);
        return scaleTransform;

    }

    public Ship(int flags,
                float health,
                float margin,
                Transform transform,
                float radius,
                float margin2) {
        // The health and margin parameters feed the scale. radius becomes the damage threshold and
        // margin2 the starting health.
        super(
                false,
                true,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                new Transformable(createScale(health, margin)),
                transform);
        // Stored normalised and reported by getCount.
        kind = WarningSystem.normalizeFlags(flags);
        healthData = new Health(radius, margin2);
    }

    public final Health getHealth() {
        return healthData;
    }

    public final int getCount() {
        return kind;
    }

    public final String getName() {
        return null;
    }
}
