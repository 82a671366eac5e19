/*
 * Builds pop-up input dialogs from an XML description and keeps their fields addressable by
 * component id. After a config file path or string and a panel builder are set,
 * setDialogInputPanel parses the root element's child elements and builds one panel per child from
 * its configpath. It registers every component of every panel in one shared id map.
 * setDialogParent then hooks a stored mouse adapter onto a component so clicks or hovering show
 * the matching dialog beside it. setAttribute and getAttribute read and write component text,
 * falling back to a plain key-value map for ids no component has.
 */
package jkr.guibuilder.lib.dialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.core.iLib.IAttributeHolder;
import jkr.core.utils.DomUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.dialog.IDialogInputPanelKR08;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DialogInputPanelKR08 implements IDialogInputPanelKR08{

	/**
	 * Keyed by the element's id attribute, or dialog_<index> when absent; every value is an
	 * InputDialog, which setAttribute relies on when casting.
	 */
	private Map<String, JDialog> idToDialogMap;
	private Map<String, Boolean> idToVisibilityMap;
	private Map<String, ParentDialogMouseAdapter> idToActionMap;
	private Map<String, IComponentKR09> nameToComponentMap;
	/**
	 * A Hashtable, so putting a null key or value throws NullPointerException.
	 */
	private Map<String, String> nonComponentKeyValueMap;
	private String dialogPanelConfigFilePath = "";
	private String dialogPanelConfigString = "";
	/**
	 * Set by whichever config setter ran last; it chooses the source loadConfigFile opens.
	 */
	private boolean isFileSrc = true;
	private boolean defaultOnMouseOver = false;

	private IPanelBuilderKR09 panelBuilderKR09;

	public DialogInputPanelKR08(){
		idToDialogMap = new HashMap<String, JDialog>();
		idToVisibilityMap = new HashMap<String,Boolean>();
		nameToComponentMap = new HashMap<String, IComponentKR09>();
		idToActionMap = new HashMap<String, DialogInputPanelKR08.ParentDialogMouseAdapter> ();
		nonComponentKeyValueMap = new Hashtable<>();
	}

	@Override
	public void setDialogPanelConfigFilePath(String dialogPanelConfigFilePath) {
		this.dialogPanelConfigFilePath = PathResolver.getResourcePath (dialogPanelConfigFilePath, this.getClass ());
		this.isFileSrc = true;
	}

	@Override
	public void setDialogPanelConfigString(String dialogPanelConfigString) {
		this.dialogPanelConfigString = dialogPanelConfigString;
		this.isFileSrc = false;
	}

	@Override
	public void setPanelBuilderKR09(IPanelBuilderKR09 panelBuilderKR09){
		this.panelBuilderKR09 = panelBuilderKR09;
	}

	@Override
	public void setAttribute(Object compId, Object value){
		// Text for a known component id goes to that component; any other id is kept in the
		// fallback map, with both arguments cast to String.
		IComponentKR09 comp = this.nameToComponentMap.get(compId);
		if(comp != null){
			comp.setText((String)value);
		}else{
			this.nonComponentKeyValueMap.put((String)compId, (String)value);
		}
		// Every dialog is laid out again after any change, and dialogs sized by pack are packed
		// again so new text fits; dialogs with a configured width and height keep their size.
		for(JDialog dialog : this.idToDialogMap.values()){
			((InputDialog)dialog).dialogPanel.revalidate();
			((InputDialog)dialog).dialogPanel.repaint();
			if(((InputDialog)dialog).isPacked == true){
				dialog.pack();
			}
		}
	}

	@Override
	public Object getAttribute(Object compId){
		IComponentKR09 comp = this.nameToComponentMap.get(compId);
		if (comp == null){
			return this.nonComponentKeyValueMap.get(compId);
		}else{
			return comp.getText (false);
		}
	}

	@Override
	public Map<Object, Object> getPathToAttributeMap(){
		// Fallback entries are copied first, so a component with the same id overwrites the
		// fallback value in the result.
		Map<Object,Object> attrMap = new HashMap<>();

		for(String key:this.nonComponentKeyValueMap.keySet()){
			attrMap.put(key,this.nonComponentKeyValueMap.get(key));
		}
		for(IComponentKR09 comp : this.nameToComponentMap.values()){
			attrMap.put(comp.getId(), comp.getText(false));
		}
		return attrMap;
	}

	@Override
	public JComponent getComponent(String compId){
		IComponentKR09 comp = this.nameToComponentMap.get(compId);
		return (comp == null) ? null : comp.getContent(); 
	}

	@Override
	public Collection<IComponentKR09> getComponents(){
		// Returns the live view of the shared map, so it reflects components added by later loads.
		return this.nameToComponentMap.values();
	}

	@Override
	public Map<String, IComponentKR09> getCompIdToComponentMap(){
		return this.nameToComponentMap;
	}

	@Override
	public Set<String> getCompIdSet(){
		return this.nameToComponentMap.keySet();
	}

	@Override
	public IComponentKR09 getComponentKR09(String name){
		return this.nameToComponentMap.get(name);
	}

	@Override
	public void setDialogParent(Component parent, String dialogId){
		// Unknown dialog ids are ignored. The same adapter is reused on each call, so attaching
		// one dialog to a second parent also moves its positioning target to that parent.
		if(this.idToDialogMap.get(dialogId)!=null){
			ParentDialogMouseAdapter action = this.idToActionMap.get(dialogId);
			action.setParentComponent(parent);
			parent.addMouseListener(action);
		}
	}

	@Override
	public void setDialogInputPanel() {
		// && binds tighter than ||, so loading happens only when the source chosen by isFileSrc is
		// non-empty; otherwise no dialogs are built.
		if(this.isFileSrc && !this.dialogPanelConfigFilePath.equals("")
				|| !this.isFileSrc && !this.dialogPanelConfigString.equals ("")){
			setNameToDialogMap ();
		}
	}

	/**
	 * A string source is read as its UTF-8 bytes.
	 */
	private InputStream loadConfigFile() throws IOException{
		if (this.isFileSrc)
			return new FileInputStream (this.dialogPanelConfigFilePath);
		else
			return new ByteArrayInputStream (this.dialogPanelConfigString.getBytes ("UTF-8"));
	}

	private void setNameToDialogMap(){
		try {
			InputStream fis = loadConfigFile ();

			try{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
				// External general and parameter entities are switched off before the parser is
				// built, so the document cannot pull in outside files.
				factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder ();
				Document document = builder.parse (fis);
				setNameToDialogMap(document);
			} catch (SAXException e){
				System.out.println ("jkr.guibuilder.lib.dialog.DialogInputPanelKR08.setNameToDialogMap() SAXException: "+e.getMessage () );
			} catch (ParserConfigurationException pce){
				System.out.println ("jkr.guibuilder.lib.dialog.DialogInputPanelKR08.setNameToDialogMap() ParserConfigurationException: "+pce.getMessage () );
			} finally{
				// The stream is closed whether parsing succeeds or fails; parse and I/O errors are
				// printed and not rethrown, leaving the maps as far as they were filled.
				fis.close ();
			}
		} catch (IOException ioe){
			System.out.println ("jkr.guibuilder.lib.dialog.DialogInputPanelKR08.setNameToDialogMap() IOException: "
					+"could not open file config.xml: "+ioe.getMessage () );
		}
	}

	private void setNameToDialogMap(Document document){

		Element inputElement = document.getDocumentElement ();	
		NodeList panelList = DomUtils.getNonTextChildNodes (inputElement);

		for (int i=0; i< panelList.getLength (); i++){
			Element panelElement = (Element) panelList.item (i);

			// The default id uses the element's position among the root's non-text children, so
			// the third panel element becomes dialog_2.
			String dialogId = "dialog_"+i;
			boolean onMouseOver = this.defaultOnMouseOver;
			boolean onRightClick = false;
			boolean onLeftClick = false;
			boolean hasControls = true;
			int width = 0, height = 0;
			// Defaults shift the dialog right by half its width plus 10 and not at all vertically;
			// see setDialogVisible.
			int halign = 1, valign = 0;
			String configPath = null;

			NamedNodeMap attrs = panelElement.getAttributes ();

			for (int j = 0; j < attrs.getLength (); j++) {
				Attr attr = (Attr) attrs.item (j);
				// Attribute names are lowercased, so matching ignores case. Flags are true only
				// for the exact value 1, and a non-numeric size or alignment makes
				// Integer.parseInt throw NumberFormatException, which the handlers here do not
				// catch.
				String attr_name = attr.getName ().toLowerCase ();
				String attr_val = attr.getValue ();

				if (attr_name.equals ("id")) {
					dialogId = attr_val;
				} else if (attr_name.equals ("width")) {
					width = Integer.parseInt (attr_val);
				} else if (attr_name.equals ("height")) {
					height = Integer.parseInt (attr_val);
				} else if (attr_name.equals ("onmouseover")) {
					onMouseOver = attr_val.equals ("1");
				} else if (attr_name.equals ("onrightclick")) {
					onRightClick = attr_val.equals ("1");
				} else if (attr_name.equals ("onleftclick")) {
					onLeftClick = attr_val.equals ("1");
				} else if (attr_name.equals ("hascontrols")) {
					hasControls = attr_val.equals ("1");
				} else if (attr_name.equals ("halign")) {
					halign = Integer.parseInt (attr_val);
				} else if (attr_name.equals ("valign")) {
					valign = Integer.parseInt (attr_val);
				} else if (attr_name.equals ("configpath")) {
					configPath = attr_val;
				}
			}

			// A panel element without configpath stops the whole load: dialogs built from earlier
			// elements stay registered and later elements are skipped.
			if (configPath==null){
				System.out.println ("jkr.guibuilder.lib.dialog.DialogInputPanelKR08.setNameToDialogMap(): wrong configuration file "+this.dialogPanelConfigFilePath);
				return;
			}

			IPanelKR09 dialogPanel = this.panelBuilderKR09.createPanelInstance (configPath, true);

			// Components from all dialogs share one map, so an id repeated in another panel
			// replaces the earlier component there.
			for (IAttributeHolder comp:dialogPanel.getCollection()){
				this.nameToComponentMap.put (((IComponentKR09)comp).getId (), (IComponentKR09) comp);
			}

			InputDialog dialog = new InputDialog (dialogPanel.getPanel (), hasControls);

			// The size is fixed only when both width and height are non-zero; otherwise the dialog
			// is packed and flagged so setAttribute repacks it later.
			if (width != 0 && height != 0) {
				dialog.setSize (width, height);
			} else { 
				dialog.pack ();
				dialog.isPacked = true;
			}

			// The dialog must be stored before the adapter is created, because the adapter's
			// constructor looks the dialog up by id.
			this.idToDialogMap.put (dialogId, dialog);
			this.idToVisibilityMap.put (dialogId, false);
			this.idToActionMap.put (dialogId, 
					new ParentDialogMouseAdapter (dialogId, onMouseOver, onRightClick, onLeftClick, halign, valign) );
		}
	}

	/**
	 * Wraps a built panel in a scroll pane, optionally with save and cancel buttons underneath.
	 */
	private class InputDialog extends JDialog{

		private static final long serialVersionUID = 1L;
		private JPanel dialogPanel;
		private JButton saveButton = new JButton ("save");
		private JButton discardButton = new JButton ("cancel");
		/**
		 * Lets the anonymous button listeners reach this dialog, since inside them this refers to
		 * the listener.
		 */
		private JDialog dialog;
		private boolean isPacked = false;

		public InputDialog (JPanel dialogPanel, boolean hasControls){
			this.dialogPanel = dialogPanel;
			this.init (hasControls);

			// With buttons, the window's close control does nothing, so the user must choose save
			// or cancel; without them, closing only hides the dialog.
			if (hasControls)
				this.setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
			else
				this.setDefaultCloseOperation (JDialog.HIDE_ON_CLOSE);

			this.dialog = this;
		}

		private void init (boolean hasControls){
			this.getContentPane ().setLayout (new GridBagLayout());

			// The scroll pane spans both grid columns and takes all extra space; the buttons sit
			// below it in columns 0 and 1.
			this.getContentPane ().add (new JScrollPane (this.dialogPanel), new GridBagConstraints(0,0,2,1,100,100,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),0,0));

			if (hasControls){
				this.getContentPane ().add (this.saveButton, new GridBagConstraints(
						0,1,1,1,0,0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets (10, 50, 10, 10), 0, 0 ));
				this.getContentPane ().add (this.discardButton, new GridBagConstraints(
						1,1,1,1,0,0,
						GridBagConstraints.EAST, GridBagConstraints.NONE, 
						new Insets (10, 10, 10, 50), 0, 0 ));

				this.saveButton.addActionListener (new ActionListener() {
					public void actionPerformed (ActionEvent e){
						// Save writes each component's getText(false) value back through setText,
						// for the components of every dialog and not only this one, then disposes
						// the dialog; cancel does the same with getText(true).
						for (IComponentKR09 comp:nameToComponentMap.values()){
							comp.setText (comp.getText (false));
						}
						dialog.dispose ();
					}
				});
				this.discardButton.addActionListener (new ActionListener() {
					public void actionPerformed (ActionEvent e){
						for (IComponentKR09 comp:nameToComponentMap.values()){
							comp.setText (comp.getText (true));
						}
						dialog.dispose ();
					}
				});
			}
			this.pack ();
		}

	}

	/**
	 * Shows one dialog beside its parent component on hover, left click or right click, as enabled
	 * by the config flags.
	 */
	private class ParentDialogMouseAdapter extends MouseAdapter{
		private Component parentComponent;
		private JDialog dialog;
		private String dialogId;
		private boolean onMouseOver;
		private boolean onRightClick;
		private boolean onLeftClick;
		private int halign, valign;

		public ParentDialogMouseAdapter(String dialogId, boolean onMouseOver, boolean onRightClick, boolean onLeftClick, int halign, int valign){
			this.dialogId = dialogId;
			this.onMouseOver = onMouseOver;
			this.onRightClick = onRightClick;
			this.onLeftClick = onLeftClick;
			this.halign = halign;
			this.valign = valign;
			// The dialog is looked up once here; if it is null, every handler does nothing.
			this.dialog = idToDialogMap.get(this.dialogId);
		}

		public void setParentComponent(Component parentComponent){
			this.parentComponent = parentComponent;
		}

		@Override
		public void mouseClicked(MouseEvent e){
			if(this.dialog!=null && SwingUtilities.isRightMouseButton (e) && this.onRightClick){
				setDialogVisible();
			} 
			if(this.dialog!=null && SwingUtilities.isLeftMouseButton(e) && this.onLeftClick){
				setDialogVisible();
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			if(this.dialog!=null && this.onMouseOver){
				setDialogVisible();
			}
		}

		private void setDialogVisible(){
			this.dialog.validate ();
			// Centers the dialog over the parent, then shifts it right by halign half-widths plus
			// 10 and down by valign half-heights. Example: a 300 by 200 dialog with halign 1 and
			// valign 0 moves 160 right and 0 down; with halign 2 and valign 1 it moves 310 right
			// and 100 down.
			this.dialog.setLocationRelativeTo (this.parentComponent);
			this.dialog.setLocation(
					this.dialog.getX() + this.halign*this.dialog.getWidth()/2 + 10,
					this.dialog.getY() + this.valign*this.dialog.getHeight()/2);
			this.dialog.setVisible(true);
			idToVisibilityMap.put(this.dialogId, true);
		}
	}
}
