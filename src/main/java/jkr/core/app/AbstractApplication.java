package jkr.core.app;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationConfiguration;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.lib.component.frame.TemplateFrame;

import org.springframework.beans.factory.BeanFactory;

/**
 * Base class for an application 
 *
 */

public abstract class AbstractApplication extends TemplateFrame implements IAbstractApplication {	

	protected String name;
	
	/** the application configuration */
	protected IAbstractApplicationConfiguration applicationConfiguration;
	
	/** a List of all application items */
	protected List<IAbstractApplicationItem> applicationItemList = new ArrayList<IAbstractApplicationItem>();
	
	/** The linked hash map for the application items */
	protected Map<String,IAbstractApplicationItem> applicationItemMap = new LinkedHashMap<String,IAbstractApplicationItem>();
	
	/** the bean factory */
	protected BeanFactory factory;
	
	/** image icons map */
	protected Map<String, ImageIcon> appImageIcons;
	
	/**
	 * The constructor of the main frame
	 */
	public AbstractApplication(){
		
		internalFrame.addInternalFrameListener(new InternalFrameAdapter(){
			
			// removing the application on frame close
			  @Override
		      public void internalFrameClosing(InternalFrameEvent e) {
		    	  // The application is removed by its name field, so setName must be called before
		    	  // the frame is closed or a null key is passed.
		    	  ApplicationManager.removeApplicationItem(AbstractApplication.this.name);
		      }
		});
	}
	
	// application configuration
	@Override
	public void setApplicationConfiguration(IAbstractApplicationConfiguration applicationConfiguration){
		this.applicationConfiguration = applicationConfiguration;
	}

	@Override
	// adding an application item
	public void addApplicationItem(String name, IAbstractApplicationItem item) {
		// The list and the map are filled together; a duplicate name replaces the map entry but
		// leaves both items in the list, so setApplication may add two tabs while runApplication
		// runs only the last item.
		this.applicationItemList.add(item);
		this.applicationItemMap.put(name, item);
	}
	
	@Override
	public void setApplication(){
		// adding top-level visible items as tabs
		if(this.applicationItemList == null || this.applicationItemList.size() <= 0) {
			return;
		}
		
		// Only items without a parent that are visible get a tab; child or hidden items are shown
		// some other way or not at all.
		for (IAbstractApplicationItem item : this.applicationItemList) {
			if(item.getParent() == null && item.isVisible()){
				tabpane.addTab(item.getTitle(), null, item.getPanel(), item.getTooltip());
			}
		}
		
	}
	

	@Override
	public void refreshApplicationItem(IAbstractApplicationItem item){
		int index = -1;
		// Tabs are matched by panel identity, not by title, so a renamed item is still found; if
		// its panel is not a tab, nothing changes.
		for(int i = 0; i < tabpane.getComponentCount(); i++){
			JComponent itemComponent = (JComponent)tabpane.getComponentAt(i);
			if (itemComponent == item.getPanel()){
				index = i;
				break;
			}
		}
		
		if (index >= 0)	{
			tabpane.setTitleAt(index, item.getTitle());
			tabpane.setToolTipTextAt(index, item.getTooltip());
		}
	}
	
	// bean factory
	@Override
	public void setBeanFactory(BeanFactory factory) {
		this.factory = factory;
	}

	// will be overridden for specific applications
	@Override
	public void setApplicationData(Object data) {
	}
	
	@Override
	public void setName(String name){
		this.name = name;
	}
	
	@Override
	public void setFrameSize(List<Integer> size){
		super.setFrameSize(size);
		
		// When there are no items, only the frame itself is resized.
		if (applicationItemMap == null || applicationItemMap.values().size() <= 0) return;
		
		// shrinking the tab pane of each item to fit inside the frame
		for (IAbstractApplicationItem item : this.applicationItemMap.values()) {
			// Each item gets the frame size less its margin and a further 70 pixels; for example
			// width 900 with xmargin 30 gives a tab pane width of 800.
			item.setTabPaneSize(
					this.width - this.xmargin - 70, 
					this.height - this.ymargin - 70);
		}
	}
	
	/**
	 * Changes the size of the frame
	 * 
	 * @param width of the frame
	 * @param height of the frame
	 * @param xmargin for the items inside the frame
	 * @param ymargin for the items inside the frame
	 */
	@Override
	public void setFrameSize(int width, int height, int xmargin, int ymargin){
		// The list order width, height, xmargin, ymargin is the order the list overload passes on
		// to the frame.
		this.setFrameSize(Arrays.asList(width,height,xmargin,ymargin));
	}
	
