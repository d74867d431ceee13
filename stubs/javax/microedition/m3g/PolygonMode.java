// Stand-in for JSR 184 (Mobile 3D Graphics) PolygonMode: accepts the culling mode, stores nothing.
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
    public static final int CULL_NONE = 162;

    public PolygonMode() {
    }

    public void setCulling(int mode) {
    }
}
