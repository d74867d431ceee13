/*
 * An empty class with no fields or methods, so each instance carries only its own object identity.
 */
package unnamed;

public class EnumerationToken {
}
