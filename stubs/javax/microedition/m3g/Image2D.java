// Stand-in for JSR 184 (Mobile 3D Graphics) Image2D: holds no pixels.
package javax.microedition.m3g;

public class Image2D extends Object3D {
    public Image2D(int format, int width, int height) {
    }
}
