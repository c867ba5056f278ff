/*
 * Stand-in for the StandOut library's window flags: only those this app sets.
 */
package wei.mark.standout.constants;

public class StandOutFlags {
	/** The window gets the title bar, close buttons and resize corner of system_window_decorators. */
	public static final int FLAG_DECORATION_SYSTEM = 1;
	/** Touches on the window's body move the window. */
	public static final int FLAG_BODY_MOVE_ENABLE = 1 << 1;
	/** The window may be hidden instead of closed. */
	public static final int FLAG_WINDOW_HIDE_ENABLE = 1 << 2;
}
