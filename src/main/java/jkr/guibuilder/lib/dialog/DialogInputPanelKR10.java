/*
 * Builds popup input dialogs from configured panels, attaches them to parent components, and then
 * acts as an attribute store over the fields those panels hold. addDialog needs
 * setPanelBuilderKR09 to have been called first. It creates the panel, wraps it in an InputDialog,
 * sizes it, and registers a mouse adapter on the parent that shows the dialog on click or hover.
 * All per-dialog state sits in maps keyed by the same dialog id. setAttribute writes into matching
 * panel children and falls back to a string map; getAttribute reads that map first, then the
 * panels.
 */
package jkr.guibuilder.lib.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.iLib.dialog.IDialogInputPanelKR10;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IContainerKR09;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

public class DialogInputPanelKR10 implements IDialogInputPanelKR10
{

	private Map<String,JDialog> idToDialogMap = new HashMap<String,JDialog>();

	private Map<String,Boolean> idToVisibilityMap = new HashMap<String,Boolean>();

	private Map<String,ParentDialogMouseAdapter> idToActionMap = new HashMap<String,ParentDialogMouseAdapter>();

	private Map<String,IComponentKR09> idToPanelMap = new HashMap<String,IComponentKR09>();

	/**
	 * Holds values whose path matched no child of any registered panel; these are the only entries
	 * getPathToAttributeMap returns.
	 */
	private Map<String,String> nonComponentKeyValueMap = new Hashtable<String,String>();

	private IPanelBuilderKR09 panelBuilderKR09;

	public void setPanelBuilderKR09(IPanelBuilderKR09 panelBuilderKR09)
	{
		this.panelBuilderKR09 =panelBuilderKR09;
	}

	/**
	 * path is cast to String and value must be non-null for toString. Every container panel with a
	 * child at that path gets the text, not just the first one.
	 */
	public void setAttribute(Object path, Object value)
	{
		boolean isSet=false;
		for (String id : idToPanelMap.keySet())
		{
			IComponentKR09 comp = idToPanelMap.get(id);
			if ( comp instanceof IContainerKR09 ){
				IComponentKR09 child = ((IContainerKR09)comp).getComponent((String)path);
				if ( child != null ){
					child.setText(value.toString());
					isSet = true;
				}
			}
		}
		// The fallback map is used only when no panel child matched, so a path that exists in a
		// panel is never stored here.
		if ( !isSet){
			nonComponentKeyValueMap.put((String)path, value.toString());
		}

		// update the dialogs
		for (JDialog dialog: idToDialogMap.values())
		{
			((InputDialog)dialog).dialogPanel.revalidate();
			((InputDialog)dialog).dialogPanel.repaint();
			// Only dialogs that addDialog auto-sized are repacked, so a dialog given an explicit
			// width and height keeps that size.
			if ( ((InputDialog)dialog).isPacked)dialog.pack();
		} 

	}

	public Object getAttribute(Object path)
	{
		// The fallback map is checked first, so a value stored there shadows any panel value at
		// the same path.
		if ( nonComponentKeyValueMap.containsKey(path)) return nonComponentKeyValueMap.get(path);
		for (IComponentKR09 comp: idToPanelMap.values()){
			// The result is cast to String, so panel attributes are expected to be strings.
			String value = (String)comp.getAttribute(path);
			if ( value != null ) return value;
		}
		return null;
	} 

	/**
	 * Returns a new map each call that holds only the fallback entries; text held in panel
	 * components is not included.
	 */
	public Map<Object,Object> getPathToAttributeMap()
	{
		Map<Object,Object> attrMap = new HashMap<Object,Object>();
		for(String key:nonComponentKeyValueMap.keySet()){
			attrMap.put(key,nonComponentKeyValueMap.get(key));		
		}
		return attrMap;
	}

	public JComponent getComponent(String path) 
	{
		// Panels are scanned in HashMap order, so if several panels share a path, which child is
		// returned is unspecified.
		for (IComponentKR09 comp: idToPanelMap.values())
		{
			if ( comp instanceof IContainerKR09 ){
				IComponentKR09 child = ((IContainerKR09)comp).getComponent(path);
				if ( child != null ) return child.getContent();
			}
		}

		return null;

	} 

	public Collection<IComponentKR09> getComponents() 
	{
		// The map's live values view is returned, so later addDialog calls show up in it.
		return idToPanelMap.values();
	} 

	/**
	 * Dialog that shows a panel in a scroll pane. With controls, save and cancel push text back
	 * into the children of every registered panel and then dispose the dialog.
	 */
	private class InputDialog extends JDialog {

		private static final long serialVersionUID = 1L;

		private JPanel dialogPanel;

		private JButton saveButton
		= new JButton("save");

		private JButton discardButton 
		= new JButton("cancel");

		private JDialog dialog;

		private boolean isPacked = false;

		/**
		 * 
		 * @param dialogPanel
		 * @param hasControls
		 */
		public InputDialog(JPanel dialogPanel, boolean hasControls)
		{
			this.dialogPanel = dialogPanel;
			this.dialogPanel.setMaximumSize(new Dimension(300,300));
			init(hasControls);
			// With controls, the title-bar close does nothing, so the dialog closes only through
			// save or cancel; without controls, closing just hides it.
			if ( hasControls) this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			else this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			dialog = this;
			isPacked = false;
		}

		private void init(boolean hasControls) 
		{

			this.getContentPane().setLayout(new GridBagLayout());

			// Spans two grid columns so the scroll pane sits above both buttons in row 1.
			this.getContentPane().add(new JScrollPane(dialogPanel), 
					new GridBagConstraints(0, 0, 2, 1, 100.0, 100.0, GridBagConstraints.CENTER, 
							GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));

			// add buttons
			if ( hasControls)
			{
				this.getContentPane().add(saveButton,
						new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,50,10,10), 0, 0));