	@Override
	public void setImageIcons(String imgPathList) {
		
		// Line breaks and tabs are removed first so that a path list spread over several lines
		// still splits cleanly on semicolons.
		imgPathList = imgPathList.replaceAll("[\\r\\n\\t]", "");
		String[] arrImgPath = imgPathList.split(";");
		
		if (appImageIcons == null) {
			appImageIcons = new Hashtable<String, ImageIcon>();
		}
		
		for (String imgPath : arrImgPath) {
			// removing blanks 
			imgPath = imgPath.trim();
			
			URL imgURL = getClass().getClassLoader().getResource(imgPath);
			
			// parse the name from path
			int index = Math.max(imgPath.lastIndexOf("\\"), Math.max(imgPath.lastIndexOf("/"), imgPath.lastIndexOf(File.separator)));
			String imgName = imgPath.substring(index+1);
			// Keys are stored in lower case, so lookups in getImageIcon must use lower case names
			// to get an exact match.
			imgName = imgName.trim().toLowerCase();
			
			// Paths that the class loader cannot find are skipped without an error, and an empty
			// entry between two semicolons is skipped the same way.
			if (imgURL != null) {
				// loading the image
				appImageIcons.put(imgName, new ImageIcon(imgURL));
			}
		}
    }
	
	// getter
	@Override
	public IAbstractApplicationConfiguration getApplicationConfiguration(){
		return this.applicationConfiguration;
	}
	
	@Override
	public IAbstractApplicationItem getApplicationItem(String name){
		return this.applicationItemMap.get(name);
	}
	
	@Override
	public Map<String,IAbstractApplicationItem> getApplicationItemMap(){
		return this.applicationItemMap;
	}

	@Override
	public List<IAbstractApplicationItem> getApplicationItemList(){
		return this.applicationItemList;
	}
	
	// will be overriden for specific applications
	@Override
	public Object getApplicationData(){
		return null;
	}
	
	@Override
	public String getName(){
		return this.name;
	}
	
	@Override
	public ImageIcon getImageIcon(String name){
		
		if ( appImageIcons == null ) return null;
		
		// An exact key wins; otherwise the first key that contains the name is returned, in the
		// hash table's own order, so a short name can match several icons.
		if ( appImageIcons.containsKey(name)) {
			return appImageIcons.get(name);
		}else{
			for (String key : appImageIcons.keySet()) {
				if (key.contains(name)) {
					return appImageIcons.get(key);
				}
			}
		}

		return null;
		
	}
	
	@Override
	public void runApplication () {
		
		for (IAbstractApplicationItem item : this.applicationItemMap.values()) {
			
			// A failing item is reported and skipped so that the remaining items still run; the
			// exception itself is not printed.
			try{
				item.runApplicationItem();
			}catch(Exception e){
				System.out.println("AbstractApplication: failed to run application item with title="+item.getTitle()+"; name="+item.getName());
			}
		}
		// Maximizing happens after every item has run; a refused maximize is printed and otherwise
		// ignored.
		if( this.isMaximumSize){
			try {
				internalFrame.setMaximum(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}	
	
	
	/** a call-back to a main application to set attribute */
	@Override
	public <X,Y> void setAttribute (X key, Y value) {

		// The attribute is sent to every item, not only to the one that owns it.
		for (IAbstractApplicationItem item : this.applicationItemMap.values()) {
			item.setAttribute(key, value);
		}	
	}

	/** a call to access an attribute  */
	@Override
	@SuppressWarnings("unchecked")
	public <X,Y> Y getAttribute (X key) {

		for (IAbstractApplicationItem item : this.applicationItemMap.values()) {

			Object attr = item.getAttribute(key);
			// The first item, in insertion order, that returns a non-null value answers the call;
			// the cast is unchecked and can fail later at the caller.
			if (attr != null) return (Y) attr;
		}

		return null;
	}


	/** a call to access all attributes  */
	@Override
	@SuppressWarnings("unchecked")
	public <X,Y> Map<X,Y> getPathToAttributeMap() {

		Map<X,Y> attrMap = new HashMap<X,Y>();
		
		for (IAbstractApplicationItem item : this.applicationItemMap.values()) {

			Map<Object,Object> itemAttrMap = item.getPathToAttributeMap();
			
			for (Object key  : itemAttrMap.keySet()) {
				// When two items share a key, the later item in insertion order overwrites the
				// earlier one.
				attrMap.put((X)key, (Y)itemAttrMap.get(key));
			}
		}

		return attrMap;
	}
	
	@Override
	public void instantiateHelpMapping(){
		// to be overrided
	}
	
	@Override
	public String toString() {
	
		StringBuilder strBuilder = new StringBuilder();
		
		// adding application
		strBuilder.append("application: " + this.getClass() + "\r\n");
	    strBuilder.append("application configuration: " + (this.applicationConfiguration == null ? "null" : this.applicationConfiguration.getClass()) + "\r\n");
		
	    // adding items 
	    for (String itemName : this.applicationItemMap.keySet()) {
	    	IAbstractApplicationItem item = this.applicationItemMap.get(itemName);
	    	strBuilder.append("item " + itemName + ": " + (item == null ? "null" : item.getClass()) + "\r\n");
	    }
	    
	    return strBuilder.toString();
	}
}
