/*
 * Reuses the XML editor item for XSLT templates. The tree lists only .xslt and .xsl files, and
 * Refresh reads its folder from the xsltFolderPath option instead of xmlInputFolderPath.
 */
package jedt.app.xml.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import jkr.guibuilder.iLib.component.tree.ITreePathFilter;

public class XsltEditorItem extends XmlEditorItem {
	
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		treePathSelector.setTreePathFilter(new XsltFileFilter());
		// Drops the first registered refresh listener, so that only the XSLT folder refresh below
		// runs on a click.
		bRefresh.removeActionListener(bRefresh.getActionListeners()[0]);
		bRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshPathList("xsltFolderPath", "Xslt Template Tree Updateds.");
			}
		});	
	}
	
	private static class XsltFileFilter implements ITreePathFilter {
		@Override
		public boolean includeAsTreePath(File file) {
			String fileName = file.getName();
			if (!fileName.endsWith(".xslt") 	&&  !fileName.endsWith(".xsl")) {
				return false;
			}
			return true;
		}
		@Override
		public boolean isSelectable(DefaultMutableTreeNode node) {
			// Same rule as the XML filter: a root with children cannot be selected.
			if (node.getParent() == null  &&  node.getChildCount() > 0) {
				return false;
			} 
			return true;
		}
	}
}
