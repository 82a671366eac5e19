/*
 * Builds a Swing window that shows the fields of an IFieldGettable object as a three-column table
 * (name, value, selector) in one tab, and opens that window when a chosen component is clicked.
 * setDialogTable stores the object and its anchor components, creates a TabContainer and frame
 * when none was supplied, builds one row per field according to the field's type string, and
 * registers the click that shows the frame. Fields whose values are themselves gettable get an
 * icon button; clicking it constructs another DialogTableKR08 that shares this frame and tab
 * container, so the nested object appears as an extra tab. Array and map fields get a text field,
 * plus arrow labels for arrays, whose listeners pick an element, change the label text or the
 * button's click target, and then revalidate the shared frame. The frame must exist before setSize
 * or setDialogVisible runs, which every constructor except the empty one ensures.
 */
package jkr.guibuilder.lib.dialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jkr.aspects.browse.IFieldGettable;
import jkr.guibuilder.iLib.dialog.IDialogTableKR08;
import jkr.guibuilder.lib.component.tabpane.TabContainer;
import jkr.guibuilder.lib.table.CellKR08;
import jkr.guibuilder.lib.table.ColHeaderKR08;
import jkr.guibuilder.lib.table.RowKR08;
import jkr.guibuilder.lib.table.TableKR08;

/**
 * Each instance contributes one tab; nested instances reuse the frame and tab container of the
 * instance that created them.
 */
public class DialogTableKR08 implements IDialogTableKR08
{
	private static final long serialVersionUID = 1L;
	private int valign = 0; // -1:above, 0:center, 1:below
	private int halign = 1; // -1:left, 0:center, 1:right
	/**
	 * Component whose mouse click opens the frame.
	 */
	private JComponent parent;
	/**
	 * Component the frame is first centred on, before the alignment offset in setDialogVisible is
	 * applied.
	 */
	private JComponent parentLocation;
	private TableKR08 table;
	private Font font = new Font("Serif",Font.PLAIN,10);
	/**
	 * Width and height are reapplied to the frame on every show and also size the table's
	 * scrollable viewport.
	 */
	private int width = 400;
	private int height = 250;
	private String title;
	private IFieldGettable object;  // this is the object which has getter methods, and the dialog table panel
	                                   // will gather its entries
	private JFrame dialogFrame;
	/**
	 * Shared with every nested dialog opened from this one, so all their tables become tabs of one
	 * container.
	 */
	private TabContainer tabPane;
	/**
	 * Rebuilt on each setDialogTable call, with one key iterator for each map-typed field.
	 */
	private HashMap<String,Iterator<String>> nameToKeyIterMap;
	
	// constructor
	public DialogTableKR08() {}
	/**
	 * Used for nested dialogs: because dialogFrame is already set, setDialogTable creates no new
	 * frame and only adds this object's table as a new tab.
	 */
	public DialogTableKR08(JFrame dialogFrame, TabContainer tabPane, 
			               IFieldGettable object, 
			               JComponent parent, JComponent parentLocation, String title)   
	{   this.dialogFrame = dialogFrame;
	    this.tabPane = tabPane;
		setDialogTable(object, parent, parentLocation, title);   // set the dialog table panel
	}
	/**
	 * Top-level form: dialogFrame is still null here, so setDialogTable creates the TabContainer
	 * and the frame.
	 */
	public DialogTableKR08(IFieldGettable object, JComponent parent, JComponent parentLocation, String title)  
	{   setDialogTable(object, parent, parentLocation, title);   // set the dialog table panel
	}
	
	// get/set methods
	@Override public JFrame getDialogFrame()  { return dialogFrame; }
	/**
	 * Builds the frame only once, and needs tabPane to be set already; setDialogTable creates
	 * tabPane just before calling this. DISPOSE_ON_CLOSE releases only this frame when it is
	 * closed.
	 */
	public void setDialogFrame()
	{   if (dialogFrame==null)
	    {   dialogFrame = new JFrame();   
	        dialogFrame.getContentPane().add(tabPane.getTabPane());
		    dialogFrame.setTitle(title);
		    dialogFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	    }
	}
	
