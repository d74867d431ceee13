package unnamed;

import java.util.Enumeration;

// This class represents the path as a set of 
// data points defined by time position and attitude attributes.
// There are methods to feed in these data points, and to sample 
// the path at a specific time.
public class PathSampler {

	// The data point class
	private static final class PathSample {
		/**
		 * Samples are immutable. prepare copies them into parallel arrays.
		 */
		final float x, y, z;
		final float yaw, pitch, roll;
		final float arcLength;

		PathSample(float x, float y, float z, float yaw, float pitch, float roll, float arcLength) {
			this.x = x; this.y = y; this.z = z;
			this.yaw = yaw; this.pitch = pitch; this.roll = roll;
			this.arcLength = arcLength;
		}
	}
	private ObjectList builder = new ObjectList();
	private boolean prepared = false;
	private float totalLength;
	private int pointCount;
	private float[] xs, ys, zs;
	private float[] yaws, pitches, rolls;
	private float[] arcLengths;
	
	public static final String preparedLabel = new String("Prepared [use]");
	public static final String sizeErrorMessage = new String("size < 2");

// Copy the temporary data points to arrays to make lookup faster
	private void prepare() {
		pointCount = builder.size;
		xs = new float[pointCount];
		ys = new float[pointCount];
		zs = new float[pointCount];
		yaws = new float[pointCount];
		pitches = new float[pointCount];
		rolls = new float[pointCount];
		arcLengths = new float[pointCount];

		int index = 0;
		Enumeration e = builder.elements();
		while (e.hasMoreElements()) {
			PathSample sample = (PathSample) e.nextElement();
			xs[index] = sample.x;
			ys[index] = sample.y;
			zs[index] = sample.z;
			yaws[index] = sample.yaw;
			pitches[index] = sample.pitch;
			rolls[index] = sample.roll;
			arcLengths[index] = sample.arcLength;
			++index;
		}
		
		// Make sure elements are in order of arc length. The builder keeps the points, so addPoint
		// can extend the path and the arrays be rebuilt.
		// Bubble sort by arc length. Every array is swapped at the same index, so each index still
		// describes one sample.
		for (int i = 0; i < pointCount - 1; ++i) {
			for (int j = 0; j < pointCount - 1; ++j) {
				if (arcLengths[j] > arcLengths[j + 1]) {
					arcLengths[j + 1] = arcLengths[j] + arcLengths[j + 1];
					arcLengths[j] = arcLengths[j + 1] - arcLengths[j];
					arcLengths[j + 1] = arcLengths[j + 1] - arcLengths[j];
					xs[j + 1] = xs[j] + xs[j + 1];
					xs[j] = xs[j + 1] - xs[j];
					xs[j + 1] = xs[j + 1] - xs[j];
					ys[j + 1] = ys[j] + ys[j + 1];
					ys[j] = ys[j + 1] - ys[j];
					ys[j + 1] = ys[j + 1] - ys[j];
					zs[j + 1] = zs[j] + zs[j + 1];
					zs[j] = zs[j + 1] - zs[j];
					zs[j + 1] = zs[j + 1] - zs[j];
					yaws[j + 1] = yaws[j] + yaws[j + 1];
					yaws[j] = yaws[j + 1] - yaws[j];
					yaws[j + 1] = yaws[j + 1] - yaws[j];
					pitches[j + 1] = pitches[j] + pitches[j + 1];
					pitches[j] = pitches[j + 1] - pitches[j];
					pitches[j + 1] = pitches[j + 1] - pitches[j];
					rolls[j + 1] = rolls[j] + rolls[j + 1];
					rolls[j] = rolls[j + 1] - rolls[j];
					rolls[j + 1] = rolls[j + 1] - rolls[j];
				}
			}
		}
		// After sorting, the last arc length is the largest and is used as the period.
		totalLength = arcLengths[pointCount - 1];
		prepared = true;
	}

// Sample the path at a given arc length (time)
	public final void sampleAt(float[] values, float arcLength) {
		if(!prepared)
			 prepare();

		// Wraps the input. For example, total 10 and input 23 give 3. Java's % keeps the sign, so
		// a negative input stays negative.
		arcLength = arcLength % totalLength;

		// If no interval matches, these defaults return the second point exactly.
		float lambda = 1.0f;
		int leftIndex = 0;
		for (int i = 0; i < pointCount - 1; ++i) {
			float left = arcLengths[i];
			float right = arcLengths[i + 1];
			if(left <= arcLength && arcLength < right) {
				leftIndex = i;
				lambda = (arcLength - left) / (right - left);
				break;
			}
		}
		values[0] = (1.0f - lambda) * xs[leftIndex] + lambda * xs[leftIndex + 1];
		values[1] = (1.0f - lambda) * ys[leftIndex] + lambda * ys[leftIndex + 1];
		values[2] = (1.0f - lambda) * zs[leftIndex] + lambda * zs[leftIndex + 1];
		// The angle delta is wrapped into [-π, π) so rotation takes the short way. For example,
		// 3.0 to -3.0 becomes +0.283, not -6.0. The result itself is not wrapped.
		values[3] = yaws[leftIndex] + lambda * (((yaws[leftIndex + 1] - yaws[leftIndex] + 3.141593f) % 6.283186f + 6.283186f) % 6.283186f - 3.141593f);
		values[4] = pitches[leftIndex] + lambda * (((pitches[leftIndex + 1] - pitches[leftIndex] + 3.141593f) % 6.283186f + 6.283186f) % 6.283186f - 3.141593f);
		values[5] = rolls[leftIndex] + lambda * (((rolls[leftIndex + 1] - rolls[leftIndex] + 3.141593f) % 6.283186f + 6.283186f) % 6.283186f - 3.141593f);

	}

	//Adds a data point to the builder
	public final void addPoint(float x, float y, float z, float yaw, float pitch, float roll, float arcLength) {
		builder.add(new PathSample(x, y, z, yaw, pitch, roll, arcLength));
		// Forces the arrays to be rebuilt on the next sample.
		prepared = false;
	}
}
