package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Transform;

/**
 * A plane: a sphere (tx, ty, tz, angle) that keeps its full pose in transform, nose along local x
 * (a positive pitch puts the nose down). An active plane is an enemy flown by aim: it follows its
 * route, attacks the target that comes near, and drops its bombs and torpedoes over its target
 * area (targetX, targetY). The player's plane is inactive and flown by Renderer.
 */
public class Plane extends SceneNode implements FlightControl, Damageable, Countable {
    private static final float GRAVITY = -9.8f;
    private static final float TORPEDO_LIFETIME = 30;

    /** Centre of the target area. */
    public float targetX, targetY;
    float heading, pitch, roll;
    int bombCount, torpedoCount;
    private final int flags;
    private final String deadPlaneMeshSrc;
    private final boolean active;
    private final Health health;
    private final float periodOfBomb, bombPower, bombValue, periodOfTorpedo, torpedoPower, torpedoValue;
    private final float speed, distAttackStart, distAttackFinish, angleSpeedG, angleSpeedV, shotConsumeG, shotConsumeV, targetR;
    /** Guns A and B alike. */
    private final Vector guns = new Vector();
    private PathSampler route;
    private Plane target;
    private boolean started, brokeOff;
    private float bombWait, torpedoWait, offG, offV;
    private final float[] velocity = new float[3];
    private final float[] sample = new float[6];

    public Plane(int winLooseLabel, float posX, float posY, float height, String deadPlaneMeshSrc, boolean active,
            float effectiveR, float heading, int bombCount, float periodOfBomb, float bombPower, float bombValue,
            int torpedoCount, float periodOfTorpedo, float torpedoPower, float torpedoValue, float speed,
            float distAttackStart, float distAttackFinish, float angleSpeedG, float angleSpeedV,
            float shotConsumeG, float shotConsumeV, float power, float value, float targetX, float targetY, float targetR) {
        super(true, false, posX, posY, height, effectiveR, null, (Transform) null);
        transform = new Transform();
        flags = WarningSystem.normalizeFlags(winLooseLabel);
        this.deadPlaneMeshSrc = deadPlaneMeshSrc;
        this.active = active;
        this.heading = heading;
        this.bombCount = bombCount;
        this.periodOfBomb = periodOfBomb;
        this.bombPower = bombPower;
        this.bombValue = bombValue;
        this.torpedoCount = torpedoCount;
        this.periodOfTorpedo = periodOfTorpedo;
        this.torpedoPower = torpedoPower;
        this.torpedoValue = torpedoValue;
        this.speed = speed;
        this.distAttackStart = distAttackStart;
        this.distAttackFinish = distAttackFinish;
        this.angleSpeedG = angleSpeedG;
        this.angleSpeedV = angleSpeedV;
        this.shotConsumeG = shotConsumeG;
        this.shotConsumeV = shotConsumeV;
        health = new Health(power, value);
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetR = targetR;
        fly(0, speed);
    }

    public final void addGunA(Emitter gun) {
        guns.addElement(gun);
    }

    public final void addGunB(Emitter gun) {
        guns.addElement(gun);
    }

    public final void addWaypoint(float x, float y, float z, float heading, float pitch, float roll, float time) {
        if (route == null) {
            route = new PathSampler();
        }
        route.addPoint(x, y, z, heading, pitch, roll, time);
    }

    /** track = {x, y, z, heading, pitch, roll, time} */
    public final void addWaypointData(float[] track) {
        addWaypoint(track[0], track[1], track[2], track[3], track[4], track[5], track[6]);
    }

    public final boolean isActive() {
        return active && !health.isDead();
    }

    public final void attach(Plane target) {
        this.target = target == this ? null : target;
    }

