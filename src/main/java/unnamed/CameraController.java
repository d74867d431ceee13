/*
 * Runs as a layer's per-step target. It refills the layer's object list and passes each object
 * whose health reports dead to the scene's kill. Every listed object must be Damageable, or the
 * cast fails.
 */
package unnamed;

/**
 * Kills the Damageable objects whose health has run out.
 */
public class CameraController implements Updatable2 {
    private EffectLayer layer;

    public CameraController(EffectLayer layer) {
        this.layer = layer;
    }

    public final void update(float time, float delta) {
        ObjectBuffer objects = layer.getObjects();
        for (int i = 0; i < objects.count; i++) {
            Object o = objects.get(i);
            if (((Damageable) o).getHealth().isDead()) {
                // Killing inside the loop leaves the buffer alone, since getObjects copied the
                // objects into it.
                layer.scene.kill(o);
            }
        }
    }
}
