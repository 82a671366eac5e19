/*
 * Swing panel that builds an options form from an XML layout and a properties file, using a panel
 * builder and a parameters item, and then wires two of the form's components. Picking an entry in
 * the templates box loads that template's text into the template text area and rewrites the
 * template path field. The save button copies the current path and setting values into a
 * save-properties action, which writes them to the properties resource the form was built from.
 * The form is built from the constructor, and each component lookup happens after the parameters
 * item has been set up and run.
 */
package jedt.app.docx.jedit.plugins.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jedt.action.jedit.SavePropertiesAction;
import jedt.iAction.jedit.ISavePropertiesAction;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

/**
 * The OptionsItem defines the creation of parameters panel to be set in the application.
 */
public class OptionsItem extends JPanel {
	private IPanelBuilderKR09 panelBuilder;
	private IParametersItem parametersItem;
	
	/**
	 * Both are resource paths. The properties path is used twice: to load the form, and, resolved
	 * against this class, as the file the save action writes.
	 */
	private String panelXmlFilePath = "resources/jkr/datalink/app/component/text/docx/report/jedit/options/Options.xml";
	private String propertiesFromFile = "resources/jkr/datalink/app/component/text/docx/report/jedit/options/Options.properties";
    private final String iconFolderPath = "resources/jkr/icons/"; 
	private ISavePropertiesAction savePropertiesAction;
	JComboBox boxTemplate;
	JButton saveButton;

	
	//----------------------------------------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------------------------------------
		
	public OptionsItem() {
		setLayout(new GridBagLayout());
		
		
		setOptionsItem();
		
	}
	
	//----------------------------------------------------------------------------------------------
	// Building components and panels of the application 
	//----------------------------------------------------------------------------------------------
	
