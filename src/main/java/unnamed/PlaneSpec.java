package unnamed;

import java.util.Vector;

/**
 * One plane read from XML. Attributes are named as the fields, except x, y, z for posX, posY and
 * height. Children: "gunA" and "gunB" (WeaponSpec) and "track" (x, y, z, heading, pitch, roll,
 * time). The circle attributes are required even for a track route.
 */
public class PlaneSpec {
    public int winLooseLabel;
    public float posX, posY, height;
    public float effectiveR;
    public String deadPlaneMeshSrc;
    public String alivePlaneMeshSrc;
    public int bombCount;
    public float periodOfBomb, bombPower, bombValue;
    public int torpedoCount;
    public float periodOfTorpedo, torpedoPower, torpedoValue;
    public float speed;
    public float distAttackStart, distAttackFinish;
    public float angleSpeedG, angleSpeedV;
    public float shotConsumeG, shotConsumeV;
    public float power, value;
    public float targetX, targetY, targetR;
    public Vector gunsA, gunsB;
    public Object lock;
    public boolean isCircleInterpolation;
    public int numPointForInterpolate;
    public boolean clockwise;
    public float radius, fullTime, osAngle;
    public ObjectList tracks;   // float[7] {x, y, z, heading, pitch, roll, time} per track point

    public PlaneSpec(XmlElement element, int difficulty) {
        winLooseLabel = ConfigReader.readInt(element, "winLooseLabel");
        posX = ConfigReader.readFloat(element, "x");
        posY = ConfigReader.readFloat(element, "y");
        height = ConfigReader.readFloat(element, "z");
        effectiveR = ConfigReader.readFloat(element, "effectiveR");
        deadPlaneMeshSrc = ConfigReader.readString(element, "deadPlaneMeshSrc");
        alivePlaneMeshSrc = ConfigReader.readString(element, "alivePlaneMeshSrc");
        bombCount = ConfigReader.readInt(element, "bombCount");
        periodOfBomb = ConfigReader.readFloat(element, "periodOfBomb");
        bombPower = ConfigReader.readFloat(element, "bombPower");
        bombValue = ConfigReader.readFloat(element, "bombValue");
        torpedoCount = ConfigReader.readInt(element, "torpedoCount");
        periodOfTorpedo = ConfigReader.readFloat(element, "periodOfTorpedo");
        torpedoPower = ConfigReader.readFloat(element, "torpedoPower");
        torpedoValue = ConfigReader.readFloat(element, "torpedoValue");
        speed = ConfigReader.readFloat(element, "speed");
        distAttackStart = ConfigReader.readFloat(element, "distAttackStart");
        distAttackFinish = ConfigReader.readFloat(element, "distAttackFinish");
        angleSpeedG = ConfigReader.readFloat(element, "angleSpeedG");
        angleSpeedV = ConfigReader.readFloat(element, "angleSpeedV");
        shotConsumeG = ConfigReader.readFloat(element, "shotConsumeG");
        shotConsumeV = ConfigReader.readFloat(element, "shotConsumeV");
        power = ConfigReader.readFloat(element, "power");
        value = ConfigReader.readFloat(element, "value");
        targetX = ConfigReader.readFloat(element, "targetX");
        targetY = ConfigReader.readFloat(element, "targetY");
        targetR = ConfigReader.readFloat(element, "targetR");
        lock = new Object();
        isCircleInterpolation = ConfigReader.readBoolean(element, "isCircleInterpolation");
        numPointForInterpolate = ConfigReader.readInt(element, "numPointForInterpolate");
        clockwise = ConfigReader.readBoolean(element, "clockwise");
        radius = ConfigReader.readFloat(element, "radius");
        fullTime = ConfigReader.readFloat(element, "fullTime");
        osAngle = ConfigReader.readFloat(element, "osAngle");

        gunsA = readGuns(element, "gunA");
        gunsB = readGuns(element, "gunB");
        tracks = new ObjectList();
        XmlElement[] points = element.getElementsByName("track");
        for (int i = 0; i < points.length; i++) {
            XmlElement t = points[i];
            tracks.add(new float[] {ConfigReader.readFloat(t, "x"), ConfigReader.readFloat(t, "y"),
                    ConfigReader.readFloat(t, "z"), ConfigReader.readFloat(t, "heading"),
                    ConfigReader.readFloat(t, "pitch"), ConfigReader.readFloat(t, "roll"),
                    ConfigReader.readFloat(t, "time")});
        }

        // Scaled as GunConfig scales (2 at difficulty 0, 0.5 at 2), and only the attack values,
        // divided like its shot distances: on easy an enemy attacks from half as far and turns
        // half as fast; on hard from twice as far, twice as fast.
        float scale = 1;
        if (difficulty == 0)
            scale = 2;
        else if (difficulty == 2)
            scale = 0.5f;
        distAttackStart /= scale;
        angleSpeedG /= scale;
        angleSpeedV /= scale;
    }

    private static Vector readGuns(XmlElement element, String name) {
        XmlElement[] guns = element.getElementsByName(name);
        Vector result = new Vector();
        for (int i = 0; i < guns.length; i++) {
            result.addElement(new WeaponSpec(guns[i]));
        }
        return result;
    }
}
