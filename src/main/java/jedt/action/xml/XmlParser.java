/*
 * Loads an HTML or XML stream into a W3C DOM document, finds nodes in it by id, tag, XPath or text
 * pattern, and turns HTML table nodes into column tables. The constructor parses once and builds
 * the XPath evaluator, and every query then reads the shared document field. Parse and XPath
 * failures are stored in the exception field rather than thrown. Table extraction serializes the
 * node to a string, scans it for tr, td and th tags by case-insensitive index search, keeps only
 * rows of the widest length, transposes rows into columns and pairs them with header names.
 */
package jedt.action.xml;

import com.mysql.jdbc.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import jedt.iAction.xml.IXmlParser;

import jkr.core.utils.converter.TableConverter;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlParser implements IXmlParser{
	private org.w3c.dom.Document document;
	private Exception exception;
	
	// HtmlCleaner
	private HtmlCleaner cleaner;
	
	private XPath xpath;
	
	
	/**
	 * Leaves document and xpath null; only the stream constructor fills them.
	 */
	public XmlParser(){		
	}
	
	/**
	 * HTML is first repaired into well-formed markup by HtmlCleaner and then converted to DOM,
	 * while XML goes straight to a DocumentBuilder; if parsing fails, document stays null and
	 * getException reports why.
	 */
	public XmlParser(InputStream in, boolean isHtml){
		if(isHtml){
			parseHtmlDocument(in);
		} else {
			parseXmlDocument(in);
		}
		
		// XPath
		XPathFactory xPathfactory = XPathFactory.newInstance();
		xpath = xPathfactory.newXPath();
	}
	 
	
	@Override
	public Object parseNode(Node node){		
		String name = node.getNodeName().toLowerCase();
		
		// Only a node named table, in any case since the name is lowercased, yields a result;
		// every other name returns null.
		switch(name){
			case "table":{
				return parseTable(node);
			}
		}		
		return null;
	}
	
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ITableElement<String> parseTable(Node node){
		ITableElement<String> tbl = new AppTable<String>();
		String content = this.serializeNode(node);
		
		try{
			// Rows of sizes 0, 3, 3 become two rows of 3 after adjustTableData drops the empty
			// one; transposing gives 3 columns of 2 values, so tblData.size() is the column count
			// used for default names.
			List<List<String>> tblData = parseTableContent(content);
			tblData = adjustTableData(tblData);
			tblData = TableConverter.transposeList(tblData, null);
			List<String> colNames = parseColumnNames(content, tblData.size());
			tbl.addColumList(colNames, tblData);
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return tbl;
	}
	
	/**
	 * Returns the first node whose serialized content contains the pattern.
	 */
	@Override
	public Node searchNodeByPattrn(List<Node> nodes, String pattrn){
		for(Node node:nodes){
			// Matching runs on serialized markup, so the pattern can hit tag and attribute text as
			// well as visible text.
			String content = serializeNode(node);
			if(content.contains(pattrn)){
				return node;
			}
		}
		return null;
	}
	
	@Override
	public List<Node> getNodesById(String id){
		List<Node> nodes = new ArrayList<Node>();
		Node node = document.getElementById(id);
		nodes.add(node);
		return nodes;
	}
	
	@Override
	public List<Node> getNodesByTag(String tag){
		NodeList nodes = document.getElementsByTagName(tag);
		return asList(nodes);
	}
	
	@Override
	public List<Node> getNodesByXPath(String xpathExpression){
		try {
			// evaluate expression result on XML document
	        XPathExpression expr = xpath.compile(xpathExpression);
	        // An expression whose result is not a node-set makes evaluate throw, which lands in
	        // the catch and returns null.
	        NodeList nodes = (NodeList) expr.evaluate(document, XPathConstants.NODESET);
	        return asList(nodes);
		} catch (XPathExpressionException e) {
			exception = e;
			e.printStackTrace();
			return null;
		}
	}
	

	@Override
	public Document getDocument(){
		return document;
	}
	
	@Override
	public Exception getException(){
		return exception;
	}
	
	@Override
	public String displayNode(Node node){
		return serializeNode(node);
	}
	
	@Override
	public String displayNodes(List<Node> nodes){
		StringBuilder out = new StringBuilder();
		for(Node node:nodes){
			String outi = displayNode(node);
			out.append(outi);
			out.append("\n");
		}
		return out.toString();
	}
	
	
	/**
	 * Copies the NodeList into a plain list so callers can use for-each and list methods.
	 */
	private List<Node> asList(NodeList nodes){
		List<Node> _nodes = new ArrayList<Node>();
		for(int i=0; i<nodes.getLength(); i++){
			Node node = nodes.item(i);
			_nodes.add(node);
		}
		return _nodes;			
	}
	

	private void parseHtmlDocument(InputStream in){	
		 // create parser instance
		 cleaner = new HtmlCleaner();
		 
		 // get default cleaning rules
		 CleanerProperties props = cleaner.getProperties();
		
		try {
			// clean html code and put it to TagNode instance
			TagNode node = cleaner.clean(in);
			
			// will use the standard DOM document builder
			DomSerializer serializer = new DomSerializer(props, true);
			
			document = serializer.createDOM(node);
		} catch (IOException e) {
			exception = e;
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			exception = e;
			e.printStackTrace();
		}
	}
	

	private void parseXmlDocument(InputStream in){	
		try{
			
			try{
				DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
				// do not resolve external entities or load external DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			    DocumentBuilder builder = factory.newDocumentBuilder();
			    
			    document = builder.parse(in);			    				
			} catch(SAXException e) {
				exception = e;
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				exception = e;
				e.printStackTrace();
			} finally {
				// Closes the stream whether parsing succeeded or not; the HTML path does not close
				// it.
				in.close();
			}
		} catch (IOException e) {
			exception = e;
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Builds markup recursively: text nodes give their raw text, elements write name and
	 * attributes, and a childless element closes itself. A td with attribute class x and text 5
	 * becomes <td class="x">5</td>, and an empty br becomes <br />.
	 */
	private String serializeNode(Node node){
		String s = "";
		
		// if TEXT
		if(node.getNodeName().equals("#text")){
			return node.getTextContent();
		}
		
		s += "<" + node.getNodeName() + " ";
		
		NamedNodeMap attributes = node.getAttributes();
				
		if(attributes!=null){
			for(int i=0; i<attributes.getLength(); i++){
				s += (i>0?" ":"") 
						+ attributes.item(i).getNodeName() 
						+ "=\"" + attributes.item(i).getNodeValue() + "\"";
			}
		}
		
		
		NodeList childs = node.getChildNodes();
		if(childs==null || childs.getLength()==0){
			s += "/>";
			return s;
		} else {
			s += ">";
			
			for(int i=0; i<childs.getLength(); i++){
				s += serializeNode(childs.item(i));
			}
			s += "</" + node.getNodeName() + ">";
			
			return s;
		}
	}
	
	
	/**
	 * Column names from the 'th' elements, or C0..C(n-1) if there are none.
	 */
	private List<String> parseColumnNames(String contents, int n){
		// to return
		List<String> colNames = new ArrayList<String>();
		int iLeft = 0;
		int iRight = 0;
		boolean hasNext = true;
		boolean hasThElements = false;
		
		// parse all 'th' elements
		while(true){
			// Reached only after a failed search; n is used only when no th was found, giving C0
			// to C(n-1).
			if(!hasNext){
				if(!hasThElements){
					for(int i=0; i<n; i++){
						colNames.add("C" + i);
					}
				} 
				return colNames;
			}
			
			// Each slice runs from "<th" up to, not including, "</th", so it keeps the opening tag
			// for parseElementTDTH to strip; the close search starts at iLeft+1 so it cannot match
			// before the open tag.
			iLeft = StringUtils.indexOfIgnoreCase(iLeft, contents, "<th");
			iRight = StringUtils.indexOfIgnoreCase(iLeft+1, contents, "</th");
			hasNext = iLeft>=0 && iRight>iLeft;
			if(hasNext){
				String thElm = contents.substring(iLeft, iRight);
				String si = parseElementTDTH(thElm);
				colNames.add(si);
				iLeft = iRight;
			}
			
			hasThElements = hasThElements || hasNext;
		}			
	}
	
	
	private List<List<String>> parseTableContent(String contents){
		// to return
		List<List<String>> tableData = new ArrayList<List<String>>();
		int iLeft = 0;
		int iRight = 0;
		boolean hasNext = true;
		
		// parse all 'tr' elements
		while(hasNext){
			// Each tr slice goes to parseElementTR, which appends a row even with no td, so a
			// header row of th cells becomes an empty row that adjustTableData later drops.
			iLeft = StringUtils.indexOfIgnoreCase(iLeft, contents, "<tr");
			iRight = StringUtils.indexOfIgnoreCase(iLeft+1, contents, "</tr");
			hasNext = iLeft>=0 && iRight>iLeft;
			
			if(hasNext){
				String trElm = contents.substring(iLeft, iRight);
				parseElementTR(tableData, trElm);
				iLeft = iRight;
			}
		}	
		return tableData;
	}
	
	private void parseElementTR(List<List<String>> tableData, String tr){
		List<String> row = new ArrayList<String>();
		int iLeft = 0;
		int iRight = 0;
		boolean hasNext = true;
		
		// parse all 'td' elements
		while(hasNext){
			iLeft = StringUtils.indexOfIgnoreCase(iLeft, tr, "<td");
			iRight = StringUtils.indexOfIgnoreCase(iLeft+1, tr, "</td");
			hasNext = iLeft>=0 && iRight>iLeft;
			
			if(hasNext){
				String tdElm = tr.substring(iLeft, iRight);
				String si = parseElementTDTH(tdElm);
				row.add(si);
				iLeft = iRight;
			}
		}	
		
		// add new row
		tableData.add(row);
	}
	
	
	/**
	 * For the slice <td class="x">1,234&nbsp; cleaning gives "1234 "; with no "</" or '>' left,
	 * iRight is 5 and iLeft is -1, so the trimmed result is "1234".
	 */
	private String parseElementTDTH(String td){
		td = adjustTdThElements(td);
		
		int iRight = td.indexOf("</");
		if(iRight<0){
			iRight = td.length();
		}
		int iLeft = td.substring(0, iRight).lastIndexOf('>');	
		// An empty span returns "" rather than calling substring with bad bounds.
		return iLeft+1 >= iRight? "" : td.substring(iLeft+1, iRight).trim().replaceAll("&nbsp;", "");
	}
	
	/**
	 * Replaces non-ASCII characters and entities, drops commas and strips tags.
	 */
	private String adjustTdThElements(String in){
		StringBuilder out = new StringBuilder();
		boolean isTag = false;
		
		in = in.replaceAll("[^\\x00-\\x7F]", " ");
		in = in.replaceAll(",", "");
		in = in.replaceAll("<br", " <br");
		in = in.replaceAll("&amp;", "&");
		in = in.replaceAll("&quot;", "'");
		in = in.replaceAll("&nbsp;", " ");
		
		// Characters from '<' through the next '>' are dropped, leaving only text outside tags.
		for(char c:in.toCharArray()){
			if(c=='<'){isTag = true;} 
			else if(c=='>'){
				isTag = false;
			} else if(!isTag){
				out.append(c);
			}
		}
		
		// Collapses whitespace runs to one space.
		return out.toString().replaceAll("\\s+", " ");
	}
	
	/**
	 * Keeps only rows whose length equals the widest row, in order; sizes 0, 4, 2, 4 leave the two
	 * 4-cell rows, and an empty input gives n = 0 and an empty result.
	 */
	private List<List<String>> adjustTableData(List<List<String>> tblData){
		List<List<String>> _tblData = new ArrayList<List<String>>();
		
		// max size
		int n = 0;
		for(List<String> row:tblData){
			int ni = row.size();
			n = Math.max(ni, n);
		}
		
		// keep only rows of maximum size
		for(List<String> row:tblData){
			int ni = row.size();
			if(ni==n){
				_tblData.add(row);
			}
		}
		
		return _tblData;
	}
	
	
}
