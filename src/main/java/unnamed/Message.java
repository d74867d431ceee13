package unnamed;

/**
 * A menu item. A locked item keeps its row but is not drawn, and FIRE ignores it.
 */
public class Message {
    public int id;
    public String name;
    public Object payload;
    public boolean locked;

    public Message(int id, String name, Object payload) {
        this.id = id;
        this.name = name;
        this.payload = payload;
    }
}