	@Override public void setVerticalAlign(int va)    {  valign = va;  }
	@Override public void setHorizontalAlign(int ha)  { halign = ha;  }
	
	/**
	 * Stores the size as well so that the next setDialogVisible applies it again; dialogFrame must
	 * already be non-null.
	 */
	@Override public void setSize(int width, int height)
	{   dialogFrame.setSize(width,height);
		this.width = width;
		this.height = height;
	}
	
	@Override public void setDialogVisible()
	{   // here we set the size of the dialog
	    setSize(width,height);
		
		// set the location for the dialog visualization
		dialogFrame.setLocationRelativeTo(parentLocation);
		// Example: a 400 px wide frame centred on a 100 px wide anchor with halign 1 moves right
		// by (400+100)/2+5 = 255, so its left edge ends 5 px past the anchor's right edge. halign
		// 0 leaves it centred and -1 mirrors the shift to the left.
		int x = dialogFrame.getX() + halign*((dialogFrame.getWidth()+parentLocation.getWidth())/2+5);
		// The same offset applies vertically; valign 1 puts the frame's top 5 px below the
		// anchor's bottom edge.
		int y = dialogFrame.getY() + valign*((dialogFrame.getHeight()+parentLocation.getHeight())/2+5);
		dialogFrame.setLocation(new Point(x,y));
		
		// then make the dialog visible
		dialogFrame.setVisible(true);
	}
	
