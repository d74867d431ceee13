/*
 * Computes an axis-aligned box over segments held as child nodes. addSegment stores nine
 * coordinates as a new child. getBounds and getCorners rebuild a shared cache on demand: each
 * child's three reference points are run through this node's transform combined with the child's
 * transform, then reduced to per-axis minima and maxima. The cache is rebuilt on the first call
 * after any segment is added.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public class BoundsNode extends SceneNode {

  private float[] bounds = new float[6];
  private float[][] corners;
  /**
   * True once recompute has run for the current children; addSegment resets it to false, and both
   * getters recompute while it is false.
   */
  private boolean dirty = false;
  /**
   * These three arrays are passed to TransformUtils as the points transformed for each segment,
   * with 1 as the fourth component.
   */
  private static final float[] RED = {1.0f, 0.0f, 0.0f, 1.0f};
  private static final float[] GREEN = {0.0f, 1.0f, 0.0f, 1.0f};
  private static final float[] BLUE = {0.0f, 0.0f, 1.0f, 1.0f};

  public BoundsNode(Transform transform) {
	super(false, false, 0, 0, 0, 0, null, transform);
  }

  public final void addSegment(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2) {

	addChild(new Matrix3(x0, y0, z0, x1, y1, z1, x2, y2, z2));
	dirty = false;
  }

  private void recompute() {
	// Layout is min x, max x, min y, max y, min z, max z; with no children these starting values
	// are returned unchanged.
	bounds[0] = 1000000.0f; // min x
	bounds[1] = -1000000.0f; // max x
	bounds[2] = 1000000.0f; // min y
	bounds[3] = -1000000.0f; // max y
	bounds[4] = 1000000.0f; // min z
	bounds[5] = -1000000.0f; // max z

	float x0, y0, z0, x1, y1, z1, x2, y2, z2;

	for (int i = 0; i < children.size(); ++i) {
		TransformedObject segment = (Matrix3) children.elementAt(i);
		// A fresh copy is taken so postMultiply leaves this node's own transform untouched.
		Transform t = new Transform(transform);
		t.postMultiply(segment.transform);

		x0 = TransformUtils.transformPointX(t, RED);
		y0 = TransformUtils.transformPointY(t, RED);
		z0 = TransformUtils.transformPointZ(t, RED);
		x1 = TransformUtils.transformPointX(t, GREEN);
		y1 = TransformUtils.transformPointY(t, GREEN);
		z1 = TransformUtils.transformPointZ(t, GREEN);
		x2 = TransformUtils.transformPointX(t, BLUE);
		y2 = TransformUtils.transformPointY(t, BLUE);
		z2 = TransformUtils.transformPointZ(t, BLUE);

		bounds[0] = MathUtil.min4(bounds[0], x0, x1, x2);
		bounds[1] = MathUtil.max4(bounds[1], x0, x1, x2);

		bounds[2] = MathUtil.min4(bounds[2], y0, y1, y2);
		bounds[3] = MathUtil.max4(bounds[3], y0, y1, y2);

		bounds[4] = MathUtil.min4(bounds[4], z0, z1, z2);
		bounds[5] = MathUtil.max4(bounds[5], z0, z1, z2);
	}

	// A new array is made each time, one row per child in the same six-value layout as bounds,
	// holding that child's own extent only.
	corners = new float[children.size()][6];

	for (int i = 0; i < children.size(); ++i) {
		TransformedObject segment = (Matrix3) children.elementAt(i);
		Transform t = new Transform(transform);
		t.postMultiply(segment.transform);

		x0 = TransformUtils.transformPointX(t, RED);
		y0 = TransformUtils.transformPointY(t, RED);
		z0 = TransformUtils.transformPointZ(t, RED);
		x1 = TransformUtils.transformPointX(t, GREEN);
		y1 = TransformUtils.transformPointY(t, GREEN);
		z1 = TransformUtils.transformPointZ(t, GREEN);
		x2 = TransformUtils.transformPointX(t, BLUE);
		y2 = TransformUtils.transformPointY(t, BLUE);
		z2 = TransformUtils.transformPointZ(t, BLUE);

		corners[i][0] = MathUtil.min3(x0, x1, x2);
		corners[i][1] = MathUtil.max3(x0, x1, x2);
		corners[i][2] = MathUtil.min3(y0, y1, y2);
		corners[i][3] = MathUtil.max3(y0, y1, y2);
		corners[i][4] = MathUtil.min3(z0, z1, z2);
		corners[i][5] = MathUtil.max3(z0, z1, z2);
	}

	dirty = true;
  }

  /**
   * Returns the internal array, so callers see later recomputes and any change they make affects
   * the cache.
   */
  public final float[] getBounds() {
	if (!dirty) {
		recompute();
	}
	return bounds;
  }

  public final float[][] getCorners() {
	if (!dirty) {
		recompute();
	}
	return corners;
  }
}
