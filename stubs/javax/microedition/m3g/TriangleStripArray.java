// Stand-in for JSR 184 (Mobile 3D Graphics) TriangleStripArray: accepts strips, stores nothing.
package javax.microedition.m3g;

public class TriangleStripArray extends IndexBuffer {
    public TriangleStripArray(int firstIndex, int[] stripLengths) {
    }
}
