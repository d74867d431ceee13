/*
 * Builds a damageable, countable scene node whose shape transform is scaled from length and radius
 * and whose pose is the given Transform. It keeps its own Health and normalised win/lose flags,
 * and it reports no dead mesh.
 */
package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A building (LevelConfig): a damageable, countable capsule at its pose.
 */
public class Ship extends SceneNode implements Damageable, Countable {

    private final Health healthData;
    private int flags;

    private static Transform createScale(float x, float y) {
        Transform scaleTransform = new Transform();
        // Length is halved on x while radius scales both y and z; for example, length 10 and
        // radius 2 give scales 5, 2 and 2.
        scaleTransform.postScale(x / 2, y, y);
        return scaleTransform;

    }

    public Ship(int flags,
                float length,
                float radius,
                Transform transform,
                float threshold,
                float health) {
        super(
                false,
                true,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                new Transformable(createScale(length, radius)),
                transform);
        // Stored normalised and reported by getWinLoseFlags.
        this.flags = WarningSystem.normalizeFlags(flags);
        // The argument order follows Health's constructor, threshold first and then starting
        // health.
        healthData = new Health(threshold, health);
    }

    public final Health getHealth() {
        return healthData;
    }

    public final int getWinLoseFlags() {
        return flags;
    }

    public final String getDeadMeshSrc() {
        return null;
    }
}
