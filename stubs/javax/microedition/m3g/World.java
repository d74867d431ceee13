// Stand-in for JSR 184 (Mobile 3D Graphics) World: an empty scene root.
package javax.microedition.m3g;

public class World extends Group {
    public World() {
    }
}