    public final void aim(float time, float delta, Controller2 layer) {
        Context scene = layer.scene;
        updateGuns(delta, scene);
        float dx = 0, dy = 0, dz = 0, d = Float.MAX_VALUE;
        if (target != null && !target.getHealth().isDead()) {
            dx = target.tx - tx;
            dy = target.ty - ty;
            dz = target.tz - tz;
            d = (float) Math.sqrt(MathUtil.squaredLength3(dx, dy, dz));
        }
        // Once nearer than distAttackFinish it breaks off until the target is out of distAttackStart.
        if (d < distAttackFinish) {
            brokeOff = true;
        } else if (d > distAttackStart) {
            brokeOff = false;
        }
        if (d < distAttackStart && !brokeOff) {
            turn(dx, dy, dz, 0, delta);
            fly(delta, speed);
            for (int i = 0; i < guns.size(); i++) {
                Emitter gun = (Emitter) guns.elementAt(i);
                if (d <= gun.fireDistance && Math.abs(offG) <= shotConsumeG && Math.abs(offV) <= shotConsumeV) {
                    gun.fire(this, transform, scene);
                }
            }
        } else if (route != null) {
            route.sampleAt(sample, time);
            dx = sample[0] - tx;
            dy = sample[1] - ty;
            dz = sample[2] - tz;
            // On its route (or near enough) it takes the sampled pose, else it flies back to it.
            if (!started || MathUtil.squaredLength3(dx, dy, dz) <= (speed * delta + angle) * (speed * delta + angle)) {
                tx = sample[0];
                ty = sample[1];
                tz = sample[2];
                heading = sample[3];
                pitch = sample[4];
                roll = sample[5];
                fly(0, speed);
            } else {
                turn(dx, dy, dz, sample[5], delta);
                fly(delta, speed);
            }
        } else {
            fly(delta, speed);
        }
        started = true;
        bombWait -= delta;
        torpedoWait -= delta;
        if (MathUtil.squaredLength2(tx - targetX, ty - targetY) < targetR * targetR) {
            if (bombWait <= 0) {
                dropBomb(scene);
                bombWait = periodOfBomb;
            }
            if (torpedoWait <= 0) {
                launchTorpedo(scene);
                torpedoWait = periodOfTorpedo;
            }
        }
        layer.dispatch(PoolEntry.getPool().obtainWithValue1(this, 2, transform));
    }

    /**
     * Turns towards (dx, dy, dz) at most angleSpeedG / angleSpeedV radians a second, and the roll
     * towards toRoll; offG and offV keep the angles that were left before the turn.
     */
    private void turn(float dx, float dy, float dz, float toRoll, float delta) {
        offG = MathUtil.normalizeAngle(MathUtil.atan2(dy, dx) - heading);
        offV = MathUtil.normalizeAngle(-MathUtil.atan2(dz, MathUtil.length2(dx, dy)) - pitch);
        heading += clamp(offG, angleSpeedG * delta);
        pitch += clamp(offV, angleSpeedV * delta);
        roll += clamp(MathUtil.normalizeAngle(toRoll - roll), angleSpeedG * delta);
    }

    private static float clamp(float value, float limit) {
        return value > limit ? limit : value < -limit ? -limit : value;
    }

    /** Moves delta seconds along the nose at speed v and rebuilds the pose. */
    final void fly(float delta, float v) {
        float horizontal = MathUtil.cos(pitch) * v;
        velocity[0] = MathUtil.cos(heading) * horizontal;
        velocity[1] = MathUtil.sin(heading) * horizontal;
        velocity[2] = -MathUtil.sin(pitch) * v;
        tx += velocity[0] * delta;
        ty += velocity[1] * delta;
        tz += velocity[2] * delta;
        TransformUtils.setRotationEuler(transform, tx, ty, tz, heading, pitch, roll);
    }

    /** Counts the guns' periods down and clears their last shots. */
    final void updateGuns(float delta, Context scene) {
        for (int i = 0; i < guns.size(); i++) {
            ((Emitter) guns.elementAt(i)).update(delta, scene);
        }
    }

    public final void fireGuns(Context scene) {
        for (int i = 0; i < guns.size(); i++) {
            ((Emitter) guns.elementAt(i)).fire(this, transform, scene);
        }
    }

    /** The ammunition left in all guns. */
    final int getGunAmmo() {
        int ammo = 0;
        for (int i = 0; i < guns.size(); i++) {
            ammo += ((Emitter) guns.elementAt(i)).getAmmo();
        }
        return ammo;
    }

    /** A bomb leaves with the plane's velocity and falls until it reaches the sea (z = 0). */
    public final void dropBomb(Context scene) {
        if (bombCount <= 0) {
            return;
        }
        bombCount--;
        float vz = velocity[2];
        float fallTime = (vz + (float) Math.sqrt(Math.max(0, vz * vz - 2 * GRAVITY * tz))) / -GRAVITY;
        scene.add(new Projectile(this, new float[] { tx, ty, tz, velocity[0], velocity[1], velocity[2] }, angle,
                fallTime, GRAVITY, new Stats(bombPower, bombValue)), null);
    }

    /** A torpedo runs on the sea surface below the plane along its heading at its ground speed. */
    public final void launchTorpedo(Context scene) {
        if (torpedoCount <= 0) {
            return;
        }
        torpedoCount--;
        scene.add(new MovingTarget(this, tx, ty, heading, MathUtil.length2(velocity[0], velocity[1]), TORPEDO_LIFETIME,
                angle, new Stats(torpedoPower, torpedoValue)), null);
    }

    public final Health getHealth() {
        return health;
    }

    public final String getDeadMeshSrc() {
        return deadPlaneMeshSrc;
    }

    public final int getFlags() {
        return flags;
    }

    /** The flags, with 0x10 while the plane is within targetR of (targetX, targetY). */
    public final int getWinLoseFlags() {
        return MathUtil.squaredLength2(tx - targetX, ty - targetY) < targetR * targetR ? flags | 0x10 : flags;
    }
}
