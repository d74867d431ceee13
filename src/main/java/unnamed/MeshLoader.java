/*
 * Reads a triangle mesh from an XML element. Vertex coordinates come from the first vertices
 * group, and each face of the first faces group gives three vertex indices. The coordinates of
 * those three vertices are copied into vertexData as a flat run of nine floats per face.
 */
package unnamed;

public class MeshLoader
{
    private int vertexCursor = 0;

    public float width = 0.0F;
    public float height = 0.0F;
    public float depth = 0.0F;
    public float[] vertexData;

    public MeshLoader(XmlElement element)
    {
        XmlElement[] faceGroups = element.getElementsByName("faces");
        // If either group is missing or empty, IllegalArgumentException is thrown before anything
        // is read.
        if(faceGroups == null || faceGroups.length == 0)
            throw new IllegalArgumentException();
        XmlElement[] vertexGroups = element.getElementsByName("vertices");
        if(vertexGroups == null || vertexGroups.length == 0)
            throw new IllegalArgumentException();

        XmlElement[] faces = faceGroups[0].getElementsByName("face");
        // Sized exactly for the faces: 2 faces give 18 floats, which addTriangle fills in order.
        vertexData = new float[faces.length * 3 * 3];

        XmlElement[] vertexElements = vertexGroups[0].getElementsByName("vertex");
        float[][] vertices = new float[vertexElements.length][3];

        for(int i = 0; i < vertexElements.length; i++)
        {
            XmlElement vertex = vertexElements[i];
            vertices[i][0] = ConfigReader.readFloat(vertex, "x");
            vertices[i][1] = ConfigReader.readFloat(vertex, "y");
            vertices[i][2] = ConfigReader.readFloat(vertex, "z");
        }

        for(int i = 0; i < faces.length; i++)
        {
            XmlElement face = faces[i];

            // Indices are zero-based positions in the vertex list, and an index one past its end
            // throws ArrayIndexOutOfBoundsException.
            int v1 = ConfigReader.readInt(face, "v1");
            int v2 = ConfigReader.readInt(face, "v2");
            int v3 = ConfigReader.readInt(face, "v3");

            addTriangle(vertices[v1][0], vertices[v1][1], vertices[v1][2],vertices[v2][0], vertices[v2][1], vertices[v2][2], vertices[v3][0], vertices[v3][1],vertices[v3][2]);
        }
    }

    private void addTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3)
    {
        // vertexCursor advances by 9 per call, so each face lands directly after the previous one.
        vertexData[vertexCursor++] = x1;
        vertexData[vertexCursor++] = y1;
        vertexData[vertexCursor++] = z1;
        vertexData[vertexCursor++] = x2;
        vertexData[vertexCursor++] = y2;
        vertexData[vertexCursor++] = z2;
        vertexData[vertexCursor++] = x3;
        vertexData[vertexCursor++] = y3;
        vertexData[vertexCursor++] = z3;
    }
}
