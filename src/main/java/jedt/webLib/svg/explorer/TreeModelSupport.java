/*
 * Keeps a list of tree model listeners and forwards structure and node change events to each of
 * them.
 */
package jedt.webLib.svg.explorer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class TreeModelSupport {

	private List<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

	public void addTreeModelListener(TreeModelListener listener) {
		// Null and already registered listeners are ignored, so each listener is told once.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		listeners.remove(listener);
	}

	public void fireTreeStructureChanged(TreeModelEvent e) {
		// Iterating a copy lets a listener add or remove listeners while it is being notified.
		for (TreeModelListener listener : new ArrayList<TreeModelListener>(listeners))
			listener.treeStructureChanged(e);
	}

	public void fireTreeNodesChanged(TreeModelEvent e) {
		for (TreeModelListener listener : new ArrayList<TreeModelListener>(listeners))
			listener.treeNodesChanged(e);
	}
}
