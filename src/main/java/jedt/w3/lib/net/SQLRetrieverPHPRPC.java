/*
 * Runs an SQL query through a remote execSQLQuery XML-RPC call and turns the reply into a table.
 * setRequest builds the call body, the inherited processRequest sends it, buildXMLDoc cuts the
 * reply down to the text from its XML declaration onward, and buildSQLTable parses that into a
 * header and rows, each split on ",%,". The result can then be printed, rendered as HTML or
 * wrapped in a JTable, which first pads or truncates rows to the header width. Parse errors and
 * replies with no data or a single value become a one-cell table under a "Message" header.
 */
package jedt.w3.lib.net;

import javax.swing.JTable;

import jedt.w3.lib.util.XmlDOMParser;
import jedt.w3.lib.util.XmlDOMParserException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SQLRetrieverPHPRPC extends SocketConnection {
	private String[][] SQLTable;
	private String[] SQLTableHeader;
	private String XMLDoc;
	public static final String FIRE_TABLE_PROPERTY = "Model: sql retriever\nAction: build table\nStatus: 1\n";
	private String split_symbol = ",%,";

	public SQLRetrieverPHPRPC() {
		XMLDoc = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>";
	}

	public SQLRetrieverPHPRPC(String host_) {
		super(host_);
		XMLDoc = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>";
	}

	public SQLRetrieverPHPRPC(String host_, int port_) {
		super(host_, port_);
		XMLDoc = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>";
	}

	public void buildXMLDoc(String response) {
		int ind = response.indexOf("<?xml");
		// A reply without "<?xml" leaves XMLDoc unchanged, so the previously kept document is
		// parsed again.
		if (ind >= 0)
			XMLDoc = response.substring(ind);
	}

	public void buildSQLTable() {
		// These one-cell defaults are filled in by the error and message branches; the multi-row
		// branch replaces them.
		SQLTable = new String[1][1];
		SQLTableHeader = new String[1];
		XmlDOMParser parser = new XmlDOMParser(XMLDoc);
		try {
			parser.buildDom(XMLDoc);
		} catch (XmlDOMParserException e) {
			// On a parse failure the table holds the connection's answer and the error text as a
			// message, so a connect error shows.
			SQLTable[0][0] = response + e.getMessage();
			SQLTableHeader[0] = "Message";
			return;
		}


		// the first <string> holds the header row, the rest hold data rows
		NodeList nodelist = parser.document.getElementsByTagName("string");
		int n = nodelist.getLength();
		if (n >= 2) {
			// With n strings, for example 4, the table gets n-1 = 3 rows, because item 0 is the
			// header.
			SQLTable = new String[n - 1][];
			for (int i = 1; i < n; i++) {
				Node node = nodelist.item(i);
				// descend to the text node
				while (node.getNodeType() == Node.ELEMENT_NODE)
					node = node.getFirstChild();
				String nextrow = node.getNodeValue().trim();
				// String.split takes a regex, and ",%," has no special characters, so "a,%,b,%,c"
				// gives three cells, while "a,%,b,%," gives two because trailing empty strings are
				// dropped.
				SQLTable[i - 1] = nextrow.split(split_symbol);
			}

			Node node = nodelist.item(0);
			while (node.getNodeType() == Node.ELEMENT_NODE)
				node = node.getFirstChild();
			String nextrow = node.getNodeValue().trim();
			SQLTableHeader = nextrow.split(split_symbol);
			
		} else if (n == 1) {
			// A single string is a message from the server rather than data, so it is shown as one
			// cell under "Message".
			Node node = nodelist.item(0);
			while (node.getNodeType() == Node.ELEMENT_NODE)
				node = node.getFirstChild();
			SQLTable[0][0] = node.getNodeValue().trim();
			SQLTableHeader[0] = "Message";
		} else {
			SQLTable[0][0] = "The retrieved table is empty or <br/>some"
					+ " other unidentified problem during data retrival occured.";
			SQLTableHeader[0] = "Message";
		}
	}

	public void toConsoleTable() {
		for (int i = 0; i < SQLTable.length; i++) {
			for (int j = 0; j < SQLTable[i].length; j++)
				System.out.print(SQLTable[i][j] + "\t");
			System.out.println();
		}
	}

	public String toHTMLTable() {
		// The header row is not included; each cell is wrapped in non-breaking spaces so an empty
		// cell still takes up space.
		String html = "<table border='1'>";
		for (int i = 0; i < SQLTable.length; i++) {
			html += "<tr>";
			for (int j = 0; j < SQLTable[i].length; j++)
				html += "<td>&nbsp;" + SQLTable[i][j] + "&nbsp;</td>";
			html += "</tr>";
		}
		html += "</table>";
		return html;
	}

	public JTable toJTable() {
		// Run first so that every row has exactly as many cells as there are header names.
		adjustSQLTable();
	    JTable jtable = new JTable(SQLTable, SQLTableHeader);
	    jtable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    return jtable;
	}
	  
	public String[][] getTable() {
		return SQLTable;
	}

	public String[] getTableHeader() {
		return SQLTableHeader;
	}
	
	// truncates or pads every row to the header's width
	private void adjustSQLTable() {
		// For a header of 3 names, the row [a,b,c,d] is cut to [a,b,c] and the row [a] becomes
		// [a,"",""]; a truncated row already has length m, so the padding check skips it.
		int m = SQLTableHeader.length;
		int n = SQLTable.length;
		for (int i = 0; i < n; i++) {
			if (SQLTable[i].length > m) {
				String[] si = new String[m];
				for (int j = 0; j < m; j++)
					si[j] = SQLTable[i][j];
				SQLTable[i] = si;
			}
			if (SQLTable[i].length < m) {
				String[] si = new String[m];
				for (int j = 0; j < SQLTable[i].length; j++)
					si[j] = SQLTable[i][j];
				for (int j = SQLTable[i].length; j < m; j++)
					si[j] = "";
				SQLTable[i] = si;
			}
		}
	}

	public void setRequest(String password, String query) {
		// Passing the body to SocketConnection.setRequest also rewrites the Content-length line of
		// the header set with setHeader.
		super.setRequest("<?xml version='1.0' encoding='iso-8859-1' ?>\n"
				+ "<methodCall>\n"
				+ "<methodName>execSQLQuery</methodName>\n"
				+
				"<params>" + "<param> <value><struct>\n" +
				"<member> <name>password</name>\n" + "<value> "
				+ "<string>" + escapeXml(password)
				+ "</string></value>\n" +
				"</member><member>\n" +
				"<name>query</name><value><string>\n" + escapeXml(query) + "\n</string>"
				+
				"</value> </member></struct>\n"
				+ "</value> </param> </params>\n" + "</methodCall>");
	}

	private static String escapeXml(String value) {
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
