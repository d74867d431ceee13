/*
 * Keeps a triangle's three corners twice: as the axis columns of the Transform handed to
 * TransformedObject, and as a flat array that the accessors and getBounds read.
 */
package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A triangle. The transform's three axis columns are its corners, with no translation.
 */
public class Matrix3 extends TransformedObject {
    private final float[] corners;

    public Matrix3(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2) {
        super(columns(x0, y0, z0, x1, y1, z1, x2, y2, z2));
        corners = new float[] {x0, y0, z0, x1, y1, z1, x2, y2, z2};
    }

    private static Transform columns(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2) {
        Transform t = new Transform();
        // Transform.set takes the 16 values row by row, so row 0 holds the three x values and
        // corner 1, (x1, y1, z1), becomes column 1; the last row and column are the identity's.
        t.set(new float[] {x0, x1, x2, 0, y0, y1, y2, 0, z0, z1, z2, 0, 0, 0, 0, 1});
        return t;
    }

    /**
     * mIJ is coordinate J of corner I.
     */
    public final float m00() { return corners[0]; }
    public final float m01() { return corners[1]; }
    public final float m02() { return corners[2]; }
    public final float m10() { return corners[3]; }
    public final float m11() { return corners[4]; }
    public final float m12() { return corners[5]; }
    public final float m20() { return corners[6]; }
    public final float m21() { return corners[7]; }
    public final float m22() { return corners[8]; }

    /**
     * Returns a new triangle with the same corners rather than this one.
     */
    public final Object getBounds() {
        return new Matrix3(corners[0], corners[1], corners[2], corners[3], corners[4], corners[5], corners[6], corners[7], corners[8]);
    }
}
