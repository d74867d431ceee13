// Stand-in for JSR 184 (Mobile 3D Graphics) Graphics3D: a singleton that accepts calls and draws no
// geometry; a World, whose art is a blank placeholder, is drawn as a blank sky.
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public final class Graphics3D {
    public static final int DITHER = 4;
    public static final int TRUE_COLOR = 8;

    private static Graphics3D instance;

    private int lightCount;
    private Object target;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints) {
        this.target = target;
    }

    public void releaseTarget() {
        target = null;
    }

    public void clear(Background background) {
    }

    public void render(Node node, Transform transform) {
        if (node instanceof World && target instanceof Graphics) {
            Graphics g = (Graphics) target;
            g.setColor(0x6688BB);
            g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        }
    }

    public void setCamera(Camera camera, Transform transform) {
    }

    /** Returns the index of the added light, as the real API does. */
    public int addLight(Light light, Transform transform) {
        return lightCount++;
    }

    public void resetLights() {
        lightCount = 0;
    }
}
