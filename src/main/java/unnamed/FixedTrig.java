/*
 * Fixed-point arctangent in 16.16 format. atan2 turns y and x into a 16.16 ratio, atanFixed
 * evaluates a polynomial for magnitudes up to 1.0 and reflects larger ones, and atan2 then shifts
 * the angle into the correct quadrant.
 */
package unnamed;

public class FixedTrig
{
    private FixedTrig()
    {
    }

    private static int atanFixed(int value)
    {
        long x;
        int reduced;
        int positive;

        if((x = value) > 65536L)          // 1.0 threshold
        {
            reduced = 1;
            positive = 1;
            // Example: x = 131072 (2.0) gives 2^48 / 131072 = 2^31, which the shift turns into
            // 32768, that is 0.5.
            x = 281474976710656L / x >> 16; // 1/x via 64-bit divide
        }
        else if(x < -65536L)
        {
            reduced = 1;
            positive = 0;
            x = 281474976710656L / x >> 16;
        }
        else
        {
            reduced = 0;
            positive = 0;
        }

        long sq = x * x >> 16;                                      // x^2 in 16.16
        long result = ((((((((1365L * sq >> 16) - 5579L) * sq >> 16)  // Horner-evaluated polynomial approximation
                            + 11805L) * sq >> 16)
                         - 21646L) * sq >> 16)
                       + 65527L) * x >> 16;                         // final multiply by x

        if(reduced != 0)
        {
            result = (positive != 0 ? 102943L : -102943L) - result; // ±π/2 minus the reduced result
        }

        return (int)result;
    }

    public static final int atan2(int y, int x)
    {
        if(x == 0)
        {
            if(y > 0)
                return 102943;  // +π/2

            if(y >= 0)
                return 0;

            return -102943;  // -π/2
        }

        int angle = atanFixed((int)(((long)y << 32) / x >> 16)); // y/x in 16.16

        if(x < 0)
        {
            // Example: y = x = -65536 gives a ratio of 1.0 and an angle near π/4, which becomes
            // about -3π/4 after π is subtracted.
            angle += y <= 0 ? -205887 : 205887;  // ∓π
        }

        return angle;
    }
}
