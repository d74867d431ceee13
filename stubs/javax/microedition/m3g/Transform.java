// Stand-in for JSR 184 (Mobile 3D Graphics) Transform: a 4x4 float matrix, row-major, real maths.
package javax.microedition.m3g;

/**
 * Keeps a 4x4 float matrix in row-major order and does the matrix maths itself. Unlike the JSR 184
 * Transform, it has no transpose, no postRotateQuat and no transform of a VertexArray, so code
 * that calls those will not compile against this stub.
 */
public class Transform {
    private final float[] m = new float[16];

    public Transform() {
        setIdentity();
    }

    public Transform(Transform transform) {
        set(transform);
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            m[i] = (i % 5 == 0) ? 1.0f : 0.0f;
        }
    }

    public void set(Transform transform) {
        System.arraycopy(transform.m, 0, m, 0, 16);
    }

    public void set(float[] matrix) {
        if (matrix.length < 16) {
            throw new IllegalArgumentException();
        }
        System.arraycopy(matrix, 0, m, 0, 16);
    }

    public void get(float[] matrix) {
        if (matrix.length < 16) {
            throw new IllegalArgumentException();
        }
        System.arraycopy(m, 0, matrix, 0, 16);
    }

    /** this = this * transform */
    public void postMultiply(Transform transform) {
        mul(transform.m);
    }

    public void postTranslate(float tx, float ty, float tz) {
        for (int r = 0; r < 16; r += 4) {
            m[r + 3] += m[r] * tx + m[r + 1] * ty + m[r + 2] * tz;
        }
    }

    public void postScale(float sx, float sy, float sz) {
        for (int r = 0; r < 16; r += 4) {
            m[r] *= sx;
            m[r + 1] *= sy;
            m[r + 2] *= sz;
        }
    }

    /** Rotation by angle degrees about the axis (ax, ay, az), multiplied on the right. */
    public void postRotate(float angle, float ax, float ay, float az) {
        if (angle == 0.0f) {
            return;
        }
        double len = Math.sqrt((double) ax * ax + (double) ay * ay + (double) az * az);
        if (len == 0.0) {
            throw new IllegalArgumentException("zero rotation axis");
        }
        double x = ax / len, y = ay / len, z = az / len;
        double a = Math.toRadians(angle);
        double c = Math.cos(a), s = Math.sin(a), t = 1.0 - c;
        mul(new float[] {
            (float) (t * x * x + c), (float) (t * x * y - s * z), (float) (t * x * z + s * y), 0.0f,
            (float) (t * x * y + s * z), (float) (t * y * y + c), (float) (t * y * z - s * x), 0.0f,
            (float) (t * x * z - s * y), (float) (t * y * z + s * x), (float) (t * z * z + c), 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f });
    }

    /** Gauss-Jordan elimination with partial pivoting; ArithmeticException when singular. */
    public void invert() {
        double[] a = new double[16];
        double[] b = new double[16];
        for (int i = 0; i < 16; i++) {
            a[i] = m[i];
            b[i] = (i % 5 == 0) ? 1.0 : 0.0;
        }
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int r = col + 1; r < 4; r++) {
                if (Math.abs(a[r * 4 + col]) > Math.abs(a[pivot * 4 + col])) {
                    pivot = r;
                }
            }
            double p = a[pivot * 4 + col];
            if (p == 0.0 || Double.isNaN(p)) {
                throw new ArithmeticException("singular transform");
            }
            for (int k = 0; k < 4; k++) {
                double tmp = a[col * 4 + k]; a[col * 4 + k] = a[pivot * 4 + k]; a[pivot * 4 + k] = tmp;
                tmp = b[col * 4 + k]; b[col * 4 + k] = b[pivot * 4 + k]; b[pivot * 4 + k] = tmp;
            }
            for (int k = 0; k < 4; k++) {
                a[col * 4 + k] /= p;
                b[col * 4 + k] /= p;
            }
            for (int r = 0; r < 4; r++) {
                double f = a[r * 4 + col];
                if (r != col && f != 0.0) {
                    for (int k = 0; k < 4; k++) {
                        a[r * 4 + k] -= f * a[col * 4 + k];
                        b[r * 4 + k] -= f * b[col * 4 + k];
                    }
                }
            }
        }
        float[] result = new float[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (float) b[i];
            if (Float.isInfinite(result[i]) || Float.isNaN(result[i])) {
                throw new ArithmeticException("singular transform");
            }
        }
        System.arraycopy(result, 0, m, 0, 16);
    }

    /** Maps each consecutive 4-vector (x, y, z, w) of vectorArray in place: v = this * v. */
    public void transform(float[] vectorArray) {
        if (vectorArray.length % 4 != 0) {
            throw new IllegalArgumentException();
        }
        for (int i = 0; i < vectorArray.length; i += 4) {
            float x = vectorArray[i], y = vectorArray[i + 1], z = vectorArray[i + 2], w = vectorArray[i + 3];
            for (int r = 0; r < 4; r++) {
                vectorArray[i + r] = m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z + m[r * 4 + 3] * w;
            }
        }
    }

    // this = this * n (n may be this matrix's own array)
    private void mul(float[] n) {
        float[] result = new float[16];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                result[r * 4 + c] = m[r * 4] * n[c] + m[r * 4 + 1] * n[4 + c]
                        + m[r * 4 + 2] * n[8 + c] + m[r * 4 + 3] * n[12 + c];
            }
        }
        System.arraycopy(result, 0, m, 0, 16);
    }
}
