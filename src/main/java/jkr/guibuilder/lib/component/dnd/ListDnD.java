/*
 * Wraps a single-interval JList whose model holds the keys, while the inherited map holds each
 * key's value. Text input is split on a delimiter into keys, text output joins the model back with
 * it, and getUserObject maps the model's keys, in list order, to their values. A selection
 * listener tracks the selected key that a drag exports, and keyboard shortcuts delete or reorder
 * entries.
 */
package jkr.guibuilder.lib.component.dnd;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jkr.guibuilder.iLib.component.dnd.IListDnD;

/**
 * List component
 *
 */
public class ListDnD extends CustomComponentDnD implements IListDnD {
	
	/** List model */
	private DefaultListModel listModel;
	
	/** Delimiter*/
	private String delimiter;
	
	/** Selected value of the list */
	private String selectedValue = "";
	
	/**
	 * Public constructor
	 */
	public ListDnD() {
		this.delimiter = ";";
		this.setList();
	}
	
	@Override
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
	
	@Override
	public void setVisibleRowCount(int visibleRowCount) {
		((JList)this.component).setVisibleRowCount(visibleRowCount);
	}
	
	@Override
	public void setText(String text) {
		//Split text
		for(String key : Arrays.asList(text.split(this.delimiter))) {
			//Add element
			this.addDataElement(key, key);
		}
	}
	
	@Override
	public void addDataElement(String key, Object value) {
		super.addDataElement(key, value);
		// The model never gets a duplicate key, while the map entry is still updated.
		if(!this.listModel.contains(key)) {
			this.listModel.addElement(key);
		}
	}
	
	@Override
	public void removeDataElement() {
		int index = ((JList)this.component).getSelectedIndex();
		if(index >= 0) {
			// Only the model entry is dropped; the map keeps the key, but getUserObject reads keys
			// from the model so its value no longer appears. Re-selecting the same index selects
			// the element that moved into that slot.
			this.listModel.remove(index);
			((JList)this.component).setSelectedIndex(index);
		}
	}
	
	@Override
	public void moveElementUp() {
		int index = ((JList)this.component).getSelectedIndex();
		// The first row cannot move up; for index 2 the element is removed and reinserted at 1,
		// and the selection follows it.
		if(index > 0) {
			String elm = (String)this.listModel.elementAt(index);
			this.listModel.remove(index);
			//Move
			this.listModel.add(index - 1, elm);
			((JList)this.component).setSelectedIndex(index - 1);
		}
	}
	
	@Override
	public void moveElementDown() {
		int index = ((JList)this.component).getSelectedIndex();
		if(index >= 0 && index < listModel.size() - 1) {
			String elm = (String)this.listModel.elementAt(index);
			this.listModel.remove(index);
			//Move
			this.listModel.add(index + 1, elm);
			((JList)this.component).setSelectedIndex(index + 1);
		}
	}
	
	@Override
	public void setDefaultTransferHandler() {
		((JList)this.component).setDropMode(DropMode.ON_OR_INSERT);
		this.component.setTransferHandler(new DefaultTransferHandler());
		((JList)this.component).setDragEnabled(true);
	}
	
	@Override
	public List<String> getListKeys() {
		List<String> listData = new ArrayList<>();
		for(int i = 0; i < listModel.size(); ++i) {
			listData.add((String)listModel.elementAt(i));
		}
		return listData;
	}
	
	@Override
	public String getText() {
		List<String> listData = this.getListKeys();
		StringBuilder strBuilder = new StringBuilder();
		int i = 0;
		for(String si : listData) {
			// No delimiter goes before the first key: keys a and b give 'a;b', and an empty list
			// gives ''.
			strBuilder.append((i == 0 ? "" : this.delimiter) + si);
			++i;
		}
		return strBuilder.toString();
	}
	
	@Override
	public String getSelectedDataKey() {
		return this.selectedValue;
	}
	
	@Override
	public Object getUserObject() {
		List<String> keys = getListKeys();
		List<Object> values = new ArrayList<>();
		for(String key : keys) {
			values.add(this.dataMap.get(key));
		}
		return values;
	}
	
	/**
	 * Set the list component
	 */
	private void setList() {
		this.listModel = new DefaultListModel<>();
		this.component = new JList<String>(listModel);
		((JList)this.component).setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		((JList)this.component).setLayoutOrientation(JList.VERTICAL);
		//Key listener
		this.component.addKeyListener(new KeyAdapter() {
		    public void keyPressed(KeyEvent e) {
		    	if(e.getKeyCode() == KeyEvent.VK_DELETE){
		    		removeDataElement();
		    	} else if(e.getKeyCode() == KeyEvent.VK_DOWN && e.getModifiers() == KeyEvent.ALT_MASK){
		    		moveElementDown();
		    	} else if(e.getKeyCode() == KeyEvent.VK_UP && e.getModifiers() == KeyEvent.ALT_MASK){
		    		moveElementUp();
		    	}
		    	component.revalidate();
		    	component.repaint();
		    }
		});
		//listen to the selection
		((JList)this.component).addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Null when the selection is cleared; this value is the key a drag from this list
				// exports.
				selectedValue = (String)((JList)component).getSelectedValue();
			}
		});
	}
	
}
