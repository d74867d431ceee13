package unnamed;

/**
 * Steering input source. It can be attached to a target and aimed through its layer.
 */
public interface FlightControl
{
    boolean isActive();
    void attach(Plane target);
    void aim(float time, float delta, Controller2 layer);
}
