package unnamed;

/**
 * Counts down what expires and takes it out of the scene once it has expired.
 */
public class Updater implements Updatable2 {
    private ShipSystem layer;

    public Updater(ShipSystem layer) {
        this.layer = layer;
    }

    public final void update(float time, float delta) {
        ObjectBuffer objects = layer.getObjects();
        for (int i = 0; i < objects.count; i++) {
            Expirable e = (Expirable) objects.get(i);
            e.countDown(delta);
            if (e.isExpired()) {
                layer.scene.remove(e);
            }
        }
    }
}
