/*
 * Float math helpers that trade precision for speed: small min, max and range tests, squared
 * lengths, and sine, cosine and atan2 read from two 401-entry tables filled once in the static
 * initializer. The sine table holds one quarter wave, and sin and cos fold any angle onto it by
 * symmetry. atan2 normalises its input and reads the arctangent table, which is filled through
 * FixedTrig in 16.16 fixed point. Lookups round to the nearest entry, so results are only as fine
 * as the table step.
 */
package unnamed;

public class MathUtil {

    private static final float PI = 3.141593f;
    private static final float HALF_PI = 1.570796f;
    private static final float TWO_PI = 6.283185f;
    private static final float[] ATAN_TABLE = new float[401];
    private static final float[] SIN_TABLE = new float[401];

    static {
        // arctangent lookup over x in [-1, 1] with a step of 0.005
        for (int i = 0; i < 401; i++) {
            float x = -1f + i * 0.005f;
            float y = (float) Math.sqrt(1 - x * x);

            // Entry i holds FixedTrig's atan2 of the unit vector (x, y), where x = -1 + i/200.
            ATAN_TABLE[i] = fixedAtan2(x, y);
        }
        // quarter-wave sine table covering [0, PI / 2]
        for (int i = 0; i < 401; i++) {
            // 0.003926991 is PI/2 divided by 400, so entry 400 is sin(PI/2).
            SIN_TABLE[i] = (float) Math.sin(i * 0.003926991f);
        }
    }

    /**
     * The range is half-open: -0.001 counts as near zero, 0.001 does not.
     */
    public static boolean isNearZero(float value) {
        return value < 0.001f && value >= -0.001f;
    }

    public static boolean isOutsideRange(float value, float lower, float upper) {
        return value < lower || upper < value;
    }

    public static float max2(float value1, float value2) {
        return value1 > value2 ? value1 : value2;
    }

    /**
     * Trace: min3(1, 2, 0) passes 1 < 2, fails 1 < 0, and falls through to value3, 0.
     */
    public static float min3(float value1, float value2, float value3) {
        if (value1 < value2) {
            if (value1 < value3) {
                return value1;
            }
        } else if (value2 < value3) {
            return value2;
        }

        return value3;
    }

    public static float max3(float value1, float value2, float value3) {
        if (value1 > value2) {
            if (value1 > value3) {
                return value1;
            }
        } else if (value2 > value3) {
            return value2;
        }

        return value3;
    }

    public static float min4(float value1, float value2, float value3, float value4) {
        float min = value1 >= value2 ? value2 : value1;
        min = min >= value3 ? value3 : min;
        return min < value4 ? min : value4;
    }

    public static float max4(float value1, float value2, float value3, float value4) {
        float max = value1 <= value2 ? value2 : value1;
        max = max <= value3 ? value3 : max;
        return max > value4 ? max : value4;
    }

    public static float squaredLength2(float x, float y) {
        return x * x + y * y;
    }

    public static float squaredLength3(float x, float y, float z) {
        return x * x + y * y + z * z;
    }

    public static float length2(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float fixedAtan2(float x, float y) {
        // Both inputs are scaled by 65536 into fixed point with a 0.5 rounding offset, and the
        // result is scaled back to float.
        return FixedTrig.atan2((int) (x * 65536.0F + 0.5f), (int) (y * 65536.0F + 0.5f)) / 65536.0F;
    }

    /**
     * Takes x first, then y. A vector shorter than 0.001 returns 0. The normalised vector picks
     * one of four sectors by comparing nx with ny and -ny. Each sector reads the table with nx or
     * ny and offsets the result by a multiple of PI/2 (4.712389 is 3PI/2). A value v maps to index
     * (int)(v * 200 + 200.5), so v = 0 reads entry 200 and v = 1 reads entry 400.
     */
    public static float atan2(float x, float y) {
        float length = (float) Math.sqrt(x * x + y * y);
        if(!isNearZero(length)) {
            float inv = 1.0F / length;
            float ny = y * inv;
            float nx = x * inv;
            if(nx > ny) {
                if(nx > -ny) {
                    return HALF_PI - ATAN_TABLE[(int) (ny * 200.0F + 200.5F)];
                } else {
                    return PI - ATAN_TABLE[(int) (nx * 200.0F + 200.5F)];
                }
            } else if(nx > -ny) {
                return ATAN_TABLE[(int) (nx * 200.0F + 200.5F)];
            } else {
                return 4.712389F + ATAN_TABLE[(int) (ny * 200.0F + 200.5F)];
            }
        } else {
            return 0.0F;
        }
	}
	
	public static float sin(float angle) {
        // Java's float remainder keeps the dividend's sign, so the angle lies in (-TWO_PI, TWO_PI)
        // and both signs are handled below.
        angle %= TWO_PI;
        // Each branch maps the angle onto [0, PI/2] by symmetry and sets the sign. 254.6479 is 400
        // divided by PI/2, and adding 0.5 rounds to the nearest entry. Example: PI/6 (0.5236)
        // gives index 133, about 0.499.
        if(angle > 0.0F) {
            if(angle > PI) {
                if(angle > 4.712389F) {
                     return -SIN_TABLE[(int) ((TWO_PI - angle) * 254.6479F + 0.5F)];
                } else {
                    return -SIN_TABLE[(int) ((angle - PI) * 254.6479F + 0.5F)];
                }
            } else if(angle > HALF_PI) {
                return SIN_TABLE[(int) ((PI - angle) * 254.6479F + 0.5F)];
			} else {
                return SIN_TABLE[(int) (angle * 254.6479F + 0.5F)];
			}
		} else {
            if(angle > -PI) {
                if(angle > -HALF_PI) {
                    return -SIN_TABLE[(int) (-angle * 254.6479F + 0.5F)];
                } else {
                    return -SIN_TABLE[(int) ((PI + angle) * 254.6479F + 0.5F)];
                }
            } else if(angle > -4.712389F) {
                return SIN_TABLE[(int) ((-angle - PI) * 254.6479F + 0.5F)];
            } else {
                return SIN_TABLE[(int) ((TWO_PI + angle) * 254.6479F + 0.5F)];
            }
        }
    }

    public static float cos(float angle) {
        // Cosine is even, so the angle is made non-negative and folded onto sin(PI/2 - angle) by
        // quadrant. Example: PI/3 (1.0472) takes the last branch; HALF_PI minus it is 0.5236,
        // giving index 133, about 0.499.
        angle %= TWO_PI;
        if(angle < 0.0F) {
            angle = -angle;
        }
        if(angle > PI) {
            if(angle > 4.712389F) {
                return SIN_TABLE[(int) ((angle - 4.712389F) * 254.6479F + 0.5F)];
            } else {
                return -SIN_TABLE[(int) ((4.712389F - angle) * 254.6479F + 0.5F)];
			}
        } else {
            if(angle > HALF_PI) {
                return -SIN_TABLE[(int) ((angle - HALF_PI) * 254.6479F + 0.5F)];
            } else {
                return SIN_TABLE[(int) ((HALF_PI - angle) * 254.6479F + 0.5F)];
            }
        }
    }

    /**
     * Wraps into (-PI, PI] by shifting by PI, taking the remainder and shifting back, with the
     * remainder's sign choosing the direction. Example: 4 gives 7.1416 % 6.2832 = 0.8584, returned
     * as -2.2832; -4 gives -0.8584, returned as 2.2832.
     */
    public static float normalizeAngle(float angle) {
        angle = (angle + PI) % TWO_PI;
        if(angle > 0.0F) {
            return angle - PI;
        } else {
            return angle + PI;
        }
    }

}
