/*
 * Opens a file in a JEditor through a shared file-editing action and saves it back; both setters
 * must be called before loadFile, which binds the editor, passes folder and name, and triggers the
 * load.
 */
package jedt.action.xml.editor;

import jedt.iAction.xml.editor.IEditXmlFileAction;

import jkr.datalink.iAction.file.edit.IEditFile;

import org.jeditor.gui.JEditor;

public class EditXmlFileAction implements IEditXmlFileAction {
	private JEditor xmlEditor;
	private IEditFile editFileAction;
	
	@Override
	public void setXmlEditor(JEditor xmlEditor){
		this.xmlEditor = xmlEditor;
	}
	
	@Override
	public void setEditFileAction(IEditFile editFileAction){
		this.editFileAction = editFileAction;
	}
	
	@Override
	public void loadFile(String filePath){
		this.editFileAction.setEditor(xmlEditor);
		
		// folder and file
		int index = Math.max(filePath.lastIndexOf("/"), filePath.lastIndexOf("\\"));
		String folderPath = filePath.substring(0, index);
		String fileName = filePath.substring(index+1);
		System.out.println(folderPath + "/" + fileName);
		
		// load file
		this.editFileAction.setFolderPath(folderPath);
		this.editFileAction.setFileName(fileName);
		this.editFileAction.actionPerformed(null);
	}
	
	@Override
	public void saveFile(){
		editFileAction.saveDocument();
	}
}
