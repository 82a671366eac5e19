package jedt.app.jedit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jedt.action.jedit.SavePropertiesAction;
import jedt.iAction.jedit.ISavePropertiesAction;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

/**
 * parametersItem instance for jedt application
 * 
 */
public class JEditParametersItem extends JPanel {

	// panel builder for constructing the panel from an xml file
	//
	protected IPanelBuilderKR09 panelBuilder;
	// parametersItem for holding items to set jEdit parameters
	//
	protected IParametersItem parametersItem;
	// xml file describing the interface
	//
	protected String interfaceFilePath = "";
	// properties file setting the default (start up) values 
	//
	protected String propertiesFilePath="";
	// folder containing the icons
	//
	final protected String iconFolderPath = "resources/jkr/icons/";
	// save properties action
	//
	protected ISavePropertiesAction savePropertiesAction;
	
	JButton saveButton;
		
	
	/**
	 * The field initializers run before this body, so saveIcon is already loaded when
	 * setParametersItem is called.
	 */
	public JEditParametersItem() {
		
		super();
		
		// set layout
		setLayout(new GridBagLayout());
		
		// set parameters items (builder, xml, properties files)
		setParametersItem();
		
	}
	public void setInterfaceFilePath(String interfaceFilePath) {
		this.interfaceFilePath = interfaceFilePath;
	}
	public void setPropertiesFilePath(String propertiesFilePath) {
		this.propertiesFilePath = propertiesFilePath;
	}
	/**
	 * Returns early while interfaceFilePath is still empty, which is always the case for the call
	 * in the constructor; set the paths and then call this again.
	 */
	public void setParametersItem() {
		
		// skip if intefaceFilePath is not specified
		//
		if (interfaceFilePath.equals(""))
			return;
		
		// create panel builder and parameters item
		//
		panelBuilder = new PanelBuilderKR09_A();
		
		// set panel xml file path
		//
		panelBuilder.setPanelXmlFilePath(
			interfaceFilePath
		);
		
		// set properties from the file
		panelBuilder
			.setPropertiesFromFile(propertiesFilePath);

		// set item and pass the panel builder
		//
		parametersItem = new ParametersItem();
		// set panel builder before settingApplicationItem
		//
		parametersItem.setPanelBuilder(panelBuilder);

		// no status panel
		parametersItem.setAddStatusPanel(false);
		// now set application item
		parametersItem.setApplicationItem();
		
		// run application 
		parametersItem.runApplicationItem();
		
		// save parameters action
		//
		savePropertiesAction = new SavePropertiesAction();
		// set property file path
		savePropertiesAction.setPropertyFilePath(
			PathResolver.getResourcePath(propertiesFilePath, this.getClass())
		);
		// get save button
		//
		saveButton = (JButton)parametersItem.getComponent("/component[@id='saveParams']");
		// A null icon leaves the button with no image when save.gif is missing.
		saveButton.setIcon(saveIcon);
		saveButton.setToolTipText("Save Parameters");
		// On each click the current values are copied into the action first, then the properties
		// file is written; an IOException is only printed.
		saveButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					try {
						// set parameters
						setParameters();
						// save property file
						savePropertiesAction.savePropertyFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
			}
		);

		
		// add panel to this panel
		this.add(
			new JScrollPane(
				parametersItem.getPanel()
			),
			new GridBagConstraints(
				0,1, // gridx, gridy
				1,1, // gridwidth, gridheight
				100.0,100.0, // weightx, weighty
				GridBagConstraints.CENTER,GridBagConstraints.BOTH,
				new Insets(5,5,5,5), // padding
				0,0 // ipadx, ipady
			)
		);
		

	}
	// returns parametersItem instance
	//
	public IParametersItem getParametersItem() {
		return parametersItem;
	}
	
	/**
	 * Path keys go to setPathKeyToValueMap, all other keys to setKeyToValueMap.
	 */
	private void setParameters() {
		
		// set path key values
		//
		Map<String, String> pathKeyToValueMap = new LinkedHashMap<String, String>();
		
		// set classpath folders
		String keys[] = {
			"component[@id='baseFolderPath']"		};
		
		for (String key : keys) {
			String value = (String)(parametersItem.getAttribute(key));
			pathKeyToValueMap.put(key, value);
		}
		savePropertiesAction.setPathKeyToValueMap(pathKeyToValueMap);

		// set NOT path key values
		Map<String, String> keyToValueMap = new LinkedHashMap<String, String>();
		
		// Empty list, so keyToValueMap is always empty and only baseFolderPath is saved.
		keys = new String[]{
		};
		
		for (String key : keys) {
			String value = (String)(parametersItem.getAttribute(key));
			keyToValueMap.put(key, value);
		}
		savePropertiesAction.setKeyToValueMap(keyToValueMap);

	}
	/**
	 * Looks the icon up with the system class loader under iconFolderPath; returns null and prints
	 * a message if it is not found.
	 */
	private ImageIcon getImageIcon(String name) {

	    URL url = ClassLoader.getSystemResource(
	    	iconFolderPath + name
		);
	    if(url == null) {
	        System.out.println(
				this.getClass() + ": image " + name + " not found");
	        return null;
	    }
	    else
	        return new ImageIcon(url);
	}

	// get icons
	final ImageIcon saveIcon = getImageIcon("save.gif");
}
