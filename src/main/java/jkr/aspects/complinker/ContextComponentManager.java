/*
 * Tracks groups of dialogs in static maps shared by every caller, creating a group, marked
 * visible, the first time any method names its id. Within a group, showing a dialog first hides
 * every visible JDialog, so at most one JDialog per group is shown through this class. The
 * id-based show respects the group's visibility flag, while the component-based one ignores it.
 */
package jkr.aspects.complinker;

import java.awt.Component;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JDialog;

public class ContextComponentManager {
	
	private static HashMap<String, ContextComponentGroup> idToGroupMap = new HashMap<String, ContextComponentGroup>();	
	
	private static HashMap<String, Boolean> idToGroupVisibilityMap = new HashMap<String, Boolean>();	

	
	public ContextComponentManager()
	{
		
	}

	
	public static void setGroupVisible(String groupId, boolean flag)
	{		
		
		// Remove-then-put only rewrites an existing flag; an unknown group id is ignored and no
		// group is created.
		Boolean isVisible = idToGroupVisibilityMap.remove(groupId);
		
		if (isVisible != null) {
			
			idToGroupVisibilityMap.put(groupId, flag);
		}		
		
	}

	
	public static boolean hasDialog(String id, String groupId) 
	{		
		// getGroup never returns null, so an unknown group is created here as a side effect and
		// reports false.
		ContextComponentGroup group = getGroup(groupId);
		
		if (group == null){
			return false;
		} else {
			return group.hasDialog(id);		
		}		
	}

	public static void addDialog(Component dialog, String dialogId, String groupId) 
	{		
		ContextComponentGroup group = getGroup(groupId);
		group.addDialog(dialogId, dialog);		
	}

	public static void setDialogVisible(Component dialog, String groupId, boolean flag) 
	{
		
		ContextComponentGroup group = getGroup(groupId);
		group.setDialogVisible(dialog, flag);		
	}

	public static void setDialogVisible(String id, String groupId, boolean flag) 
	{
		
		ContextComponentGroup group = getGroup(groupId);
		
		Boolean isVisible = idToGroupVisibilityMap.get(groupId);
		// The flag is never null because getGroup stored one; a hidden group turns a show into a
		// hide, e.g. flag true with group false gives false.
		group.setDialogVisible(id, flag && isVisible);		
	}



	private static ContextComponentGroup getGroup(String groupId) 
	{
		
		ContextComponentGroup group = idToGroupMap.get(groupId);
		
		if (group == null) {
			
			group = new ContextComponentGroup(groupId);
			idToGroupMap.put(groupId, group);
			
			idToGroupVisibilityMap.put(groupId, true);
		}
		
		return group;		
	}

	
	private static class ContextComponentGroup {
		
		private Set<Component> setDialogsVisible = new HashSet<Component>();
		private Set<Component> setDialogsInvisible = new HashSet<Component>();
		
		private HashMap<String, Component> idToDialogMap = new HashMap<String, Component>();
		
		
		public ContextComponentGroup(String id) {
			
			
		}
		
		public boolean hasDialog(String id) {
			
			if (idToDialogMap.get(id) != null) {
				return true;
			} else {
				return false;
			}
		}
		
		public void addDialog(String id, Component dialog) 
		{
			
			// A duplicate id is ignored, keeping the first component; new dialogs enter the
			// invisible set without being hidden on screen.
			if (! hasDialog(id)) {
			
				setDialogsInvisible.add(dialog);
				idToDialogMap.put(id, dialog);
			}
		}
		
		public void setDialogVisible(String id, boolean flag) 
		{			
			if (! hasDialog(id)) {
				return;				
			}
			
			Component dialog = idToDialogMap.get(id);
			
			setDialogVisible(dialog, flag);
		}
		
		public void setDialogVisible(Component dialog, boolean flag) 
		{			
						
			if (! flag) {
				
				setDialogsVisible.remove(dialog);
				setDialogsInvisible.add(dialog);
				
				dialog.setVisible(false);
				
			} else {
				
				// Clearing runs before adding, so re-showing an already visible JDialog hides it
				// and then shows it again.
				clearListOfVisibleDialogs();
				
				setDialogsInvisible.remove(dialog);
				setDialogsVisible.add(dialog);
				
				dialog.setVisible(true);
			}			
		}

		
		private void clearListOfVisibleDialogs() 
		{
			
			Iterator<Component> dialIter = setDialogsVisible.iterator();
			
			while (dialIter.hasNext()) {
				
				Component dialog =dialIter.next();
				
				// Only JDialog instances are hidden; other components stay visible and stay in the
				// visible set.
				if (dialog instanceof JDialog) {

					dialog.setVisible(false);
					setDialogsInvisible.add(dialog);
					// Removing through the iterator avoids a ConcurrentModificationException while
					// walking the set.
					dialIter.remove();
				}			
			}			
		}
	}
}
