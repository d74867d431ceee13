// Stand-in for JSR 184 (Mobile 3D Graphics) VertexBuffer: accepts arrays, stores nothing.
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
    public VertexBuffer() {
    }

    public void setPositions(VertexArray positions, float scale, float[] bias) {
    }

    public void setNormals(VertexArray normals) {
    }
}
