package unnamed;

public class ShipConfig {
    public int winLooseLabel;
    public float posX;
    public float posY;
    public float posZ;
    public float angle;
    public float left;
    public float right;
    public String aliveMeshSrc;
    public String deadMeshSrc;
    public Object lock;
    public float power;
    public float value;

    /**
     * Every attribute is required, and a missing one aborts construction with
     * IllegalArgumentException. The short names "ag", "l" and "r" must match the XML exactly.
     */
    public ShipConfig(XmlElement element) {
        winLooseLabel = ConfigReader.readInt(element, "winLooseLabel");
        posX = ConfigReader.readFloat(element, "x");
        posY = ConfigReader.readFloat(element, "y");
        posZ = ConfigReader.readFloat(element, "z");
        angle = ConfigReader.readFloat(element, "ag");
        left = ConfigReader.readFloat(element, "l");
        right = ConfigReader.readFloat(element, "r");
        aliveMeshSrc = ConfigReader.readString(element, "aliveShipMeshSrc");
        deadMeshSrc = ConfigReader.readString(element, "deadShipMeshSrc");
        // A fresh object for each config, not read from XML.
        lock = new Object();
        power = ConfigReader.readFloat(element, "power");
        value = ConfigReader.readFloat(element, "value");
    }
}
