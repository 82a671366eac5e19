/*
 * Wraps a Swing menu or menu item and exposes its text, colours, font, tooltip, id, mnemonic and
 * separator flag as named string attributes. setAttribute parses a string value and sends it to a
 * typed setter, which stores it and applies it to the wrapped component if there is one.
 * getAttribute and getPathToAttributeMap turn the stored values back into strings, so settings can
 * be read in the same form they were written.
 */
package jkr.guibuilder.lib.menu;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.lib.util.AttributeConverter;

/**
 * Attribute names handled by setAttribute: text, bgcolor, fgcolor, font, tooltip, id, icon,
 * mnemonic and hasSeparator.
 */
public class MenuElementKR08 implements IAttributeHolder {

	public static final String TYPE_MENU = "menu";      // JMenu
	public static final String TYPE_MENUITEM = "menuitem";  // JMenuItem
	
	private String type = TYPE_MENU;
	private String id  = "";
	private String text = "";
	private Color bgcolor = Color.WHITE;
	private Color fgcolor = Color.BLACK;
	private Font font = new Font("Helvetica", Font.PLAIN, 10);
	private String tooltip = "";
	private char mnemonic;
	private boolean hasSeparator = false;
	
	/**
	 * The wrapped Swing component; null when built from a type string, in which case text and
	 * mnemonic setters store nothing.
	 */
	private JComponent content;
	
	public MenuElementKR08(String type) {
		this.type = type;
	}
	
	public MenuElementKR08(JComponent content) {
		this.content = content;
		if(this.content instanceof JMenu) this.type = TYPE_MENU;
		if(this.content instanceof JMenuItem) this.type = TYPE_MENUITEM;
	}
	
	/**
	 * The new text is stored only when a component exists and the text is not null, and it is
	 * drawn left of any icon.
	 */
	public void setText(String text) {
		if(content != null) {
			if(text != null) {
				this.text = text;
				if(content instanceof JMenu) {
					((JMenu) content).setText(this.text);
					((JMenu) content).setHorizontalTextPosition(SwingConstants.LEFT);
				}
				if(content instanceof JMenuItem) {
					((JMenuItem) content).setText(this.text);
					((JMenuItem) content).setHorizontalTextPosition(SwingConstants.LEFT);
				}
			}
		}
	}
	
	/**
	 * Only the first character of the string is used, so "File" sets 'F'; null or empty input
	 * leaves the mnemonic unchanged.
	 */
	public void setMnemonic(String mnemonic) {
		if(content != null) {
			if(mnemonic != null && mnemonic.length() >= 1) {
				this.mnemonic = mnemonic.charAt(0);
				if(content instanceof JMenu) {
					((JMenu) content).setMnemonic(this.mnemonic);
				}
				if(content instanceof JMenuItem) {
					((JMenuItem) content).setMnemonic(this.mnemonic);
				}
			}
		}
	}
	
	public void setBgColor(Color bgcolor) {
		this.bgcolor = bgcolor;
		if(this.content != null) {
			this.content.setBackground(bgcolor);
		}
	}
	
	/**
	 * A null string leaves the colour unchanged; otherwise AttributeConverter parses it and the
	 * Color overload stores and applies it.
	 */
	public void setBgColor(String bgcolor) {
		if(bgcolor != null) {
			setBgColor(AttributeConverter.convertToColor(bgcolor));
		}
	}
	
	public void setFgColor(Color fgcolor) {
		this.fgcolor = fgcolor;
		if(this.content != null) {
			this.content.setForeground(fgcolor);
		}
	}
	
	public void setFgColor(String fgcolor) {
		if(fgcolor != null) {
			setFgColor(AttributeConverter.convertToColor(fgcolor));
		}
	}
	
	public void setFont(Font font) {
		this.font = font;
		if(this.content != null) {
			this.content.setFont(this.font);
		}
	}
	
	public void setFont(String font) {
		if(font != null) {
			setFont(AttributeConverter.convertToFont(font));
		}
	}
	
	/**
	 * An empty tip is stored but not sent to the component.
	 */
	public void setToolTip(String tip) {
		if(tip != null) {
			tooltip = tip;
			if(tooltip.length() > 0 && this.content != null) this.content.setToolTipText(tooltip);
		}	
	}
	
	public void setIcon(String icon_name) {
		
	}
	
	public void setIconsDir(String path) {
		
	}
	
	/**
	 * Only the exact string "1" turns the separator on; any other value turns it off.
	 */
	public void setSeparator(String hasSeparator) {
		this.hasSeparator = hasSeparator.equals("1");
	}
	
	public String getType() {
		return this.type;
	}
	
	public JComponent getContent() {
		return this.content;
	}

	@Override
	public void setAttribute(Object name, Object value) {
		// Names and values must be Strings, otherwise the casts throw; an unknown name is ignored.
		String keyName = (String) name;
		String keyValue = (String) value;		
		if(keyName.compareTo("text") == 0) setText(keyValue);
		if(keyName.compareTo("bgcolor") == 0) setBgColor(keyValue);
		if(keyName.compareTo("fgcolor") == 0) setFgColor(keyValue);
		if(keyName.compareTo("font") == 0) setFont(keyValue);
		if(keyName.compareTo("tooltip") == 0) setToolTip(keyValue);
		if(keyName.compareTo("id") == 0) this.id = keyValue;
		if(keyName.compareTo("icon") == 0) setIcon(keyValue);
		if(keyName.compareTo("mnemonic") == 0) setMnemonic(keyValue);
		if(keyName.compareTo("hasSeparator") == 0) setSeparator(keyValue);
	}

	@Override
	public Object getAttribute(Object name) {
		String keyName = (String) name;
		if(keyName.compareTo("text") == 0) return text;
		// Colours are written as red,green,blue,alpha, so white gives "255,255,255,255".
		if(keyName.compareTo("bgcolor") == 0)
			return bgcolor.getRed()+","+bgcolor.getGreen()+","+bgcolor.getBlue()+","+bgcolor.getAlpha();
		if(keyName.compareTo("fgcolor") == 0)
			return fgcolor.getRed()+","+fgcolor.getGreen()+","+fgcolor.getBlue()+","+fgcolor.getAlpha();
		// Font is written as name,style,size, where style is the AWT constant, for example 0 for
		// PLAIN.
		if(keyName.compareTo("font") == 0)
			return font.getFontName()+","+font.getStyle()+","+font.getSize();
		if(keyName.compareTo("tooltip") == 0) return tooltip;
		if(keyName.compareTo("id") == 0) return this.id;
		if(keyName.compareTo("mnemonic") == 0) return mnemonic + "";
		if(keyName.compareTo("hasSeparator") == 0) return hasSeparator?"1":"0";
		// Names not listed above give an empty string.
		return "";
	}

	@Override
	public Map<Object, Object> getPathToAttributeMap() {
		Map<Object, Object> attrMap = new HashMap<>();
		attrMap.put("text", getAttribute("text"));
		attrMap.put("bgcolor", getAttribute("bgcolor"));
		attrMap.put("fgcolor", getAttribute("fgcolor"));
		attrMap.put("font", getAttribute("font"));
		attrMap.put("tooltip", getAttribute("tooltip"));
		attrMap.put("id", getAttribute("id"));
		attrMap.put("mnemonic", getAttribute("mnemonic"));
		attrMap.put("hasSeparator", getAttribute("hasSeparator"));
		return attrMap;
	}

}
