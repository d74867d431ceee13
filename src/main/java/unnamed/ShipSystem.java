package unnamed;

public class ShipSystem extends Controller {
    public static Class afClass;
    public static Class brClass;
    public static Class bgClass;
    public static Class atClass;

    public ShipSystem(Context context) {
        super(context);
        // Each class is looked up by name once and cached in its static field. A missing class
        // raises NoClassDefFoundError when the first instance is built.
        classes = new Class[]{afClass != null ? afClass : (afClass = loadClass("unnamed.Projectile")),
                              brClass != null ? brClass : (brClass = loadClass("unnamed.MovingTarget")),
                              bgClass != null ? bgClass : (bgClass = loadClass("unnamed.Missile")),
                              atClass != null ? atClass : (atClass = loadClass("unnamed.TimedPathObject"))};
    }

    public final void update(float x, float y) {
        // Each step goes straight to the target inherited from Controller.
        super.target.update(x, y);
    }

    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
