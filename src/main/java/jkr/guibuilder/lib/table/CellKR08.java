/*
 * Wraps one Swing component as a table cell: the component sits inside a GridBagLayout panel whose
 * empty spacer labels control alignment, and the cell keeps its text, colours, font, tooltip,
 * alignment, id and type as fields. Both constructors create the panel, pick a default alignment
 * from the type through setDefaultParam, and then call setStyle, which replays every stored value
 * through the public setters so the panel reflects the initial field values. setAttribute and
 * getAttribute map string keys onto those setters and fields, and getPathToAttributeMap collects
 * all eight keys at once. For a text field, a focus-lost listener keeps the cached text in step
 * with what the user typed.
 */
package jkr.guibuilder.lib.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jkr.guibuilder.iLib.table.ICellKR08;
import jkr.guibuilder.iLib.table.ITableKR08;
import jkr.guibuilder.lib.util.AttributeConverter;

public class CellKR08 implements ICellKR08 {
	
	private String type;
	private JComponent content;
	private JPanel cellPanel;
	private String text = "";
	private Color bgcolor = Color.white;
	private Color fgcolor = Color.black;
	private String tooltip = "";
	/**
	 * setAlign lays out any value other than "left", "right" or "none" as centred, because it
	 * leaves both spacer weights at 100.
	 */
	private String align = "left"; //"left","center","right","none"
	private String id = "";
	private String fontName = "Helvetica"; //$NON-NLS-1$
	private int fontType = Font.PLAIN;
	private int fontSize = 11;
	/**
	 * Built once from the three fields above; later calls to setFont replace only this object and
	 * leave fontName, fontType and fontSize unchanged.
	 */
	private Font font = new Font(fontName,fontType,fontSize);
	
	private ITableKR08 table;
	
	/**
	 * Both indices stay -1 until the owning table calls the setters.
	 */
	private int rowIndex = -1;
	private int colIndex = -1;
	
	/**
	 * Content stays null here, so setStyle's foreground, font, text and align calls do nothing,
	 * and the panel gets only its background and tooltip.
	 */
	public CellKR08(String type){
		this.type = type;
		this.cellPanel = new JPanel();
		setDefaultParam(type);
		setStyle();
	}
	
	/**
	 * Only JComponent content is taken; for any other object the constructor sets nothing beyond
	 * the type.
	 */
	public CellKR08(String type, Object content){
		this.type = type;
		if(content instanceof JComponent){
			this.content = (JComponent)content;
			
			if(this.content instanceof JTextField){
				// The listener is attached before the initial text is read, so the cache starts
				// with the field's current text and is refreshed on every focus loss.
				setTextFieldListener();
				this.text = ((JTextField)this.content).getText();
			} else if(this.content instanceof JLabel){
				this.text = ((JLabel)this.content).getText();
			} else if(this.content instanceof JCheckBox || this.content instanceof JRadioButton || this.content instanceof JPanel){
				// These components get a white background, matching the panel's default white
				// bgcolor.
				this.content.setBackground(Color.WHITE);
			}
			
			// The panel is created only after content is assigned, because setStyle ends in
			// setAlign, which adds the content to this panel.
			this.cellPanel = new JPanel();
			setDefaultParam(type);
			setStyle();
			
		}
	}
	
	public JPanel getCellPanel(){
		return cellPanel;
	}
	
	public ITableKR08 getTable() {
		return this.table;
	}

	public void setTable(ITableKR08 table) {
		this.table = table;
	}

	public void setBgColor(Color bgcolor){
		this.bgcolor = bgcolor;
		// Only the panel is coloured; the content component keeps its own background.
		cellPanel.setBackground(bgcolor);
	}
	
	public void setBgColor(String bgcolor){
		if(bgcolor != null){
			// A null string is ignored, so the current colour stays.
			setBgColor(AttributeConverter.convertToColor(bgcolor));	
		}
	}
	
	public void setFgColor(Color fgcolor){
		this.fgcolor = fgcolor;
		if(this.content != null){
			// Foreground goes to the content rather than the panel; the value is stored even
			// without content, so getAttribute still reports it.
			this.content.setForeground(fgcolor);
		}
	}
	
	public void setFgColor(String fgcolor){
		if(fgcolor != null){
			setFgColor(AttributeConverter.convertToColor(fgcolor));	
		}
	}
	
	public void setFont(Font font){
		this.font = font;
		if(this.content != null){
			this.content.setFont(this.font);
		}
	}
	
