/*
 * Empty marker type accepted, and ignored, by ListNode's public constructor.
 */
package unnamed;

public class ListNodeTag {
}
