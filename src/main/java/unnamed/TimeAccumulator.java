/*
 * Keeps one static running total of time for the whole program and ignores deltas of 0.001 or
 * less.
 */
package unnamed;

public class TimeAccumulator {
	private static float totalTime = 0f;

	private TimeAccumulator() {

	}

	public static float getTime() {
		return totalTime;
	}

	public static void addTime(float time) {
		// ignore tiny frame deltas
		if (time <= 0.001f)
			return;

		totalTime += time;
	}

	public static void resetTime() {
		totalTime = 0f;
	}
}
