// Stand-in for JSR 184 (Mobile 3D Graphics) Transformable: a base class only, holds no transform.
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    Transformable() {
    }
}
