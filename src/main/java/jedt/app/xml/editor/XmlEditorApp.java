/*
 * Starts the XML editor. It builds the application from the properties and XML definition files
 * under rootResourceDirectory, then looks up four items that the definition creates. It wires
 * their cross references and runs the three working items. References must be added before
 * runApplicationItem, because each item reads its references there. Both editors and the transform
 * item reach the options item, and the transform item also reaches both editors.
 */
package jedt.app.xml.editor;

import javax.swing.JOptionPane;

import jkr.core.app.ApplicationFactory;
import jkr.core.app.ApplicationManager;

public class XmlEditorApp {

	public static void main(String[] args) {

		ApplicationManager packageManager = new ApplicationManager();
		
		ApplicationFactory appFactory = new ApplicationFactory(XmlEditorApp.appPropertiesPath);
		ApplicationFactory.resetApplicationExplorer(XmlEditorApp.appDefinitionPath);
		
		// Keys take the form "menu entry#class name" and must match the definition. A cast throws
		// ClassCastException if a different class is registered under a key.
		OptionsItem optionsItem  = (OptionsItem) ApplicationManager.getApplicationItem("Menu.Options#OptionsItem");
		XmlEditorItem xmlEditorItem  = (XmlEditorItem) ApplicationManager.getApplicationItem("Menu.Xml Editor#XmlEditorItem");
		XsltEditorItem xsltEditorItem  = (XsltEditorItem) ApplicationManager.getApplicationItem("Menu.Xslt Editor#XsltEditorItem");
		XmlTransformItem xmlTransformItem  = (XmlTransformItem) ApplicationManager.getApplicationItem("Menu.Xml Transform#XmlTransformItem");
		
		ApplicationManager.addApplicationItemReference(xmlEditorItem, "OptionsItem", optionsItem);
		ApplicationManager.addApplicationItemReference(xsltEditorItem, "OptionsItem", optionsItem);
		ApplicationManager.addApplicationItemReference(xmlTransformItem, "OptionsItem", optionsItem);
		
		ApplicationManager.addApplicationItemReference(xmlTransformItem, "XmlEditorItem", xmlEditorItem);
		ApplicationManager.addApplicationItemReference(xmlTransformItem, "XsltEditorItem", xsltEditorItem);

		//run application services
		xmlEditorItem.runApplicationItem();
		xsltEditorItem.runApplicationItem();
		xmlTransformItem.runApplicationItem();
		
		JOptionPane.showMessageDialog(ApplicationFactory.getDesktopPane(), "XML Editor is loaded!",
		        "Message", JOptionPane.WARNING_MESSAGE);
	}
	
    private static final String rootResourceDirectory = "resources/jkr/datalink/app/component/text/xml/editor/";
	private static final String appDefinitionName = XmlEditorApp.class.getSimpleName();
	/**
	 * Static fields initialize in textual order before main runs. This gives rootResourceDirectory
	 * + "XmlEditorApp.properties" here and the ".xml" twin below.
	 */
	private static final String appPropertiesPath = rootResourceDirectory + appDefinitionName + ".properties";
	private static final String appDefinitionPath = rootResourceDirectory + appDefinitionName + ".xml";
	
}
