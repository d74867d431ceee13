/*
 * Singly linked node holding one value; the tag argument is ignored.
 */
package unnamed;

public class ListNode {

    private ListNode() {
    }

    public ListNode(ListNodeTag tag) {
        this();
    }

    public Object value;
    public ListNode next;

}
