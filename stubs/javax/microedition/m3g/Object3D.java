// Stand-in for JSR 184 (Mobile 3D Graphics) Object3D: the base class of scene objects, no behaviour.
package javax.microedition.m3g;

public abstract class Object3D {
    Object3D() {
    }
}
