/*
 * Builds a Swing menu bar of type MenuBarKR08 from XML given either as a file path or as an XML
 * string. A public entry point stores the source and icons directory in fields, then buildMenuBar
 * or addMenu opens the source, parses it with external entities and DTDs switched off, and walks
 * the DOM. The root's element children become top-level JMenus (in addMenu the root itself becomes
 * the one menu), and buildMenu recurses through nested aMenu and aMenuItem elements, wrapping each
 * in a MenuElementKR08 that is registered with the bar. Parse and I/O errors are printed to
 * standard output rather than thrown, so a caller can get back an empty or partly built bar.
 */
package jkr.guibuilder.lib.menu.builder;

import jkr.core.utils.DomUtils;
import jkr.guibuilder.lib.menu.MenuBarKR08;
import jkr.guibuilder.lib.menu.MenuElementKR08;

public class MenuBuilderKR08_A {

	private String      pathToConfigFile = "";
	private String                     pathToIconsDir = ""; 
	/**
	 * Holds the XML text when the source is a string; pathToConfigFile is read instead when
	 * isFileSrc is true. Both keep their last value, and only the one chosen by isFileSrc is used.
	 */
	private String                       menu_xml = "";
	private boolean                  isFileSrc  = true;
	/**
	 * The bar being built; createMenuBarInstance replaces it on every call, while addMenuInstance
	 * keeps appending to the same one.
	 */
	private MenuBarKR08           menubar;
	
	
	/**
	 * 1. Create a builder
	 * 2. Set XML file
	 * 3. buildMenuBar
     */
	public MenuBuilderKR08_A() {
		super();
				
	}// constructor()
	

	/**
	 * Resets the icons directory to an empty string, so an icons path from an earlier call on this
	 * builder is not carried over.
	 */
	public MenuBarKR08 createMenuBarInstance(String xml, boolean isfilesrc) {
		this.pathToIconsDir = "";
		this.setMenuSrc(xml, isfilesrc);
		this.buildMenuBar();
		return this.menubar;
	}
	
	public MenuBarKR08 createMenuBarInstance(String xml, boolean isfilesrc, String pathToIconsDir_) {
		this.pathToIconsDir = pathToIconsDir_;
		this.setMenuSrc(xml, isfilesrc);
		this.buildMenuBar();
		return this.menubar;
		
	}
	/**
	 * Unlike createMenuBarInstance, this keeps the current bar and appends one menu read from the
	 * root element; on a fresh builder a new bar is made first.
	 */
	public MenuBarKR08 addMenuInstance(String xml, boolean isfilesrc, String pathToIconsDir_) {
		this.pathToIconsDir = pathToIconsDir_;
		this.setMenuSrc(xml, isfilesrc);
		this.addMenu();
		return this.menubar;
		
	}
	
	
	
	
	
	
	/**
	* Set XML source
     */
	private void setMenuSrc(String xml, boolean isfilesrc){
		
		this.isFileSrc = isfilesrc;

		if(isFileSrc)
			pathToConfigFile = xml;
		else
			menu_xml = xml;

	}// setMenuSrc()
	
	/**
	 * Load XML configuration file
     */
	private java.io.InputStream loadConfigFile() throws java.io.IOException{
		
		// A missing file makes FileInputStream throw; both callers catch that IOException and
		// print 'Could not open xml file'.
		if(isFileSrc)
			return new java.io.FileInputStream(pathToConfigFile);
		else{
			
			// The string reaches the parser as its UTF-8 bytes.
			return new java.io.ByteArrayInputStream(menu_xml.getBytes("UTF-8"));
		}
		
	}// loadConfigFile()		
		
	
	
	private void buildMenuBar(){
		// A new bar is created before anything is read, so when loading or parsing fails the
		// caller still gets a bar, just an empty one.
		menubar = new MenuBarKR08();
		try{
	        java.io.InputStream fis = loadConfigFile();
	
	        try{
	        	javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
	        	// Do not resolve external entities or external DTDs
	        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        	factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        	factory.setExpandEntityReferences(false);
	            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();

	            org.w3c.dom.Document document = builder.parse(fis);
	            
	            
	            buildMenuBar(document);
	        }catch (org.xml.sax.SAXException e) {
	            System.out.println(e.getMessage()); 
	        } catch (javax.xml.parsers.ParserConfigurationException e) {
	            System.out.println(e.getMessage());
	        }finally {
	        	// Closing in finally releases the stream whether parsing succeeded or threw; an
	        	// IOException from close itself is caught by the outer handler.
	        	fis.close();
	        }
        }catch(java.io.IOException e) {
            System.out.println("Could not open xml file " + e.getMessage());
        }
	}
	
	
	private void addMenu(){
		
		if(menubar==null)
			menubar = new MenuBarKR08();
		try{
	        java.io.InputStream fis = loadConfigFile();
	
	        try{
	        	javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
	        	// Do not resolve external entities or external DTDs
	        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        	factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        	factory.setExpandEntityReferences(false);
	            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();

	            org.w3c.dom.Document document = builder.parse(fis);
	            
	            
	            // Here the root element is itself the single menu, e.g. a root carrying
	            // text='Tools' adds one Tools menu; in buildMenuBar(Document) each child of the
	            // root is a menu instead.
	            org.w3c.dom.Element menuElement = document.getDocumentElement();
								
				javax.swing.JMenu menu    = new javax.swing.JMenu();
				org.w3c.dom.NamedNodeMap attrs = menuElement.getAttributes();

									
				MenuElementKR08 menu_elm = new MenuElementKR08(menu);
				menu_elm.setIconsDir(this.pathToIconsDir);
				
				this.setMenuElementAttr(attrs,menu_elm,menu);
				
				
				menubar.addMenuElement(menu_elm);
				menubar.add((javax.swing.JMenu)menu_elm.getContent());
				
				buildMenu(menuElement, menu);																
	            
	        }catch (org.xml.sax.SAXException e) {
	            System.out.println(e.getMessage()); 
	        } catch (javax.xml.parsers.ParserConfigurationException e) {
	            System.out.println(e.getMessage());
	        }finally {
	        	fis.close();
	        }
        }catch(java.io.IOException e) {
            System.out.println("Could not open xml file " + e.getMessage());
        }
	}
	



