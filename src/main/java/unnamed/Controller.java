package unnamed;

import java.util.Vector;

/**
 * A layer of the scene: it holds the objects of its classes and hands each step to its target.
 */
public abstract class Controller {
    public Class[] classes;
    public Updatable2 target;
    public Context scene;
    private ObjectBuffer objects = new ObjectBuffer(100);
    private int capacity = 100;

    public Controller(Context context) {
        scene = context;
    }

    /**
     * The scene's objects whose exact class the layer lists, in the order they joined. The buffer
     * is refilled on every call.
     */
    public final ObjectBuffer getObjects() {
        Vector all = scene.objects;
        if (all.size() > capacity) {
            capacity = all.size() * 2;
            objects = new ObjectBuffer(capacity);
        }
        objects.reset();
        for (int i = 0; i < all.size(); i++) {
            Object o = all.elementAt(i);
            for (int j = 0; j < classes.length; j++) {
                if (o.getClass() == classes[j]) {
                    objects.add(o);
                    break;
                }
            }
        }
        return objects;
    }

    public final void dispatch(PoolEntry entry) {
        scene.dispatch(entry);
    }

    public abstract void update(float time, float delta);
}
