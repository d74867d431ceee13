// Stand-in for JSR 184 (Mobile 3D Graphics) Group: holds no children.
package javax.microedition.m3g;

public class Group extends Node {
    public Group() {
    }
}
