// Stand-in for JSR 184 (Mobile 3D Graphics) Light: stores its mode, colour and intensity.
package javax.microedition.m3g;

public class Light extends Node {
    public static final int AMBIENT = 128;
    public static final int DIRECTIONAL = 129;

    private int mode = DIRECTIONAL;
    private int color = 0xFFFFFF;
    private float intensity = 1.0f;

    public Light() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColor(int rgb) {
        this.color = rgb;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
