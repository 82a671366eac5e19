package jkr.parser.app.jmc;

import javax.swing.JOptionPane;

import jkr.core.app.ApplicationFactory;
import jkr.core.app.ApplicationManager;

/**
 * Entry point that builds the calculator UI from the properties and XML resources and wires the
 * editor to the options item.
 */
public class CalcApp {

	public static void main(String[] args) {
		// Initialize a new application manager
		new ApplicationManager();

		// Initialize a new application factory
		new ApplicationFactory("resources/jkr/parser/jmc/CalcApp.properties");

		// Reset or open the explorer to load the corresponding XML file
		ApplicationFactory.resetApplicationExplorer(
				"resources/jkr/parser/jmc/CalcApp.xml");

		// Get the ApplicationItem defined in the XML file
		OptionsItem optionsItem = (OptionsItem)ApplicationManager.getApplicationItem(
				"Menu.Options#OptionsItem");
		EditItem editItem = (EditItem)ApplicationManager.getApplicationItem(
				"Menu.Code Editor#EditItem");

		// The reference must be registered before runApplicationItem, which reads it to set the
		// editor's options item.
		ApplicationManager.addApplicationItemReference(editItem, "OptionsItem", optionsItem);
		editItem.runApplicationItem();

		// Display the message after loading the application was completed
		JOptionPane.showMessageDialog(ApplicationFactory.getDesktopPane(),
				"The Application is loaded!", "Message", JOptionPane.WARNING_MESSAGE);
	}

}
