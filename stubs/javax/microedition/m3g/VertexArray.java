// Stand-in for JSR 184 (Mobile 3D Graphics) VertexArray: accepts vertex data, stores nothing.
package javax.microedition.m3g;

public class VertexArray extends Object3D {
    public VertexArray(int numVertices, int numComponents, int componentSize) {
    }

    public void set(int firstVertex, int numVertices, short[] values) {
    }

    public void set(int firstVertex, int numVertices, byte[] values) {
    }
}
