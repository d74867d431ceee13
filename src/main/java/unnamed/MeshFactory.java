/*
 * Builds an M3G mesh of two quads from integer coordinates. Each quad is a four-vertex triangle
 * strip with one flat normal. Back-face culling is off, and one color c sets the diffuse, emissive
 * and specular terms. Both strips share a single Appearance.
 */
package unnamed;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class MeshFactory {
    
    private MeshFactory() { }

    public static Mesh createStripMesh(int x0, int y0, int z0, int x1, int y1, int z1, int c) {
        // Setting up the vertex positions
        VertexArray positions;
        // Coordinates are narrowed to short for the 16-bit vertex array, so ints outside
        // -32768..32767 wrap.
        final short idx_x0 = (short)x0;
        final short idx_y0 = (short)y0;
        final short idx_z0 = (short)z0;
        final short idx_x1 = (short)x1;
        final short idx_y1 = (short)y1;
        final short idx_z1 = (short)z1;
        // Eight three-component vertices: the first four have third component 0 and the last four
        // have second component 0.
        short values[] = {
            idx_x0, idx_z0, 0, idx_y0, idx_z0, 0, idx_x0, idx_x1, 0, idx_y0, idx_x1, 0, // first strip, third coordinate 0
            idx_x0, 0, idx_z1, idx_y0, 0, idx_z1, idx_x0, 0, idx_y1, idx_y0, 0, idx_y1, // second strip, second coordinate 0
        };
        (positions = new VertexArray(8, 3, 2)).set(0, 8, values);

        // Setting up the normals
        VertexArray normals;
        // Each strip's normal points along the axis its vertices hold at zero.
        byte normIndices[] = { 
            0, 0, 1,  0, 0, 1,  0, 0, 1,  0, 0, 1, // normals for first strip
            0, 1, 0,  0, 1, 0,  0, 1, 0,  0, 1, 0, // normals for second strip
        };
        (normals = new VertexArray(8, 3, 1)).set(0, 8, normIndices);

        VertexBuffer vertices;
        (vertices = new VertexBuffer()).setPositions(positions, 1.0f, null);
        vertices.setNormals(normals);

        // Setting up the index buffers
        int strips[][] = { { 4 }, { 4 } };
        // Strip i starts at vertex i*4, so vertices 0-3 and 4-7 each form two triangles.
        IndexBuffer indices[] = new IndexBuffer[2];
        for (int i = 0; i < indices.length; ++i)
            indices[i] = new TriangleStripArray(i * 4, strips[i]);

        // Setting up the polygon mode
        PolygonMode polyMode;
        (polyMode = new PolygonMode()).setCulling(PolygonMode.CULL_NONE);

        // Setting up the material
        Material mat;
        (mat = new Material()).setColor(Material.DIFFUSE, c);
        mat.setColor(Material.EMISSIVE, c);
        mat.setColor(Material.SPECULAR, c);
        
        Appearance app;
        (app = new Appearance()).setPolygonMode(polyMode);
        app.setMaterial(mat);
        
        // Same appearance for both strips
        Appearance apps[] = new Appearance[2];
        for (int i=0; i<apps.length; i++)
        	apps[i] = app;
        
        return new Mesh(vertices, indices, apps);
    }
	
}
