package jkr.guibuilder.lib.panel.builder;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.core.utils.DomUtils;
import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.component.dnd.IListDnD;
import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.ComponentType;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IContainerKR09;
import jkr.guibuilder.iLib.panel.IOption;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.ISplitpaneKR09;
import jkr.guibuilder.iLib.panel.ITabpaneKR09;
import jkr.guibuilder.iLib.panel.OptionAttribute;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelCfgConverter;
import jkr.guibuilder.iLib.xml.IXPathParser;
import jkr.guibuilder.lib.panel.ComponentKR09;
import jkr.guibuilder.lib.panel.Option;
import jkr.guibuilder.lib.panel.PanelKR09;
import jkr.guibuilder.lib.panel.SplitpaneKR09;
import jkr.guibuilder.lib.panel.TabpaneKR09;
import jkr.guibuilder.lib.xml.XPathParser;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PanelBuilderKR09_A implements IPanelBuilderKR09
{
	private String panelXmlFilePath=""; // the XML configuration file path 
	private String panelXmlString=""; // the XML configuration string
	private Properties properties; // the Properties object storing the variables to the hard disk file 
	private boolean isFileSrc=true; // true -- configuration source is a file / False -- configuration source is an XML string 
	private IPanelKR09 panel; // the main panel
	private Map<String,ButtonGroup> buttonIdToGroupMap; // mapping: button group id --> button group 
	private IXPathParser pathParser=new XPathParser(); // path parser 
	private Map<String, IOption> idToOptonMapping; // mapping "option id"->option
	private Map<String,IComponentKR09> idToComponentMapping; // mapping "component id"->component 

	private IPanelCfgConverter panelCfgConverter; // the panel configuration converter 
	
	
	// constructor 
	public PanelBuilderKR09_A(){
		properties = new Properties();
		buttonIdToGroupMap = new Hashtable<String,ButtonGroup>();
		idToOptonMapping = new LinkedHashMap<String,IOption>();
		idToComponentMapping = new LinkedHashMap<String,IComponentKR09>();
		
		panelCfgConverter = new PanelCfgConverter();
	}

	
	//============================================
	// public functions 
	//============================================
	
	@Override
	public void setPanelCfgFilePath(String panelCfgFilePath){
		
		panelCfgFilePath = PathResolver.getResourcePath(panelCfgFilePath, getClass()); // get full path 
		
		File cfgFile = new File(panelCfgFilePath);
		String folderPath = cfgFile.getParent();	
		String cfgFileName = cfgFile.getName();
		
		// The extension is replaced by ".xml", e.g. "main.cfg" becomes "main.xml" in the same
		// folder. A file name with no "." gives index -1 and substring throws.
		int index = cfgFileName.lastIndexOf(".");
		String xmlFileName = cfgFileName.substring(0, index) + ".xml";
		
		// set main XML configuration file path based on the input path 
		this.panelXmlFilePath = PathResolver.concatPaths(folderPath, xmlFileName);
		
		// convert configuration file to XML configuration file 
		panelCfgConverter.convertCfgFile(folderPath, cfgFileName, xmlFileName);
		
		this.isFileSrc = true; // configuration is from file 
		
	}
	
	
	@Override
	public void setPanelXmlFilePath(String panelXmlFilePath){
		this.panelXmlFilePath = PathResolver.getResourcePath(panelXmlFilePath, getClass()); // the main XML configuration file path 
		this.isFileSrc = true; // configuration is from file 
	}

	@Override
	public void setPanelXmlString(String panelXmlString){
		this.panelXmlString = panelXmlString;
		this.isFileSrc = false; // configuration is from string 
	}

	@Override
	public void setPropertiesFromFile(String propertiesFilePath){
		// split the path based on ";" character
		String[] propertiesFilePaths = propertiesFilePath.split(";"); 
		try {
			// try to load properties from each file path 
			for(String path:propertiesFilePaths){
				path = path.trim();
				if(!path.equals("")){
					boolean isLoaded = this.properties.load(path);
					if(isLoaded){
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setProperties(Properties properties){
		this.properties = properties; // set properties 
	}
	
	
	@Override
	public IPanelKR09 createPanelInstance(){
		buildPanel(); // build panel 
		return panel; // return instance of main IPanel object  
	}
	
	@Override
	public IPanelKR09 createPanelInstance(String xmlSrc,boolean isFileSrc){
		setPanelConfigSrc(xmlSrc,isFileSrc);  // set panel configuration source 
		buildPanel();      // build panel instance 
		return panel;      // return panel 
	}
	
	@Override
	public void savePanelProperties(){
		
		// get property key list 
		List<String> keyList = this.properties.getKeyList(); 
		
		// go over all property names and set values based on the panels's parameters
		for(String key:keyList){
			int i = key.indexOf("#"); // index of # character 
			int index = 0; // index of the id list 
			if(i>=0){
				// if exists 
				index = Integer.parseInt(key.substring(i+1).trim());
			}
			key = i>=0?key.substring(0, i):key; // remove #ix sign 
			// A key may carry a "#n" suffix, e.g. "name#2"; the suffix is stripped for the lookup,
			// then the same key is written back, so "name#2" stays "name#2". Only the part before
			// "#" picks the panel attribute, and the number is parsed, so a non-numeric suffix
			// throws NumberFormatException.
			String value = (String)this.panel.getAttribute(key);
			if(value!=null){
				this.properties.setProperty(key+(i>=0?"#"+index:""), value);
			}
		}
		
		// try to save properties to hard disk 
		try {
			this.properties.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public Properties getProperties(){
		return this.properties;
	}


	@Override
	public void setPanelDefaultProperties(){
		// set panel properties 
		List<String> keyList = this.properties.getKeyList(); // the list of property keys 
		for(String key:keyList){
			String value = this.properties.getProperty(key);
			// check if key contains #ix signature
			int index = key.indexOf("#");
			// remove the signature 
			key = index>=0?key.substring(0,index):key;
			// set property for the panel components with the same name 
			this.panel.setAttribute(key, value);
		}
	}
	

	@Override
	public Map<String,IOption> getIdToOptonMapping(){
		return this.idToOptonMapping;
	}
	
	

	@Override
	public Map<String,IComponentKR09> getIdToComponentMapping(){
		return this.idToComponentMapping;
	}
	
	
	//============================================
	// private functions 
	//============================================
	
	// set panel configuration
	private void setPanelConfigSrc (String xmlSrc, boolean isFileSrc){
		this.isFileSrc = isFileSrc; // set flag of source definition 
		if(this.isFileSrc){
			// configuration read from file 
			this.panelXmlFilePath = PathResolver.getResourcePath(xmlSrc, getClass());
			
		}else{
			// configuration read from string 
			this.panelXmlString = xmlSrc;
		}
	}
	
	
	private InputStream loadConfigFile() throws IOException{
		InputStream fis;
		if(this.isFileSrc){
			// configuration read from file 
			fis = new FileInputStream(this.panelXmlFilePath);
		}else{
			// configuration read from string 
			fis = new ByteArrayInputStream(this.panelXmlString.getBytes("UTF-8"));
		}
		return fis;
	}
	

	// build panel configuration 
	private void buildPanel(){
		
		// init a new panel 
		panel = new PanelKR09();
		
		// connect panel with path parser
		panel.setPathParser(pathParser);
		
		// read and parse panel configuration file
		try {
			InputStream fis = loadConfigFile();
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(fis);
				buildPanel(document);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}finally{
				// The stream is closed even when parsing fails; parse errors are only printed and
				// leave panel as an empty PanelKR09.
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	// build panel 
	private void buildPanel(Document document){
		
		// get root element 
		Element rootPanelElement = document.getDocumentElement(); 
		
		// set root component element
		setComponentAttributes(rootPanelElement, panel); // set panel properties 
		// Attributes of the root element are applied before its children are built, so the root's
		// path and type are set when child components are attached to it.
		setPanel(rootPanelElement, panel); 
		
		// execute all listeners associated with panel combo boxes in order to coordinate visualization 
		setComboboxItemsSelected(panel);
		
		// set panel properties based on the default values stored in a properties file if they exist 
		this.setPanelDefaultProperties();
	}

	// set a panel 
	private void setPanel(Element panelElement, IComponentKR09 compPanel){
		
		// get children non-text nodes 
		NodeList compList = DomUtils.getNonTextChildNodes(panelElement);
		int nitems = compList.getLength(); // number of nodes 
		
		for(int i=0;i<nitems;i++){
			
			boolean isPanel = false; 
			boolean isTabpane = false;
			boolean isSplitpane = false;
			
			// type element 
			Element item = (Element)compList.item(i); // get component element 
			NamedNodeMap attrs = item.getAttributes(); // get component attributes 
			for(int j=0;j<attrs.getLength();j++){
				Attr attr = (Attr)attrs.item(j); // attribute 
				// select component attribute 
				if(ComponentAttribute.getComponentAttribute(attr.getName()).equals(ComponentAttribute.TYPE)){
					if(ComponentType.getComponentType(attr.getValue()).equals(ComponentType.PANEL)){
						isPanel = true; 
						break;
					}else if(ComponentType.getComponentType(attr.getValue()).equals(ComponentType.TABPANE)){
						isTabpane = true; 
						break;
					}else if(ComponentType.getComponentType(attr.getValue()).equals(ComponentType.SPLITPANE)){
						isSplitpane = true; 
						break;
					}
				}
			}
			
			// init child component 
			IComponentKR09 compChild = null; 
			if(isPanel){
				compChild = new PanelKR09(); // create new panel
				
			}else if(isTabpane){
				// create new tab pane 
				compChild = new TabpaneKR09(); 
				
			}else if(isSplitpane){
				// create new split pane 
				compChild = new SplitpaneKR09();
			}else{
				compChild = new ComponentKR09(); // create a common component
			}
			
			// Containers get the shared path parser before their children are built, so path
			// lookups inside nested panels use the same parser as the root.
			if(compChild instanceof IContainerKR09){
				// if component is a container then set path parser 
				((IContainerKR09)compChild).setPathParser(pathParser);
			}
			
			setComponentAttributes(item, compChild); // set component attributes 
			// Options are set after the attributes, because setOptionParams checks the component
			// content (combo box, list or tree) that the type attribute creates.
			setOptionParams(item,compChild); // set sub-component parameters 
			
			Node nodeText = DomUtils.getFirstTextChild(item); // get text node
			if(nodeText!=null){
				String text = nodeText.getTextContent().trim().replaceAll("\t", ""); // component text 
				if(!text.equals(""))
					compChild.setText(text);
			}
			
			
			if(isPanel){
				setPanel(item,(IPanelKR09)compChild); // generate sub-panels
			}else if(isTabpane){
				setPanel(item,(ITabpaneKR09)compChild); // generate tabs 
			}else if(isSplitpane){
				setPanel(item,(ISplitpaneKR09)compChild); // generate split panes 
			}
			
			// add component to container 
			if(compPanel instanceof ITabpaneKR09){
				// add tab 
				((ITabpaneKR09)compPanel).addTab((IPanelKR09)compChild); 
			}else
			if(compPanel instanceof ISplitpaneKR09){
				((ISplitpaneKR09)compPanel).addComponent(compChild);
			}else{
				((IPanelKR09)compPanel).addComponent(compChild); 
			}

			// set component parent (container) 
			compChild.setParentComponent((IContainerKR09)compPanel);
			
		}
	}
	
	
	private void setComponentAttributes(Element compElement, IComponentKR09 comp){
		
		// get component attributes list 
		NamedNodeMap attrs = compElement.getAttributes();
		String groupId=""; // id of button group if one
		
		// set component path 
		setComponentAttribute(comp,attrs,ComponentAttribute.PATH);
		setComponentAttribute(comp,attrs,ComponentAttribute.TYPE);
		
		// set value for each other component attributes 
		for(int i=0;i<attrs.getLength();i++){
			// attribute attr 
			Attr attr = (Attr)attrs.item(i);
			
			// get component attribute 
			ComponentAttribute compAttr = ComponentAttribute.getComponentAttribute(attr.getName().trim());
			if(compAttr!=null){
				
				switch(compAttr){
					case ID:
						{
							String id = attr.getValue(); // get id 
							comp.setId(id); // set id
							idToComponentMapping.put(id,comp); // set mapping between "id" and the component object
						}break;		
					case GROUPID:
						groupId = attr.getValue();
						break;			
					case LINKID:
						comp.setLinkId(attr.getValue());
						break;						
					case TEXT:
						comp.setText(attr.getValue());
						break;						
					case KEY:
						comp.setKey(attr.getValue());
						break;
					case BGCOLOR:
						comp.setBgColor(attr.getValue());
						break;
					case FGCOLOR:
						comp.setFgColor(attr.getValue());
						break;
					case FONT:
						comp.setFont(attr.getValue());
						break;
					case FONTNAME:
						{
							Font font = comp.getFont(); // get current font
							// Font name, style and size attributes each rebuild the font from the
							// current one, so they combine no matter which order they appear in.
							comp.setFont(new Font(attr.getValue(),font.getStyle(),font.getSize()));
						}break;
					case FONTTYPE:
						{
							Font font = comp.getFont(); // get current font
							comp.setFont(new Font(font.getFontName(),Integer.parseInt(attr.getValue().trim()),font.getSize()));
						}break;
					case FONTSIZE:
						{
							Font font = comp.getFont(); // get current font
							comp.setFont(new Font(font.getFontName(),font.getStyle(),Integer.parseInt(attr.getValue().trim())));
						}break;
					case ROWINDEX:
						comp.setRowIndex(Integer.parseInt(attr.getValue()));
						break;
					case COLINDEX:
						comp.setColIndex(Integer.parseInt(attr.getValue()));
						break;
					case ROWSPAN:
						comp.setRowSpan(Integer.parseInt(attr.getValue()));
						break;
					case COLSPAN:
						comp.setColSpan(Integer.parseInt(attr.getValue()));
						break;
					case TOOLTIP:
						comp.setToolTip(attr.getValue());
						break;
					case MARGINS:
						comp.setMargins(attr.getValue());
						break;
					case MARGINTOP:
						comp.setMarginTop(Integer.parseInt(attr.getValue()));
						break;
					case MARGINLEFT:
						comp.setMarginLeft(Integer.parseInt(attr.getValue()));
						break;
					case MARGINBOTTOM:
						comp.setMarginBottom(Integer.parseInt(attr.getValue()));
						break;
					case MARGINRIGHT:
						comp.setMarginRight(Integer.parseInt(attr.getValue()));
						break;
					case XPADDING:
						comp.setXpadding(Integer.parseInt(attr.getValue()));
						break;
					case YPADDING:
						comp.setYpadding(Integer.parseInt(attr.getValue()));
						break;
					case ALIGN:
						comp.setAlign(Integer.parseInt(attr.getValue()));
						break;
					case FILL:
						comp.setFill(Integer.parseInt(attr.getValue()));
						break;
					case XWEIGHT:
						comp.setXweight(Integer.parseInt(attr.getValue()));
						break;
					case YWEIGHT:
						comp.setYweight(Integer.parseInt(attr.getValue()));
						break;	
					case TEXTBORDER:
						comp.setTextBorder(attr.getValue());
						break;
					case MATTEBORDER:
						comp.setMatteBorder(attr.getValue());
						break;
					case NCOLS:
						comp.setNcols(Integer.parseInt(attr.getValue()));
						break;
					case NROWS:
						comp.setNrows(Integer.parseInt(attr.getValue()));
						break;
					case ISSELECTED:
						comp.setSelected(attr.getValue().equals("1")?true:false);
						break;
					case ISSCROLLED:
						comp.setScrolled(attr.getValue().equals("1")?true:false);
						break;
					case WIDTH:
						comp.setWidth(Integer.parseInt(attr.getValue()));
						break;
					case HEIGHT:
						comp.setHeight(Integer.parseInt(attr.getValue()));
						break;
					case ENABLED:
						comp.setEnabled(Integer.parseInt(attr.getValue())==1);
						break;						
					case ISDIR:
						comp.setDir(Integer.parseInt(attr.getValue())==1);
						break;
					case ISVERTICAL:
						// Split pane settings are ignored for other component types.
						if(comp instanceof ISplitpaneKR09)
							((ISplitpaneKR09)comp).setVertical(attr.getValue().equals("1")?true:false);
						break;
					case DIVIDERSIZE:
						if(comp instanceof ISplitpaneKR09)
							((ISplitpaneKR09)comp).setDividerSize(Integer.parseInt(attr.getValue().trim()));
						break;
					case RESIZEWEIGHT:
						if(comp instanceof ISplitpaneKR09)
							((ISplitpaneKR09)comp).setResizeWeight(Double.parseDouble(attr.getValue().trim()));
						break;
					default:
						break;
				}
			}
		}
		
		// update button group
		if(!groupId.equals("")){
			if(buttonIdToGroupMap.containsKey(groupId)){
				ButtonGroup bGroup = buttonIdToGroupMap.get(groupId); 
				bGroup.add((AbstractButton)comp.getContent());
			}else{
				ButtonGroup bGroup = new ButtonGroup();
				bGroup.add((AbstractButton)comp.getContent());
				buttonIdToGroupMap.put(groupId,bGroup);
			}
		}
	}
	
	
	private void setComponentAttribute(IComponentKR09 comp, NamedNodeMap attrs, ComponentAttribute compAttr){

		// set value for each other component attributes 
		for(int i=0;i<attrs.getLength();i++){
			// attribute attr 
			Attr attr = (Attr)attrs.item(i);
			
			// get component attribute 
			ComponentAttribute compAttr_tmp = ComponentAttribute.getComponentAttribute(attr.getName().trim());
			
			if(compAttr_tmp!=null && compAttr_tmp.equals(compAttr)){
				switch(compAttr){
					case PATH:
						comp.setPath(attr.getValue());
						break;
					case TYPE:
						comp.setType(ComponentType.getComponentType(attr.getValue()));
						break;
					default:
				}
				// Only the first matching attribute is used.
				break;
			}
			
		}
		
	}
	
	
	
	private void setOptionParams(Element compElement, IComponentKR09 comp){
		
		// get children non-text nodes 
		NodeList compList = DomUtils.getNonTextChildNodes(compElement);
		int nitems = compList.getLength(); // number of nodes 
	
		IOption option; // option object
		
		for(int i=0;i<nitems;i++){
			Element item = (Element)compList.item(i);
			
			if(item.getTagName().equals("option")){
				option = new Option();
				NamedNodeMap attrs = item.getAttributes(); // get component attributes 
				for(int j=0;j<attrs.getLength();j++){
					// attribute attr 
					Attr attr = (Attr)attrs.item(j);
					
					// get option atrribute
					OptionAttribute optAttr = OptionAttribute.getOptionAttribute(attr.getName());
					// An unknown option attribute name must map to a non-null OptionAttribute, or
					// the switch throws NullPointerException.
					switch(optAttr){
						case TEXT:
							option.setText(attr.getValue());
							break;
						case VALUE:
							option.setValue(attr.getValue());
							break;	
						case ID:
							{
								String id = attr.getValue(); // get id 
								option.setId(id); // set id
								idToOptonMapping.put(id,option);
							}break;	
						case CLASS:
							option.setClassName(attr.getValue());
							break;	
						case ISSELECTED:
							option.setSelected(attr.getValue().equals("1")?true:false);
							break;
						case PATH:
							option.setPath(attr.getValue());
							if(attr.getValue().endsWith(".xml")){
								// An option whose path ends in ".xml" gets its own panel built
								// immediately by a separate builder, so nested option files are
								// loaded recursively at build time.
								setOptionPanel(option,comp); // set as an option panel based on the xml file referenced in the option PATH attribute
							}
							break;	
						default:
							break;
					}
				}

				comp.addOption(option);
			}
		}

		
		if(comp.getContent() instanceof JComboBox){
			// get content 
			@SuppressWarnings("unchecked")
			JComboBox<String> box = ((JComboBox<String>)comp.getContent());
			
			// Items are added in option order and the last option marked selected wins; the
			// listener is added afterwards so filling the box does not fire it.
			for(IOption optionTemp:comp.getOptionList()){
				box.addItem(optionTemp.getText());
				if(optionTemp.isSelected()){
					box.setSelectedItem(optionTemp.getText());
				}
			}
			
			// add listener to the box 
			box.addActionListener(new SelectPanelAction(comp));
		}
		
		if(comp.getCustomContent() instanceof IListDnD){
			// the IListDnD 
			IListDnD list = (IListDnD)comp.getCustomContent();
			
			// add items 
			for(IOption optionTemp:comp.getOptionList()){
				String text = optionTemp.getText();
				list.addDataElement(text, text); // add element 
			}
		}
		
		if(comp.getContent() instanceof JTree){
			// the JTree 
			JTree tree = (JTree)comp.getContent(); // get content 
			
			// root node 
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("options");
			
			// create tree model 
			TreeModel treeModel = new DefaultTreeModel(root); 
			
			List<Map<String,DefaultMutableTreeNode>> pathComponents = new ArrayList<Map<String,DefaultMutableTreeNode>>(); // mapping: component path (sub-path of each is covered) -> node 
			
			// set model 
			tree.setModel(treeModel);
			
			for(IOption optionTemp:comp.getOptionList()){
				String fullPath = optionTemp.getText(); // full path as the combination of text fields delimited by the separator
				
				// path items 
				String[] path = fullPath.trim().split(ComponentAttribute.getSeparator(true));
				String subPath = ""; // path 
				DefaultMutableTreeNode nodePrev = root; // previous node 
				
				for(int i=0;i<path.length;i++){
					// if needed then create new "pathComponents" map
					if(i>=pathComponents.size()){
						Map<String,DefaultMutableTreeNode> iMap = new HashMap<String,DefaultMutableTreeNode>();
						pathComponents.add(iMap);
					}
					
					// update sub-path
					subPath += (i==0?"":ComponentAttribute.getSeparator(false))+path[i];
					
					// get other hash map of sub-paths
					Map<String,DefaultMutableTreeNode> iMap = pathComponents.get(i);
					
					// if path does not yet exist then add path to the tree 
					if(!iMap.containsKey(subPath)){
						// create new tree node 
						DefaultMutableTreeNode node = new DefaultMutableTreeNode(path[i]);
						// add sub-path 
						iMap.put(subPath,node);
						// add to the previous node 
						nodePrev.add(node);
					}
					
					// redefine previous node 
					nodePrev = iMap.get(subPath);
				}
			}

	        // expand the first row; errors are ignored
	        try {
	        	tree.expandRow(0); 
	        } catch (Exception e) {
	        }
	        
			// add listener to the tree 
			tree.addTreeSelectionListener(new SelectPanelAction(comp));

		}
		
	}
	
	
	/**
	 * Run all combobox listeners of the child components of a panel or tab pane  
	 * @param panel - generalized panel interface 
	 */
	private void setComboboxItemsSelected(IComponentKR09 panel){
		
		if(panel instanceof IPanelKR09 || panel instanceof ITabpaneKR09){
			// get all children components of the panel 
			Set<IComponentKR09> cSet = panel.getCollection();
			for(IComponentKR09 c:cSet){
				// get content 
				if(c.getContent() instanceof JComboBox){
					// action listeners attached to the component 
					ActionListener[] aList = ((JComboBox<?>)c.getContent()).getActionListeners();
					if(aList!=null){
						// if the components are properly set then execute their corresponding actions
						for(ActionListener listener:aList){
							// Listeners are called with a null event so each combo box pushes its
							// initially selected option into the panel; SelectPanelAction ignores
							// the event, but any other listener on the box must tolerate null.
							listener.actionPerformed(null);
						}
					}else{
						System.out.println(this.getClass()+" throws exception: "+" action listeners associated with panel combo boxes are not set!");
					}
				}
			}
		}
		
	}
	
	
	// build an option panel 
	private void setOptionPanel(IOption option, IComponentKR09 component){
		
		String path = option.getPath(); // the path attribute values

		// A fresh builder keeps the option panel's ids, button groups and properties apart from
		// this panel's maps.
		IPanelBuilderKR09 panelBuilder = new PanelBuilderKR09_A(); // build a new instance of the panel builder 
		panelBuilder.setPanelXmlFilePath(path); // set configuration path 
		IPanelKR09 optionPanel = panelBuilder.createPanelInstance(); // build option panel 
		
		// set path parser 
		optionPanel.setPathParser(this.pathParser);
	
		option.setOptionPanel(optionPanel);
		

	}
	
	//============================================
	// inner classes 
	//============================================	
	
	// selected panel action  
	private class SelectPanelAction implements ActionListener, TreeSelectionListener{
		
		private IComponentKR09 component; // component 
		
		// constructor 
		SelectPanelAction(IComponentKR09 component){
			this.component = component;
		}
		
		@Override
		public void actionPerformed(ActionEvent event) {
			setSelectedPanel(); // set selected panel 
		}
		
		@Override
		public void valueChanged(TreeSelectionEvent event) {
			setSelectedPanel(); // set selected panel 
		}
		
		private void setSelectedPanel(){
			// get the option associated with the selected element 
			IOption option = this.component.getSelectedOption();
			// Without a selected option nothing changes, which also covers the first run with a
			// null event when no option is selected.
			if(option==null){
				return; // no selected options. 
			}
			String id = option.getId(); // get id of selected option 
			IPanelKR09 optionPanel = option.getOptionPanel(); // get option panel 
			if(optionPanel!=null){
				// return previously built option panel for the component 
				JPanel childPanel = optionPanel.getPanel();
				// The parent JPanel is looked up by the id of the selected option, so a component
				// whose id equals the option id must exist and hold a JPanel; otherwise
				// getComponent or the cast fails. Its contents are replaced, so only one option
				// panel is shown at a time.
				JPanel parentPanel = ((JPanel)(panel.getComponent("/component[@id='"+id+"']/").getContent())); // get parent panel
				parentPanel.removeAll();
				parentPanel.add(childPanel, new GridBagConstraints(0,0,1,1,100,100,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
				parentPanel.revalidate();
				parentPanel.repaint();
			}
			// The option value replaces the text of the component whose id equals the option id.
			if(option.getValue()!=null){
				// update text of the modified component 
				IComponentKR09 comp = panel.getComponent(id);
				comp.setText(option.getValue());
				comp.getContent().revalidate();
				comp.getContent().repaint();
			}
		}
		
	}
	
}