	// set methods for the dialog table to contain all the attributes of an IFieldGettable object
	public void setDialogTable(IFieldGettable object, 
			                 JComponent parent, JComponent parentLocation, String title)
	{   this.object = object;
	    this.title = title;
		this.parent = parent;
		this.parentLocation = parentLocation;
		// Only top-level dialogs reach this branch; nested ones already received the frame and tab
		// container through the constructor.
		if (dialogFrame==null)
		{   tabPane = new TabContainer();
		    tabPane.setTabContainer();
			setDialogFrame();
		}
		setDialogTable();
	}
	/**
	 * The steps run in this order because the table and its listeners read object, and the font
	 * pass reaches only frame components that already exist.
	 */
	private void setDialogTable()
	{   setIcons();
	    setMapKeyIterators();
		setTable();
		setMouseClickedDialog();
		setDialogLookAndFeel();
	}
	/**
	 * Only "string_map" and "gettable_map" fields get an entry; other types are skipped.
	 */
	private void setMapKeyIterators()
	{   nameToKeyIterMap = new HashMap<String,Iterator<String>>();
	    Iterator<String> objNamesIter = object.getNames().iterator();
	    while (objNamesIter.hasNext())
	    {	String objName = objNamesIter.next();
	    	String objType = object.getType(objName);
	    	if (objType.equals("string_map"))
	    		 nameToKeyIterMap.put(objName, object.getStrValuesMap(objName).keySet().iterator());
	    	else if (objType.equals("gettable_map"))
	    		 nameToKeyIterMap.put(objName, object.getGettableValuesMap(objName).keySet().iterator());
	    }
	}
	private void setMouseClickedDialog()
	{   // add a mouse clicked event on the object panel. When "parent" is clicked, the dialog is visualized
		parent.addMouseListener(new MouseAdapter()
		{   @Override public void mouseClicked(MouseEvent e)
			{   if (dialogFrame.hasFocus() || dialogFrame.isVisible()) return;
			    setDialogVisible();
			}
		});
	}
	private void setTable()
	{	// we add some labels/panels to the dialog panel
	    // n sizes both arrays; rows are filled in the order of the getNames iterator, with i
	    // indexing the row array and the data array together.
	    int n = object.getNames().size();
		ColHeaderKR08[] tableHeader = new ColHeaderKR08[3];
		tableHeader[0] = new ColHeaderKR08("name",true);
		tableHeader[1] = new ColHeaderKR08("value",false);
		tableHeader[2] = new ColHeaderKR08("select",false);
		
	    RowKR08[] tableRows = new RowKR08[n];
		CellKR08[][] tableData = new CellKR08[n][3];
		Iterator<String> objNamesIter = object.getNames().iterator();
		int i = 0;
		while (objNamesIter.hasNext())
		{   String objName = objNamesIter.next();
	        String objType = object.getType(objName);
	        // first put the field name in the first column
	        tableData[i][0] = new CellKR08("label",new JLabel());
	        tableData[i][0].setText(objName);
	        tableData[i][0].setFont(font);
	        // then the value
	        if (objType.equals("string"))
			{   tableData[i][1] = new CellKR08("label",new JLabel());
	    		tableData[i][1].setText(object.getStrValue(objName));
	    		tableData[i][2] = new CellKR08("label",new JLabel());
			}
			else if (objType.equals("gettable"))
			{   JButton vButton = new JButton();
			    tableData[i][1] = new CellKR08("panel",setGButtonPanel(object.getGettableValue(objName),true,vButton));
	    		tableData[i][2] = new CellKR08("label",new JLabel());
			}
			else if (objType.equals("string_array"))
			{   JLabel vLabel = new JLabel();
			    tableData[i][1] = new CellKR08("label",vLabel);
	    		tableData[i][2] = new CellKR08("panel",setSelArrayIndexPanel(objName,vLabel));
			}
			else if (objType.equals("gettable_array"))
			{   JButton vButton = new JButton();
			    tableData[i][1] = new CellKR08("panel",setGButtonPanel(object.getGettableValue(objName),false,vButton));
	    		tableData[i][2] = new CellKR08("panel",setSelArrayIndexPanel(objName,vButton));
			}
			else if (objType.equals("string_map"))
			{   JLabel vLabel = new JLabel();
			    tableData[i][1] = new CellKR08("label",vLabel);
	    		tableData[i][2] = new CellKR08("panel",setSelMapKeyPanel(objName,vLabel));
			}
			else if (objType.equals("gettable_map"))
			{   JButton vButton = new JButton();
			    tableData[i][1] = new CellKR08("panel",setGButtonPanel(object.getGettableValue(objName),false,vButton));
	    		tableData[i][2] = new CellKR08("panel",setSelMapKeyPanel(objName,vButton));
			}
	        // Only the value column gets the font here; the name cell received it above.
	        tableData[i][1].setFont(font);
	        // each row entry is created here before its cells are set.
	        tableRows[i] = new RowKR08();
	        // The false flag is passed on to RowKR08 for this row's cells.
	        tableRows[i].setCells(tableData[i], false);
	        i++;
	    }
		table = new TableKR08();
		table.setTable(tableRows,tableHeader);
		table.getTableKR08Header().setHeaderFont(font);
		table.setRowHeight(20);
		// The columns add up to 380 px, which fits inside the default 400 px viewport.
		int[] col_width = new int[]{90,230,60};
		table.setColsWidth(col_width);
		table.setAutoResizeMode(0);
		table.setPreferredScrollableViewportSize(new Dimension(width, height));
		
	    // The flag is false only for the first tab added to this container.
	    tabPane.addTab(getTabHeader(),table,tabPane.getTabCounter()!=0);
	}
	/**
	 * The tab caption is the title passed to setDialogTable; for nested dialogs that is the
	 * object's variable name.
	 */
	private JPanel getTabHeader()
	{	JPanel headerPanel = new JPanel();
		JLabel headerLabel = new JLabel(title);
		headerLabel.setFont(new Font("Comic Sans MS",Font.PLAIN,10));
		headerPanel.add(headerLabel);
		return headerPanel;
	}
	/**
	 * The button sits in grid column 0 without stretching, and an empty label in column 1 takes
	 * all extra width, which keeps the button pinned left. addListener is false for array and map
	 * buttons because their selectors attach the click target.
	 */
	private JPanel setGButtonPanel(IFieldGettable obj, boolean addListener, JButton vButton)
	{	JPanel panel = new JPanel(new GridBagLayout());
	    vButton.setBorder(BorderFactory.createRaisedBevelBorder());
		vButton.setIcon(idToImageMap.get("gettable"));
		panel.add(vButton,new GridBagConstraints(0,0,1,1,0.0,100.0, 
				          GridBagConstraints.WEST,GridBagConstraints.NONE,
				          new Insets(0,0,0,0),1,1));
		panel.add(new JLabel(),new GridBagConstraints(1,0,1,1,100.0,100.0, 
				          GridBagConstraints.CENTER,GridBagConstraints.BOTH,
				          new Insets(0,0,0,0),0,0));
		if (addListener) 
			vButton.addMouseListener(new GettableMouseAdapter(obj,vButton));
		return panel;
	}
	/**
	 * Each click builds a new table for obj and adds it as another tab of the shared frame; comp
	 * is used as both the click source and the location anchor of the nested dialog.
	 */
	private class GettableMouseAdapter extends MouseAdapter
    {   private IFieldGettable obj;
    	private JComponent comp;
        