	public void setOptionsItem() {

		// The builder gets its layout and properties paths before the parameters item is given the
		// builder and sets itself up from it.
		panelBuilder = new PanelBuilderKR09_A();
		panelBuilder.setPanelXmlFilePath(panelXmlFilePath);
		panelBuilder.setPropertiesFromFile(propertiesFromFile);
		
		parametersItem = new ParametersItem();
		parametersItem.setPanelBuilder(panelBuilder);
		parametersItem.setAddStatusPanel(false);
		// Setup comes before run, and both come before the getComponent lookups below, which find
		// components by id in the built form.
		parametersItem.setApplicationItem();
		parametersItem.runApplicationItem();		
		
		// The cast needs the component with id templates to be a combo box; any other type throws
		// ClassCastException.
		boxTemplate = (JComboBox)parametersItem.getComponent("component[@id='templates']");
		// The selected template name is passed along, and loadTemplate reads that template from
		// the folder of the tfTemplatePath field.
		boxTemplate.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent arg0) {
        		String templateName = (String)boxTemplate.getSelectedItem();
        		loadTemplate(templateName);
        	}
        });
        
        savePropertiesAction = new SavePropertiesAction();
        // Resolved against this class, so the save action gets a real file path for the same
        // resource path the builder was given.
        String propertyFilePath = PathResolver.getResourcePath(propertiesFromFile, this.getClass());
        savePropertiesAction.setPropertyFilePath(propertyFilePath);

        saveButton = (JButton)parametersItem.getComponent("component[@id='saveParams']");
        // saveIcon is set by a field initializer, and instance initializers run before the
        // constructor body that calls this method, so the icon is ready here. If the image was not
        // found it is null and the button shows no icon.
        saveButton.setIcon(saveIcon);
        saveButton.setToolTipText("Save Parameters");
        saveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                		try {
	                		// setParameters must run first so the action holds the current form
	                		// values when the file is written; an IOException from the write is
	                		// only printed.
	                		setParameters();
	                		savePropertiesAction.savePropertyFile();
                		} catch (IOException e) {
                			e.printStackTrace();
						}
                }
        });

		// Loads the selected template once at build time; toString is called on the selection, so
		// the templates box must have a selected item.
		loadTemplate(boxTemplate.getSelectedItem().toString());
		
		// Weights of 100 in both directions with BOTH fill make the scroll pane take all the space
		// the panel gets.
		add(new JScrollPane(parametersItem.getPanel()),
                    new GridBagConstraints(0, 1, 1, 1, 100, 100,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));        

	}
	
	public IParametersItem getParametersItem() {
		return parametersItem;
	}
	
	/**
	 * Reads the whole template file into the template text area line by line; nothing changes when
	 * the resolved file does not exist.
	 */
	private void loadTemplate(String templateName) {
		JTextField tfTemplatePath = (JTextField)parametersItem.getComponent("component[@id='tfTemplatePath']");
		JTextArea taTemplate = (JTextArea)parametersItem.getComponent("component[@id='taTemplate']");
		// The path is trimmed before resolving, so stray spaces in the field do not break the
		// lookup. The template of the given name is taken from the folder and with the extension
		// of the file named in the field.
		String fieldPath = tfTemplatePath.getText().trim();
		// Example: with the field "templates/report.xml" and the name "summary", fieldName is
		// "report.xml", the kept prefix is "templates/", and namePath becomes
		// "templates/summary.xml". A field name without a dot adds no extension.
		String fieldName = new File(fieldPath).getName();
		String namePath = fieldPath.substring(0, fieldPath.length()-fieldName.length()) + templateName +
				(fieldName.contains(".") ? fieldName.substring(fieldName.lastIndexOf('.')):"");
		String templatePath = PathResolver.getResourcePath(namePath, this.getClass());
		File templateFile = new File(templatePath);
		if (templateFile.exists()) {
			// The field is rewritten only when the file exists, so it keeps naming a template that
			// was found.
			tfTemplatePath.setText(namePath);
			try {
				BufferedReader in = new BufferedReader(new FileReader(templateFile));
				StringBuilder content = new StringBuilder();
				String line; 
				while ((line = in.readLine()) != null) {
				  // readLine strips each line ending and every line, the last included, gets "\n"
				  // back, so the text area holds the file with "\n" endings only.
				  content.append( line + "\n" );
				}
				taTemplate.setText(content.toString());
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the save action with the current form values, read by component id: the three path
	 * fields go in one map and the other settings go in a second. LinkedHashMap keeps the keys in
	 * the order listed here. Each value is cast to String, so every listed component must report a
	 * String attribute.
	 */
	private void setParameters() {
		Map<String, String> pathKeyToValueMap = new LinkedHashMap<String, String>();
		String [] keys = {"component[@id='templateFolderPath']", "component[@id='reportFolderPath']", "component[@id='tfTemplatePath']"};
		for (String key : keys) {
			String value = (String)parametersItem.getAttribute(key);
			pathKeyToValueMap.put(key, value);
		}
		savePropertiesAction.setPathKeyToValueMap(pathKeyToValueMap);
		
		Map<String, String> keyToValueMap = new LinkedHashMap<String, String>();
		keys = new String[]{"component[@id='reportFileName']", "component[@id='goToLine']", "component[@id='goToColumn']", "component[@id='wrapLineLength']", "component[@id='wrapMode']", "component[@id='highlight']", "component[@id='templates']"};
		for (String key : keys) {
			String value = (String)parametersItem.getAttribute(key);
			keyToValueMap.put(key, value);
		}
		savePropertiesAction.setKeyToValueMap(keyToValueMap);
		
	}
	
	//----------------------------------------------------------------------------------------------
	// Setting icons 
	//----------------------------------------------------------------------------------------------
	
	private ImageIcon getImageIcon(String name) {
        // Looks the icon up on the system class path. A missing file is reported on standard
        // output and gives null, not an exception.
        URL url = ClassLoader.getSystemResource(iconFolderPath + name);
        if (url == null) {
           System.out.println(getClass() + ": image " + name + " not found");
           return null;
        } else
           return new ImageIcon(url);
	}    

    final ImageIcon saveIcon = getImageIcon("save.gif");

}
