/*
 * Singly linked list behind a sentinel head whose own value stays null: head.next is the first
 * element, and tail is the last, or head when empty. remove unlinks the first element identical to
 * the argument, using == rather than equals, and fixes tail. elements resets and returns one
 * shared ListIterator, so two enumerations of one list cannot run at once.
 */
package unnamed;

import java.util.Enumeration;

public class ObjectList {

    public ListNode head;
    public ListNode tail;
    public int  size;
    private ListIterator iterator;

    public ObjectList() {
        head = new ListNode(null);
        tail = head;
        size = 0;
        iterator = new ListIterator(this);
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public final Object getLast() {
        // An empty list returns the sentinel's null.
        return tail.value;
    }

    public final void clear() {
        head.next = null;
        tail = head;
        size = 0;
    }

    public final void add(Object e) {
        ListNode n = new ListNode(null);
        n.value = e;
        tail.next = n;
        tail = n;
        size++;
    }

    public final boolean remove(Object obj) {
        if (this.size == 0) return false;
        ListNode temp = this.head, _temp = this.head.next;
        do {
            if (_temp.value == obj) {
                temp.next = _temp.next;
                if (_temp == this.tail) {
                    this.tail = temp;
                    this.tail.next = null;
                }
                this.size--;
                return true;
            }
            temp = _temp;
            if ((_temp = _temp.next) == null)
                return false;
        } while (true);
    }

    public final Enumeration elements() {
        iterator.reset();
        return iterator;
    }

}