    	public GettableMouseAdapter(IFieldGettable obj,JComponent comp) 
    	{   this.obj = obj;
		    this.comp = comp;
	    }
    	
    	@Override public void mouseClicked(MouseEvent e)
    	{   // open a table for the requested object in the same frame
        	new DialogTableKR08(dialogFrame,tabPane,obj,comp,comp,obj.getVariableName());
    	}
    }
	/**
	 * The index text field sits between left and right triangle labels. The key listener lets a
	 * typed index plus Enter jump to an element, while the arrows step through the array.
	 */
	private JPanel setSelArrayIndexPanel(String name, JComponent vComp)
	{	JPanel panel = new JPanel(new GridBagLayout());
	    JLabel lright = new JLabel("\u25BA");  lright.setFont(new Font("Serif",Font.PLAIN,8)); 
	    JLabel lleft  = new JLabel("\u25C4");  lleft.setFont(new Font("Serif",Font.PLAIN,8));
	    JTextField tf = new JTextField(5);
	    // vComp's class tells which array getter supplies the values: a label for strings, a
	    // button for gettables.
	    if (vComp instanceof JLabel)       tf.addKeyListener(new MapKeyListener(vComp,tf,object.getStrValuesArray(name)));
	    else if (vComp instanceof JButton) tf.addKeyListener(new MapKeyListener(vComp,tf,object.getGettableValuesArray(name)));
	    tf.setFont(font);
	    lleft.addMouseListener(new ArrayElmSelListener(ArrayElmSelListener.TYPE_BACKWARD,object,name,tf,vComp));
	    lright.addMouseListener(new ArrayElmSelListener(ArrayElmSelListener.TYPE_FORWARD,object,name,tf,vComp));
	    panel.add(lleft,new GridBagConstraints(0,0,1,1,0.0,100.0, 
		          GridBagConstraints.WEST,GridBagConstraints.NONE,
		          new Insets(5,2,5,2),0,0));
		panel.add(tf,new GridBagConstraints(1,0,1,1,100.0,100.0, 
		          GridBagConstraints.WEST,GridBagConstraints.BOTH,
		          new Insets(0,0,0,0),0,0));
		panel.add(lright,new GridBagConstraints(2,0,1,1,0.0,100.0, 
		          GridBagConstraints.WEST,GridBagConstraints.NONE,
		          new Insets(5,2,5,2),0,0));
		return panel;
	}
	/**
	 * For an arrow label, a single click steps one element and a double click jumps to the first
	 * or last element. A double click also delivers a click-count-1 event first, so it steps once
	 * before jumping.
	 */
	private class ArrayElmSelListener extends MouseAdapter
	{   public static final int TYPE_FORWARD = 0;
		public static final int TYPE_BACKWARD = 1;
		
		private int type;
		private IFieldGettable object;
		private String name;
		private JTextField tf;
		private JComponent valueComp;
		private Object[] valuesArray;
		/**
		 * Stays -1 until an element is shown; it is written back into the text field when the
		 * typed index is invalid.
		 */
		private int indexLast = -1;
		
		public ArrayElmSelListener(int type, IFieldGettable object, String name, JTextField tf, JComponent valueComp) 
		{   this.type = type;
		    this.object = object;
		    this.name = name;
			if (this.object.getType(this.name).equals("string_array"))    valuesArray = object.getStrValuesArray(this.name);
			if (this.object.getType(this.name).equals("gettable_array"))  valuesArray = object.getGettableValuesArray(this.name);
			this.tf = tf;
			this.valueComp = valueComp;
			setInitialValue();
		}
		
