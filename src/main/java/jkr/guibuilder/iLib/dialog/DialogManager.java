/*
 * Keeps static registries of dialog groups by id, so that showing a dialog of a group first hides
 * the JDialogs of that group that are shown. A group is created on its first lookup, with its
 * visibility flag set to true. That flag limits showing dialogs by id but not by component. Each
 * group records its components by id and moves them between a visible set and an invisible set as
 * they are shown and hidden.
 */
package jkr.guibuilder.iLib.dialog;

import java.awt.Component;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JDialog;

public class DialogManager {

	/**
	 * A dialog group is a set of dialogs which can't be opened at the same time.
	 */
	private static HashMap<String, DialogGroup> idToGroupMap = new HashMap<String, DialogGroup>();

	private static HashMap<String, Boolean> idToGroupVisibilityMap = new HashMap<String, Boolean>();

	/**
	 * Only a group that already exists is updated; for an unknown id, remove returns null and
	 * nothing is put, so the call has no effect.
	 */
	public static void setGroupVisible(String groupId, boolean flag) {
		Boolean isVisible = idToGroupVisibilityMap.remove(groupId);
		if (isVisible != null) {
			idToGroupVisibilityMap.put(groupId, flag);
		}
	}

	/**
	 * The lookup creates a missing group as a side effect, so asking about an unknown group
	 * registers an empty one.
	 */
	public static boolean hasDialog(String id, String groupId) {
		DialogGroup group = DialogManager.getGroup(groupId);
		if (group == null) {
			return false;
		}
		return group.hasDialog(id);
	}

	public static void addDialog(Component dialog, String dialogId, String groupId) {
		DialogGroup group = DialogManager.getGroup(groupId);
		group.addDialog(dialogId, dialog);
	}

	/**
	 * Showing by component ignores the group visibility flag and works even if the component was
	 * never added by id.
	 */
	public static void setDialogVisible(Component dialog, String groupId, boolean flag) {
		DialogGroup group = DialogManager.getGroup(groupId);
		group.setDialogVisible(dialog, flag);
	}

	public static void setDialogVisible(String id, String groupId, boolean flag) {
		DialogGroup group = DialogManager.getGroup(groupId);
		Boolean isVisible = idToGroupVisibilityMap.get(groupId);
		// isVisible is not null here because getGroup puts true for a new group; if the group flag
		// is false, a request to show the dialog hides it instead.
		group.setDialogVisible(id, (flag && isVisible));
	}

	/**
	 * Creates the group and its visibility entry together, which keeps the two maps holding the
	 * same group ids.
	 */
	private static DialogGroup getGroup(String groupId) {
		DialogGroup group = DialogManager.idToGroupMap.get(groupId);
		if (group == null) {
			group = new DialogGroup(groupId);
			DialogManager.idToGroupMap.put(groupId, group);
			DialogManager.idToGroupVisibilityMap.put(groupId, true);
		}
		return group;
	}

	private static class DialogGroup {

		private String id;

		private Set<Component> setDialogsVisible;
		private Set<Component> setDialogsInvisible;

		/**
		 * A second add under an existing id is ignored, so the first component registered stays
		 * the one used.
		 */
		private HashMap<String, Component> idToDialogMap;

		public DialogGroup(String id) {
			this.id = id;
			this.setDialogsVisible = new HashSet<Component>();
			this.setDialogsInvisible = new HashSet<Component>();
			this.idToDialogMap = new HashMap<String, Component>();
		}

		public String getId() {
			return this.id;
		}

		public boolean hasDialog(String id) {
			if (this.idToDialogMap.get(id) != null) {
				return true;
			}
			return false;
		}

		public void addDialog(String id, Component dialog) {
			if (!this.hasDialog(id)) {
				this.setDialogsInvisible.add(dialog);
				this.idToDialogMap.put(id, dialog);
			}
		}

		public void setDialogVisible(String id, boolean flag) {
			// An unknown id is ignored, so a dialog must be added before it can be shown or hidden
			// by id.
			if (!this.hasDialog(id)) {
				return;
			}
			Component dialog = this.idToDialogMap.get(id);
			this.setDialogVisible(dialog, flag);
		}

		public void setDialogVisible(Component dialog, boolean flag) {
			if (!flag) {
				this.setDialogsVisible.remove(dialog);
				this.setDialogsInvisible.add(dialog);
				dialog.setVisible(false);
				return;
			}
			// hide the dialogs of this group that are currently shown
			this.clearListOfVisibleDialogs();
			// If the target was already shown, the clear just hid it, and the next lines add it
			// back to the visible set and show it again.
			this.setDialogsInvisible.remove(dialog);
			this.setDialogsVisible.add(dialog);
			dialog.setVisible(true);
		}

		private void clearListOfVisibleDialogs() {
			Iterator<Component> dialIter = this.setDialogsVisible.iterator();
			while (dialIter.hasNext()) {
				Component dialog = dialIter.next();
				// Only JDialog instances are hidden and moved, so another kind of Component stays
				// visible next to the newly shown dialog; removing through the iterator lets the
				// set change during the loop.
				if (dialog instanceof JDialog) {
					dialog.setVisible(false);
					this.setDialogsInvisible.add(dialog);
					dialIter.remove();
				}
			}
		}
	}

}
