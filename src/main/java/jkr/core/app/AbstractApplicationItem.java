/*
 * Base for a Swing application item that keeps its own tab pane, status label, child items and
 * named actions, and passes attribute and component lookups on to the holder objects registered
 * with it. A properties file loaded by setProperties feeds setParameters and getParameters.
 * setParameters pushes each pair to every attribute holder, so holders must be added before it
 * runs. setApplicationItem turns the children into tabs in insertion order, so children must be
 * added first. Subclasses supply getPanel, which repaint and drawBackground draw on.
 */
package jkr.core.app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationAction;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.iLib.IAttributeChangeListener;
import jkr.core.iLib.IAttributeHolder;
import jkr.core.iLib.IComponentHolder;
import jkr.core.lib.AttributeChangeEvent;
import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.panel.IComponentKR09;

public abstract class AbstractApplicationItem implements IAbstractApplicationItem {

	protected boolean isVisible;
	protected String id;
	protected String name;
	private String title;
	private String tooltip;
	protected Image imgBackground;

	protected List<IAttributeHolder> attributeHolders;
	protected List<IComponentHolder> componentHolders;	
	protected List<IAttributeChangeListener> attributeChangeListenerList;
	
	protected String message;
	/**
	 * Shows "STATUS" until the first setMessage call replaces the text.
	 */
	protected JLabel statusLabel = new JLabel("STATUS");

	protected IAbstractApplication application;
	protected IAbstractApplicationItem parent;
	/**
	 * Both maps are LinkedHashMaps, so insertion order decides tab order, and adding under an
	 * existing name replaces the earlier entry.
	 */
	protected Map<String, IAbstractApplicationItem> childs;
	protected Map<String, IAbstractApplicationAction> actions;

	protected Properties properties;

	protected JTabbedPane tabpane;

	public AbstractApplicationItem(){
		this.isVisible = true;
		this.tabpane = new JTabbedPane();
		this.tabpane.setFont(new Font("Verdana", Font.PLAIN, 10));
		this.attributeHolders = new ArrayList<IAttributeHolder>();
		this.componentHolders = new ArrayList<IComponentHolder>();
		this.attributeChangeListenerList = new ArrayList<IAttributeChangeListener>();
		
		this.childs = new LinkedHashMap<String, IAbstractApplicationItem>();
		this.actions = new LinkedHashMap<String, IAbstractApplicationAction>();
	}
 
	public void runApplicationItem() {}
	
	public void setApplication(IAbstractApplication application){
		this.application = application;
	}

	public void setParent(IAbstractApplicationItem parentItem) {
		this.parent = parentItem;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name){
		this.name = name;
	}
	
	public void setTitle(String title){
		this.title = title;
		// Before setApplication has been called the title is only stored; after that, every change
		// also asks the application to refresh this item.
		if(this.application != null){
			this.application.refreshApplicationItem(this);
		}
	}
	
	public void setTooltip(String tooltip){
		this.tooltip = tooltip;
	}

	public void setTabPaneSize(int width, int height){
		this.tabpane.setPreferredSize(new Dimension(width, height));
	}

	public void setMessage(String message, boolean showStatus){
		this.message = message;
		// setMessage("Done", true) shows "STATUS: Done", while setMessage("Done", false) shows
		// just "Done".
		this.statusLabel.setText((showStatus ? "STATUS: " : "") + message);
		this.statusLabel.repaint();
	}

	public void setApplicationItem() {
		for(IAbstractApplicationItem item : this.childs.values()){
			// Each child supplies its own title, panel and tooltip, so children should be fully
			// set up before this runs; ApplicationFactory sets up children before their parent.
			this.tabpane.addTab(item.getTitle(), null, item.getPanel(), item.getTooltip());
		}
	}

	public void setProperties(String propertyFilePath) {
		// The path is resolved relative to this runtime class; a failed load is only printed, and
		// properties then holds the new object instead of null.
		String filePath = PathResolver.getResourcePath(propertyFilePath, this.getClass());
		properties = new Properties();
		try{
			properties.load(filePath);
		}catch(Exception e){
			e.printStackTrace();
		}
	} 

	public void setParameters(){
		
		if(properties == null){
			return;
		}
		
		for(String key : properties.getKeyList()){
			String value = properties.getProperty(key);
			
			// keys may carry a "#" suffix; only the part before it is used
			if(key.contains("#")){
				// For example, keys "width#1" and "width#2" both set "width", and the later key in
				// the key list wins at the holders.
				int i = key.indexOf("#");
				key = key.substring(0, i);
			}
			
			setAttribute(key, value);
		}
	}

	public void setField(String key, Object obj){}
	
	public void addChild(String name, IAbstractApplicationItem child){
		this.childs.put(name,  child);
	}
	
	public void addAction(String name, IAbstractApplicationAction action){
		this.actions.put(name, action);
	}
	
	public void addAttributeChangeListener(IAttributeChangeListener listener){
		this.attributeChangeListenerList.add(listener);
	}

