/*
 * Opens the main window: a split pane with the model tree from MatchingPackage on the left and a
 * desktop on the right. Selecting a tree node asks MatchingPackage for a frame and, when one comes
 * back, shows it on the desktop.
 */
package torralia.matching.app.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Window of the matching models: the tree of MatchingPackage on the left; a selected leaf opens
 * its frame on the desktop.
 */
public class MatchingInterface {

	JFrame frame = new JFrame("Matching Models");
	JDesktopPane desk = new JDesktopPane();
	JTree tree = new JTree(MatchingPackage.getPackageTree());

	public MatchingInterface() {
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// Index 1 skips the root node, so MatchingPackage matches the first-level child;
				// null comes back for nodes that open nothing, such as the root or a group node.
				JInternalFrame model = MatchingPackage.runCommand(e.getPath(), 1);
				if (model == null) return;
				desk.add(model);
				model.pack();
				model.setVisible(true);
				model.toFront();
			}
		});
		desk.setPreferredSize(new Dimension(900, 600));
		frame.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), desk), BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		new MatchingInterface();
	}
}
