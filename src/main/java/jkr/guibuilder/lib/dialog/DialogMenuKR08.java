/*
 * An undecorated zero-size dialog carries a menu bar and serves as a popup menu for a parent
 * component. Any click on the parent except a left click places the dialog near the parent and
 * fakes a press on the menu at the given index so that it opens.
 */
package jkr.guibuilder.lib.dialog;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public class DialogMenuKR08 extends JDialog {

	private static final long serialVersionUID = 1L;

	private Component parent;
	private JMenuBar menubar;
	private int index;

	/**
	 * 
	 * @param parent_
	 * @param menubar_
	 * @param index_
	 */
	public DialogMenuKR08(Component parent_, JMenuBar menubar_, int index_)
	{
		parent = parent_;
		menubar = menubar_;
		index = index_;
		setMenuDialog();
	}

	/**
	 * 
	 * @param menubar_
	 */
	public void setMenuBar(JMenuBar menubar_)
	{
		menubar = menubar_;
		setJMenuBar(menubar);
	}

	private void setMenuDialog()
	{
		setJMenuBar(menubar);
		// With zero size and no decorations, only the menu's popup is visible.
		setSize(0,0);
		setUndecorated(true);
		parent.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				// ignore left click
				if ( SwingUtilities.isLeftMouseButton(e)) return;

				setLocationRelativeTo(parent);
				// setLocationRelativeTo centres the 0×0 dialog on the parent; adding half the
				// parent's size then puts it near the bottom-right corner, e.g. a 100×40 parent
				// gives 5 px left of the right edge and 5 px below the bottom.
				int x = getX()+(getWidth()+parent.getWidth())/2 -5;
				int y = getY()+(getHeight()+parent.getHeight())/2 -25;
				setLocation(new Point(x,y));
				setVisible(true);
				validate();
				repaint();
				JMenu menu = menubar.getMenu(index);
				// A synthetic press at the menu's own position opens the menu with no real click
				// on it.
				MouseEvent event = new MouseEvent(menu,
						MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 
						0, menu.getX(), menu.getY(), 1, false);
				menu.dispatchEvent(event);
			}

		});
	}

}
