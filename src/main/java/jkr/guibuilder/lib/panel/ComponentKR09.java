/*
 * Wraps one Swing widget, or a custom component that exposes one, as a form element whose layout,
 * style and value are set and read through string-keyed attributes. setAttribute parses each
 * string and hands it to a typed setter. setType builds a widget for a type, while setContent
 * takes an existing widget and infers the type from its class; both then push the stored colours
 * and font onto a standard widget. Each setter keeps its value in a field and applies it at once
 * only if a widget already exists, so TYPE (and PATH before it, for the custom table types) must
 * be set before text, tooltip, border, size or enabled state. Options can carry sub-panels, which
 * getComponent and getPathToComponentMap descend into using XPath-like strings.
 */
package jkr.guibuilder.lib.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jkr.core.iLib.IAttributeHolder;
import jkr.core.utils.ExcelAdapter;
import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.component.ICustomComponent;
import jkr.guibuilder.iLib.component.dnd.IListDnD;
import jkr.guibuilder.iLib.component.dnd.ITextFieldDnD;
import jkr.guibuilder.iLib.component.table.ITableExpandable;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;
import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.ComponentType;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IContainerKR09;
import jkr.guibuilder.iLib.panel.IOption;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.NodeType;
import jkr.guibuilder.iLib.panel.OptionAttribute;
import jkr.guibuilder.iLib.xml.IXPath;
import jkr.guibuilder.iLib.xml.IXPathElement;
import jkr.guibuilder.lib.component.dnd.ListDnD;
import jkr.guibuilder.lib.component.dnd.TextFieldDnD;
import jkr.guibuilder.lib.component.table.TableExpandable;
import jkr.guibuilder.lib.component.tree.TreePathSelector;
import jkr.guibuilder.lib.util.AttributeConverter;
import jkr.guibuilder.lib.util.AttributePartitioner;

/**
 * At most one of content and customContent is normally filled by setType, and getContent prefers
 * content. Several setters (nrows, width, height, enabled) touch customContent only when content
 * is null, while colour, font, tooltip, text and border setters apply to both.
 */
public class ComponentKR09 implements IComponentKR09 {
    /**
     * Container in which the browse button looks up linked components and which it revalidates
     * after the dialog; it stays null until setParentComponent is called.
     */
    protected IContainerKR09 parentComponent;
    protected ComponentType type;
    protected JComponent content;
    /**
     * Custom widget created by setType for the drag-and-drop, tree-selector and expandable-table
     * types; its Swing component is reached through getComponent().
     */
    protected ICustomComponent customContent;
    
    /**
     * An empty id leaves this component out of the path map built by getPathToComponentMap, though
     * its options' panels are still included.
     */
    protected String id = "";
    /**
     * Comma-separated ids of other components read and written by the BROWSE button's action.
     */
    protected String linkId = "";
    /**
     * Holds the resolved resource path, not the raw attribute text; setType reads it as an XML
     * file path for the custom table types.
     */
    protected String path = "";
    /**
     * Last text passed to setText; getText(true) returns it, and a combo box with no selection
     * reports it as its value.
     */
    protected String text = "";
    protected String key = "";
    /**
     * Null means no titled border; getAttribute returns it unchanged, so the TEXTBORDER attribute
     * may read as null.
     */
    protected String textborder = null;
    
    protected Color bgcolor = Color.WHITE;
    protected Color fgcolor = Color.BLACK;
    protected String fontName = "Helvetica";
    protected int fontType = Font.PLAIN;
    protected int fontSize = 11;
    /**
     * Built once from the three defaults above; setFont later replaces only this object, so
     * fontName, fontType and fontSize keep their defaults.
     */
    protected Font font = new Font(fontName, fontType, fontSize);
    
    protected int rowIndex = 0;
    protected int colIndex = 0;
    protected int rowSpan = 1;
    protected int colSpan = 1;
    protected int marginTop = 0;
    protected int marginLeft = 0;
    protected int marginBottom = 0;
    protected int marginRight = 0;
    protected int xpadding = 0;
    protected int ypadding = 0;
    /**
     * Default align and fill are GridBagConstraints constants; setAttribute parses ALIGN and FILL
     * with Integer.parseInt, so attribute text must hold the constant's integer value.
     */
    protected int align = GridBagConstraints.WEST;
    protected int fill = GridBagConstraints.BOTH;
    protected int xweight = 0;
    protected int yweight = 0;
    protected String tooltip = "";
    protected int ncols = 1;
    protected int nrows = 1;
    /**
     * Width and height default to 0 and each is combined with the other's current value when the
     * preferred size is set.
     */
    protected int width = 0;
    protected int height = 0;
    
    protected boolean enabled = true;
    /**
     * Only stored and reported by this class; no scroll pane is created here.
     */
    protected boolean isScrolled = false;
    /**
     * Options in insertion order; getOption counts matches in this order and getSelectedOption
     * returns the first text match.
     */
    protected List<IOption> optionList;
    
    /**
     * Font given to every titled border built by setTextBorder.
     */
    private Font borderFont = new Font("Comic Sans MS", Font.PLAIN, 10);
    /**
     * Governs the browse button: true limits the chooser to directories and adds a trailing slash
     * to the chosen path.
     */
    private boolean isDir = true;
    
    /**
     * Starts with an empty option list and no widget; type stays null until setType or setContent
     * runs.
     */
    public ComponentKR09() {
        super();
        optionList = new ArrayList<>();
    }
    
    @Override
    public void setAttribute(Object key, Object value) {
        // The key's string form is mapped to a ComponentAttribute; the value must be a String (or
        // null), or the cast throws ClassCastException.
        setAttribute(ComponentAttribute.getComponentAttribute(key.toString()), (String) value);
    }
    
