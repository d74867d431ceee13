package unnamed;

import javax.microedition.m3g.Transform;

public class TimedPathObject extends SceneNode implements Expirable, Updatable {

  // motion data for x, y and z
  private Motion2 track;

  /**
   * Lifetime left. countDown counts it down, and a start time of 0 or less is expired at once.
   */
  private float remaining;


  public TimedPathObject(Transform transform, float[] pos, float time, float initialVerticalSpeed) {
	super(false, true, 0, 0, 0, 0, new TransformHolder(new Transform()), transform);

	// Initial velocity is only along z.
	track = new Motion2(pos, new float[]{0, 0, initialVerticalSpeed});
	remaining = time;
  }

  public final boolean isExpired() {
	if (remaining <= 0) {
		return true;
	}
	return false;
  }

  public final void countDown(float i) {
	remaining -= i;
  }

  public final void update(float i) {
	track.applyMotion(transform, i);
  }

  public final float[] getValues() {
	// Returns the motion's position array, with no copy made here.
	return track.position;
  }
}