				this.getContentPane().add(discardButton,
						new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10,10,10,50), 0, 0));

				saveButton.addActionListener(new ActionListener()
				{

					@Override
					public void actionPerformed(ActionEvent e) {
						// Loops over every registered panel, not only this dialog's, and writes
						// each child's getText(false) back through setText; cancel differs only in
						// passing true.
						for (IComponentKR09 comp: idToPanelMap.values()){
							for (IAttributeHolder child :comp.getPathToComponentMap().values()){
								if ( child instanceof IComponentKR09 ){
									((IComponentKR09)child).setText(((IComponentKR09)child).getText(false));
								}
							}
						}
						// Disposal frees the native window, but the dialog stays in idToDialogMap
						// and the mouse adapter can show it again.
						dialog.dispose();

					}}
						);

				discardButton.addActionListener(new ActionListener()
				{

					@Override
					public void actionPerformed(ActionEvent e) {
						for (IComponentKR09 comp: idToPanelMap.values()){
							for (IAttributeHolder child :comp.getPathToComponentMap().values()){
								if ( child instanceof IComponentKR09 ){
									((IComponentKR09)child).setText(((IComponentKR09)child).getText(true));
								}
							}
						}
						dialog.dispose();
					}

				}
						);
			}

			// Initial pack; addDialog may pack again or override the size with setSize.
			this.pack();
		}

	}

	/**
	 * Adds a mouse listener to given parent component for 
	 * mouse clicked and mouse over event.
	 * 
	 */
	private class ParentDialogMouseAdapter extends MouseAdapter 
	{

		private Component parentComponent;

		private JDialog dialog;

		private String dialogId;

		private boolean onMouseOver;

		private boolean onRightClick;

		private boolean onLeftClick;

		private int halign;

		private int valign;

		/**
		 * Constructs a new Listener with the given parameters.
		 */
		public ParentDialogMouseAdapter(String dialogId, boolean onMouseOver, boolean onRightClick, boolean onLeftClick, int halign, int valign)
		{
			this.dialogId = dialogId;
			this.onMouseOver = onMouseOver;
			this.onRightClick = onRightClick;
			this.onLeftClick = onLeftClick;
			this.halign = halign;
			this.valign = valign;
			// The dialog is looked up once here. addDialog must therefore put it in idToDialogMap
			// before building the adapter, or dialog stays null and every event is ignored.
			this.dialog = idToDialogMap.get(this.dialogId);
		}

		/**
		 * Adds parent component in order to get the
		 * correct placement of dialog.
		 * @param parentComponent
		 */
		public void setParentComponent(Component parentComponent) 
		{
			this.parentComponent = parentComponent;
		}

		/**
		 *  Right or left click shows the dialog, if enabled for that button.  
		 */
		public void mouseClicked(MouseEvent e) 
		{
			// The two checks are independent, so the flags choose which buttons open the dialog.
			if ( dialog != null && SwingUtilities.isRightMouseButton(e) && onRightClick)
			{ 
				setDialogVisible();
			}
			if ( dialog != null && SwingUtilities.isLeftMouseButton(e) && onLeftClick) 
			{
				setDialogVisible();
			}
		}


		public void mouseEntered(MouseEvent e)
		{
			if ( dialog !=null && onMouseOver)
			{
				setDialogVisible();
			}
		}

		/**
		 * Shows the input dialog to user.
		 */
		private void setDialogVisible()
		{
				dialog.validate();
				dialog.setLocationRelativeTo(parentComponent);
				// Shifts the dialog from its centred spot by half its own size per alignment unit;
				// for example, halign 1 and width 200 move it right 100+10 px, and valign -1 with
				// height 100 moves it up 50 px.
				dialog.setLocation(dialog.getX()+halign*dialog.getWidth()/2+10, dialog.getY()+valign*dialog.getHeight()/2);
				dialog.setMaximumSize(new Dimension(300,300));
				dialog.setVisible(true);
				idToVisibilityMap.put(dialogId, true);
		}
	}


	public void addDialog(String dialogId, JComponent parent,
			ContextInputLabel contextInput)
	{
		// A repeated id is ignored and the first registration is kept.
		if ( idToDialogMap.containsKey(dialogId) ) return;

		String path = contextInput.configPath();
		IPanelKR09 dialogPanel = panelBuilderKR09.createPanelInstance(path,true);
		// The panel is registered before the try block, so it takes part in attribute lookups even
		// if building the dialog then fails.
		idToPanelMap.put(dialogId, dialogPanel);
		try {
			InputDialog dialog = new InputDialog(dialogPanel.getPanel(), contextInput.hasControls());

			// set size
			int width = contextInput.width();
			int height = contextInput.height();
			// Zero in either dimension means auto-size; for example, width 400 with height 0 is
			// packed, and the 400 is ignored.
			if (width ==0 || height ==0)
			{
				dialog.pack(); 
				dialog.isPacked = true;
			}
			else dialog.setSize(width,height);

			// Must come before the adapter is built, because its constructor reads the dialog from
			// this map.
			idToDialogMap.put(dialogId, dialog);
			idToVisibilityMap.put(dialogId, false);
			ParentDialogMouseAdapter action = new ParentDialogMouseAdapter(dialogId, contextInput.onMouseOver(), contextInput.onRightClick(), contextInput.onLeftClick(), contextInput.halign(), contextInput.valign());
			action.setParentComponent(parent);
			parent.addMouseListener(action);
			idToActionMap.put(dialogId, action);

		} catch (Exception e) {e.printStackTrace();}

	}
}
