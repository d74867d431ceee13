/*
 * Pairs a power and a value, read from XML attributes or passed in directly; PooledEntity uses
 * them as radius and margin.
 */
package unnamed;

public class Stats {
    public final float power;
    public final float value;

    public Stats(XmlElement el) {
        power = ConfigReader.readFloat(el, "power");
        value = ConfigReader.readFloat(el, "value");
    }

    public Stats(float power, float value) {
        this.power = power;
        this.value = value;
    }
}
