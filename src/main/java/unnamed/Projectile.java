package unnamed;

import javax.microedition.m3g.Transform;

public class Projectile extends SceneNode implements Expirable, Updatable, Collidable {

    private final Stats config;

    /**
     * Creates a projectile fired by the given owner.
     * 
     * @param owner the node that has fired the projectile
     * @param position three position values followed by three motion values
     * @param angle the angle passed to the scene node
     * @param duration the time during which the projectile is active
     * @param speed the speed passed to the motion
     * @param config the configuration providing radius and margin
     */
    public Projectile(
    		SceneNode owner, float[] position, float angle,
            float duration, float speed, Stats config
    ) {
    	super(true, false, position[0], position[1], position[2], angle, null, (Transform) null);
    	
    	this.owner = owner;
    	// Copies the first three values so the caller's array cannot move the projectile
    	// afterwards. Values 3 to 5 become the velocity, so the array needs at least six entries.
    	this.position = new float[3];
        System.arraycopy(position, 0, this.position, 0, 3);
    	float velocity[] = new float[3];
    	System.arraycopy(position, 3, velocity, 0, 3);
        // The speed goes into the third slot of the second vector.
        motion = new Motion2(velocity, new float[] { 0, 0, speed });
        this.duration = duration;
        this.config = config;
    }

    private Motion2 motion;
    private SceneNode owner;
    private float duration;
    private float[] position;

    /**
     * Radius and margin come from the stats' power and value fields.
     */
    public final float getRadius() { return config.power; }
    public final float getMargin() { return config.value; }
    
    /**
     * Zero counts as expired, so a duration of exactly 0 never lives through an update.
     */
    public final boolean isExpired() { return duration <= 0; }

    public final void countDown(float delta) {
        duration -= delta;
    }

    /**
     * Motion advances the copied position; the node translation mirrors it afterwards.
     */
    public final void update(float delta) {
    	motion.step(position, delta);
        tx = position[0];
        ty = position[1];
        tz = position[2];
    }

    public final float[] getPosition() {
        return motion.position;
    }
	
	public final SceneNode getOwner() {
		return owner;
	}

}
