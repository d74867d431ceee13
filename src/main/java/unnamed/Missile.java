package unnamed;

import javax.microedition.m3g.Transform;

/**
 * timeLeft starts at solarDistance and shrinks by each countDown delta. The missile counts as
 * expired once it reaches zero or below.
 */
public class Missile extends SceneNode implements Expirable, Updatable {
	private float timeLeft;
	private MotionState2 movement;

	public Missile(Transform initialPose, float[] worldOffset, float solarDistance, float speed) {
		super(false, true, 0f, 0f, 0f, 0f, new TransformHolder(), initialPose);
		movement = new MotionState2(worldOffset, new float[] { 0, 0, speed });
		timeLeft = solarDistance;
	}

	public final boolean isExpired() {
		if (timeLeft <= 0)
			return true;
		return false;
	}

	public final void countDown(float time) {
		timeLeft -= time;
	}

	public final void update(float time) {
		movement.update(transform, time);
	}

}
