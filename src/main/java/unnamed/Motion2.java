/*
 * Moves a position by a constant velocity and uses the result either to drive a transform's pose
 * or to add to an offset array.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public class Motion2 {
    public float[] position;
    private float[] velocity;
    private float climbRate;

    public Motion2(float[] initialPosition, float[] initialVelocity) {
        this.position = new float[3];
        this.velocity = new float[3];
        this.climbRate = 3.0F;

        // Only the first three elements are copied, so shorter arrays throw. Later changes to the
        // caller's arrays do not affect this object.
        System.arraycopy(initialPosition, 0, this.position, 0, 3);
        System.arraycopy(initialVelocity, 0, this.velocity, 0, 3);
    }

    /**
     * Position is advanced first and then acts as a per-time rate on the first three pose values.
     * The next two angles are replaced with the direction of the position, and the last angle
     * grows by climbRate (3.0) per unit of time.
     */
    public final void applyMotion(final Transform targetTransform, final float time) {
        this.position[0] += this.velocity[0] * time;
        this.position[1] += this.velocity[1] * time;
        this.position[2] += this.velocity[2] * time;

        final float[] currentEulerAngles = new float[6];
        TransformUtils.getEulerAngles(targetTransform, currentEulerAngles);

        final float[] angles = new float[2];
        TransformUtils.toEulerAngles(this.position[0], this.position[1], this.position[2], angles);

        currentEulerAngles[3] = angles[0];
        currentEulerAngles[4] = angles[1];

        currentEulerAngles[0] += this.position[0] * time;
        currentEulerAngles[1] += this.position[1] * time;
        currentEulerAngles[2] += this.position[2] * time;
        currentEulerAngles[5] += this.climbRate * time;

        TransformUtils.setRotationEuler(targetTransform, currentEulerAngles[0], currentEulerAngles[1], currentEulerAngles[2], currentEulerAngles[3], currentEulerAngles[4], currentEulerAngles[5]);
    }

    /**
     * With velocity (0,0,2), position (0,0,0) and deltaTime 0.5, position z becomes 1 and offsets
     * z grows by 0.5.
     */
    public final void step(final float[] offsets, final float deltaTime) {
        this.position[0] += this.velocity[0] * deltaTime;
        this.position[1] += this.velocity[1] * deltaTime;
        this.position[2] += this.velocity[2] * deltaTime;

        offsets[0] += this.position[0] * deltaTime;
        offsets[1] += this.position[1] * deltaTime;
        offsets[2] += this.position[2] * deltaTime;
    }
}
