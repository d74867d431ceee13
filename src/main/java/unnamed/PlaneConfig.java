/*
 * Reads the player's settings from one XML element into public fields, one ConfigReader call per
 * attribute, and builds the player's PlaneSpec from the "plane" child with the given difficulty.
 * Renderer's constructor has parameters named like the flight fields here, and SceneCallbacks keys
 * its table by lock objects like the one made last.
 */
package unnamed;

/**
 * The player, read from the "player" element: attributes named as the fields, all required, and
 * the player's plane in the child element "plane".
 */
public class PlaneConfig {
    public int badThingsMinLevel;
    public int goodThingsMinLevel;
    public float loseTime, winTime;     // time limits in s (attributes x and y); negative = none
    public boolean collisionOn;
    public PlaneSpec planeSpec;
    /**
     * Renderer has parameters named averageSpeed, angleOffset, speed, minV and maxV: the cruise
     * speed it eases back to, a heading added once at start, the starting speed, and the bounds it
     * clamps speed to on every update.
     */
    public float aggression, averageSpeed, angleOffset;
    public float speed, minV, maxV;
    public String fireAudioUrl;
    public float playerRotateSpeed;
    /**
     * Renderer packs its same-named parameters per direction as {start rate, max rate, seconds to
     * max, return rate}; with start 0.5, max 2 and 3 seconds, the rate grows by (2 - 0.5) / 3 =
     * 0.5 per second and reaches 2 after 3 seconds of holding.
     */
    public float flyHowLongUp, flyHowLongDown;
    public float flyAngleSpeedMaxUp, flyAngleSpeedMaxDown;
    public float flyAngleSpeedUp, flyAngleSpeedDown;
    public float flyAngleSpeedNullUp, flyAngleSpeedNullDown;
    public float flyHowLongLeft, flyHowLongRight;
    public float flyAngleSpeedMaxLeft, flyAngleSpeedMaxRight;
    public float flyAngleSpeedNullLeft, flyAngleSpeedNullRight;
    public float flyAngleSpeedLeft, flyAngleSpeedRight;
    /**
     * A fresh Object per instance, so it equals only itself and can serve as an identity key.
     */
    public Object lock;

    /**
     * Every attribute is read by its exact name, and no read depends on an earlier one.
     */
    public PlaneConfig(XmlElement element, int difficulty) {
        badThingsMinLevel = ConfigReader.readInt(element, "badThingsMinLevel");
        goodThingsMinLevel = ConfigReader.readInt(element, "goodThingsMinLevel");
        loseTime = ConfigReader.readFloat(element, "x");
        winTime = ConfigReader.readFloat(element, "y");
        collisionOn = ConfigReader.readBoolean(element, "collisionOn");
        // The player's flight is not scaled by difficulty; it only reaches the plane spec.
        planeSpec = new PlaneSpec(ConfigReader.readChild(element, "plane"), difficulty);
        aggression = ConfigReader.readFloat(element, "aggression");
        averageSpeed = ConfigReader.readFloat(element, "averageSpeed");
        angleOffset = ConfigReader.readFloat(element, "angleOffset");
        speed = ConfigReader.readFloat(element, "speed");
        minV = ConfigReader.readFloat(element, "minV");
        maxV = ConfigReader.readFloat(element, "maxV");
        fireAudioUrl = ConfigReader.readString(element, "fireAudioUrl");
        playerRotateSpeed = ConfigReader.readFloat(element, "playerRotateSpeed");
        flyHowLongUp = ConfigReader.readFloat(element, "flyHowLongUp");
        flyHowLongDown = ConfigReader.readFloat(element, "flyHowLongDown");
        flyAngleSpeedMaxUp = ConfigReader.readFloat(element, "flyAngleSpeedMaxUp");
        flyAngleSpeedMaxDown = ConfigReader.readFloat(element, "flyAngleSpeedMaxDown");
        flyAngleSpeedUp = ConfigReader.readFloat(element, "flyAngleSpeedUp");
        flyAngleSpeedDown = ConfigReader.readFloat(element, "flyAngleSpeedDown");
        flyAngleSpeedNullUp = ConfigReader.readFloat(element, "flyAngleSpeedNullUp");
        flyAngleSpeedNullDown = ConfigReader.readFloat(element, "flyAngleSpeedNullDown");
        flyHowLongLeft = ConfigReader.readFloat(element, "flyHowLongLeft");
        flyHowLongRight = ConfigReader.readFloat(element, "flyHowLongRight");
        flyAngleSpeedMaxLeft = ConfigReader.readFloat(element, "flyAngleSpeedMaxLeft");
        flyAngleSpeedMaxRight = ConfigReader.readFloat(element, "flyAngleSpeedMaxRight");
        flyAngleSpeedNullLeft = ConfigReader.readFloat(element, "flyAngleSpeedNullLeft");
        flyAngleSpeedNullRight = ConfigReader.readFloat(element, "flyAngleSpeedNullRight");
        flyAngleSpeedLeft = ConfigReader.readFloat(element, "flyAngleSpeedLeft");
        flyAngleSpeedRight = ConfigReader.readFloat(element, "flyAngleSpeedRight");
        lock = new Object();
    }
}
