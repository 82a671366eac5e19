/*
 * Wraps a panel built by an injected IPanelBuilderKR09 in a parameter panel. An optional status
 * label and a save button are added; the button calls savePanelProperties on the builder. The
 * properties file and the builder can be set in either order, because whichever setter runs second
 * passes the properties on. setPanelBuilder has to precede setApplicationItem, and
 * setApplicationItem has to precede the attribute, option and component lookups, which all
 * delegate to panelKR09. getParameters turns the trimmed text of each builder component into an
 * Integer, else a Double, else keeps the String.
 */
package jkr.datalink.app.input;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.Properties;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IOption;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

public class ParametersItem extends AbstractApplicationItem implements IParametersItem{
	
	//--------------------------------------------------------------------
	// Input Objects
	//--------------------------------------------------------------------
	protected IPanelBuilderKR09 panelBuilder;
	/**
	 * When null, the input panel gets no titled border.
	 */
	protected String borderText; 	
	
	//--------------------------------------------------------------------
	// Components
	//--------------------------------------------------------------------
	protected IPanelKR09 panelKR09;
	/**
	 * Defaults to true. When false, neither the status label nor the save button is added,
	 * although the button is still created.
	 */
	protected boolean addStatusPanel=true;
	
	//--------------------------------------------------------------------
	// Containers
	//--------------------------------------------------------------------	
	protected JPanel parameterPanel;
	protected JPanel inputPanel;
	
	//--------------------------------------------------------------------
	// Control Items
	//--------------------------------------------------------------------
	protected JButton bSaveParams;
	
	//--------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------
	public ParametersItem() {		
	}
	
	public ParametersItem(String borderText) {
		this.borderText = borderText;		
	}
	
	@Override
	public void setAddStatusPanel(boolean addStatusPanel){
		this.addStatusPanel = addStatusPanel;
	}
	
	@Override
	public void setPanelBuilder(IPanelBuilderKR09 panelBuilder) {
		// If properties were loaded earlier, they are pushed to the new builder here.
		this.panelBuilder = panelBuilder;
		
		// Set the properties to map to the save parameter button
		if (properties!=null)
			panelBuilder.setProperties(properties);
	}	
		
	@Override
	public void setProperties(String propertyFilePath) {
		// The inherited load runs first, so the builder receives the updated properties.
		super.setProperties(propertyFilePath);
		
		if (panelBuilder!=null)
			panelBuilder.setProperties(properties);
	}
	
	@Override
	public void setApplicationItem() {				
		// A new panel is built on each call. panelBuilder must be set first, or the
		// createPanelInstance call throws NullPointerException.
		parameterPanel = new JPanel(new GridBagLayout());
		
		// Create the panelKR09
		panelKR09 = panelBuilder.createPanelInstance();
		inputPanel = panelKR09.getPanel();
		
		// Add the border 
		if (borderText != null)
			inputPanel.setBorder(BorderFactory.createTitledBorder(borderText));
		
		// Form the panel with the given layout and title
		bSaveParams = new JButton("save parameters");
	
		// The input panel fills row 0 across both columns and takes all extra space. Row 1 holds
		// the status label in column 0 and the save button in column 1.
		parameterPanel.add(inputPanel,
			new GridBagConstraints(0, 0, 2, 1, 100.0, 100.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
					new Insets(5, 5, 5, 5), 0, 0));
		
		if (addStatusPanel){
			// statusLabel is inherited from AbstractApplicationItem.
			parameterPanel.add(statusLabel,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST,GridBagConstraints.NONE, 
					new Insets(0, 10, 5, 0), 0, 0));
							
			parameterPanel.add(bSaveParams,
					new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST,GridBagConstraints.NONE, 
					new Insets(0, 0, 5, 10), 0, 0));
			
