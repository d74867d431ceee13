/*
 * Runs two passes over the source's FlightControl buffer on each update. The first pass attaches
 * every active control to the source's player plane, and the second lets every active control aim
 * with the time, delta and source. Because the passes run in this order, every attach in a frame
 * happens before any aim, and isActive is checked again in the second pass.
 */
package unnamed;

public class SceneUpdater implements Updatable2 {
    private Controller2 source;

    public SceneUpdater(final Controller2 source) {
        this.source = source;
    }

    /**
     * Attaches every active control to the player's plane. The time is not used here.
     */
    public final void attachAll(final float time) {
        ObjectBuffer list = this.source.getObjects();
        Plane player = this.source.getPlayer();
        for (int i = 0; i < list.count; ++i) {
            final FlightControl flightControl = (FlightControl)list.get(i);
            if (flightControl.isActive()) {
                flightControl.attach(player);
            }
        }
    }

    public final void aimAll(final float time, final float delta) {
        ObjectBuffer list = this.source.getObjects();
        for (int i = 0; i < list.count; ++i) {
            final FlightControl flightControl = (FlightControl)list.get(i);
            if (flightControl.isActive()) {
                flightControl.aim(time, delta, this.source);
            }
        }
    }

    public final void update(final float time, final float delta) {
        this.attachAll(time);
        this.aimAll(time, delta);
    }
}
