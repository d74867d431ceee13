// Stand-in for JSR 184 (Mobile 3D Graphics) Appearance: stores its polygon mode and material.
package javax.microedition.m3g;

public class Appearance extends Object3D {
    private PolygonMode polygonMode;
    private Material material;

    public Appearance() {
    }

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }
}
