// Stand-in for JSR 184 (Mobile 3D Graphics) Sprite3D: draws nothing.
package javax.microedition.m3g;

public class Sprite3D extends Node {
    public Sprite3D(boolean scaled, Image2D image, Appearance appearance) {
    }
}
