/*
 * Reads one building's position, heading, size and strength from an XML element through
 * ConfigReader.
 */
package unnamed;

/**
 * A building. Attributes: winLooseLabel, x, y, z, ag (heading), l (length),
 * r (radius), power, value; all required.
 */
public class LevelConfig {
    public int winLooseLabel;
    public float posX, posY, posZ;
    public float heading;
    public float length;
    public float radius;
    public float power;
    public float value;
    public Object lock;

    public LevelConfig(XmlElement element) {
        winLooseLabel = ConfigReader.readInt(element, "winLooseLabel");
        posX = ConfigReader.readFloat(element, "x");
        posY = ConfigReader.readFloat(element, "y");
        posZ = ConfigReader.readFloat(element, "z");
        heading = ConfigReader.readFloat(element, "ag");
        length = ConfigReader.readFloat(element, "l");
        radius = ConfigReader.readFloat(element, "r");
        power = ConfigReader.readFloat(element, "power");
        value = ConfigReader.readFloat(element, "value");
        // A new Object for each element gives each building a lock key distinct from every other
        // building's, which Context.add can store with the objects added under it.
        lock = new Object();
    }
}
