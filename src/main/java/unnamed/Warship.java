package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A ship: a damageable, countable capsule at its pose. Its flags feed WarningSystem's per-bit
 * counts.
 */
public class Warship extends SceneNode implements Damageable, Countable
{
    private int flags;
    public String deadMeshSrc;
    private final Health health;

    /**
     * X is scaled by half the length; Y and Z are both scaled by the radius.
     */
    private static Transform createScale(float length, float radius)
    {
        Transform transform = new Transform();
        transform.postScale(length / 2.0F, radius, radius);
        return transform;
    }

    public Warship(int flags, Transform transform, String deadMeshSrc, float length, float radius,
                  float threshold, float health)
    {
        super(false, true, 0.0F, 0.0F, 0.0F, 0.0F, new Transformable(createScale(length, radius)),
                transform);
        // Conflicting flag pairs are cleared here, so getWinLoseFlags never reports both bits of a pair.
        this.flags = WarningSystem.normalizeFlags(flags);
        this.deadMeshSrc = deadMeshSrc;
        this.health = new Health(threshold, health);
    }

    public final int getWinLoseFlags()
    {
        return flags;
    }

    public final Health getHealth()
    {
        return health;
    }

    public final String getDeadMeshSrc()
    {
        return deadMeshSrc;
    }
}