			bSaveParams.addActionListener(new ActionListener(){
	
				@Override
				public void actionPerformed(ActionEvent e) {
					// Saving goes through the builder, which holds whatever properties
					// setPanelBuilder or setProperties passed to it.
					panelBuilder.savePanelProperties();				
				}
			});
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <X, Y> Y getAttribute(X xpath) {
		// A bare id such as "nDec" becomes "/component[@id='nDec']"; paths already holding
		// "component[" and non-string keys pass through.
		if ((xpath instanceof String) && (!((String)xpath).contains("component[")))
			xpath= (X)("/component[@id='"+xpath+"']");
		
		return panelKR09.getAttribute(xpath);
	}
	
	@Override
	public <X, Y> void setAttribute(X path, Y value) {
		// Unlike getAttribute, the path is passed on unchanged, so a bare id is not expanded here.
		panelKR09.setAttribute(path, value);
	}	
	
	@Override
	public JComponent getComponent(String xpath){
		// The save button is not part of panelKR09, so it is matched only by this exact string
		// before the panel lookup.
		if (xpath.equals("/component[@id='saveParams']"))
				return bSaveParams;
		
		IComponentKR09 comp = this.getComponentKR09(xpath);
		// An unknown path returns null instead of throwing.
		return (comp==null) ? null : comp.getContent();
	}
	
	@Override
	public IComponentKR09 getComponentKR09(String xpath) {
		// Same expansion as in getAttribute: "saveParams" becomes "/component[@id='saveParams']".
		if (!xpath.contains("component["))
			xpath = "/component[@id='" + xpath + "']";
			
		IComponentKR09 comp = panelKR09.getComponent(xpath);
		
		return comp;
	}		
		
	@Override
	public IOption getOption(String xpath) {
		// No id expansion here, so the caller must pass a full path.
		IOption option   = panelKR09.getOption(xpath);
		
		return option;
	}
		
	@Override
	public JPanel getPanel() {
		return parameterPanel;
	}

	@Override
	public <X, Y> Map<X, Y> getPathToAttributeMap() {		
		return panelKR09.getPathToAttributeMap();
	}	
	
	@Override
	public Properties getProperties() {
		// Reads the builder's properties rather than the inherited field, so it throws
		// NullPointerException if no builder is set.
		return panelBuilder.getProperties();
	}	
	
	
	@Override
	public Map<String, Object> getParameters() {
		// Get the default to add the saveParams to it
		Map<String, Object> params = super.getParameters();

		// Without a builder, only the inherited parameters are returned.
		if (panelBuilder != null) {
		
			Map<String, IComponentKR09> comps = panelBuilder.getIdToComponentMapping();
				
			for (String key : comps.keySet()) {
					
				IComponentKR09 comp = comps.get(key);					
				// Text " 3 " is trimmed to "3" and stored as Integer 3. "0.5" fails the int parse
				// and becomes Double 0.5. "true" fails both parses and stays the String "true".
				// Any inherited entry with the same id is overwritten.
				String value = comp.getText(false).trim();
				try {
					// Try first with integer value parsing, e.g. nDec
					Integer ivalue = Integer.parseInt(value);
					params.put(key, ivalue);
				} catch (NumberFormatException intError) {
					try {
						// try with double value parsing
						Double dvalue = Double.parseDouble(value);
						params.put(key, dvalue);						
					} catch (NumberFormatException doubleError) {
						// ok, we then put a string or boolean 
						params.put(key, value);
					}						
				}							
			}
			return params;
		} 
		return params;		
	}       
	
	@Override
	public IPanelBuilderKR09 getPanelBuilder() {
		return panelBuilder;
	}
	
	@Override
	public IPanelKR09 getPanelKR09() {
		return panelKR09;
	}
	
	/**
	 * Strips every key and mouse listener from the component so that it no longer reacts to typing
	 * or clicks; a null component is ignored.
	 */
	protected void removeListeners(Component c){
		// Remove the key and mouse listeners of the component
		if (c != null) {
			KeyListener[] keyListeners=c.getKeyListeners();
			for (KeyListener listener:keyListeners)
				c.removeKeyListener(listener);
			
			MouseListener[] mouseListeners = c.getMouseListeners();
			for (MouseListener listener:mouseListeners)
				c.removeMouseListener(listener);
		}
	}	
	
}
