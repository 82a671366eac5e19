/*
 * Builds a TableKR08 from XML read either from a file path or from a string. The root element's
 * children are columns. In each column the first child element describes the header, and every
 * later child is a row that wraps one cell element whose type attribute picks the Swing widget.
 * The row count comes from the first column; cells fill a rows-by-columns grid one column at a
 * time and are then wrapped in RowKR08 objects and passed to setTable. Each builder creates one
 * TableKR08, so every createTableInstance call refills and returns that same instance.
 */
package jkr.guibuilder.lib.table.builder;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.core.utils.DomUtils;
import jkr.guibuilder.iLib.table.IRowKR08;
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

public class TableBuilderKR08_A implements ITableBuilderKR08 {

	private int nrows=0;
	private int ncols=0;
	private CellKR08[][] cells = new CellKR08[0][0];
	private ColHeaderKR08[] colHeaders=new ColHeaderKR08[0];
	private String pathToConfigFile;
	private String table_xml;
	private TableKR08 table;
	boolean isFileSrc;

	public TableBuilderKR08_A(){
		pathToConfigFile = "";
		table_xml = "";
		table = new TableKR08();
	}

	/**
	 * Parse failures are printed rather than thrown, so the table is returned even when nothing
	 * was built.
	 */
	public TableKR08 createTableInstance(String xml, boolean isfilesrc){

		this.isFileSrc = isfilesrc;
		if(isFileSrc){
			pathToConfigFile = xml;
		}
		else{
			table_xml = xml;
		}
		
		buildTable();

		return table;
	}

	private InputStream loadConfigFile() throws IOException{

		InputStream is;
		// A string source is encoded with the platform default charset before parsing.
		if(isFileSrc) {

			is = new FileInputStream(pathToConfigFile);
		}
		else {
			is = new ByteArrayInputStream(table_xml.getBytes());
		}

		return is;

	}

	private void buildTable(){

		try {
			InputStream fis = loadConfigFile();

			try {
				// Each setFeature call throws ParserConfigurationException if the parser lacks the
				// feature, and the catch below prints it.
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setXIncludeAware(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(fis);
				buildTable(document);
			} catch (SAXException sxe) {
				System.out.println(sxe.getMessage());
			} catch (ParserConfigurationException pce) {
				System.out.println(pce.getMessage());
			} finally {
				// Closing in finally releases the stream even when parsing fails; an IOException
				// from close reaches the outer catch.
				fis.close();
			}
		} catch (IOException ioe) {
			System.out.println("Could not open file config.xml: "+ioe.getMessage());
		}

	}

	private void buildTable(Document document){

		Element tblElement = document.getDocumentElement();
		NodeList cols_list = DomUtils.getNonTextChildNodes(tblElement);
		this.ncols = cols_list.getLength();
		if(ncols > 0){
			// get one column and count rows in it
			NodeList rows_list = DomUtils.getNonTextChildNodes(cols_list.item(0));
			// A column's first child is its header, hence minus one; a header plus four rows gives
			// nrows 4.
			this.nrows = rows_list.getLength() - 1;
		}
		IRowKR08[] rows = new RowKR08[nrows];
		cells = new CellKR08[nrows][ncols];
		colHeaders = new ColHeaderKR08[ncols];			

		for(int j=0; j<ncols; j++){
			Element col_j = (Element) cols_list.item(j);
			buildColumn(col_j, j);
		}

		// add cells to each row
		for (int i=0;i<nrows;i++) {
			rows[i] = new RowKR08();
			rows[i].setCells(cells[i], false);
		}

		// set table
		table.setTable(rows, colHeaders);
	}

	private void buildColumn(Element col, int j){

		NodeList rows_list = DomUtils.getNonTextChildNodes(col);

		colHeaders[j] = buildColHeader((Element)rows_list.item(0));
		// Rows past nrows in longer columns are not read; the cell goes to row i-1 because item 0
		// is the header.
		for(int i=1; i<Math.min(this.nrows+1, rows_list.getLength()); i++){
			Element rowElement = (Element)rows_list.item(i);
			Element cellElement = (Element)DomUtils.getFirstNonTextChild(rowElement);
			cells[i-1][j] = buildCell(cellElement);
		}

		return;
	}

	private ColHeaderKR08 buildColHeader(Element headerElement){

		String text="";
		boolean isSortable=false;

		if(headerElement.hasAttribute("text")){
			text = headerElement.getAttribute("text");
		}
		if(headerElement.hasAttribute("isSortable")){
			String isSortable_ = headerElement.getAttribute("isSortable");
			// Only the exact value 1 makes a column sortable; any other value, or no attribute,
			// leaves it false.
			isSortable = isSortable_.compareTo("1") == 0;
		}

		return new ColHeaderKR08(text, isSortable);
	}

	private CellKR08 buildCell(Element cellElement){

		CellKR08 cell=null;

		// setting element specific attributes

		String type = cellElement.getAttribute("type");
		if(type.compareTo("button") == 0){
			javax.swing.JButton button = new javax.swing.JButton();
			button.setBorder(BorderFactory.createRaisedBevelBorder());
			cell = new CellKR08("button", button);
		}
		else if(type.compareTo("textfield") == 0){
			JTextField tf = new JTextField();
			cell = new CellKR08("textfield", tf);
		}
		else if(type.compareTo("check") == 0){
			JCheckBox ch = new JCheckBox();
			cell = new CellKR08("check", ch);
		}
		else if(type.compareTo("radio") == 0){
			JRadioButton rbutton = new JRadioButton();
			// Radios with equal rgroup values share one ButtonGroup, so selecting one clears the
			// others; a missing rgroup reads as an empty key that all such radios share.
			String group_key = cellElement.getAttribute("rgroup");
			cell = new CellKR08("radio", rbutton);
			table.addToButtonGroup(group_key, (JRadioButton)cell.getContent());
		}
		else{
			JLabel label = new JLabel();
			label.setHorizontalAlignment(SwingConstants.CENTER);
			cell = new CellKR08("label", label);
		}

		// id, bg color, fg color, font, text, tooltip and alignment

		NamedNodeMap attrs = cellElement.getAttributes();
		// Recognised names are applied through the cell setters; type, rgroup and any other name
		// match no branch and are ignored.
		for (int j = 0 ; j < attrs.getLength() ; j++) {

			Attr attr = (Attr) attrs.item(j);
			String attr_name = attr.getName();
			String attr_val = attr.getValue();

			if(attr_name.equals("id")){
				cell.setId(attr_val);				
			}
			else if(attr_name.equals("bgcolor")){
				cell.setBgColor(attr_val);
			}
			else if(attr_name.equals("fgcolor")){
				cell.setFgColor(attr_val);
			}
			else if(attr_name.equals("font")){
				cell.setFont(attr_val);
			}
			else if(attr_name.equals("text")){
				cell.setText(attr_val);
			}
			else if(attr_name.equals("tooltip")){
				cell.setToolTip(attr_val);
			}
			else if(attr_name.equals("align")){
				cell.setAlign(attr_val);
			}
		}

		return cell;
	}
}
