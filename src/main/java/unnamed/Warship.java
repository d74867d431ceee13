package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A ship: a damageable, countable capsule at its pose. Its flags feed WarningSystem's per-bit
 * counts.
 */
public class Warship extends SceneNode implements Damageable, Countable
{
    private int flags;
    public String name;
    private final Health position;

    /**
     * X is scaled by half the width; Y and Z are both scaled by height.
     */
    private static Transform createScale(float width, float height)
    {
        Transform transform;
        (transform = new Transform()).postScale(width / 2.0F, height, height);
        return transform;
    }

    public Warship(int flags, Transform transform, String name, float width, float height,
                  float health, float threshold)
    {
        super(false, true, 0.0F, 0.0F, 0.0F, 0.0F, new Transformable(createScale(width, height)),
                transform);
        // Conflicting flag pairs are cleared here, so getCount never reports both bits of a pair.
        this.flags = WarningSystem.normalizeFlags(flags);
        this.name = name;
        position = new Health(health, threshold);
    }

    public final int getCount()
    {
        return flags;
    }

    public final Health getHealth()
    {
        return position;
    }

    public final String getName()
    {
        return name;
    }
}