	private void buildMenuBar(org.w3c.dom.Document document){

		org.w3c.dom.Element menubarElement = document.getDocumentElement();
	    // Each node in this list is cast to Element and becomes a top-level JMenu whatever its tag
	    // name, unlike buildMenu, which checks tags.
	    org.w3c.dom.NodeList menu_list = DomUtils.getNonTextChildNodes(menubarElement);
	      
	    
	    // For a menu
	    int nitems = menu_list.getLength();
	    for(int i=0; i<nitems; i++){
	    	org.w3c.dom.Element menuElement = (org.w3c.dom.Element)menu_list.item(i);
	    		    	
			javax.swing.JMenu menu_i   = new javax.swing.JMenu();
						
	    	org.w3c.dom.NamedNodeMap attrs = menuElement.getAttributes(); 
	    	
			
			MenuElementKR08 menu_elm = new MenuElementKR08(menu_i);
			menu_elm.setIconsDir(this.pathToIconsDir);
						
			this.setMenuElementAttr(attrs,menu_elm,menu_i);
			
			
			menubar.addMenuElement(menu_elm);
			
			menubar.add((javax.swing.JMenu)menu_elm.getContent());
			
			this.buildMenu(menuElement, menu_i);
	    	
	    }	    

	}// buildMenuBar()
	
	
	private void buildMenu(org.w3c.dom.Element menuElement, javax.swing.JMenu menu){

		// This value is never read: attrs is replaced by each child's attributes inside the loop.
		org.w3c.dom.NamedNodeMap attrs = menuElement.getAttributes();
	      
		
		
		org.w3c.dom.NodeList menu_list = DomUtils.getNonTextChildNodes(menuElement);
		int nitems = menu_list.getLength();
		for(int i=0; i<nitems; i++){
			
			
			
			org.w3c.dom.Element item = (org.w3c.dom.Element)menu_list.item(i);
			
			attrs = item.getAttributes();
			
			
			
			// Only aMenu and aMenuItem tags are handled; any other child element is skipped
			// together with its subtree. An aMenu recurses, so menus nest as deeply as the XML
			// does.
			if(item.getTagName().equals("aMenu") ){

				javax.swing.JMenu menu_i   = new javax.swing.JMenu();
				MenuElementKR08 menu_elm = new MenuElementKR08(menu_i); 
				menu_elm.setIconsDir(this.pathToIconsDir);
				menu.add((javax.swing.JMenu)menu_elm.getContent());
				
				
				// The submenu itself is passed, so hasSeparator='1' on an aMenu puts a separator
				// into the still empty submenu, ahead of its own children.
				this.setMenuElementAttr(attrs,menu_elm,menu_i);
				menubar.addMenuElement(menu_elm);

				this.buildMenu(item, menu_i);
			}
			else if(item.getTagName().equals("aMenuItem") ){

				javax.swing.JMenuItem  item_i   = new javax.swing.JMenuItem();
				MenuElementKR08 item_elm = new MenuElementKR08(item_i);
				item_elm.setIconsDir(this.pathToIconsDir);
				menu.add((javax.swing.JMenuItem)item_elm.getContent());

				// For an item the parent menu is passed, and because the item was added just
				// before, hasSeparator='1' places a separator right after this item in the parent
				// menu.
				this.setMenuElementAttr(attrs,item_elm,menu);
				menubar.addMenuElement(item_elm);
				
			}
			
		}


	}// buildMenu()
	
	
	
	
	
	
	private void setMenuElementAttr(org.w3c.dom.NamedNodeMap attrs, MenuElementKR08 element, javax.swing.JMenu menu){
	
		
		// Attributes are matched by exact name and applied in the order the NamedNodeMap gives
		// them; names not listed here are ignored.
		for(int i=0; i<attrs.getLength(); i++){
			org.w3c.dom.Attr attr = (org.w3c.dom.Attr)attrs.item(i);
			String attr_name     = attr.getName();
			String attr_val      = attr.getValue();
			
			if(attr_name.equals("id") )
				element.setAttribute("id",attr_val);
			if(attr_name.equals("text") )
				element.setText(attr_val);
			if(attr_name.equals("icon") )
				element.setIcon(attr_val);
			if(attr_name.equals("font") )
				element.setFont(attr_val);
			if(attr_name.equals("bgcolor") )
				element.setBgColor(attr_val);
			if(attr_name.equals("fgcolor") )
				element.setFgColor(attr_val);
			if(attr_name.equals("tooltip") )
				element.setToolTip(attr_val);
			if(attr_name.equals("mnemonics") )
				element.setMnemonic(attr_val);

			if(attr_name.equals("hasSeparator") ){
				element.setSeparator(attr_val);
				// setSeparator always receives the raw value, but a separator is added only for
				// the exact string '1', appended at the current end of menu.
				if(attr_val.equals("1")){
					menu.addSeparator();
				}
			}

			
		}
		
		
	}// setMenuElementAttr()
	
	
}
