package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.m3g.Transform;

/**
 * A gun's barrel. Each shot is a capsule of fire along the barrel that lives one frame: the next
 * update takes it out of the scene and gives it back to the pool.
 */
public class Emitter {
    private static final Random random = new Random();
    /** Emitters that have shots in the scene. */
    private static final Vector live = new Vector();

    /** How near the AI lets a target come before it fires. */
    public final float fireDistance;
    private final Transform gunPose;
    private final float maxVerticalMistake, maxHorizontalMistake, fireRadius, gunOffsetA, gunOffsetB, firePeriod;
    private final Stats damage;
    private int ammo;
    private float wait;
    private SceneNode owner;
    private final Vector shots = new Vector();
    private final Transform pose = new Transform();
    private final float[] coords = new float[16];

    public Emitter(Transform gunPose, float maxVerticalMistake, float maxHorizontalMistake, float fireDistance, float fireRadius,
            float gunOffsetA, float gunOffsetB, float firePeriod, int ammo, Stats damage) {
        this.gunPose = gunPose;
        this.maxVerticalMistake = maxVerticalMistake;
        this.maxHorizontalMistake = maxHorizontalMistake;
        this.fireDistance = fireDistance;
        this.fireRadius = fireRadius;
        this.gunOffsetA = gunOffsetA;
        this.gunOffsetB = gunOffsetB;
        this.firePeriod = firePeriod;
        this.ammo = ammo;
        this.damage = damage;
    }

    public final int getAmmo() {
        return ammo;
    }

    /**
     * Fires one shot at most once per firePeriod while ammunition lasts; ownerPose is the world pose
     * of the plane or gun carrying this barrel.
     */
    public final void fire(SceneNode owner, Transform ownerPose, Context scene) {
        if (wait > 0 || ammo <= 0) {
            return;
        }
        wait = firePeriod;
        ammo--;
        pose.set(ownerPose);
        pose.postMultiply(gunPose);
        pose.postRotate(mistake(maxHorizontalMistake), 0, 0, 1);
        pose.postRotate(mistake(maxVerticalMistake), 0, 1, 0);
        pose.postTranslate((gunOffsetA + gunOffsetB) / 2, 0, 0);
        pose.postScale((gunOffsetB - gunOffsetA) / 2, fireRadius, fireRadius);
        pose.get(coords);
        PooledEntity shot = PooledEntity.Pool.acquire(owner, coords, damage);
        scene.add(shot, null);
        if (shots.isEmpty()) {
            live.addElement(this);
        }
        shots.addElement(shot);
        this.owner = owner;
    }

    /** A random angle in degrees within ±max radians. */
    private static float mistake(float max) {
        return (random.nextFloat() * 2 - 1) * max * 57.29578f;
    }

    /**
     * Counts the period down and takes the previous frame's shots out of the scene.
     */
    public final void update(float delta, Context scene) {
        wait -= delta;
        if (shots.isEmpty()) {
            return;
        }
        for (int i = 0; i < shots.size(); i++) {
            PooledEntity shot = (PooledEntity) shots.elementAt(i);
            scene.remove(shot);
            PooledEntity.Pool.release(shot);
        }
        shots.removeAllElements();
        live.removeElement(this);
    }

    /**
     * Takes out the shots of emitters whose owner is dead or gone, as their owner updates them no
     * more.
     */
    public static void sweep(Context scene) {
        for (int i = live.size() - 1; i >= 0; i--) {
            Emitter e = (Emitter) live.elementAt(i);
            if (!scene.contains(e.owner) || e.owner instanceof Damageable && ((Damageable) e.owner).getHealth().isDead()) {
                e.update(0, scene);
            }
        }
    }
}
