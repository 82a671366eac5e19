/*
 * Builds a Swing-backed table from an XML description that is read either from a file path or from
 * an in-memory string. createTableInstance records the source and calls buildTable, which opens a
 * stream and parses it into a DOM document. The Document overload reads three child groups in
 * order: row definitions, column headers and cells. Rows and headers are built from their
 * attributes, cells are laid out row-major into an nrows by ncols grid and handed to each row, and
 * the rows and headers then go to the table held in the table field.
 */
package jkr.guibuilder.lib.table.builder;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.core.utils.DomUtils;
import jkr.guibuilder.iLib.table.ICellKR08;
import jkr.guibuilder.iLib.table.IColHeaderKR08;
import jkr.guibuilder.iLib.table.IRowKR08;
import jkr.guibuilder.iLib.table.ITableKR08;
import jkr.guibuilder.iLib.table.builder.ITableBuilderKR08;
import jkr.guibuilder.lib.table.CellKR08;
import jkr.guibuilder.lib.table.ColHeaderKR08;
import jkr.guibuilder.lib.table.RowKR08;
import jkr.guibuilder.lib.table.TableKR08;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TableBuilderKR08_B implements ITableBuilderKR08 {

	/**
	 * Sizes of the last built grid: nrows is the count of row elements and ncols the count of
	 * header elements, and together they bound the cell grid.
	 */
	private int nrows = 0, ncols = 0;
	private IRowKR08[] rows = new RowKR08[0];
	private IColHeaderKR08[] colHeaders;
	private ICellKR08[][] cells;
	private String pathToConfigFile = "", table_xml = "";
	/**
	 * Created once per builder and never replaced, so every call to createTableInstance fills and
	 * returns this same object.
	 */
	private ITableKR08 table = new TableKR08();
	boolean isFileSrc ;
	
	public TableBuilderKR08_B()
	{
		colHeaders = new ColHeaderKR08[0];
		cells = new CellKR08[0][0];
	}

	/**
	 * The xml argument is a file path when isfilesrc is true and the XML text itself otherwise;
	 * the other source field keeps its earlier value but is not read.
	 */
	public ITableKR08 createTableInstance(String xml, boolean isfilesrc) {
		this.isFileSrc = isfilesrc;
		if(isFileSrc)
			pathToConfigFile = xml;
		else
			this.table_xml = xml;
		this.buildTable();
		return this.table;
	}
	
	private InputStream loadConfigFile() throws IOException
	{		
		if(isFileSrc) return new FileInputStream(this.pathToConfigFile);
		// String input is encoded with the platform default charset before parsing.
		return new ByteArrayInputStream(this.table_xml.getBytes());
	}

	
	/**
	 * Failures while opening, configuring or parsing are printed and swallowed, so
	 * buildTable(Document) is skipped and createTableInstance still returns the table.
	 */
	private void buildTable() {
		try {
			InputStream fis = this.loadConfigFile();
			try {				
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// no external entities or DTDs are resolved
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// This parser-specific feature makes setFeature throw ParserConfigurationException
				// if the factory does not support it, which the handler below catches.
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse( fis );
				this.buildTable(document);				
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void buildTable(Document document)
	{
		Element tblElement = document.getDocumentElement();
		NodeList group_list = DomUtils.getNonTextChildNodes(tblElement);
		Element rowsElement = (Element) group_list.item(0); //first node group is rows definition
		Element colsElement =  (Element) group_list.item(1); //second node is start node for cols
		Element cellsElement =  (Element) group_list.item(2); //third node is start node for cells
		
		//Initializing rows			
		NodeList rowList = DomUtils.getNonTextChildNodes(rowsElement);
		nrows = rowList.getLength();
		this.rows = new RowKR08[nrows];
		for(int i=0; i<nrows; i++)
		{
			Element row_i = (Element) rowList.item(i);
			rows[i] = this.buildRow(row_i);
		}
		//Initializing columns
		NodeList colList = DomUtils.getNonTextChildNodes(colsElement);
		this.ncols = colList.getLength();
		this.colHeaders = new ColHeaderKR08[ncols];
		for(int j=0; j<ncols; j++)
		{
			Element header_j = (Element) colList.item(j);
			this.colHeaders[j] = this.buildColHeader(header_j);
		}			
		//Initializing cells				
		NodeList cellList = DomUtils.getNonTextChildNodes(cellsElement);
		// Cell elements are consumed row-major at index i*ncols + j. Surplus elements are ignored
		// and missing ones become empty labels. Example: nrows 2, ncols 3 and 4 cell elements give
		// row 0 from elements 0 to 2 and cells[1][0] from element 3, with empty labels at
		// cells[1][1] and cells[1][2].
		int ncells = cellList.getLength();
		this.cells = new ICellKR08[nrows][ncols];
		int index = 0;
		for(int i=0; i<nrows; i++)
		{
			for(int j=0; j<ncols; j++)
			{
				if(index<ncells)
				{
					Element cell = (Element) cellList.item(index);
					cells[i][j]= this.buildCell(cell);
				}
				else cells[i][j] = new CellKR08("label", new JLabel(""));
				index++;
			}
			// A row receives its cell array only after that array is fully filled, so every slot
			// it gets is non-null.
			rows[i].setCells(cells[i], true);
		}
		this.table.setTable(rows, colHeaders);
	}
	
	/**
	 * Reads level as an integer, and sets each of the three flags to true only for the exact value
	 * "1"; other attributes are ignored. A non-numeric level is printed and the row keeps its
	 * default level.
	 */
	private IRowKR08 buildRow(Element rowElement)
	{
		IRowKR08 row = new RowKR08();
		NamedNodeMap attrs = rowElement.getAttributes(); 
		for(int i=0; i<attrs.getLength(); i++)
		{
			Attr attr = (Attr) attrs.item(i);
			String attr_name = attr.getName();
			String attr_val = attr.getValue();
			if(attr_name.equals("level"))
			{
				try
				{
					row.setLevel(Integer.parseInt(attr_val));
				}catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
			}			
			if(attr_name.equals("isCollapsable"))
				row.setCollapsable(attr_val.equals("1"));			
			if(attr_name.equals("isCollapsed"))
				row.setCollapsed(attr_val.equals("1"));			
			if(attr_name.equals("isVisible"))
				row.setVisible(attr_val.equals("1"));
		}
		return row;
	}
	
	/**
	 * A missing text attribute gives an empty header; isSortable is true only for the exact string
	 * "true", so "1" or "TRUE" leave it false.
	 */
	private IColHeaderKR08 buildColHeader(Element headerElement)
	{
		String text = ""; boolean isSortable = false;
		if(headerElement.hasAttribute("text"))
			text = headerElement.getAttribute("text");
		if(headerElement.hasAttribute("isSortable")) 
		{
			String isSortable_ = headerElement.getAttribute("isSortable");
			if(isSortable_.compareTo("true")==0) isSortable = true;
		}
		return new ColHeaderKR08(text, isSortable);
	}

	/**
	 * Chooses the Swing component from the type attribute, then applies the shared visual
	 * attributes in document order; an absent or unrecognised type produces a plain JLabel tagged
	 * "string".
	 */
	private ICellKR08 buildCell(Element cellElement)
	{
		ICellKR08 cell = null;		
		String type = cellElement.getAttribute("type");		
		if(type.equals("button"))
		{
			JButton button = new JButton();
			button.setBorder(BorderFactory.createRaisedBevelBorder());
			cell = new CellKR08("button", button);
		}
		else
		if(type.equals("textfield"))
		{
			JTextField tf = new JTextField();	
			cell = new CellKR08("textfield", tf);		
		}
		else if(type.equals("check"))
		{
			JCheckBox ch = new JCheckBox();
			cell = new CellKR08("check", ch);			
		}
		else if(type.equals("radio")) 
		{
			JRadioButton rbutton = new JRadioButton();
			String group_key = cellElement.getAttribute("rgroup");
			cell = new CellKR08("radio", rbutton);	
			// Registration goes through the table field, which already exists while cells are
			// built, under the key read from the rgroup attribute.
			table.addToButtonGroup(group_key, (JRadioButton)cell.getContent());
		}
		else if(type.equals("label"))
		{
			JLabel label = new JLabel();
			label.setHorizontalAlignment(JLabel.CENTER);
			cell = new CellKR08("label", label);
		}
		else cell = new CellKR08("string", new JLabel());
		// Attribute names not in this list are ignored; type and rgroup were read above.
		NamedNodeMap attrs = cellElement.getAttributes(); 
		for(int j=0; j<attrs.getLength(); j++)
		{
			Attr attr = (Attr) attrs.item(j);
			String attr_name = attr.getName();
			String attr_val = attr.getValue();
			if(attr_name.equals("id")) cell.setId(attr_val);
			if(attr_name.equals("bgcolor")) cell.setBgColor(attr_val);
			if(attr_name.equals("fgcolor")) cell.setFgColor(attr_val);
			if(attr_name.equals("font")) cell.setFont(attr_val);
			if(attr_name.equals("text")) cell.setText(attr_val);
			if(attr_name.equals("tooltip")) cell.setToolTip(attr_val);
			if(attr_name.equals("align")) cell.setAlign(attr_val);
		}
		return cell;		
	}
}
