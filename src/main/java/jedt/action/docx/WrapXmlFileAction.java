/*
 * Rewrites an XML file in place as indented text. It parses the file into a DOM, then nodeToString
 * and nodeChildrenToString walk the elements recursively, writing each tag on its own line with
 * all its attributes. textToString wraps text nodes into lines of bounded length. Text and
 * attribute values pass through replaceSpecialSymbols, which escapes quotes and angle brackets
 * before ampersands. The fields isPrevTextNode and isSpacePreserveText are shared across the
 * recursion, so one instance formats one file at a time.
 */
package jedt.action.docx;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jedt.iAction.docx.IWrapXmlFileAction;

import jkr.core.utils.resolver.PathResolver;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WrapXmlFileAction implements IWrapXmlFileAction {
	private String xmlDeclaration = "<?xml version='1.0' encoding='UTF-8'?>\n";
	
	private String srcXmlFilePath;	
	private String separator = "\t";
	private int maxLineNumSymbols = 50;
	
	// замены специальных символов в тексте
	private Map<String,String> specialSymbolMapping;
	
	/**
	 * isPrevTextNode is set by textToString when text was the last output and cleared after each
	 * element closes; nodeToString reads it to put a closing tag right after text instead of on a
	 * new indented line.
	 */
	boolean isSpacePreserveText;	
	boolean isPrevTextNode;
	
	
	public WrapXmlFileAction() {
		super();
		
		specialSymbolMapping = new HashMap<String,String>();
		specialSymbolMapping.put( "\"", "&quot;" );
		specialSymbolMapping.put( "'", "&apos;" );
		specialSymbolMapping.put( "`", "&apos;" );
		specialSymbolMapping.put( "<", "&lt;" );
		specialSymbolMapping.put( ">", "&gt;" );				

	}
		
	/* IWrapXmlFileAction */
	
	@Override
	public void setSrcXmlFilePath( String srcXmlFilePath ) {		
		// The given path is passed through PathResolver.getResourcePath with this class, and that
		// result is the file wrapXmlFile later reads and overwrites.
		srcXmlFilePath = PathResolver.getResourcePath( srcXmlFilePath, this.getClass() );
		this.srcXmlFilePath = srcXmlFilePath;
	}


	@Override
	public void setSeparator( String separator ) {
		this.separator = separator;
	}
	
	@Override
	public void setMaxLineNumSymbols( int maxLineNumSymbols ) {
		// не меньше 30 символов в строке
		this.maxLineNumSymbols = Math.max( 30, maxLineNumSymbols );;
	}

	@Override
	public void wrapXmlFile() {		
		// Parse, configuration and I/O failures are printed rather than thrown; with DOCTYPE
		// forbidden, a file declaring one fails to parse and is left unchanged.
		try {
			InputStream fis = new FileInputStream( srcXmlFilePath );			
			try {				
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// запретить DOCTYPE, чтобы не подгружать внешние сущности
				factory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse( fis );				
				buildTree( document );
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}finally {				
				fis.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
		
	/**
	 * Переписывает XML-файл srcXmlFilePath в структурированном виде:
	 * тэги с отступами, текст разбит на строки ограниченной длины
	 */	
	private void buildTree( Document document ) {
		StringBuilder docBuilder = new StringBuilder();
		Element treeElement = document.getDocumentElement();
		// добавить XML-декларацию документа
		docBuilder.append( xmlDeclaration );		
		// Sets the starting depth. Any depth up to zero gets an empty sTab, so with -2, as for
		// document.xml, the root, its children and its grandchildren get no tab and indenting
		// starts three levels down. With -1 it starts two levels down.
		docBuilder.append( nodeToString( treeElement, srcXmlFilePath.endsWith( "document.xml" )? -2 : -1 ) );
		
		// снова записать окончательное представление в файл XML
		try {
			InputStream in = new ByteArrayInputStream( docBuilder.toString().getBytes("UTF-8") );			
			
			// Opening the same path truncates the source; the DOM was already parsed from it, so
			// the full content is rewritten from the built string.
			OutputStream out = new FileOutputStream( srcXmlFilePath );
			copyInputStream( in, out );
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}			    	    
	}
	
	private String nodeChildrenToString( Element node, int iTabs ) {
		StringBuilder result = new StringBuilder();
		String sTab = "";
		for( int i = 1; i <= iTabs; i++)
			sTab += separator;
				
		NodeList nodeList = node.getChildNodes();
		for( int i = 0; i < nodeList.getLength(); i++ ) {
			Node child = nodeList.item(i);
			
			if( child.getNodeType() == Node.ELEMENT_NODE ) {
				Element element = (Element)child; 
				result.append( nodeToString( element, iTabs ) );
			
			}
			else if( child.getNodeType() == Node.TEXT_NODE ) {				
				String str = child.getNodeValue();					
				if( str.length() > 0 ) {					
					// Whitespace-only nodes between tags come back as "" and are dropped, so the
					// file's own indentation is replaced by the generated one.
					String sText = textToString( str, sTab, true );					
					if( !sText.equals("") ) {
						result.append( sText );
					}
				}
			}
			
			else if( child.getNodeType() == Node.COMMENT_NODE ) {				
				// комментарий выводится с новой строки
				String str = child.getNodeValue();
				result.append("\n<!--");
				result.append(str);
				result.append("-->\n");
			}
		}

		String sresult = result.toString();
		// Any double quote still left in the children's output, such as one inside a comment, is
		// written as &quot;.
		sresult = sresult.replaceAll("\"","&quot;");

		return sresult;		
	}
	
	private String nodeToString( Element node, int iTabs ) {
		String sTab = "";
		for( int i = 1; i <= iTabs; i++)
			sTab += separator;					
		StringBuilder result = new StringBuilder();
		String tagName = node.getTagName();
		 
		// The w:document root gets no leading newline; every other element starts on a new line,
		// indented by one separator per level.
		result.append( (tagName.equals("w:document")? "" : "\n" )+sTab+"<"+tagName );
		
		// Запоминать, нет ли атрибута с именем "xml:space"
		// и его значением - "preserve".
		isSpacePreserveText = false;		
		
		// работа с атрибутами данного тэга
		if( node.hasAttributes() ) {
			NamedNodeMap attributes = node.getAttributes();				
			for( int j=0; j<attributes.getLength(); j++ ){
				Attr attribute = (Attr)attributes.item(j);
				String name = attribute.getName();
				String value = attribute.getValue();								
				
				// все атрибуты помещаются в одну строку с тэгом
				result.append( " "+name+"="+"'"+replaceSpecialSymbols( value )+"'" );
				if( name.equals("xml:space") && value.equals("preserve") ) {
					isSpacePreserveText = true;
				}
			}					
		}
		
		// рекурсивная работа с дочерними узлами
		String strChildren = nodeChildrenToString( node, iTabs+1 );
		// An element with no child elements, comments or non-blank text is written self-closing,
		// e.g. <w:b />.
		if( strChildren.equals("") ) {
			result.append( " />" );
		} else {
			result.append( ">" );			
			result.append( strChildren );
			result.append( 
					(	isPrevTextNode?
							"" : "\n"+sTab 
					)+(
					  	"</"+tagName+">"
					)
				); 
		}		
		// Cleared so that the parent's closing tag, written after this child element, goes on its
		// own indented line.
		isPrevTextNode = false;
		return result.toString();			
	}

	private String textToString( 
			String sText, 
			String sTab,
			boolean isFirstLine ) {
		
		// убрать *все* концы строк и табуляции и переразбить текст на строки		
		sText = 
				sText.
				replaceAll("\\r", ""). 
				replaceAll("\\n", "").
				replaceAll("\\t", "");		
		
		// заменить спец-символы
		if( isFirstLine ) {
			// Escaping runs once on the whole text; recursive calls pass false, so later pieces
			// are not escaped again and only they start with a newline.
			sText = replaceSpecialSymbols( sText );
		}
		
		
		StringBuilder textBuilder = new StringBuilder();
		
		if( sText.trim().equals("") ) {
			// ничего не писать			
			return "";
		} 
		
		// Finds the first space at or after index maxLineNumSymbols. With 50 and a space at 57,
		// characters 0..57 including the space form this line, and the rest is wrapped recursively
		// after "\n" and sTab. Text with no space past 50 stays on one line however long.
		int index = sText.indexOf( " ", maxLineNumSymbols );
		if( !isFirstLine ) {
			textBuilder.append( "\n"+sTab );
		}
		
		// длинный текст рекурсивно разбивается на строки по первому пробелу после maxLineNumSymbols
		if( index < 0 ) {		
			textBuilder.append( sText );
		} else {
			textBuilder.append( 
					sText.substring( 0, index+1 ) 
			);
			textBuilder.append( 
					textToString(
							sText.substring( index+1 ),
							sTab,
							false
					) 
			);
		}		
		
		// отметить, что последним выведен текст
		isPrevTextNode = true;
		
		return textBuilder.toString();
	}
		

	private void copyInputStream(
			InputStream in, 
			OutputStream out ) throws IOException {
		byte[] buffer = new byte[4096];
		int len;			
		while( (len = in.read(buffer)) >= 0 ) {
			out.write(buffer, 0, len);
		}		
		in.close();
		out.close();
	}
	
	private String replaceSpecialSymbols( String sText ) {
		for( String key : specialSymbolMapping.keySet() ) {
			String value = specialSymbolMapping.get( key );
			// Keys go to replaceAll as regex patterns; none of the five characters is special in a
			// regex, so each is replaced literally. Ampersands are handled afterwards, so the & of
			// each entity just produced is not escaped twice.
			sText = sText.replaceAll( key, value );
		}
		sText = replaceAmpersands( sText );
		return sText;
	}
	
	private String replaceAmpersands( String sText ) {
		StringBuilder adjText = new StringBuilder();
		// An & that begins a mapped entity is kept with its next two characters, and scanning
		// resumes after them: "a&lt;b" keeps "a&l" and recurses on "t;b". A bare & as in "R&D"
		// becomes "R&amp;D".
		int iNext = sText.indexOf( "&" );
		if( iNext >= 0 ) {
			boolean isSpecialSymbol = false;
			String sTextNext = sText.substring( iNext );
			for( String symb : specialSymbolMapping.values() ) {
				if( sTextNext.startsWith( symb ) ) {
					isSpecialSymbol = true;
					break;  
				}
			}
			
			if( isSpecialSymbol ) {
				adjText.append( sText.substring( 0, iNext+3 ) );
				adjText.append( 
						replaceAmpersands( sText.substring( iNext+3 ) )
				);				
			} else {
				adjText.append( sText.substring( 0, iNext ) );
				adjText.append( "&amp;" ); 				
				adjText.append( 
						replaceAmpersands( sText.substring( iNext+1 ) )
				);
			}
		} else {
			adjText.append( sText );
		}
		return adjText.toString();
	}
}
