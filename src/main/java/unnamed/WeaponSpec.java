/*
 * Holds one weapon's placement, aim error limits, firing distance and radius, fire period,
 * ammunition and damage stats, each read by key from the given XML element through ConfigReader.
 */
package unnamed;

public class WeaponSpec
{
    public float x;
    public float y;
    public float z;
    public float heading;
    public float pitch;
    public float maxVerticalMistake;
    public float maxHorizontalMistake;
    public float fireDistance;
    public float fireRadius;
    public float gunOffsetA;
    public float gunOffsetB;
    public float firePeriod;
    public int ammo;
    public Stats damage;

    public WeaponSpec(XmlElement element)
    {
        // Each read uses the exact key name shown, so renaming a key in the data means changing it
        // here too.
        x = ConfigReader.readFloat(element, "x");
        y = ConfigReader.readFloat(element, "y");
        z = ConfigReader.readFloat(element, "z");
        heading = ConfigReader.readFloat(element, "ag");
        pitch = ConfigReader.readFloat(element, "av");
        maxVerticalMistake = ConfigReader.readFloat(element, "maxMistakeOfFire_V");
        maxHorizontalMistake = ConfigReader.readFloat(element, "maxMistakeOfFire_G");
        fireDistance = ConfigReader.readFloat(element, "distOfFire");
        fireRadius = ConfigReader.readFloat(element, "rOfFire");
        gunOffsetA = ConfigReader.readFloat(element, "fromGunFireA");
        gunOffsetB = ConfigReader.readFloat(element, "fromGunFireB");
        firePeriod = ConfigReader.readFloat(element, "periodOfFire");
        // The ammunition, read from key "boekomplekt" as an integer.
        ammo = ConfigReader.readInt(element, "boekomplekt");
        // The damage stats are built from the child element named damager, not from this element's
        // own keys.
        damage = new Stats(ConfigReader.readChild(element, "damager"));
    }
}
