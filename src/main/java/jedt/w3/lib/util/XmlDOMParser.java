/*
 * Parses XML text into a DOM Document and prints its element tree to standard output. A string
 * passed to buildDom is encoded with the charset named in its XML declaration, or UTF-8 otherwise,
 * and is then parsed with DOCTYPE declarations refused. The result is kept in the public document
 * field, which displayDOMStructure reads, so buildDom must succeed first. main runs this on the
 * built-in sample document.
 */
package jedt.w3.lib.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDOMParser {

	/**
	 * Sample method-call document used by main; it is static, so each new parser replaces it for
	 * all instances.
	 */
	static  String XMLDoc = 
	"<?xml version=\"1.0\" encoding=\"iso-8859-1\" ?>\r\n" + 
	"<methodCall>\n" + 
	"<methodName>execSQLQuery</methodName>\n" + 
	"<params> <param> <value> <struct> \n" + 
	"<member> <name>mysql_host</name>"+
	"<value>  <string>localhost</string> </value> </member> \n" + 

	"<member> <name>mysql_user</name> " +
	"<value> <string>root</string> </value> </member>\n" + 
                
	"<member> <name>mysql_password</name> " +
	"<value> <string/> </value> </member>\n" +

	"<member> <name>mysql_database</name> " +
	"<value> <string>dating</string></value> </member> \n" + 
                
	"<member> <name>query</name> " +
	"<value> <string>SELECT * FROM women_ru_prefs </string></value> </member> \n" +
	"</struct></value> </param> </params> \n" + 
	"</methodCall>\r\n"; 
	
	public Document document; 

	public XmlDOMParser(String xmldoc){
		XMLDoc = xmldoc;
	}
	
	public static void main(String[] argv) throws XmlDOMParserException {
		
		XmlDOMParser parser = new XmlDOMParser(XMLDoc);
		parser.buildDom(XMLDoc);
		parser.displayDOMStructure();
	}

	public void buildDom(InputStream in) throws XmlDOMParserException {
		try {
			DocumentBuilderFactory factory = 
				DocumentBuilderFactory.newInstance();
			// no DOCTYPE, so no external entities in the input
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();			

			document = builder.parse(in);		
			
		} catch (SAXException e) {
			System.out.println(e.getMessage());
			throw new XmlDOMParserException("Build Xml Dom failed. SAXException: "+e.getMessage()); 
		} catch (ParserConfigurationException e) {
			System.out.println(e.getMessage());
			throw new XmlDOMParserException("Build Xml Dom failed.ParserConfigurationException: "+e.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
			throw new XmlDOMParserException("Build Xml Dom failed:IOException: "+e.getMessage());
		}
	}
	
	public void buildDom(String xmldoc) throws XmlDOMParserException {
		buildDom(buildInputStream(xmldoc));
		
	}
	
	private InputStream buildInputStream (String data){
		// Matches only a declaration at the very start, after an optional byte order mark. For
		// example, a declaration with encoding iso-8859-1 yields iso-8859-1.
		Matcher m = Pattern.compile("^\uFEFF?<\\?xml[^>]*?encoding\\s*=\\s*[\"']([A-Za-z][A-Za-z0-9._-]*)[\"']").matcher(data);
		Charset cs = StandardCharsets.UTF_8;
		if (m.find() && Charset.isSupported(m.group(1)))
			cs = Charset.forName(m.group(1));
		// Encoding with the declared charset keeps the bytes consistent with what the parser reads
		// from the declaration; a missing or unsupported name falls back to UTF-8.
		byte[] bdata = data.getBytes(cs);
		return new ByteArrayInputStream( bdata );
	}
	
	public void displayDOMStructure (){
		Element rootElement = this.document.getDocumentElement();
		System.out.println("Root element is: "+rootElement.getTagName());
		visitNode (null, rootElement);
	}
	
	/**
	 * Recurses depth first, printing each element with its parent, its attributes and its
	 * non-blank text children in document order; other node kinds such as comments are skipped.
	 */
	public static void visitNode (Element previousNode, Element visitNode){
		if (previousNode!=null)
			System.out.println("Element "+previousNode.getTagName()+" has element: ");

		System.out.println("Element name: "+visitNode.getTagName());

		
		if (visitNode.hasAttributes()){
			System.out.println("Element "+visitNode.getTagName()+" has attributes: ");
			NamedNodeMap attributes = visitNode.getAttributes();
			for (int j=0;j<attributes.getLength();j++){
				Attr attribute = (Attr) attributes.item(j);
				System.out.println("Attribute: "+attribute.getName()+" with value "+attribute.getValue());
			}
		}
		
		NodeList nodeList = visitNode.getChildNodes();		

		for (int i=0;i<nodeList.getLength();i++){
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element)node;
				visitNode (visitNode, element);
			}else if (node.getNodeType() == Node.TEXT_NODE){
				// Whitespace-only text between tags trims to nothing and is not printed.
				String str = node.getNodeValue().trim();
				if (str.length()>0)
					System.out.println("Element text: "+str);
			}
		}
	}
	
}
