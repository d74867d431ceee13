// Stand-in for JSR 184 (Mobile 3D Graphics) Node: keeps the scope mask.
package javax.microedition.m3g;

public abstract class Node extends Transformable {
    private int scope = -1;

    Node() {
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getScope() {
        return scope;
    }
}
