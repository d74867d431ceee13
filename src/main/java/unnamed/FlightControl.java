package unnamed;

/**
 * Steering input source. It can be attached to a group and aimed via the camera.
 */
public interface FlightControl
{
    boolean isActive();
    void attach(Plane group);
    void aim(float dx, float dy, Controller2 camera);
}
