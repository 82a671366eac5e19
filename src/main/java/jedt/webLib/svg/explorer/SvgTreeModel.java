/*
 * Supplies a directory tree for a JTree, rooted at the given drive, whose children are only
 * visible, readable and writable subdirectories. Children are wrapped as SvgFile so that nodes
 * display their bare name. Only one child listing is cached at a time, for the directory queried
 * last, and every query method first calls updateList for its node, so each answer is based on the
 * node passed in.
 */
package jedt.webLib.svg.explorer;

import java.io.File;
import java.io.FileFilter;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class SvgTreeModel extends TreeModelSupport implements TreeModel {

	File root = null;
	File parent = null;
	SvgFile[] list = null;

	public SvgTreeModel(File drive) {

		root = drive;
		updateList(root);

	}

	/**
	 * Relisting is skipped when p equals the cached parent, so repeated queries on the same node
	 * reuse the array, while a query on another node replaces it.
	 */
	public void updateList(File p) {

		// When listFiles returns null, the list is emptied and parent still moves to p.
		if (parent == null || !p.equals(parent)) {

			File[] templist = p.listFiles(new FileFilter() {

				@Override
				public boolean accept(File f) {

					if (f == null)
						return false;

					// only visible directories
					if (!f.isDirectory())
						return false;
					if (f.isHidden())
						return false;

					// check if it's readable and writable
					if (!f.canRead())
						return false;
					if (!f.canWrite())
						return false;

					return true;
				}

			});

			if (templist != null) {

				this.list = new SvgFile[templist.length];
				for (int i = 0; i < templist.length; i++) {

					File f = templist[i];
					SvgFile sf = new SvgFile(f.getPath());
					this.list[i] = sf;

				}
			} else {
				this.list = new SvgFile[0];
			}

			// remember last parent
			parent = p;
		}

	}

	@Override
	public Object getRoot() {
		return root;
	}

	@Override
	public Object getChild(Object parent, int index) {

		updateList((File) parent);

		return list[index];
	}

	@Override
	public int getChildCount(Object parent) {
		updateList((File) parent);
		return list.length;
	}

	@Override
	public boolean isLeaf(Object node) {
		updateList((File) node);

		if (list == null)
			return true;
		if (list.length > 0)
			return false;

		return true;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		File c = (File) child;
		updateList((File) parent);

		for (int i = 0; i < this.list.length; i++) {
			if (list[i].equals(c))
				return i;
		}

		// A child that is not in the list yields index 0, not -1.
		return 0;
	}
}
