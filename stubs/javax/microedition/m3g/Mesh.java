// Stand-in for JSR 184 (Mobile 3D Graphics) Mesh: draws nothing.
package javax.microedition.m3g;

public class Mesh extends Node {
    public Mesh(VertexBuffer vertices, IndexBuffer[] submeshes, Appearance[] appearances) {
    }
}
