// Stand-in for JSR 184 (Mobile 3D Graphics) IndexBuffer: a base class only.
package javax.microedition.m3g;

public abstract class IndexBuffer extends Object3D {
    IndexBuffer() {
    }
}
