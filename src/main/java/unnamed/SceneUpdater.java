package unnamed;

public class SceneUpdater implements Updatable2 {
    private Controller2 source;

    public SceneUpdater(final Controller2 source) {
        this.source = source;
    }

    /**
     * Attaches every active control to the player's plane. The step size n is not used here.
     */
    public final void updateAll(final float n) {
        ObjectBuffer list = this.source.getObjects();
        Plane world = this.source.getWorld();
        for (int i = 0; i < list.count; ++i) {
            final FlightControl flightControl = (FlightControl)list.get(i);
            if (flightControl.isActive()) {
                flightControl.attach(world);
            }
        }
    }

    public final void renderAll(final float val1, final float val2) {
        ObjectBuffer list = this.source.getObjects();
        for (int i = 0; i < list.count; ++i) {
            final FlightControl flightControl = (FlightControl)list.get(i);
            if (flightControl.isActive()) {
                flightControl.aim(val1, val2, this.source);
            }
        }
    }

    /**
     * Attaching runs before aiming, so every active control is attached before any is aimed in the
     * same step.
     */
    public final void update(final float n, final float n2) {
        this.updateAll(n);
        this.renderAll(n, n2);
    }
}
