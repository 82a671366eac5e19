/*
 * Runs an XSLT transform on the files picked in the XML and XSLT editors and shows the result in a
 * read-only editor. A Transform click gathers the base and output folders from the options item
 * and the folder and file name from each editor item. It names the output file with the extension
 * set in the options and starts the transform action. The action reports through property change
 * events. The listener then shows the event name as the message and passes the output folder and
 * name to the edit-file action, which holds the viewer editor, and triggers it. runApplicationItem
 * must run first, since it fetches all three referenced items.
 */
package jedt.app.xml.editor;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JPanel;

import jedt.iAction.xml.editor.ITransformXmlFileAction;

import jkr.core.app.ApplicationManager;
import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iAction.file.edit.IEditFile;
import jkr.datalink.iApp.input.IParametersItem;

import org.jeditor.gui.JEditor;
import org.jeditor.scripts.TextTokenMarker;

public class XmlTransformItem  extends ParametersItem {

	private JEditor xmlEditor;
	private IParametersItem xmlEditorItem, xsltEditorItem, optionsItem;
	private String baseFolderPath, xmlInputFolderPath, xmlOutputFolderPath;
	private String xmlInputFileName, xmlOutputFileName;
	private String xsltFolderPath, xsltFileName;
	private String outputFileExt;
	private ITransformXmlFileAction transformXmlFileAction;
	private IEditFile editFileAction;
	
	private TransformationListener transformLister;
	
	public XmlTransformItem() {
		super(null);
		xmlEditor = new JEditor();
		transformLister = new TransformationListener();
		// Default extension until a Transform click reads the options value.
		outputFileExt = "xml";
	}
	
	public void setTransformXmlFileAction(ITransformXmlFileAction transformXmlFileAction) {
		this.transformXmlFileAction = transformXmlFileAction;
	}
	public void setEditFileAction(IEditFile editFileAction) {
		this.editFileAction = editFileAction;
		this.editFileAction.setEditor(xmlEditor);
	}
	
	
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		parameterPanel.remove(bSaveParams);
		
		JPanel editPanel = (JPanel) getComponent("component[@id='viewPanel']");
		//set view Panel
		TextTokenMarker txMarker = new TextTokenMarker();
		xmlEditor.setTokenMarker(txMarker);
		xmlEditor.setEditable(false);
		editPanel.add(xmlEditor, 
				new GridBagConstraints(0, 0, 1, 1, 100, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
						new Insets(5, 5, 5, 5), 0, 0));
		
		bTransform = (JButton) getComponent("component[@id='bTransform']");
		bTransform.addActionListener(new ActionListener() {
	    	
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The output folder becomes a full path here, while the input and XSLT paths stay
				// relative until they are joined to base below. For example, base "/d/", folder
				// "xml/" and name "f.xml" give "/d/xml/f.xml".
				baseFolderPath = (String) optionsItem.getAttribute("component[@id='baseFolderPath']");
				xmlOutputFolderPath = baseFolderPath + optionsItem.getAttribute("component[@id='xmlOutputFolderPath']");
				xmlInputFolderPath = (String) xmlEditorItem.getAttribute("xmlFolderPath");
				xmlInputFileName = (String) xmlEditorItem.getAttribute("xmlFileName");
				xsltFolderPath = (String) xsltEditorItem.getAttribute("xmlFolderPath");
				xsltFileName = (String) xsltEditorItem.getAttribute("xmlFileName");
		    	
				String xmlInputFilePath = xmlInputFolderPath + xmlInputFileName;
				String xsltTemplateFilePath = xsltFolderPath + xsltFileName;
		    	
				File xmlInputFile = new File(baseFolderPath + xmlInputFilePath);
				File xmlOutputFolder = new File(xmlOutputFolderPath);
				File xsltFile = new File(baseFolderPath + xsltTemplateFilePath);
		    	
		    	
				// If any of the three paths is missing, the click does nothing and shows no
				// message.
				if (xmlInputFile.exists()  &&  xmlOutputFolder.exists()  &&  xsltFile.exists() ) {
		    		    		
					int iExt = xmlInputFileName.lastIndexOf(".");
					outputFileExt = (String) optionsItem.getAttribute("/component[@id='outFileExt']/@text");
		    		// Keeps the name up to and including its last dot, so "f.xml" with extension
		    		// "html" gives "f.html". A name with no dot gives just the extension, since
		    		// lastIndexOf returns -1 and substring(0, 0) is empty.
		    		xmlOutputFileName = xmlInputFileName.substring(0, iExt + 1) + outputFileExt;
		    		String xmlOutputFilePath = xmlOutputFolderPath + xmlOutputFileName;
		    		InputStream xmlInputStream;
					try {
						xmlInputStream = new FileInputStream(xmlInputFile);
		    		
						OutputStream xmlOutputStream = new FileOutputStream(xmlOutputFilePath);
		    		
						transformXmlFileAction.setBaseFolderPath(baseFolderPath);
						transformXmlFileAction.setXmlInputStream(xmlInputStream);
						transformXmlFileAction.setXmlOutputStream(xmlOutputStream);
						transformXmlFileAction.setXsltTemplateFilePath(baseFolderPath + xsltTemplateFilePath);
						// The listener is registered before the call, so events raised during the
						// transform reach it.
						transformXmlFileAction.addPropertyChangeListener(transformLister);
		    		
						transformXmlFileAction.transforXmlFile();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
	    });
	}
	
	@Override
	public void runApplicationItem() {
		// Reads the references added in main. Without them all three fields stay null, and the
		// Transform handler dereferences them.
		if (ApplicationManager.getApplicationItemReferences(this) != null) {
			xmlEditorItem = (IParametersItem) ApplicationManager.getApplicationItemReferences(this).get("XmlEditorItem");
			xsltEditorItem = (IParametersItem) ApplicationManager.getApplicationItemReferences(this).get("XsltEditorItem");
			optionsItem = (IParametersItem) ApplicationManager.getApplicationItemReferences(this).get("OptionsItem");
		}
	}
	
	
	private class TransformationListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The event's property name serves as the status text.
			setMessage(evt.getPropertyName(), true);
			// The fields set by the last Transform click tell the action which output file to
			// show.
			editFileAction.setFolderPath(xmlOutputFolderPath);
			editFileAction.setFileName(xmlOutputFileName);
			editFileAction.actionPerformed(null);
		}		
	}
	
	JButton bTransform;
}