    @Override
    public void setAttribute(ComponentAttribute key, String value) {
        // Numeric attributes are trimmed and parsed with Integer.parseInt, so " 3 " gives 3 while
        // text such as "3px" throws NumberFormatException out of this method.
        switch(key) {
            case ID :
                id = value;
                break;
            case LINKID :
                linkId = value;
                break;
            case PATH :
                // Resolved against this class's resources at the moment it is set, so later TYPE
                // values of the custom table types see the resolved form.
                path = PathResolver.getResourcePath(value, this.getClass());
                break;
            case TYPE :
                // Creates a new widget, so attributes that only touch an existing widget must come
                // after this entry.
                setType(ComponentType.getComponentType(value));
                break;
            case TEXT :
                setText(value);
                break;
            case KEY :
                this.key = value;
                break;
            case BGCOLOR :
                setBgColor(value);
                break;
            case FGCOLOR :
                setFgColor(value);
                break;
            case FONT :
                setFont(value);
                break;
            case ROWINDEX :
                setRowIndex(Integer.parseInt(value.trim()));
                break;
            case COLINDEX :
                setColIndex(Integer.parseInt(value.trim()));
                break;
            case ROWSPAN :
                setRowSpan(Integer.parseInt(value.trim()));
                break;
            case COLSPAN :
                setColSpan(Integer.parseInt(value.trim()));
                break;
            case TOOLTIP :
                setToolTip(value);
                break;
            case MARGINS :
                setMargins(value.trim());
                break;
            case MARGINTOP :
                setMarginTop(Integer.parseInt(value.trim()));
                break;
            case MARGINLEFT :
                setMarginLeft(Integer.parseInt(value.trim()));
                break;
            case MARGINBOTTOM :
                setMarginBottom(Integer.parseInt(value.trim()));
                break;
            case MARGINRIGHT :
                setMarginRight(Integer.parseInt(value.trim()));
                break;
            case XPADDING :
                setXpadding(Integer.parseInt(value.trim()));
                break;
            case YPADDING :
                setYpadding(Integer.parseInt(value.trim()));
                break;
            case ALIGN :
                setAlign(Integer.parseInt(value.trim()));
                break;
            case FILL :
                setFill(Integer.parseInt(value.trim()));
                break;
            case XWEIGHT :
                setXweight(Integer.parseInt(value.trim()));
                break;
            case YWEIGHT :
                setYweight(Integer.parseInt(value.trim()));
                break;
            case TEXTBORDER :
                setTextBorder(value);
                break;
            case NCOLS :
                setNcols(Integer.parseInt(value.trim()));
                break;
            case NROWS :
                setNrows(Integer.parseInt(value.trim()));
                break;
            // Only the exact trimmed text "1" selects; any other text, including "true",
            // deselects, and it has an effect only on check boxes and radio buttons.
            case ISSELECTED :
                setSelected((value.trim().equals("1") ? true : false));
                break;
            case ISSCROLLED :
                // Uses the same "1" test as ISSELECTED but only updates the flag.
                this.isScrolled = (value.trim().equals("1") ? true : false);
                break;
            case WIDTH :
                setWidth(Integer.parseInt(value.trim()));
                break;
            case HEIGHT :
                setHeight(Integer.parseInt(value.trim()));
                break;
            case ENABLED :
                // Unlike ISSELECTED, this parses an integer, so "01" enables and non-numeric text
                // throws NumberFormatException.
                setEnabled((Integer.parseInt(value.trim()) == 1 ? true : false));
                break;
            case ISDIR :
                // Parsed the same way as ENABLED; 1 means directories only for the browse chooser.
                setDir((Integer.parseInt(value.trim()) == 1 ? true : false));
                break;
        }
    }
    
    @Override
    public void setParentComponent(IContainerKR09 parentComponent) {
        this.parentComponent = parentComponent;
    }
    
    @Override
    public void setBgColor(Color bgcolor) {
        // Stored even without a widget so that setContentDefaultAttributes can apply it when one
        // is created.
        this.bgcolor = bgcolor;
        if (content != null) {
            content.setBackground(bgcolor);
        }
        if (customContent != null) {
            customContent.getComponent().setBackground(bgcolor);
        }
    }
    
    @Override
    public void setBgColor(String bgcolor) {
        // A null colour string is ignored and the current colour kept; parsing is left to
        // AttributeConverter.
        if (bgcolor != null) {
            setBgColor(AttributeConverter.convertToColor(bgcolor));
        }
    }
    
    @Override
    public void setFgColor(Color fgcolor) {
        // Same pattern as the background: stored, then applied to whichever widgets exist.
        this.fgcolor = fgcolor;
        if (content != null) {
            content.setForeground(fgcolor);
        }
        if (customContent != null) {
            customContent.getComponent().setForeground(fgcolor);
        }
    }
    
    @Override
    public void setFgColor(String fgcolor) {
        // Null is ignored, as for the background colour.
        if (fgcolor != null) {
            setFgColor(AttributeConverter.convertToColor(fgcolor));
        }
    }
    
    @Override
    public void setFont(Font font) {
        // Stored for setContentDefaultAttributes and for the FONT attribute, which reports it with
        // Font.toString.
        this.font = font;
        if (content != null) {
            content.setFont(this.font);
        }
        if (customContent != null) {
            customContent.getComponent().setFont(font);
        }
    }
    
    @Override
    public void setFont(String font) {
        // Null is ignored; AttributeConverter turns the string into a Font.
        if (font != null) {
            setFont(AttributeConverter.convertToFont(font));
        }
    }
    
    @Override
    public void setToolTip(String tip) {
        // A null tip is ignored, so a tooltip cannot be removed this way; an empty string is
        // stored and applied.
        if (tip != null) {
            this.tooltip = tip;
            if (content != null) {
                content.setToolTipText(this.tooltip);
            }
            if (customContent != null) {
                customContent.getComponent().setToolTipText(this.tooltip);
            }
        }
    }
    
