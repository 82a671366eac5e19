package jkr.guibuilder.iLib.dialog;

import javax.swing.JFrame;

/**
 * Dialog frame holding a table; alignment codes match those in DialogConstants.
 */
public interface IDialogTableKR08 {
	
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
	
	public JFrame getDialogFrame();
	/**
	 * Takes one of the VALIGN_ constants.
	 */
	public void setVerticalAlign( int align );
	/**
	 * Takes one of the HALIGN_ constants.
	 */
	public void setHorizontalAlign( int align );

	public void setSize( int width, int height );
	
	public void setDialogVisible();

}
