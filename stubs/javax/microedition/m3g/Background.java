// Stand-in for JSR 184 (Mobile 3D Graphics) Background: stores its settings, clears nothing.
package javax.microedition.m3g;

public class Background extends Object3D {
    private int color = 0x00000000;
    private boolean colorClear = true;
    private boolean depthClear = true;

    public Background() {
    }

    public void setColor(int argb) {
        this.color = argb;
    }

    public void setColorClearEnable(boolean enable) {
        this.colorClear = enable;
    }

    public void setDepthClearEnable(boolean enable) {
        this.depthClear = enable;
    }
}