		@Override public void mouseClicked(MouseEvent e)
		{   switch (type)
			{   case TYPE_FORWARD: if (e.getClickCount()==1) nextValue(); else lastValue(); break;
			    case TYPE_BACKWARD: if (e.getClickCount()==1) prevValue(); else firstValue(); break;
			}
		}
		private boolean isEmpty()
		{	if (valuesArray==null || valuesArray.length==0) return true;
		    return false;
		}
		/**
		 * Reads the index currently in the text field, not indexLast, so an index typed without
		 * pressing Enter is still honoured. Example: in an array of length 3, "0" becomes 1 and
		 * "2" stays 2 because of the min clamp. "5" or non-numeric text restores the last shown
		 * index.
		 */
		private void nextValue()
		{	try
			{   int j = Integer.parseInt(tf.getText().trim());
			    if (j<0 || j>=valuesArray.length)
			    {   setLastValue(); 
			        return;
			    }
			    indexLast = Math.min(valuesArray.length-1, j+1);
			    setNewValue(indexLast);
			}
			catch (NumberFormatException ex)  { setLastValue(); }
		}
		private void lastValue()
		{   if (isEmpty()) return;
		    indexLast = valuesArray.length-1;
		    setNewValue(indexLast);
		}
		/**
		 * Clamps at 0, so with "0" in the field the first element is shown again.
		 */
		private void prevValue()
		{	try
			{   int j = Integer.parseInt(tf.getText().trim());
			    if (j<0 || j>=valuesArray.length)
			    {   setLastValue(); 
			        return;
			    }
			    indexLast = Math.max(0, j-1);
			    setNewValue(indexLast);
			}
			catch (NumberFormatException ex)  { setLastValue(); }
		}
		private void firstValue()
		{   if (isEmpty()) return;
            indexLast = 0;
            setNewValue(indexLast);
		}
		/**
		 * Shows "empty" when there are no values; otherwise it puts the last valid index back into
		 * the field.
		 */
		private void setLastValue()
	    {   if (isEmpty()) tf.setText("empty");
	        else           tf.setText(indexLast+"");
	    }
	    /**
	     * For a label the element is cast to String and shown. For a button every mouse listener
	     * is removed, then a single listener for element i is added, so a click always opens the
	     * currently selected element.
	     */
	    private void setNewValue(int i)
	    {	tf.setText(i+"");
		    if (valueComp instanceof JLabel) 
			     ((JLabel) valueComp).setText((String)valuesArray[i]);
			else if (valueComp instanceof JButton) 
			{   MouseListener[] ml = valueComp.getMouseListeners();
			    for (int j=0;j<ml.length;j++)
			    	valueComp.removeMouseListener(ml[j]);
			    valueComp.addMouseListener(new GettableMouseAdapter((IFieldGettable)valuesArray[i],valueComp));
			}
		    // validate and repaint make the frame lay out and redraw the changed label text or
		    // button state.
		    dialogFrame.validate();
		    dialogFrame.repaint();
		}
	    /**
	     * Each of the three listeners built for one array runs this, so element 0 is shown as soon
	     * as the panel is created.
	     */
	    private void setInitialValue()
	    {   if (isEmpty()) tf.setText("empty");
	        else
	        {   indexLast=0;
	    	    setNewValue(indexLast);
	        }
	    }
	}
	/**
	 * Maps get only a text field; typing a key and pressing Enter selects the matching value.
	 */
	private JPanel setSelMapKeyPanel(String name, JComponent vComp)
	{	JPanel panel = new JPanel(new GridBagLayout());
	    JTextField tf = new JTextField(5);
	    if (vComp instanceof JLabel)       tf.addKeyListener(new MapKeyListener(vComp,tf,object.getStrValuesMap(name),dialogFrame));
        else if (vComp instanceof JButton) tf.addKeyListener(new MapKeyListener(vComp,tf,object.getGettableValuesMap(name),dialogFrame,0));
	    tf.setFont(font);
		panel.add(tf,new GridBagConstraints(0,0,1,1,100.0,100.0, 
		          GridBagConstraints.WEST,GridBagConstraints.BOTH,
		          new Insets(0,0,0,0),0,0));
		return panel;
	}
	/**
	 * One class serves four value kinds; type decides which of the four value fields is read, and
	 * the other three stay null.
	 */
	private class MapKeyListener extends KeyAdapter
	{   private static final int STR_ARRAY      = 0;
		private static final int GETTABLE_ARRAY = 1;
		private static final int STR_MAP        = 2;
		private static final int GETTABLE_MAP   = 3;
		private int type;
		private int indexLast = -1;
		/**
		 * Returned to the text field whenever a typed key is not found.
		 */
		private String keyLast = "empty";
		private JTextField tf;
		private JComponent valueComp;
		private String[] valuesStrArray;   // type = 0
		private IFieldGettable[] valuesGettableArray;  // type = 1
		private HashMap<String,String> valuesStrMap;   // type = 2
		private HashMap<String,IFieldGettable> valuesGettableMap;  // type = 3
		