    @Override
    public void setText(String text) {
        // Stored even when null, which makes getText(true) return null; the widget is changed only
        // for non-null text.
        this.text = text;
        
        // Each widget class maps the text differently; the chain stops at the first matching
        // class, so a JPasswordField is handled by its own branch before the JTextField one.
        if ((content != null) && (text != null)) {
            //*** change GUI content text
            if (content instanceof JButton) {
                ((JButton) content).setText(this.text);
            } else if (content instanceof JLabel) {
                ((JLabel) content).setText(this.text);
            } else if (content instanceof JPasswordField) {
                ((JPasswordField) content).setText(this.text);
            } else if (content instanceof JTextField) {
                ((JTextField) content).setText(this.text);
            } else if (content instanceof JTextArea) {
                ((JTextArea) content).setText(this.text);
            } else if (content instanceof JComboBox<?>) {
                ((JComboBox<?>) content).setSelectedItem(this.text);
            } else if (content instanceof JSlider) {
                // Non-numeric text leaves the slider value unchanged, though the text is still
                // stored.
                try {
                    ((JSlider) content).setValue(Integer.parseInt(this.text));
                } catch (NumberFormatException e) { }
            } else if (content instanceof JTree) {
                // Renames the nodes along the current selection, skipping the root. The text is
                // split with getSeparator(true) and used only if the segment count equals the path
                // depth minus the root: with root > x > y selected, two segments rename x and y.
                // With no selection or a count mismatch nothing changes. Every node on the path
                // must be a DefaultMutableTreeNode.
                JTree tree = (JTree) content;
                TreePath path = tree.getSelectionPath();
                if (path != null) {
                    String[] pathText = text.split(ComponentAttribute.getSeparator(true));
                    if (pathText.length == (path.getPathCount() - 1)) {
                        Object pathObj[] = path.getPath();
                        for (int i = 0; i < pathText.length; i++) {
                            ((DefaultMutableTreeNode) pathObj[i+1]).setUserObject(pathText[i]);
                        }
                    }
                }
            } else if (content instanceof JCheckBox) {
                // "1" and "0" set the selection state, and any other text becomes the label, so a
                // check box cannot be labelled "1" through this method.
                if (this.text.equals("1")) {
                    ((JCheckBox) content).setSelected(true);
                } else if (this.text.equals("0")) {
                    ((JCheckBox) content).setSelected(false);
                } else {
                    ((JCheckBox) content).setText(this.text);
                }
            } else if (content instanceof JRadioButton) {
                // Same rule as the check box: "1" and "0" select and deselect, other text becomes
                // the label.
                if (this.text.equals("1")) {
                    ((JRadioButton) content).setSelected(true);
                } else if (this.text.equals("0")) {
                    ((JRadioButton) content).setSelected(false);
                } else {
                    ((JRadioButton) content).setText(this.text);
                }
            } else if (content instanceof JTable) {
                // The first parsed row supplies the column headers and the rest are data rows.
                // Example: three parsed rows of widths 2, 2 and 3 give 2 data rows and 3 columns.
                // Row count is max(1, rows - 1), so a header-only table keeps one empty row.
                // Column count only grows here.
                List<List<String>> sTable = TableConverter.parseTable(text);
                DefaultTableModel tableModel = (DefaultTableModel) ((JTable) content).getModel();
                
                // Setting the row count first means rows left over from a larger earlier table are
                // removed before the new values are written.
                tableModel.setRowCount(Math.max(1, sTable.size() - 1));
                int iRow = 0;
                for (List<String> row : sTable) {
                    int nc = tableModel.getColumnCount();
                    tableModel.setColumnCount(Math.max(nc, row.size()));

                    // Data rows are shifted up by one because parsed row 0 holds the headers.
                    if (iRow != 0) {
                        int jCol = 0;
                        for (String v : row) {
                            tableModel.setValueAt(v, iRow - 1, jCol);
                            ++jCol;
                        }
                    } else {
                        tableModel.setColumnIdentifiers(row.toArray(new String[0]));
                    }
                    ++iRow;
                }
            }
            
            // Runs for every standard widget type, not only the ones changed above.
            content.validate();
        }
        if ((customContent != null) && (text != null)) {
            // Custom widgets receive the raw text and do their own parsing.
            customContent.setText(text);
        }
    }
    
    @Override
    public void setKey(String key) {
        this.key = key;
    }
    
    @Override
    public void setAlign(int align) {
        this.align = align;
    }
    
    @Override
    public void setId(String id) {
        this.id = id;
    }
    
    @Override
    public void setPath(String path) {
        this.path = PathResolver.getResourcePath(path, this.getClass());
    }
    
    @Override
    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
    
    @Override
    public void setRowIndex(int i) {
        this.rowIndex = i;
    }
    
    @Override
    public void setColIndex(int j) {
        this.colIndex = j;
    }
    
