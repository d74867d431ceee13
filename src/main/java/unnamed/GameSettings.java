/*
 * Holds one global flag, false until some code sets it.
 */
package unnamed;

public class GameSettings {
	public static boolean enabled = false;
}
