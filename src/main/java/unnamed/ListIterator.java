/*
 * Walks an ObjectList from its sentinel head, returning each following node's value, and can
 * unlink the element it returned last.
 */
package unnamed;

import java.util.Enumeration;

public class ListIterator implements Enumeration {

    private final ObjectList outer;

    private ListNode prev, cur;

    ListIterator(ObjectList outer) {
        this.outer = outer;
        prev = null;
        cur = outer.head;
    }

    public final boolean hasMoreElements() {
        return cur != null && cur.next != null;
    }

    public final Object nextElement() {
        prev = cur;
        cur = cur.next;
        return cur.value;
    }

    public final void removeCurrent() {
        // Does nothing before the first nextElement or after a removal, because prev is null then,
        // so one removal is allowed per step.
        if (cur == null || prev == null) return;
        prev.next = cur.next;
        if (cur == outer.tail) outer.tail = prev;
        outer.size--;
        cur = prev;
        prev = null;
    }

    public final void reset() {
        prev = null;
        cur = outer.head;
    }

}
