package unnamed;

public class GunConfig {
    public int winLooseLabel;
    public float x, y, z;               // position
	public Object lock;
	public WeaponSpec gunPart;          // the gun part
	public float power;
	public float value;
	public float heading, pitch;        // aim
	public float radius;
	public float startShotDistance;     // shot generation start distance
	public float stopShotDistance;      // shot generation stop distance

    /**
     * Each value is read by name from the element, then rescaled by range as the last step, after
     * all reads.
     */
    public GunConfig (XmlElement doc, int range) {
        winLooseLabel = ConfigReader.readInt(doc, "winLooseLabel");
        x = ConfigReader.readFloat(doc, "x");
        y = ConfigReader.readFloat(doc, "y");
        z = ConfigReader.readFloat(doc, "z");
        
		lock = new Object();
        gunPart = new WeaponSpec(ConfigReader.readChild(doc, "partGun"));
        power =  ConfigReader.readFloat(doc, "power");
        value =  ConfigReader.readFloat(doc, "value");
        heading = ConfigReader.readFloat(doc, "ag");
        pitch = ConfigReader.readFloat(doc, "av");
        radius = ConfigReader.readFloat(doc, "r");
        startShotDistance = ConfigReader.readFloat(doc, "startShotDist");
        stopShotDistance = ConfigReader.readFloat(doc, "stopShotDist");

        // Range 0 doubles heading, pitch and radius and halves both shot distances; range
        // 2 does the opposite; any other range leaves them as read. Example: radius 10 and start
        // distance 100 become 20 and 50 at range 0.
        float scale = 1;
        if (range == 0)
        	scale = 2;
        else if (range == 2)
        	scale = 0.5f;
        heading *= scale;
        pitch *= scale;
        radius *= scale;
        startShotDistance /= scale;
        stopShotDistance /= scale;
    }

}
