/*
 * Reads one ship's settings from an XmlElement's attributes in the order shown. A missing
 * attribute makes ConfigReader throw IllegalArgumentException and stops construction, and a
 * malformed number throws NumberFormatException.
 */
package unnamed;

public class ShipConfig {
    public int winLooseLabel;
    public float posX;
    public float posY;
    public float posZ;
    public float heading;
    public float length;
    public float radius;
    public String aliveMeshSrc;
    public String deadMeshSrc;
    public Object lock;
    public float power;
    public float value;

    public ShipConfig(XmlElement element) {
        winLooseLabel = ConfigReader.readInt(element, "winLooseLabel");
        posX = ConfigReader.readFloat(element, "x");
        posY = ConfigReader.readFloat(element, "y");
        posZ = ConfigReader.readFloat(element, "z");
        // The heading comes from the attribute named "ag".
        heading = ConfigReader.readFloat(element, "ag");
        length = ConfigReader.readFloat(element, "l");
        radius = ConfigReader.readFloat(element, "r");
        aliveMeshSrc = ConfigReader.readString(element, "aliveShipMeshSrc");
        deadMeshSrc = ConfigReader.readString(element, "deadShipMeshSrc");
        // The lock is a new object for each config and is not read from the XML.
        lock = new Object();
        power = ConfigReader.readFloat(element, "power");
        value = ConfigReader.readFloat(element, "value");
    }
}