		public MapKeyListener(JComponent valueComp, JTextField tf, String[] valuesStrArray) 
		{   type = STR_ARRAY;
		    this.valuesStrArray = valuesStrArray;
		    setMapKeyListener(valueComp,tf);
		}
		public MapKeyListener(JComponent valueComp, JTextField tf, IFieldGettable[] valuesGettableArray) 
		{   type = GETTABLE_ARRAY;
		    this.valuesGettableArray = valuesGettableArray;
		    setMapKeyListener(valueComp,tf);
		}
		
		public MapKeyListener(JComponent valueComp, JTextField tf, HashMap<String,String> valuesStrMap, JFrame frame) 
		{   type = STR_MAP;
		    this.valuesStrMap = valuesStrMap;
		    setMapKeyListener(valueComp,tf);
		}
		// the extra int parameter keeps this signature apart from the string map one after erasure
		public MapKeyListener(JComponent valueComp, JTextField tf, HashMap<String,IFieldGettable> valuesGettableMap, JFrame frame, int i) 
		{   type = GETTABLE_MAP;
		    this.valuesGettableMap = valuesGettableMap;
		    setMapKeyListener(valueComp,tf);
		}
		
		private void setMapKeyListener(JComponent valueComp, JTextField tf)
		{   this.valueComp = valueComp;
			this.tf = tf;
			setInitialValue();
		}
		
