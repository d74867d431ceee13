package unnamed;

public class GeometryMath {
    /**
     * A finite large value, not Float.POSITIVE_INFINITY, so sums and comparisons with it stay
     * finite.
     */
    private static final float INF = 1000000.0F;

    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Shortest distance from p to segment ab.
     */
    public static float pointToSegmentDistance(float px, float py, float pz,
                                                float ax, float ay, float az,
                                                float bx, float by, float bz) {
        float dx = bx - ax;
        float dy = by - ay;
        float dz = bz - az;
        float len2 = dx * dx + dy * dy + dz * dz;
        // dot is the projection of p onto ab as a fraction of its length. Below 0 the nearest
        // point is a, above 1 it is b, and otherwise it is the foot of the perpendicular. Example:
        // a = (0,0,0), b = (2,0,0), p = (1,1,0) gives dot = 0.5, a foot at (1,0,0) and a distance
        // of 1. A segment whose ends coincide is the point a.
        float dot = len2 == 0f ? 0f : ((px - ax) * dx + (py - ay) * dy + (pz - az) * dz) / len2;

        if (dot < 0f) {
            float d = ax - px, e = ay - py, f = az - pz;
            return (float) Math.sqrt(d * d + e * e + f * f);
        } else if (dot > 1f) {
            float d = bx - px, e = by - py, f = bz - pz;
            return (float) Math.sqrt(d * d + e * e + f * f);
        } else {
            float d = ax + dot * dx - px;
            float e = ay + dot * dy - py;
            float f = az + dot * dz - pz;
            return (float) Math.sqrt(d * d + e * e + f * f);
        }
    }

    // Distance from the point to the plane through a, b and c.
    public static float pointToTriangleDistance(float px, float py, float pz,
                                                 float ax, float ay, float az,
                                                 float bx, float by, float bz,
                                                 float cx, float cy, float cz) {
        float a1 = bx - ax, a2 = by - ay, a3 = bz - az;
        float b1 = cx - ax, b2 = cy - ay, b3 = cz - az;

        // These are the components of the plane normal (b − a) × (c − a). Dividing by its length
        // below turns the dot product into a distance.
        float cross1 = a2 * b3 - a3 * b2;
        float cross2 = a3 * b1 - a1 * b3;
        float cross3 = a1 * b2 - a2 * b1;

        float dot = (px - ax) * cross1 + (py - ay) * cross2 + (pz - az) * cross3;
        float norm = (float) Math.sqrt(cross1 * cross1 + cross2 * cross2 + cross3 * cross3);

        return Math.abs(dot / norm);
    }

    public static float getInfinity() {
        return INF;
    }
}
