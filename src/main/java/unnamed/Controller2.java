package unnamed;

public class Controller2 extends Controller {
    public static Class apClass;
    public static Class bClass;

    public Controller2(Context context) {
        super(context);
        // Same lazy by-name class caching as ShipSystem. A missing class raises
        // NoClassDefFoundError.
        classes = new Class[]{apClass != null ? apClass : (apClass = loadClass("unnamed.ap")),
                              bClass != null ? bClass : (bClass = loadClass("unnamed.b"))};
    }

    public final ap getWorld() {
        return engine.world;
    }

    /**
     * Target must be a SceneUpdater. Only x is passed on, while update below passes both values.
     */
    public final void setScale(float x, float y) {
        ((SceneUpdater) super.target).updateAll(x);
    }

    public final void update(float x, float y) {
        ((SceneUpdater) super.target).update(x, y);
    }

    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