	public void setFont(String font){
		if(font != null){
			setFont(AttributeConverter.convertToFont(font));
		}
	}
	
	public void setToolTip(String tip){
		if(tip != null){
			this.tooltip = tip;
			// An empty tip is stored, but the panel's existing tooltip text is left in place.
			if(this.tooltip.length() > 0){
				this.cellPanel.setToolTipText(this.tooltip);
			}
		}
	}
	
	public void setText(String text){
		// Without content even the cached text is not updated; for a component type not listed
		// below, such as a JPanel, the text is cached but nothing displays it.
		if(this.content != null && text != null){
			this.text = text;

			if(this.content instanceof JButton){
				((JButton)this.content).setText(this.text);
			} else if(this.content instanceof JLabel){
				((JLabel)this.content).setText(this.text);
			} else if(this.content instanceof JTextField){
				((JTextField)this.content).setText(this.text);
			} else if(this.content instanceof JCheckBox){
				((JCheckBox)this.content).setText(this.text);
			} else if(this.content instanceof JRadioButton){
				((JRadioButton)this.content).setText(this.text);
			} 
		}
	}
	
	/**
	 * Rebuilds the panel from scratch: a left spacer at grid column 2, the content at column 3
	 * with weight 5, and a right spacer at column 4. Because removeAll runs first, anything else
	 * added to the panel, such as a row's indent label, is dropped by a later call.
	 */
	public void setAlign(String align){			
		if(this.content != null && align != null){
			
			this.align = align;
			
			cellPanel.removeAll();
			
			// Spacer weights decide where the extra width goes. For "right", the left spacer keeps
			// 100 and the right spacer gets 0, so most of the slack sits left of the content and
			// pushes it right. For "none", both spacers are 0 and the content, filled BOTH,
			// stretches across the cell.
			int alignLeft = 100;
			int alignRight = 100;
			if(this.align.equals("left")){
				alignLeft = 0;
			} else if(this.align.equals("right")){
				alignRight = 0;
			} else if(this.align.equals("none")){
				alignLeft = 0;
				alignRight = 0;
			} 
			
			int xpadding = 0; // Default: button width = row height
			if(content instanceof JButton){
				// This is passed as ipadx, widening the button by 40 pixels beyond its minimum
				// size.
				xpadding = 40; // Default: button width = 40
			}
			
			int xmargin = 5;
			int ymargin = 5;
			
			// Text fields and panels get zero insets so they touch the cell edges; every other
			// component keeps 5 pixels on each side.
			if(content instanceof JTextField || content instanceof JPanel){
				xmargin = 0;
				ymargin = 0;
			}
						
			cellPanel.add(new JLabel(),
					new GridBagConstraints(2, 0, // ポジション
								1, 1, 		 // 面積
								alignLeft, 100.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.NONE,
								new Insets(0,0,0,0), // 外側余白[上左下右]
								0, 0 ));
			cellPanel.add(content,
					new GridBagConstraints(3, 0, // ポジション
								1, 1, 		 // 面積
								5, 100.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.BOTH,
								new Insets(ymargin, xmargin, ymargin, xmargin), // 外側余白[上左下右]
								xpadding, 0 ));
			cellPanel.add(new JLabel(),
					new GridBagConstraints(4, 0, // ポジション
								1, 1, 		 // 面積
								alignRight, 100.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.NONE,
								new Insets(0,0,0,0), // 外側余白[上左下右]
								0, 0 ));
		}
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public void setRowIndex(int rowIndex){
		this.rowIndex = rowIndex;
	}
	
	public void setColIndex(int colIndex){
		this.colIndex = colIndex;
	}
	
	public int getRowIndex(){
		return this.rowIndex;
	}
	
	public int getColIndex(){
		return this.colIndex;
	}
	
	public String getType(){
		return this.type;
	}
	
	public String getId(){
		return this.id;
	}
	
	public JComponent getContent(){
		return this.content;
	}
	
	public String getText(){
		return this.text;
	}
	
	/**
	 * Compares the cached text strings in case-sensitive lexicographic order; ColHeaderKR08's
	 * sorter relies on this. For a text field, the cached text changes only after the field loses
	 * focus.
	 */
	public int compareTo(ICellKR08 other){
		return this.text.compareTo(other.getText());
	}
	
	public void setAttribute(Object keyName, Object keyValue){
		
		// Both arguments are cast to String, so a non-String argument throws ClassCastException.
		// Unknown keys are silently ignored.
		String _keyName = (String)keyName;
		String _keyValue = (String)keyValue;
		
		if(_keyName.equals("text")){ //$NON-NLS-1$
			setText(_keyValue);
		} else if(_keyName.equals("bgcolor")){ //$NON-NLS-1$
			setBgColor(_keyValue);
		} else if(_keyName.equals("fgcolor")){ //$NON-NLS-1$
			setFgColor(_keyValue);
		} else if(_keyName.equals("font")){ //$NON-NLS-1$
			setFont(_keyValue);
		} else if(_keyName.equals("align")){ //$NON-NLS-1$
			setAlign(_keyValue);
		} else if(_keyName.equals("tooltip")){ //$NON-NLS-1$
			setToolTip(_keyValue);
		} else if(_keyName.equals("id")){ //$NON-NLS-1$
			this.id = _keyValue;
		}	else if(_keyName.equals("type")){ //$NON-NLS-1$
			// Changing the type here does not rerun setDefaultParam, so the current alignment
			// stays.
			this.type = _keyValue;
		}
	}
	
	public String getAttribute(Object keyName){
		
		if(keyName.equals("text")){ //$NON-NLS-1$	
			return this.text;
		} else if(keyName.equals("bgcolor")){ //$NON-NLS-1$	
			// Colours are reported as "r,g,b,a"; the default white background gives
			// "255,255,255,255".
			return bgcolor.getRed()+","+bgcolor.getGreen()+","+bgcolor.getBlue()+","+bgcolor.getAlpha();
		} else if(keyName.equals("fgcolor")){ //$NON-NLS-1$	
			return fgcolor.getRed()+","+fgcolor.getGreen()+","+fgcolor.getBlue()+","+fgcolor.getAlpha();
		} else if(keyName.equals("font")){ //$NON-NLS-1$	
			// Reported as face name, style and size; the default font ends in ",0,11", because
			// Font.PLAIN is 0.
			return font.getFontName()+","+font.getStyle()+","+font.getSize();
		} else if(keyName.equals("align")){ //$NON-NLS-1$	
			return align;
		} else if(keyName.equals("tooltip")){ //$NON-NLS-1$	
			return tooltip;
		} else if(keyName.equals("id")){ //$NON-NLS-1$	
			return this.id;
		} else if(keyName.equals("type")){ //$NON-NLS-1$	
			return this.type;
		} else {
			// Any unknown key yields an empty string rather than null.
			return "";
		}
		
	}
	
	public Map<String,String> getPathToAttributeMap(){
		// Uses exactly the keys that getAttribute recognises, so every entry holds a real value.
		Map<String, String> attrMap = new HashMap<String, String>();
		attrMap.put("text", getAttribute("text")); //$NON-NLS-1$
		attrMap.put("bgcolor", getAttribute("bgcolor")); //$NON-NLS-1$
		attrMap.put("fgcolor", getAttribute("fgcolor")); //$NON-NLS-1$
		attrMap.put("font", getAttribute("font")); //$NON-NLS-1$
		attrMap.put("align", getAttribute("align")); //$NON-NLS-1$
		attrMap.put("tooltip", getAttribute("tooltip")); //$NON-NLS-1$
		attrMap.put("id", getAttribute("id")); //$NON-NLS-1$
		attrMap.put("type", getAttribute("type")); //$NON-NLS-1$
		return attrMap;
	}
	
	// ----------------------------------------------------
	private void setDefaultParam(String type){
		if(!type.equals("label")){ //$NON-NLS-1$
			this.align = "center"; //$NON-NLS-1$
		}
		if(type.equals("textfield") || type.equals("panel")){ //$NON-NLS-1$ //$NON-NLS-2$
			this.align = "none"; //$NON-NLS-1$
		}
	}
	
	private void setStyle(){
		
		// The GridBagLayout must be installed before setAlign adds children with
		// GridBagConstraints; the panel's default layout would ignore those constraints.
		cellPanel.setLayout(new GridBagLayout());
		
		setBgColor(bgcolor);
		setFgColor(fgcolor);
		setFont(font);
		setToolTip(tooltip);
		setText(text);
		// Alignment comes last, so the content is placed only after its colours, font and text
		// have been applied.
		setAlign(align);
		
	}
	
	private void setTextFieldListener(){
		this.content.addFocusListener(
				new FocusAdapter(){
					public void focusLost(FocusEvent e){
						// Copies the typed text into the cache, so getText, compareTo and
						// getAttribute see edits only after focus leaves the field.
						text = ((JTextField)content).getText();
					}
				}
		);
	}
	

}