	public boolean isVisible() {
		return this.isVisible;
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public String getTooltip(){
		return this.tooltip;
	}

	public IAbstractApplicationItem getParent() {
		return this.parent;
	}

	public Map<String, IAbstractApplicationItem> getChilds() {
		return this.childs;
	}

	public Map<String, IAbstractApplicationAction> getActions() {
		return this.actions;
	}	

	public IAbstractApplicationAction getAction(String name) {
		return this.actions.get(name);
	}
	
	/**
	 * Uses the same key trimming as setParameters, so duplicate base keys keep the last value;
	 * returns an empty map when no properties were loaded.
	 */
	public Map<String, Object> getParameters(){

		Map<String, Object> params = new LinkedHashMap<String, Object>();

		if(properties != null){
			for(String key : properties.getKeyList()){
				String value = properties.getProperty(key);
				
				if(key.contains("#")){
					int i = key.indexOf("#");
					key = key.substring(0, i);
				}
				
				params.put(key, value);
			}
			return params;

		}else{
			return params;
		}
	}
	
	public Object getField(String key){
		return null;
	}

	public <X, Y> void setAttribute(X key, Y value) {
		// Every holder receives the pair, not just the first one that knows the key.
		for(IAttributeHolder attrHolder : this.attributeHolders){
			attrHolder.setAttribute(key, value);
		}
	}

	@SuppressWarnings("unchecked")
	public <X, Y> Y getAttribute(X key) {
		// The first non-null value in registration order wins, and null means no holder has the
		// key. The cast is unchecked, so a wrong Y fails only where the caller uses the value.
		for(IAttributeHolder attrHolder : this.attributeHolders){
			Y value = (Y) attrHolder.getAttribute(key);
			if(value != null){
				return value;
			}
		}
		return null;
	}

	public <X, Y> Map<X, Y> getPathToAttributeMap() {

		Map<X, Y> map = new LinkedHashMap<X, Y>();

		// Unlike getAttribute, later holders overwrite earlier ones when two holders share a path
		// key.
		for(IAttributeHolder attrHolder : this.attributeHolders){
			Map<X, Y> _map = attrHolder.getPathToAttributeMap();
			for(X key : _map.keySet()){
				Y value = _map.get(key);
				map.put(key, value);
			}
		}
		return map;
	}

	public JComponent getComponent(String key){
		// The first holder returning a non-null component wins.
		for(IComponentHolder compHolder : this.componentHolders){
			JComponent comp = compHolder.getComponent(key);
			if(comp != null){
				return comp;
			}
		}
		return null;
	}

	public Collection<IComponentKR09> getComponents() {

		List<IComponentKR09> compList = new ArrayList<IComponentKR09>();

		for(IComponentHolder compHolder : this.componentHolders){
			compList.addAll(compHolder.getComponents());
		}
		return compList;
	}
	
	public Properties getProperties() {
		return this.properties;
	}
	
	public void addAttributeHolder(IAttributeHolder attrHolder){
		this.attributeHolders.add(attrHolder);
	}

	public void addComponentHolder(IComponentHolder compHolder){

		this.componentHolders.add(compHolder);
	}


	public void setImgBackground(String imgPath){
		// The path is looked up on the class loader, so it is a classpath path; if nothing is
		// found, the previous background stays.
		URL imgURL = this.getClass().getClassLoader().getResource(imgPath);
		if(imgURL != null){
			ImageIcon imgIcon = new ImageIcon(imgURL);
			this.imgBackground = imgIcon.getImage();
		}
	}
	
	public void setImageBackground(Image imgBackground){
		this.imgBackground = imgBackground;
	}
	
	public void propertyChange(PropertyChangeEvent evt) {}

	public void repaint(){
		JPanel panel = getPanel();
		// Revalidate redoes the layout before the repaint, and focus is then requested on the
		// panel.
		panel.revalidate();
		panel.repaint();
		panel.requestFocus();
	}

	/**
	 * "&amp;" is not unescaped here.
	 */
	protected String adjustXmlString(String xml){
		// For example, "&lt;b&gt;" becomes "<b>"; these patterns hold no regex metacharacters, so
		// replaceAll matches them literally.
		xml = xml.replaceAll("&quot;", "\"");
		xml = xml.replaceAll("&lt;", "<");
		xml = xml.replaceAll("&gt;", ">");
		return xml;
	}
	
	protected void drawBackground(Graphics g){
		
		JPanel itemPanel = this.getPanel();
		
		// Image.getWidth and getHeight return -1 while the size is still unknown, so nothing is
		// drawn until the image has loaded.
		if(this.imgBackground != null && 
				this.imgBackground.getWidth(itemPanel) > 0 && 
				this.imgBackground.getHeight(itemPanel) > 0){
			
			int w = itemPanel.getWidth();
			int h = itemPanel.getHeight();
			
			// draw the image and fade it with a translucent white overlay
			g.drawImage(this.imgBackground, 0, 0, w, h, itemPanel);
			// Alpha 150 of 255 gives a white layer about 59% opaque.
			g.setColor(new Color(255, 255, 255, 150));
			g.fillRect(0, 0, w, h);
		}

		// Focus is requested even when no image was drawn.
		itemPanel.requestFocusInWindow();
	}
	
	protected void fireAttributeChangeEvent(AttributeChangeEvent e){
		// Listeners are called in the order they were added, on the calling thread.
		for(IAttributeChangeListener listener : this.attributeChangeListenerList){
			listener.attributeChanged(e);
		}
	}
}
