/*
 * Declares a frame component that can be sized by bounds or maximized, titled, and shown in a
 * separate frame or not, and that exposes its external frame, internal frame and tab pane.
 */
package jkr.guibuilder.iLib.component.frame;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

import jkr.guibuilder.iLib.component.ICustomComponent;

public interface ICustomFrame extends ICustomComponent {

	public void setFrameSize( List<Integer> lBounds );

	public void setFrameSize( int x, int y, int width, int height );

	public void setFrameSizeToMaximum( boolean flag );

	public void setTitle( String title );

	public void displayInSeparateFrame( boolean flag, int state );

	public JFrame getExternalFrame();

	public JInternalFrame getInternalFrame();

	public JTabbedPane getTabPane();

}
