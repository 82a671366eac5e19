/*
 * Starts the explorer through its main. Reflection then reads the private static explorer of
 * ApplicationFactory and that explorer's private menuTree. The test collects every leaf path,
 * selects each leaf on the Swing thread, and checks that an application is registered under the
 * leaf's dotted path, with a visible frame and at least one item.
 */
package dalnero.app;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.guibuilder.iLib.tree.ITreeKR08;

/**
 * EcoExplorer as its main starts it: every leaf of the package tree opens its application when
 * selected.
 */
public class EcoExplorerTreeTest {

	@Test
	public void everyTreeNodeOpensItsApplication() throws Exception {
		EcoExplorer.main(new String[0]);
		java.lang.reflect.Field fe = ApplicationFactory.class.getDeclaredField("explorer");
		fe.setAccessible(true);
		Object explorer = fe.get(null);
		java.lang.reflect.Field ft = jkr.core.app.AbstractApplicationExplorer.class.getDeclaredField("menuTree");
		ft.setAccessible(true);
		final JTree tree = ((ITreeKR08) ft.get(explorer)).getJTree();
		final List<TreePath> leaves = new ArrayList<TreePath>();
		collectLeaves(new TreePath(tree.getModel().getRoot()), leaves);
		// Requiring at least six leaves keeps the loop below from passing on an empty or unbuilt
		// tree.
		assertTrue(leaves.size() >= 6);
		for (final TreePath leaf : leaves) {
			// invokeAndWait lets the selection handlers finish before the registry is checked.
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { tree.setSelectionPath(leaf); } });
			// Drops the root name and the brackets, then joins the rest with dots. For example,
			// "[Root, math, plot]" becomes "math.plot".
			String path = leaf.toString().replaceAll("^\\[[^,]*, |\\]$", "").replace(", ", ".");
			IAbstractApplication app = ApplicationFactory.getApplications().get(path);
			assertNotNull(path, app);
			assertTrue(path, app.getInternalFrame().isVisible());
			assertFalse(path, app.getApplicationItemList().isEmpty());
		}
	}

	/**
	 * Walks the tree depth first and records every leaf path, including the root if it has no
	 * children.
	 */
	static void collectLeaves(TreePath path, List<TreePath> leaves) {
		TreeNode node = (TreeNode) path.getLastPathComponent();
		if (node.isLeaf()) leaves.add(path);
		for (Object child : Collections.list(node.children()))
			collectLeaves(path.pathByAddingChild(child), leaves);
	}
}
