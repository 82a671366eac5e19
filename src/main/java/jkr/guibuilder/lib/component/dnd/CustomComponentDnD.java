/*
 * Base for drag-and-drop components that keep an ordered key/value map and copy entries between
 * each other. When its data is read, the transferable stores the source's value for its selected
 * key in the ApplicationManager under the source component's hash code and hands over the hash
 * code and key as a two-element list. On drop, the target looks the value up by that hash code and
 * adds it under the same key, refusing drops from a component onto itself. Subclasses must set
 * component and supply getSelectedDataKey.
 */
package jkr.guibuilder.lib.component.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jkr.core.app.ApplicationManager;
import jkr.guibuilder.iLib.component.dnd.ICustomComponentDnD;

public abstract class CustomComponentDnD implements ICustomComponentDnD {

	/** Component*/
	protected JComponent component;
	
	/** Data map*/
	protected Map<String, Object> dataMap;
	
	/**
	 * Public constructor
	 */
	public CustomComponentDnD() {
		// Insertion order is kept, so a re-added key keeps its first position and only its value
		// changes.
		this.dataMap = new LinkedHashMap<>();
	}
	
	@Override
	public void addDataElement(String key, Object value) {
		this.dataMap.put(key, value);
	}

	@Override
	public Map<String, Object> getDataElements() {
		return this.dataMap;
	}

	@Override
	public JComponent getComponent() {
		return this.component;
	}
	
	/**
	 * Default transfer handler class
	 *
	 */
	protected class DefaultTransferHandler extends TransferHandler {

		
		private static final long serialVersionUID = 1L;
		
		
		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public boolean canImport(TransferHandler.TransferSupport info) {
			if(info == null) {
				return false;
			}
			Transferable t = info.getTransferable();
	        try {
				// The drag data is expected as a List under the string flavor, holding the source
				// hash code first and the key second.
				Object data = t.getTransferData(DataFlavor.stringFlavor);
				if(!(data instanceof List)) {
					return false;
				}
				//Component must differ
				return !((List<String>)data).get(0).toString().equals(component.hashCode() + "");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} 
		}
		
		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public boolean importData(TransferHandler.TransferSupport info) {
			if (!info.isDrop()) {
	            return false;
	        }
	        Transferable t = info.getTransferable();
	        try {
				Object data = t.getTransferData(DataFlavor.stringFlavor);
				//Check input data
				if(!(data instanceof List)) {
					return false;
				}
				//Ignore a drop from the component onto itself
				if(((List<String>)data).get(0).toString().equals(component.hashCode() + "")) {
					return false;
				}
				//Get object from the application manager
				String key = ((List<String>)data).get(0);
				Object value = ApplicationManager.getObject(key);
				// Stored under the dragged key; if the ApplicationManager has nothing for the hash
				// code, the hash code string itself becomes the value.
				addDataElement(((List<String>)data).get(1), (value != null) ? value : key);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		
		@Override
		public int getSourceActions(JComponent c) {
			return COPY;
		}

		@Override
		public Transferable createTransferable(JComponent c) {
			return new Transferable() {
				private String hashCode;
				{
					// Captured when the transferable is created, so it identifies the drag source.
					hashCode = component.hashCode() + "";
				}

				@Override
				public boolean isDataFlavorSupported(DataFlavor flavor) {
					return false;
				}

				@Override
				public DataFlavor[] getTransferDataFlavors() {
					return null;
				}

				@Override
				public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
					String vKey = getSelectedDataKey();
					//Put element into the application manager
					ApplicationManager.addObject(this.hashCode, dataMap.get(vKey));									
					return Arrays.asList(this.hashCode, vKey);
				}
			};
		}
	}
}
