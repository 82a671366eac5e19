/*
 * Base demo action that owns an editable XML pane with a build button beneath it. When this object
 * receives a mouse press as a listener, it swaps that panel into the frame supplied at
 * construction. Subclasses fill edit_pane, add their own listeners to build, and call setFrame to
 * open preview windows.
 */
package jedt.app.guibuilder.demo.action;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DemoAction extends MouseAdapter{
	
	JFrame frame;
	
	JComponent parent;
	JPanel content_pane = new JPanel(new BorderLayout());
	/**
	 * Starts with the text/xml content type and empty text. Subclasses either set the text or
	 * replace the editor kit.
	 */
	JEditorPane edit_pane = new JEditorPane("text/xml", "");
	JScrollPane scroll_pane =  new JScrollPane(edit_pane);
	JButton build =  new JButton("build");

	JPanel south_pane = new JPanel(new GridBagLayout());
	
	public DemoAction(JFrame frame, JComponent parent, int width, int height){
		super();
		this.frame = frame;
		this.parent = parent;
		
		content_pane.add(scroll_pane, BorderLayout.CENTER);
		content_pane.add(south_pane, BorderLayout.SOUTH);

		edit_pane.setEditable(true);
		edit_pane.setForeground(Color.BLUE);
		edit_pane.setFont(new Font("Courier", Font.PLAIN, 12));
		
		build.setBorder(BorderFactory.createRaisedBevelBorder());
		
		// The button sits alone in cell 0,0 at its preferred size plus 20 pixels of internal width
		// and 5 of height, with 5-pixel gaps above and below.
		south_pane.add(build, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 20, 5));
	
		frame.setSize(width, height);

	}
	
	public void mousePressed(MouseEvent e){
		
		// removeAll clears whatever the frame showed before, so only this panel remains. validate
		// is needed because the hierarchy changes while the frame may already be visible.
		frame.getContentPane().removeAll();
		frame.getContentPane().add(content_pane);

		frame.setLocationRelativeTo(parent);
		frame.setVisible(true);
		frame.validate();
		frame.repaint();
		
	}
	
	protected JFrame setFrame(String title, int width, int height){
		// Each call creates a separate frame, and DISPOSE_ON_CLOSE closes only that window. The
		// frame is shown before callers add content, so callers must validate afterwards.
		JFrame frame = new JFrame(title);
		frame.setSize(width, height);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		
		return frame;
	}
	
}
