/*
 * Parses a slash-separated path string into an XPath of XPathElement steps. Quoted values are
 * first swapped for numeric placeholders, so slashes and commas inside quotes cannot break the
 * splitting. The original text is kept in id2AttrMap and restored as each attribute is read. Steps
 * starting with @ become attribute steps; every other step must carry a bracket holding
 * attributes, an index or @selected. Errors raise XPathParserException naming the offending step.
 */
package jkr.guibuilder.lib.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.NodeType;
import jkr.guibuilder.iLib.panel.OptionAttribute;
import jkr.guibuilder.iLib.xml.IXPath;
import jkr.guibuilder.iLib.xml.IXPathElement;
import jkr.guibuilder.iLib.xml.IXPathParser;
import jkr.guibuilder.iLib.xml.XPathParserException;

public class XPathParser implements IXPathParser {

	/**
	 * Maps each placeholder number to its quoted text for the path being parsed; every parse call
	 * rebuilds it, so it holds only the latest path's values.
	 */
	private Map<Integer, String> id2AttrMap;
	
	@Override
	public IXPath parse(String sPath) throws XPathParserException {
		IXPath path = new XPath();
		
		// quoted attribute values are replaced by indices into id2AttrMap before splitting
		String sPathAdj = replaceAttributeValues(sPath);
		String[] aPathAdj = sPathAdj.split("/");
		
		List<IXPathElement> pathElements = new ArrayList<IXPathElement>();
		
		for(String iPathAdj : aPathAdj){
			iPathAdj = iPathAdj.trim();
			
			// Empty pieces from leading, trailing or doubled slashes are skipped.
			if(iPathAdj.trim().equals("")){
				continue;
			}
			
			IXPathElement elm = new XPathElement();
			
			if(!iPathAdj.startsWith("@")){
				int bracketIndex = iPathAdj.indexOf("[");
				
				if(bracketIndex < 0){
					throw new XPathParserException("XPathParserException : xpath element " + iPathAdj + " in xpath " + sPath + 
							" must have attributes or index.");
				}
				
				NodeType nodeType = NodeType.getNodeType(iPathAdj.substring(0, bracketIndex));
				
				if(nodeType == NodeType.UNDEF){
					throw new XPathParserException("XPathParserException : xpath element " + iPathAdj + "in xpath " + sPath + 
							" has an unidentified component.");
				}
				
				elm.setNodeType(nodeType);
				
				// Takes the text between the bracket and the last character, which is treated as
				// the closing bracket; e.g. "t[@k='0',2]" yields "@k='0'" and "2".
				String[] aAttr = iPathAdj.substring(bracketIndex+1, iPathAdj.length()-1).split(",");
				Map<ComponentAttribute, String> compAttrs = new LinkedHashMap<ComponentAttribute, String>();
				Map<OptionAttribute, String> optionAttrs = new LinkedHashMap<OptionAttribute, String>();
				
				for(String iAttr : aAttr){
					iAttr = iAttr.trim();
					
					if(iAttr.toLowerCase().equals("@selected")){
						elm.setSelected(true);
					}
					else if(iAttr.startsWith("@")){
						int iEq = iAttr.indexOf("=");
						
						if(iEq < 0){
							throw new XPathParserException("XPathParserException : xpath element " + iPathAdj + "in xpath " + sPath + 
									" has an attribute without value.");
						}
						
						// Key-value attributes are stored only for COMPONENT and OPTION steps; on
						// other node types they are checked for '=' and then dropped.
						if(nodeType == NodeType.COMPONENT){
							ComponentAttribute compAttr = ComponentAttribute.getComponentAttribute(iAttr.substring(1, iEq).trim());
							
							if(compAttr == ComponentAttribute.UNDEFINED){
								throw new XPathParserException("XPathParserException : xpath element " + iPathAdj + "in xpath " + sPath + 
										" has an unidentified component attribute.");
							}
							
							try{
								// The value is the placeholder number with quotes stripped; what
								// gets stored is the original quoted text from id2AttrMap.
								int index = Integer.parseInt(iAttr.substring(iEq+1).replaceAll("'", "").trim());
								compAttrs.put(compAttr, id2AttrMap.get(index));
							}
							catch(NumberFormatException e){
								throw new XPathParserException("XPathParserException : xpath element " + iPathAdj + "in xpath " + sPath + 
										" has a component attribute with an invalid value.");
							}
						}
						else if(nodeType == NodeType.OPTION){
							OptionAttribute optionAttr = OptionAttribute.getOptionAttribute(iAttr.substring(1, iEq).trim());
							
							if(optionAttr == OptionAttribute.UNDEF){
								throw new XPathParserException("XPathParserException : xpath element " + iPathAdj + "in xpath " + sPath + 
										" has an unidentified option attribute.");
							}
							
							try{
								int index = Integer.parseInt(iAttr.substring(iEq+1).replaceAll("'", "").trim());
								optionAttrs.put(optionAttr, id2AttrMap.get(index));
							}
							catch(NumberFormatException e){
								throw new XPathParserException("XPathParserException : xpath element " + iPathAdj + "in xpath " + sPath + 
										" has an option attribute with an invalid value.");
							}
						}
					}
					else {
						try{
							// A bare number is the step's position index; a later one overwrites
							// an earlier one.
							int index = Integer.parseInt(iAttr.trim());
							elm.setIndex(index);
						}
						catch(NumberFormatException e){
							throw new XPathParserException("XPathParserException : xpath element " + iPathAdj + "in xpath " + sPath + 
									" has an unidentified attribute or index.");
						}
					}
				}
				
				elm.setComponentAttributes(compAttrs);
				elm.setOptionAttributes(optionAttrs);
			}
			else{
				// An attribute step keeps everything after @ as its name, unchecked.
				elm.setAttribute(iPathAdj.substring(1));
			}
			
			pathElements.add(elm);
		}
		
		path.setPath(pathElements);
		
		return path;
	}
	
	private String replaceAttributeValues(String sPath){
		StringBuilder sPathBuilder = new StringBuilder();
		
		StringBuilder sAttr = new StringBuilder();
		id2AttrMap = new HashMap<Integer, String>();
		int index = 0;
		boolean isAttr = false;
		
		for(char c : sPath.toCharArray()){
			if(c == '\''){
				sPathBuilder.append(c);
				
				// when AttributeMode was on, it should be terminated.
				if(isAttr){
					isAttr = false;
					id2AttrMap.put(index, sAttr.toString());
					sAttr = new StringBuilder();
					index++;
				}
				// when AttributeMode was off, it should be on.
				else{
					isAttr = true;
					sPathBuilder.append(index+"");
				}
			}
			else if(!isAttr){
				sPathBuilder.append(c);
			}
			else{
				sAttr.append(c);
			}
		}
		
		return sPathBuilder.toString();
		
	}
}
