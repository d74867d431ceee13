/*
 * Keeps private copies of a position and velocity; each update moves the position by velocity
 * times dt, then rewrites a Transform's rotation from six Euler values built with TransformUtils.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public class MotionState2 {

  private final float[] position;

  private final float[] velocity;

  public MotionState2(float[] position, float[] velocity) {
	this.position = new float[3];
	this.velocity = new float[3];
	// Only the first three elements are copied; shorter arrays throw.
	System.arraycopy(position, 0, this.position, 0, 3);
	System.arraycopy(velocity, 0, this.velocity, 0, 3);
  }

  public final void update(Transform transform, float dt) {

	position[0] += velocity[0] * dt;
	position[1] += velocity[1] * dt;
	position[2] += velocity[2] * dt;

	float[] angles = new float[6];
	TransformUtils.getEulerAngles(transform, angles);


	float[] result = new float[2];
	TransformUtils.toEulerAngles(position[0], position[1], position[2], result);

	// Slots 3 and 4 come from the new position, slots 0 to 2 grow by position times dt, and slot 5
	// by 0.1 times dt, for example 0.05 when dt is 0.5.
	angles[3] = result[0];
	angles[4] = result[1];
	angles[0] += position[0] * dt;
	angles[1] += position[1] * dt;
	angles[2] += position[2] * dt;
	angles[5] += 0.1f * dt;

	TransformUtils.setRotationEuler(transform, angles[0], angles[1], angles[2], angles[3], angles[4], angles[5]);
  }
}
