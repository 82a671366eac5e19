package jkr.guibuilder.iLib.dialog;

/**
 * Alignment codes run -1, 0, 1, from top or left to bottom or right.
 */
public class DialogConstants {
	
	/** Vertical alignment options: top. */
	public static final int VALIGN_TOP = -1;
	/** Vertical alignment options: center. */
	public static final int VALIGN_CENTER = 0;
	/** Vertical alignment options: bottom. */
	public static final int VALIGN_BOTTOM = 1;
	
	/** Horizontal alignment options: left. */
	public static final int HALIGN_LEFT = -1;
	/** Horizontal alignment options: center. */
	public static final int HALIGN_CENTER = 0;
	/** Horizontal alignment options: right. */
	public static final int HALIGN_RIGHT = 1;
	
}