    @Override
    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }
    
    @Override
    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }
    
    @Override
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
    
    @Override
    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }
    
    @Override
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }
    
    @Override
    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }
    
    @Override
    public void setMargins(String margins) {
        // Accepts "top,left,bottom,right" with or without parentheses, the same order the MARGINS
        // getter writes: "(1, 2, 3, 4)" gives top 1, left 2, bottom 3, right 4.
        if (margins.startsWith("(")) {
            margins = margins.substring(1);
        }
        if (margins.endsWith(")")) {
            margins = margins.substring(0, margins.length() - 1);
        }
        String[] arrMargin = margins.split(",");
        // Values are applied one at a time, so "5,6" sets top 5 and left 6 before the missing
        // third entry throws; the exception is printed and the partial result kept.
        try {
            setMarginTop(Integer.parseInt(arrMargin[0].trim()));
            setMarginLeft(Integer.parseInt(arrMargin[1].trim()));
            setMarginBottom(Integer.parseInt(arrMargin[2].trim()));
            setMarginRight(Integer.parseInt(arrMargin[3].trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setXpadding(int xpadding) {
        this.xpadding = xpadding;
    }
    
    @Override
    public void setYpadding(int ypadding) {
        this.ypadding = ypadding;
    }
    
    @Override
    public void setFill(int fill) {
        this.fill = fill;
    }
    
    @Override
    public void setXweight(int xweight) {
        this.xweight = xweight;
    }
    
    @Override
    public void setYweight(int yweight) {
        this.yweight = yweight;
    }
    
    @Override
    public void setTextBorder(String textborder) {
        // A null title is stored, but any border already on the widget stays, because the widget
        // is only touched for non-null text.
        this.textborder = textborder;
        
        // A new TitledBorder is created on each call, so the widget's previous border is replaced,
        // not wrapped.
        TitledBorder border = BorderFactory.createTitledBorder(this.textborder);
        border.setTitleFont(borderFont);
        if ((content != null) && (textborder != null)) {
            content.setBorder(border);
        }
        if ((customContent != null) && (textborder != null)) {
            customContent.getComponent().setBorder(border);
        }
    }
    
    @Override
    public void setMatteBorder(String matteborder) {
        // Uses the same four-number format as setMargins; this setting is not reachable through
        // setAttribute.
        if (matteborder.startsWith("(")) {
            matteborder = matteborder.substring(1);
        }
        if (matteborder.endsWith(")")) {
            matteborder = matteborder.substring(0, matteborder.length() - 1);
        }
        String[] arrMargin = matteborder.split(",");
        // All four numbers are parsed before any border is set, so on bad input the widget keeps
        // its current border and the exception is printed.
        try {
            int top     = Integer.parseInt(arrMargin[0].trim());
            int left    = Integer.parseInt(arrMargin[1].trim());
            int bottom  = Integer.parseInt(arrMargin[2].trim());
            int right   = Integer.parseInt(arrMargin[3].trim());
            
            if (content != null) {
                // Each number is a thickness in pixels on that side, drawn in black.
                content.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.BLACK));
            }
            if (customContent != null) {
                customContent.getComponent().setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.BLACK));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setContent(JComponent content) {
        //*** set component content
        this.content = content;
        // Infers the type from the widget's class. JPasswordField is tested before JTextField
        // because it is a subclass, and the custom interfaces are reached only when the widget
        // matches none of the Swing classes before them.
        if (this.content instanceof JLabel) {
            type = ComponentType.LABEL;
        } else if (this.content instanceof JPasswordField) {
            type = ComponentType.PASSWORD;
        } else if (this.content instanceof JButton) {
            type = ComponentType.BUTTON;
        } else if (this.content instanceof JTextField) {
            type = ComponentType.TEXTFIELD;
        } else if (this.content instanceof JTextArea) {
            type = ComponentType.TEXTAREA;
        } else if (this.content instanceof JCheckBox) {
            type = ComponentType.CHECKBOX;
        } else if (this.content instanceof JRadioButton) {
            type = ComponentType.RADIOBUTTON;
        } else if (this.content instanceof JScrollBar) {
            type = ComponentType.SCROLLBAR;
        } else if (this.content instanceof JComboBox<?>) {
            type = ComponentType.COMBOBOX;
        } else if (this.content instanceof JSlider) {
            type = ComponentType.SLIDER;
        } else if (this.content instanceof JTable) {
            type = ComponentType.TABLE;
        } else if (this.content instanceof JTree) {
            type = ComponentType.TREE;
        } else if (this.content instanceof IListDnD) {
            type = ComponentType.LIST_DnD;
        } else if (this.content instanceof ITreePathSelector) {
            type = ComponentType.TREE_SELECTOR;
        } else if (this.content instanceof ITextFieldDnD) {
            type = ComponentType.TEXTFIELD_DD;
        } else if (this.content instanceof ITableExpandable) {
            // Only codes 1 and 2 are mapped, the same codes setType passes to TableExpandable; any
            // other code leaves type as it was.
            switch(((ITableExpandable) this.content).getType()) {
                case 1 :
                    type = ComponentType.TABLE_CUSTOM_A;
                    break;
                case 2 :
                    type = ComponentType.TABLE_CUSTOM_B;
                    break;
            }
        }
        
        //*** set component default attributes
        setContentDefaultAttributes();
    }
    
    @Override
    public void setCustomContent(ICustomComponent customContent) {
        // Only stores the reference; no type is inferred and no stored colour or font is applied.
        this.customContent = customContent;
    }
    
    @Override
    public void setType(ComponentType type) {
        // Builds a fresh widget for the type. Standard types replace content, and custom types
        // assign customContent only.
        this.type = type;
        
        //*** create component content
        switch(this.type) {
            case LABEL :
                content = new JLabel();
                break;
            case PASSWORD :
                content = new JPasswordField();
                break;
            case BUTTON :
                content = new JButton();
                break;
            case TEXTFIELD :
                content = new JTextField();
                break;
            case TEXTFIELD_DD :
                customContent = new TextFieldDnD();
                ((ITextFieldDnD) customContent).setDefaultTransferHandler();
                break;
            case TEXTAREA :
                content = new JTextArea();
                break;
            case CHECKBOX :
                content = new JCheckBox();
                break;
            case RADIOBUTTON :
                content = new JRadioButton();
                break;
            case SCROLLBAR :
                // Arguments are orientation, value 1, extent 1, minimum 1 and maximum 101, so the
                // user can reach values 1 to 100.
                content = new JScrollBar(JScrollBar.HORIZONTAL, 1, 1, 1, 101);
                break;
            case COMBOBOX :
                // Starts with no entries; it has no selection, so getComponentText falls back to
                // the stored text.
                content = new JComboBox<>(new String[]{});
                break;
            case TABLE :
                // A DefaultTableModel is required, because setText, setNcols, setNrows and
                // getComponentText all cast the model to that class.
                content = new JTable(new DefaultTableModel());
                ((JTable) content).setCellSelectionEnabled(true);
                // The adapter is built around the table and no reference to it is kept here.
                new ExcelAdapter(((JTable) content));
                break;
            case TREE :
                content = new JTree();
                break;
            case SLIDER :
                content = new JSlider();
                ((JSlider) content).setValue(0);
                break;
            case LIST_DnD :
                customContent = new ListDnD();
                ((IListDnD) customContent).setDefaultTransferHandler();
                break;
            case TREE_SELECTOR :
                customContent = new TreePathSelector();
                break;
            case TABLE_CUSTOM_A :
                // The table is loaded from path only if that file exists, so PATH has to be set
                // before TYPE; otherwise the table starts empty.
                customContent = new TableExpandable(1);
                File xmlFile = new File(path);
                if (xmlFile.exists()) {
                    ((ITableExpandable) customContent).setTable(path);
                }
                break;
            case TABLE_CUSTOM_B :
                customContent = new TableExpandable(2);
                // Same file check as variant 1, for code 2.
                xmlFile = new File(path);
                if (xmlFile.exists()) {
                    ((ITableExpandable) customContent).setTable(path);
                }
                break;
            case BROWSE :
                // The button's action opens a file chooser whose starting folder and result come
                // from the components named in linkId.
                content = new JButton();
                ((JButton) content).addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        // The first id's text, resolved as a resource path, is the base folder,
                        // and each further id's text is appended as a relative segment. Example:
                        // ids "base, sub" with base resolving to "/data/" and sub holding
                        // "/in/file.txt" trim slashes and give "/data/in/file.txt".
                        String[] linkIds = linkId.split(",");
                        int nLinks = linkIds.length;

                        // Looked up from the parent container outward, so the nearest container
                        // holding the id wins.
                        IComponentKR09 link = getLinkComponent(parentComponent, ComponentAttribute.ID.getLabel(), linkIds[0].trim());
                        String baseFolderPath = (link != null ? PathResolver.getResourcePath(((String) link.getAttribute("text")), getClass()) : "");
                        String relPath;
                        String folderPath = baseFolderPath;
                        if (nLinks >= 2) {
                            for (int i=1; i<nLinks; i++) {
                                link = getLinkComponent(parentComponent, ComponentAttribute.ID.getLabel(), linkIds[i].trim());
                                relPath = (String) (link != null ? link.getAttribute("text") : "");
                                if (relPath.startsWith("/")) {
                                    relPath = relPath.substring(1, relPath.length());
                                }
                                if (folderPath.endsWith("/")) {
                                    folderPath = folderPath.substring(0, folderPath.length()-1);
                                }
                                folderPath = (folderPath + "/" + relPath);
                            }
                        }
                        // Drops the last segment, so the example becomes "/data/in", and a base
                        // "/data/" with no further links becomes "/data".
                        int index = folderPath.lastIndexOf("/");
                        folderPath = (index >= 0 ? folderPath.substring(0, index) : folderPath);

                        //*** open file choser dialog
                        JFileChooser fc = new JFileChooser(folderPath);
                        if (isDir) {
                            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        }
                        // A null parent centres the dialog on the screen.
                        int result = fc.showOpenDialog(null);
                        if (result == JFileChooser.APPROVE_OPTION) {
                            String folderSelected = fc.getSelectedFile().getAbsolutePath();
                            // Backslashes become forward slashes, so "C:\x" becomes "C:/x".
                            folderSelected = folderSelected.replaceAll("[\\\\]", "/");      //*** change from windows to linux type path if any
                            // Directory results end with "/" so that they can be joined with later
                            // segments as the folder code above expects.
                            if (isDir && !folderSelected.endsWith("/")) {
                                folderSelected += "/";
                            }
                            // Keeps the leading slash of the base, e.g. "C:/x" becomes "/C:/x"
                            // when the base starts with "/", so the prefix test below can match.
                            if (baseFolderPath.startsWith("/") && !folderSelected.startsWith("/")) {
                                folderSelected = "/" + folderSelected;
                            }
                            // The value goes into the component last looked up, which is the last
                            // id in linkId. With two or more links and a choice under the base,
                            // only the relative part is stored: base "/data/" and choice
                            // "/data/in/" store "in/". Otherwise the full path is stored.
                            link.setAttribute("text", folderSelected.startsWith(baseFolderPath) && nLinks >= 2 ? folderSelected.substring(baseFolderPath.length()) : folderSelected);
                        }

                        // Runs even when the dialog is cancelled, and relies on parentComponent
                        // having been set.
                        parentComponent.getContent().revalidate();
                        parentComponent.getContent().repaint();
                    }
                }
                );
                break;
        }
        
        //*** set component default attributes
        setContentDefaultAttributes();
    }
    
    @Override
    public void setNcols(int ncols) {
        // Text widgets get a visible column count; a table's column count is set exactly, so a
        // smaller number drops columns.
        this.ncols = ncols;
        
        if (content != null) {
            if (content instanceof JTextField) {
                ((JTextField) content).setColumns(ncols);
            } else if (content instanceof JPasswordField) {
                ((JPasswordField) content).setColumns(ncols);
            } else if (content instanceof JTextArea) {
                ((JTextArea) content).setColumns(ncols);
            } else if (content instanceof JTable) {
                DefaultTableModel tableModel = (DefaultTableModel) ((JTable) content).getModel();
                tableModel.setColumnCount(ncols);
            }
        }
        
        // The cast relies on the drag-and-drop text field's component being a JTextField.
        if ((customContent != null) && (customContent instanceof ITextFieldDnD)) {
            ((JTextField) customContent.getComponent()).setColumns(ncols);
        }
    }
    
    @Override
    public void setNrows(int nrows) {
        // A table's row count is set exactly, dropping rows beyond it; other standard widgets only
        // store the value.
        this.nrows = nrows;
        
        if (content != null) {
            if (content instanceof JTextArea) {
                ((JTextArea) content).setRows(nrows);
            } else if (content instanceof JTable) {
                DefaultTableModel tableModel = (DefaultTableModel) ((JTable) content).getModel();
                tableModel.setNumRows(nrows);
            }
        } else if (customContent != null) {
            JComponent customComponent = customContent.getComponent();
            if (customComponent instanceof JList<?>) {
                ((JList<?>) customComponent).setVisibleRowCount(nrows);
            }
        }
    }
    
    @Override
    public void setWidth(int width) {
        // Combined with the current height: width 200 set while height is still 0 gives a
        // preferred size of 200 by 0 until setHeight runs.
        this.width = width;
        
        if (content != null) {
            content.setPreferredSize(new Dimension(width, height));
        } else if (customContent != null) {
            JComponent customComponent = customContent.getComponent();
            // A custom JList gets a fixed cell width instead of a preferred size.
            if (customComponent instanceof JList<?>) {
                ((JList<?>) customComponent).setFixedCellWidth(width);
            } else {
                customComponent.setPreferredSize(new Dimension(width, height));
            }
        }
    }
    
    @Override
    public void setHeight(int height) {
        // Combined with the current width, so width and height may be set in either order.
        this.height = height;
        
        if (content != null) {
            content.setPreferredSize(new Dimension(width, height));
        } else if (customContent != null) {
            JComponent customComponent = customContent.getComponent();
            customComponent.setPreferredSize(new Dimension(width, height));
        }
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // Stored and applied to the standard widget if any, or else to the custom one.
        this.enabled = enabled;
        
        if (content != null) {
            content.setEnabled(enabled);
        } else if (customContent != null) {
            JComponent customComponent = customContent.getComponent();
            customComponent.setEnabled(enabled);
        }
    }
    
    @Override
    public void setSelected(boolean isSelected) {
        // Only check boxes and radio buttons react; the state is not kept in a field, so calls
        // made before the widget exists are lost.
        if (content instanceof JCheckBox) {
            ((JCheckBox) content).setSelected(isSelected);
        } else if (content instanceof JRadioButton) {
            ((JRadioButton) content).setSelected(isSelected);
        }
    }
    
    @Override
    public void setScrolled(boolean isScrolled) {
        this.isScrolled = isScrolled;
    }
    
    @Override
    public void setDir(boolean isDir) {
        this.isDir = isDir;
    }
    
    @Override
    public void addOption(IOption option) {
        // Duplicates are allowed; getCollection() places the list into a HashSet.
        optionList.add(option);
    }
    
    @Override
    public Object getAttribute(Object key) {
        // The key's string form is mapped to a ComponentAttribute, as in the generic setAttribute.
        return getAttribute(ComponentAttribute.getComponentAttribute(key.toString()));
    }
    
    @Override
    public String getAttribute(ComponentAttribute key) {
        // Numbers come back as decimal text and flags as "1" or "0", matching what setAttribute
        // parses; TEXT reads the live widget state. Keys with no case here return null.
        switch(key) {
            case ID :
                return this.id;
            case LINKID :
                return this.linkId;
            case PATH :
                return this.path;
            case TYPE :
                return this.type.getLabel();
            case TEXT :
                return getText(false);
            case KEY :
                return this.key;
            case BGCOLOR :
                return bgcolor.toString();
            case FGCOLOR :
                return fgcolor.toString();
            case FONT :
                return font.toString();
            case ROWINDEX :
                return ("" + rowIndex);
            case COLINDEX :
                return ("" + colIndex);
            case ROWSPAN :
                return ("" + rowSpan);
            case COLSPAN :
                return ("" + colSpan);
            case TOOLTIP :
                return tooltip;
            case MARGINRIGHT :
                return ("" + marginRight);
            case MARGINTOP :
                return ("" + marginTop);
            case MARGINLEFT :
                return ("" + marginLeft);
            case MARGINBOTTOM :
                return ("" + marginBottom);
            case MARGINS :
                // Written in the "(top,left,bottom,right)" form that setMargins reads back.
                return ("(" + marginTop + "," + marginLeft + "," + marginBottom + "," + marginRight + ")");
            case XPADDING :
                return ("" + xpadding);
            case YPADDING :
                return ("" + ypadding);
            case ALIGN :
                return ("" + align);
            case FILL :
                return ("" + fill);
            case XWEIGHT :
                return ("" + xweight);
            case YWEIGHT :
                return ("" + yweight);
            case TEXTBORDER :
                return textborder;
            case NCOLS :
                return ("" + ncols);
            case NROWS :
                return ("" + nrows);
            case ISSELECTED :
                // Read from the widget, so it is "0" for any widget that is not a check box or
                // radio button.
                return (isSelected() ? "1" : "0");
            case ISSCROLLED :
                return ("" + (isScrolled ? 1 : 0));
            case WIDTH :
                return ("" + width);
            case HEIGHT :
                return ("" + height);
            case ENABLED :
                return ("" + (enabled ? 1 : 0));
            case ISDIR :
                return ("" + (isDir ? 1 : 0));
        }
        return null;
    }
    
    @Override
    public IContainerKR09 getParentComponent() {
        return parentComponent;
    }
    
    @Override
    public int getRowIndex() {
        return rowIndex;
    }
    
    @Override
    public int getColIndex() {
        return colIndex;
    }
    
    @Override
    public ComponentType getType() {
        return type;
    }
    
    @Override
    public String getId() {
        return id;
    }
    
    @Override
    public String getLinkId() {
        return linkId;
    }
    
    @Override
    public String getPath() {
        return path;
    }
    
    @Override
    public JComponent getContent() {
        // Prefers the standard widget, then the custom one's component, and gives null when
        // setType or setContent has not yet run.
        if (content != null) {
            return content;
        } else if (customContent != null) {
            return (customContent.getComponent());
        }
        return null;
    }
    
    @Override
    public ICustomComponent getCustomContent() {
        return customContent;
    }
    
    @Override
    public Font getFont() {
        return font;
    }
    
    @Override
    public String getText() {
        return getText(false);
    }
    
    @Override
    public String getText(boolean changeDiscarded) {
        // True returns the text last passed to setText and ignores user edits; false reads the
        // widget's current state.
        return (changeDiscarded ? text : getComponentText());
    }
    
    @Override
    public String getKey() {
        return key;
    }
    
    @Override
    public int getRowSpan() {
        return rowSpan;
    }
    
    @Override
    public int getColSpan() {
        return colSpan;
    }
    
    @Override
    public int getMarginTop() {
        return marginTop;
    }
    
    @Override
    public int getMarginLeft() {
        return marginLeft;
    }
    
    @Override
    public int getMarginBottom() {
        return marginBottom;
    }
    
    @Override
    public int getMarginRight() {
        return marginRight;
    }
    
    @Override
    public int getXpadding() {
        return xpadding;
    }
    
    @Override
    public int getYpadding() {
        return ypadding;
    }
    
    @Override
    public int getFill() {
        return fill;
    }
    
    @Override
    public int getXweight() {
        return xweight;
    }
    
    @Override
    public int getYweight() {
        return yweight;
    }
    
    @Override
    public int getAlign() {
        return align;
    }
    
    @Override
    public int getNcols() {
        return ncols;
    }
    
    @Override
    public int getNrows() {
        return nrows;
    }
    
    @Override
    public boolean isSelected() {
        // Any other widget type, or none, reports false.
        if (content instanceof JCheckBox) {
            return  ((JCheckBox) content).isSelected();
        } else if (content instanceof JRadioButton) {
            return  ((JRadioButton) content).isSelected();
        }
        return false;
    }
    
    @Override
    public boolean isScrolled() {
        return isScrolled;
    }
    
    @Override
    public List<IOption> getOptionList() {
        return optionList;
    }
    
    @Override
    public IComponentKR09 getComponent(IXPath xpath) {
        // An empty path addresses this component itself.
        List<IXPathElement> xpathElms = xpath.getPath();
        int n = xpathElms.size();
        if (n == 0) {
            return this;
        }
        
        IXPathElement elm = xpathElms.get(0);
        // A first element carrying an attribute addresses an attribute of this component, so this
        // component is returned; any other element must be an option node.
        if (elm.getAttribute() != null) {
            return (this);
        } else if (elm.getNodeType() != NodeType.OPTION) {
            return (null);
        }
        
        // The option's panel resolves the rest of the path, with the option element removed.
        IOption option = getOption(elm);
        if (option != null) {
            IPanelKR09 optionPanel = option.getOptionPanel();
            if (optionPanel != null) {
                return (optionPanel.getComponent(xpath.getSubpath(1)));
            }
        }
        return (null);
    }
    
    @Override
    public IOption getOption(IXPathElement xpathElm) {
        return (getOption(xpathElm, 1));
    }
    
    @Override
    public IOption getOption(IXPathElement xpathElm, int index) {
        // An element marked as selected means the option matching the widget's current value,
        // whatever its other attributes.
        if (xpathElm.isSelected()) {
            return (getSelectedOption());
        }
        
        // Matching options are counted from the given start index; the first one counted at or
        // above the element's index is returned. Starting at 1 with element index 2, the first
        // match is skipped (1 < 2, count becomes 2) and the second is returned; index 0 or 1
        // returns the first match.
        Map<OptionAttribute, String> attrs = xpathElm.getOptionAttributes();
        for (IOption option : getOptionList()) {
            if (isMatchedOption(option, attrs)) {
                if (index >= xpathElm.getIndex()) {
                    return (option);
                }
                ++index;
            }
        }

        return (null);
    }
    
    @Override
    public IOption getSelectedOption() {
        // The widget's current text is compared with each option's text; the first exact match
        // wins, and null means none.
        String cValue = getComponentText();
        for (IOption option : getOptionList()) {
            if (cValue.equals(option.getText())) {
                return (option);
            }
        }
        return null;
    }
    
    @Override
    public Map<Object, Object> getPathToAttributeMap() {
        Map<String, IComponentKR09> components = getPathToComponentMap();
        Map<Object, Object> attrMap = new HashMap<>();
        // Each component path gets "/@" and the TEXT label appended, and the value is that
        // component's current text.
        for (String key : components.keySet()) {
            IComponentKR09 comp = components.get(key);
            String path = key + "/@" + ComponentAttribute.TEXT.getLabel();
            attrMap.put(path, comp.getAttribute(ComponentAttribute.TEXT));
        }
        return (attrMap);
    }
    
    @Override
    public Map<String, IComponentKR09> getPathToComponentMap() {
        Map<String, IComponentKR09> compMap = new HashMap<>();
        // With id "a", an option with text "Yes" and a sub-panel entry "/component[@id='b']" give
        // "/component[@id='a']/option[@text='Yes']/component[@id='b']". With an empty id the own
        // entry is skipped and option paths start at "/option[...]".
        String path = (id.equals("") ? "" : ("/component[@id='" + id + "']"));
        if (!id.equals("")) {
            compMap.put(path, this);
        }
        for (IOption option : optionList) {
            IPanelKR09 optionPanel = option.getOptionPanel();
            if (optionPanel != null) {
                Map<String, IComponentKR09> optionMap = optionPanel.getPathToComponentMap();
                for (String subPath : optionMap.keySet()) {
                    // Equal keys from different options overwrite earlier entries, and quotes in
                    // an id or option text are inserted unescaped.
                    compMap.put((path + "/option[@text='" + option.getText() + "']" + subPath), optionMap.get(subPath));
                }
            }
        }
        
        return (compMap);
    }
    
    @Override
    public Set<IAttributeHolder> getCollection() {
        // A new set each call; options that are equal under equals collapse into one entry.
        return (new HashSet<IAttributeHolder>(optionList));
    }
    
    @Override
    public Set<IAttributeHolder> getCollection(String keyName) {
        Set<IAttributeHolder> collection = new HashSet<>();
        // The key name is lowercased before lookup, and options whose value for that attribute is
        // non-null are collected.
        OptionAttribute attr = OptionAttribute.getOptionAttribute(keyName.toLowerCase());
        
        for (IOption option : optionList) {
            switch(attr) {
                case TEXT :
                    if (option.getText() != null) {
                        collection.add(option);
                    }
                    break;
                case VALUE :
                    if (option.getValue() != null) {
                        collection.add(option);
                    }
                    break;
                case ID :
                    if (option.getId() != null) {
                        collection.add(option);
                    }
                    break;
                case CLASS :
                    if (option.getClass() != null) {
                        collection.add(option);
                    }
                    break;
                case PATH :
                    if (option.getPath() != null) {
                        collection.add(option);
                    }
                    break;
            }
        }
        return (collection);
    }
    
    @Override
    public Set<IAttributeHolder> getCollection(String keyName, String keyValue) {
        Set<IAttributeHolder> collection = new HashSet<>();
        // The key name is passed as given here, and an option is collected when its attribute
        // equals keyValue exactly.
        OptionAttribute attr = OptionAttribute.getOptionAttribute(keyName);
        
        for (IOption option : optionList) {
            switch(attr) {
                case TEXT :
                    if ((option.getText() != null) && option.getText().equals(keyValue)) {
                        collection.add(option);
                    }
                    break;
                case VALUE :
                    if ((option.getValue() != null) && option.getValue().equals(keyValue)) {
                        collection.add(option);
                    }
                    break;
                case ID :
                    if ((option.getId() != null) && option.getId().equals(keyValue)) {
                        collection.add(option);
                    }
                    break;
                case CLASS :
                    if ((option.getClass() != null) && option.getClass().equals(keyValue)) {
                        collection.add(option);
                    }
                    break;
                case PATH :
                    if ((option.getPath() != null) && option.getPath().equals(keyValue)) {
                        collection.add(option);
                    }
                    break;
            }
        }
        return (collection);
    }
    
    @Override
    public <E extends IAttributeHolder> Set<E> getCollection(String keyName, String keyValue, Set<E> collection) {
        // Works only on the collection passed in, not on this component's options: it is
        // partitioned by the one key name and the subset with keyValue is returned.
        AttributePartitioner partitioner = new AttributePartitioner();
        String[] keyNames = {keyName};
        partitioner.partitionCollection(keyNames, collection);
        return (partitioner.getAttrHolderCollection(keyName, keyValue, collection));
    }
    
    private String getComponentText() {
        // Starts empty, so a widget type with no branch below yields "".
        String text = "";
        if (content != null) {
            if (content instanceof JButton) {
                text = ((JButton) content).getText();
            } else if (content instanceof JLabel) {
                text = ((JLabel) content).getText();
            } else if (content instanceof JPasswordField) {
                text = new String(((JPasswordField) content).getPassword());
            } else if (content instanceof JTextField) {
                text = ((JTextField) content).getText();
                // Commas are removed only if the result parses as a double: "1,234.5" gives
                // "1234.5", while "a,b" is returned unchanged.
                try {   //*** drop thousands separators if numeric value
                    Double.parseDouble(text.replaceAll(",", ""));
                    text = text.replaceAll(",", "");
                } catch (NumberFormatException e) {
                    return (text); 
                }
            } else if (content instanceof JTextArea) {
                text = ((JTextArea) content).getText();
            } else if (content instanceof JComboBox<?>) {
                // With no selection the last text passed to setText is reported.
                Object selItem = ((JComboBox<?>) content).getSelectedItem();
                text = (selItem != null ? selItem.toString() : this.text);
            } else if (content instanceof JSlider) {
                text = "" + ((JSlider) content).getValue();
            } else if (content instanceof JTree) {
                // Node names below the root are joined with getSeparator(false); setText splits
                // with getSeparator(true). With no selection the result is "".
                JTree tree = (JTree) content;
                TreePath path = tree.getSelectionPath();
                if (path != null) {
                    text = "";
                    Object pathObj[] = path.getPath();
                    for (int i = 1; i < pathObj.length; i++) {
                        text += ((i <= 1 ? "" : ComponentAttribute.getSeparator(false)) + ((DefaultMutableTreeNode) pathObj[i]).getUserObject());
                    }
                    return (text);
                }
            } else if (content instanceof JCheckBox) {
                if (((JCheckBox) content).isSelected()) {
                    text = "1";
                } else {
                    text = "0";
                }
            } else if (content instanceof JRadioButton) {
                if (((JRadioButton) content).isSelected()) {
                    text = "1";
                } else {
                    text = "0";
                }
            } else if (content instanceof JTable) {
                // Produces "[" + rows + "]", each row as ["v1","v2"] and rows after the first
                // prefixed with ";". Column headers are not written.
                DefaultTableModel tableModel = (DefaultTableModel) ((JTable) content).getModel();
                StringBuilder strBuilder = new StringBuilder();
                
                strBuilder.append("[");
                for (int i = 0; i < tableModel.getRowCount(); i++) {
                    StringBuilder strRowBuilder = new StringBuilder(i == 0 ? "[" : ";[");
                    for (int j = 0; j < tableModel.getColumnCount(); j++) {
                        Object value = tableModel.getValueAt(i, j);
                        // Any null cell drops the whole row: a 2 by 2 table holding a, b and c,
                        // null gives [["a","b"]].
                        if (value == null) {
                            strRowBuilder.delete(0, strRowBuilder.length());
                            break;
                        } else {
                            strRowBuilder.append((j == 0 ? "" : ",")).append("\"").append(value).append("\"");
                        }
                    }
                    // The closing bracket is added only when the row was kept, so a dropped row
                    // leaves no text.
                    strRowBuilder.append(strRowBuilder.length() > 0 ? "]" : "");
                    strBuilder.append(strRowBuilder.toString());
                }
                strBuilder.append("]");
                text = strBuilder.toString();
                return (text);
            }
        } else if (customContent != null) {
            // Custom widgets report their own text.
            text = customContent.getText();
        }
        return (text);
    }
    
    private boolean isMatchedOption(IOption option, Map<OptionAttribute, String> attrs) {
        // Every requested attribute must be present and equal; an empty map matches every option.
        for (OptionAttribute key : attrs.keySet()) {
            String value = (String) option.getAttribute(key.getLabel());
            if (value == null || !value.equals(attrs.get(key))) {
                return (false);
            }
        }
        return (true);
    }
    
    /**
     * Set attribute values for content
     */
    private void setContentDefaultAttributes() {
        if (content != null) {
            setBgColor(this.bgcolor);
            setFgColor(this.fgcolor);
            setFont(this.font);
        }
    }
    
    /**
     * Searches the given container first, then each ancestor through getParentComponent, until a
     * match or a null container; the nearest match wins.
     */
    private IComponentKR09 getLinkComponent(IContainerKR09 comp, String key, String value) {
        if (comp == null) {
            return (null);
        }
        
        // For key k and value v the query is "/component[@k='v']"; quotes inside v are not
        // escaped.
        String xpath = "/component[@" + key + "='" + value + "']";
        IComponentKR09 child = comp.getComponent(xpath);
        if (child != null) {
            return (child);
        }
        IContainerKR09 parent = comp.getParentComponent();
        return (getLinkComponent(parent, key, value));
    }
}
