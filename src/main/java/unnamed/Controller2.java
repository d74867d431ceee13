package unnamed;

public class Controller2 extends Controller {

    public Controller2(Context context) {
        super(context);
        classes = new Class[]{Plane.class,
                              Gun.class};
    }

    public final Plane getPlayer() {
        return scene.player;
    }

    /**
     * Target must be a SceneUpdater. Only x is passed on, while update below passes both values.
     */
    public final void setScale(float x, float y) {
        ((SceneUpdater) super.target).attachAll(x);
    }

    public final void update(float x, float y) {
        ((SceneUpdater) super.target).update(x, y);
    }
}