		/**
		 * Only the Enter key acts; other keys just edit the text field.
		 */
		@Override public void keyPressed(KeyEvent e) 
	    {   if (e.getKeyCode()==KeyEvent.VK_ENTER)
	    	{   switch (type)
	    		{   case STR_ARRAY: 
	    			case GETTABLE_ARRAY: setArrayValue(); break;
	    		    case STR_MAP:
	    		    case GETTABLE_MAP: setNewMapValue(tf.getText()); break;
	    		}
	    	}
	    }
		/**
		 * An unknown type counts as empty, so the field shows "empty".
		 */
		private boolean isEmpty()
		{	switch (type)
		    {   case STR_ARRAY:      if (valuesStrArray==null || valuesStrArray.length==0) return true; break;
		        case GETTABLE_ARRAY: if (valuesGettableArray==null || valuesGettableArray.length==0) return true; break;
		        case STR_MAP:        if (valuesStrMap==null || valuesStrMap.isEmpty()) return true; break;
		        case GETTABLE_MAP:   if (valuesGettableMap==null || valuesGettableMap.isEmpty()) return true; break;
		        default:             return true;
		    }
		    return false;
		}
		/**
		 * Example: typing "abc" throws NumberFormatException, and the field reverts to the last
		 * valid index.
		 */
		private void setArrayValue()
		{	try
	        {   int j = Integer.parseInt(tf.getText().trim());
	            switch (type)
	            {   case STR_ARRAY: setValueStrAt(j); break;
	                case GETTABLE_ARRAY: setValueGettableAt(j); break;
	            }
	        }
	        catch (NumberFormatException ex)  { setLastValue(); }
		}
		/**
		 * Example: with 3 strings, j = 3 fails the bounds check and the previous index is restored
		 * without changing the label.
		 */
		private void setValueStrAt(int j)
	    {	if (j<0 || j>=valuesStrArray.length)
	    	{  setLastValue(); 
	    	   return;
	    	}
	    	indexLast = j; setNewArrayValue(indexLast);
	    }
	    private void setValueGettableAt(int j)
	    {	if (j<0 || j>=valuesGettableArray.length)
	    	{  setLastValue(); 
	           return;
	    	}
	        indexLast = j; setNewArrayValue(indexLast);
	    }
	    private void setLastValue()
	    {   if (isEmpty()) tf.setText("empty");
	        else           tf.setText(indexLast+"");
	    }
	    /**
	     * Writes the index back into the field in its normalised form, for example " 2 " becomes
	     * "2", and then updates the value component as setNewValue does for the arrow listener.
	     */
	    private void setNewArrayValue(int i)
	    {	tf.setText(i+"");
	    	switch (type)
	    	{   case STR_ARRAY:      ((JLabel) valueComp).setText(valuesStrArray[i]); break;
	    	    case GETTABLE_ARRAY: MouseListener[] ml = valueComp.getMouseListeners();
                 	 for (int j=0;j<ml.length;j++) valueComp.removeMouseListener(ml[j]);
                     valueComp.addMouseListener(new GettableMouseAdapter(valuesGettableArray[i],valueComp));
                     break;
	    	}
		    dialogFrame.validate();
		    dialogFrame.repaint();
		}
	    /**
	     * A key that is missing or mapped to null leaves the shown value unchanged and resets the
	     * field to keyLast. Example: typing "foo" after "a" puts "a" back in the field.
	     */
	    private void setNewMapValue(String key)
	    {	switch (type)
	    	{   case STR_MAP: if (valuesStrMap.get(key)!=null) 
	    		                {   keyLast = key;
	    		                    ((JLabel) valueComp).setText(valuesStrMap.get(key));
	    		                }
	    		                tf.setText(keyLast); break;
	    	    case GETTABLE_MAP: if (valuesGettableMap.get(key)!=null) 
	    		                      {   keyLast = key;
	    		                          MouseListener[] ml = valueComp.getMouseListeners();
			                  	          for (int j=0;j<ml.length;j++) valueComp.removeMouseListener(ml[j]);
			                              valueComp.addMouseListener(new GettableMouseAdapter(valuesGettableMap.get(key),valueComp));
	    		                      }
	    		                   tf.setText(keyLast); break;
	    	}
		    dialogFrame.validate();
		    dialogFrame.repaint();
		}
	    /**
	     * For maps the first key comes from the HashMap iterator, whose order HashMap does not
	     * define, so the initially shown entry can be any key.
	     */
	    private void setInitialValue()
	    {   if (isEmpty()) tf.setText("empty");
	        else
	        {   if (type==STR_ARRAY || type==GETTABLE_ARRAY)
	        	{   indexLast=0;
	    	        setNewArrayValue(indexLast);
	        	}
	            else
	            {   if (type==STR_MAP) keyLast = valuesStrMap.keySet().iterator().next();
	                else if (type==GETTABLE_MAP) keyLast = valuesGettableMap.keySet().iterator().next();
	                setNewMapValue(keyLast);
	            }
	        }
	    }
	}
	
	// set look and feel for the dialog
	private void setDialogLookAndFeel()
	{	Font lfFont = new Font("Comic Sans MS",Font.PLAIN,10);
		JLayeredPane layerPane = dialogFrame.getLayeredPane();
		int componentCount = layerPane.getComponentCount();
		for (int i=0;i<componentCount;i++)
		{   layerPane.getComponent(i).setFont(lfFont);
		}
	}
	
	// set icons
	private HashMap<String,ImageIcon> idToImageMap = new HashMap<String,ImageIcon>();
	private void setIcons()
	{
	}
}
