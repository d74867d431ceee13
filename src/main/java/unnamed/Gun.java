package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A gun on the ground or on a ship: a sphere at its mount that turns to the target (the player's
 * plane) and fires its barrel while the target is between stopShotDistance and startShotDistance.
 */
public class Gun extends SceneNode implements FlightControl, Damageable, Countable {
    private final int flags;
    private final boolean active;
    private final float startShotDistance, stopShotDistance;
    private final Emitter emitter;
    private final Health health;
    private Plane target;

    /**
     * mount: the gun's world pose (its heading and pitch are the aim until a target comes); the one
     * Emitter stands for all its barrels.
     */
    public Gun(int winLooseLabel, Transform mount, boolean active, float radius, int barrels, float startShotDistance,
            float stopShotDistance, Emitter emitter, float power, float value) {
        super(true, false, TransformUtils.getTranslationX(mount), TransformUtils.getTranslationY(mount),
                TransformUtils.getTranslationZ(mount), radius, null, (Transform) null);
        transform = new Transform(mount);
        flags = WarningSystem.normalizeFlags(winLooseLabel);
        this.active = active;
        this.startShotDistance = startShotDistance;
        this.stopShotDistance = stopShotDistance;
        this.emitter = emitter;
        health = new Health(power, value);
    }

    public final boolean isActive() {
        return active && !health.isDead();
    }

    public final void attach(Plane target) {
        this.target = target;
    }

    public final void aim(float time, float delta, Controller2 layer) {
        Context scene = layer.scene;
        emitter.update(delta, scene);
        if (target != null && !target.getHealth().isDead()) {
            float dx = target.tx - tx;
            float dy = target.ty - ty;
            float dz = target.tz - tz;
            float d = (float) Math.sqrt(MathUtil.squaredLength3(dx, dy, dz));
            TransformUtils.setRotationEuler(transform, tx, ty, tz, MathUtil.atan2(dy, dx),
                    -MathUtil.atan2(dz, MathUtil.length2(dx, dy)), 0);
            if (stopShotDistance <= d && d <= startShotDistance) {
                emitter.fire(this, transform, scene);
            }
        }
        layer.dispatch(PoolEntry.getPool().obtainWithValue1(this, 2, transform));
    }

    public final Health getHealth() {
        return health;
    }

    public final String getDeadMeshSrc() {
        return null;
    }

    public final int getWinLoseFlags() {
        return flags;
    }
}
