/*
 * Replaces IXmlSerializable.getXmlDescriptor with an XML description built from the object's
 * current state. Each call re-reads the object's bean file into objectNameToMethodMap, which maps
 * a bean id to its property names and the ref or value naming a getter. It then walks the object
 * from the requested bean id, calling those getters and writing bean, property and beanList
 * elements into the shared strBuilder. Nested bean ids recurse with one more tab of indent; other
 * values are formatted by setPrimitiveValue. buildXmlObjectMap must run before
 * buildXmlObjectDescription, which reads the map it fills.
 */
package jkr.aspects.serialize;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.core.utils.DomUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@Aspect
public class XmlDescriptorAspect {
	
	private HashMap<String, HashMap<String, String>> objectNameToMethodMap;
	private StringBuilder strBuilder;
	
	@Around("execution(* jkr.aspects.serialize.IXmlSerializable.getXmlDescriptor(..))")
	public String getXmlDescriptor(JoinPoint jp) {

		Object appObject = jp.getTarget();
		if (appObject instanceof IXmlSerializable) {

			String xmlFilePath = ((IXmlSerializable) appObject).getClassXmlFilePath();
			// The first argument is the requested bean id; an id missing from the map, as when the
			// file could not be read, yields only the XML declaration.
			String objName = (String) jp.getArgs()[0];

			this.buildXmlObjectMap(xmlFilePath);
			if (this.objectNameToMethodMap.get(objName) == null){
				return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
			}
			
			// strBuilder is reset on each call because buildXmlObjectDescription and
			// setPrimitiveValue both append to it.
			this.strBuilder = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
			this.buildXmlObjectDescription(appObject, objName, "");
			
			return this.strBuilder.toString();
		}
		
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
	}

	public HashMap<String, HashMap<String, String>> getObjectNameToMethodMap(){
		return this.objectNameToMethodMap;
	}
	
	public void buildXmlObjectMap(String xmlFilePath){
		
		// The map is replaced before parsing, so a missing or malformed file leaves it empty
		// instead of holding the previous file's beans. A missing file fails at the
		// FileInputStream and is swallowed by the outer IOException catch.
		objectNameToMethodMap = new HashMap<String, HashMap<String, String>>();
		
		try {
			InputStream fs = new FileInputStream(xmlFilePath);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder;
			try {
				// no external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				builder = factory.newDocumentBuilder();
			
				Document document = builder.parse(fs);	
				Element rootElement = document.getDocumentElement();			
				
				NodeList beanNodesList = DomUtils.getNonTextChildNodes(rootElement);
				for (int i = 0, nitems = beanNodesList.getLength(); i < nitems; i++){
					// Each non-text child of the root is a bean; a bean without a non-empty id
					// attribute is skipped, and a repeated id replaces the earlier bean's
					// properties.
					Element beanElement = (Element) beanNodesList.item(i);
					String id = "";				
					
					NamedNodeMap beanAttrs = beanElement.getAttributes();
					for (int j = 0; j < beanAttrs.getLength(); j++) {
						Attr attr = (Attr) beanAttrs.item(j);
						String attr_name = attr.getName();
						String attr_val = attr.getValue();
						
						if (attr_name.equals("id")){
							id = attr_val;
						}
					}
					
					if (!id.equals("")){
						this.setBeanProperties(beanElement, id);
					}
				}
				
			} catch (FileNotFoundException e) {
				return;
			} catch (SAXException e) {
				return;			
			} catch (ParserConfigurationException e) {
				return;
			}finally{
				fs.close();
			}
			
		} catch (IOException e) {
					
		}
	}
	
	/**
	 * Keeps a property only if it has a non-empty name and a non-empty ref or value, so every
	 * getter name built later has a first character. When both ref and value are present, the one
	 * listed later in the attribute map is kept. name="width" value="size" maps "width" to "size".
	 */
	private void setBeanProperties(Element beanElement, String id){		
		
		NodeList propertyNodesList = DomUtils.getNonTextChildNodes(beanElement);
		HashMap<String, String> propertyMap = new HashMap<String, String>();
		
		for (int i = 0, nitems = propertyNodesList.getLength(); i < nitems; i++){
			Element propertyElement = (Element) propertyNodesList.item(i);
			NamedNodeMap propertyAttrs = propertyElement.getAttributes();
			
			String name = "";
			String value = "";
			for (int j = 0; j < propertyAttrs.getLength(); j++) {
				Attr attr = (Attr) propertyAttrs.item(j);
				String attr_name = attr.getName();
				String attr_val = attr.getValue();
				
				if (attr_name.equals("name")){
					name = attr_val;
				}else if (attr_name.equals("ref") || attr_name.equals("value")){
					value = attr_val;
				}
			}
			
			if (!name.equals("") && !value.equals("")){
				propertyMap.put(name, value);
			}
		}
		
		this.objectNameToMethodMap.put(id, propertyMap);
	}
	
	private void buildXmlObjectDescription(Object obj, String objName, String tabs){
		
		HashMap<String, String> propertyMap = this.objectNameToMethodMap.get(objName);
		
		// The bean start tag is written only before the first property that produces output, and
		// the end tag only if one did, so a bean whose getters all return null writes nothing.
		String beanStartTag = new StringBuilder(tabs).append("<bean name=\"")
			.append(objName).append("\">\r\n").toString();
		int i = 0;
		boolean isNullBean = true;
		// HashMap key order is unspecified, so the order of properties in the output may vary.
		for (String name: propertyMap.keySet()){
			
			String value = propertyMap.get(name);
			// The stored value names the getter: "size" becomes getSize.
			String methodName = new StringBuilder("get")
				.append(new StringBuilder().append(value.charAt(0)).toString().toUpperCase())
				.append(value.substring(1)).toString();
			
			try {
				// getDeclaredMethod finds only methods declared on the object's own class, not
				// inherited ones; a missing getter falls into the NoSuchMethodException branch.
				Method method = obj.getClass().getDeclaredMethod(methodName);
				Object methodValue = method.invoke(obj);

				if (methodValue == null){
					continue;
				}
				
				
				// A value that is not itself a bean id is written as a property. setPrimitiveValue
				// appends the opening tag straight to strBuilder, its returned text then follows
				// on its own line, and the closing tag comes after that.
				if (this.objectNameToMethodMap.get(value) == null){
					//primitive object					
					
					this.strBuilder.append(i == 0 ? beanStartTag : "");					
					this.strBuilder.append(new StringBuilder(tabs).append("\t")					
							.append(this.setPrimitiveValue(methodValue, new StringBuilder(tabs).append("\t").toString(), name, true))									
							.append("\r\n").toString());
					this.strBuilder.append(new StringBuilder(tabs).append("\t").append("</property>\r\n").toString());
					
					isNullBean = false;
					i ++;
					continue;
				}
				
				//application object
				this.strBuilder.append(i == 0 ? beanStartTag : "");
				this.buildXmlObjectDescription(methodValue, value, new StringBuilder(tabs).append("\t").toString());
				isNullBean = false;
				i++;				
			} catch (NoSuchMethodException e) {
				// When the object is a List rather than a bean, a beanList named by the value is
				// written. Each element becomes either text, with semicolons between elements, or
				// a nested bean.
				if (obj instanceof List) {
					int j = 0;
					this.strBuilder.append(new StringBuilder(tabs).append("<beanList name=\"")
							.append(value)
							.append("\">\r\n").toString());
					
					for (Object o : (List<?>) obj) {
						if (this.objectNameToMethodMap.get(value) == null) {
							
							this.strBuilder.append(new StringBuilder(tabs).append("\t")
								.append(j == 0 ? "" : ";")
								.append(this.setPrimitiveValue(o, new StringBuilder(tabs).append("\t").toString(), name, false))								
								.append("\r\n").toString());

							j++;
						}else{
							this.buildXmlObjectDescription(o, value, new StringBuilder(tabs).append("\t").toString());
						}
					}
					
					this.strBuilder.append(new StringBuilder(tabs).append("</beanList>\r\n").toString());
				}
			} catch (InvocationTargetException e) {
				
			} catch (IllegalAccessException e) {
				
			}
		}
		if (!isNullBean){
			this.strBuilder.append(new StringBuilder(tabs).append("</bean>\r\n").toString());			
		}
	}
	
	/**
	 * Returns the escaped text of a value. When addPropertyTag is set, it first appends a property
	 * tag of type list, set, map, array or primitive. Lists and sets are joined by ";", and maps
	 * are written as "k=>v;k2=>v2".
	 */
	private String setPrimitiveValue(Object obj, String tabs, String name, boolean addPropertyTag){
		
		StringBuilder out = new StringBuilder("");
		int i = 0;
		
		if (obj instanceof List<?>){
			
			if (addPropertyTag){
				this.strBuilder.append(new StringBuilder(tabs).append("<property name=\"").append(name).append("\" type=\"list\">\r\n").toString());
			}
			
			for (Object obji : (List<?>) obj) {
				out.append((i == 0 ? obji : new StringBuilder(";").append(obji).toString()));
				i++;
			}
		}else if (obj instanceof Set<?>){
			
			if (addPropertyTag){
				this.strBuilder.append(new StringBuilder(tabs).append("<property name=\"").append(name).append("\" type=\"set\">\r\n").toString());		
			}
			
			for (Object obji : (Set<?>) obj) {
				out.append((i == 0 ? obji : new StringBuilder(";").append(obji).toString()));
				i++;
			}			
		}else if (obj instanceof Map<?, ?>){
			
			if (addPropertyTag){
				this.strBuilder.append(new StringBuilder(tabs).append("<property name=\"").append(name).append("\" type=\"map\">\r\n").toString());
			}
			
			Map<?, ?> objMap = (Map<?, ?>) obj;
			for (Object key : objMap.keySet()) {
				String vi = key + "=>" + objMap.get(key);
				out.append((i == 0 ? vi : new StringBuilder(";").append(vi).toString()));
				i++;
			}
		}else if (obj.getClass().isArray()){
			
			if (addPropertyTag){
				this.strBuilder.append(new StringBuilder(tabs).append("<property name=\"").append(name).append("\" type=\"array\">\r\n").toString());
			}
			
			for (i = 0; i < Array.getLength(obj); i++) {
				Object vi = Array.get(obj, i);
				out.append((i == 0 ? "" : ";"));
				
				// An inner array writes its elements separated by commas, and each inner array
				// after the first starts on a new indented line: {{1,2},{3,4}} gives "1,2;", a
				// line break, the indent and then "3,4".
				if (vi.getClass().isArray()) {
					out.append((i == 0 ? "" : new StringBuilder("\r\n").append(tabs).toString()));
					for (int j = 0; j < Array.getLength(vi); j++) {
						Object vij = Array.get(vi, j);
						out.append((j == 0 ? vij : new StringBuilder(",").append(vij).toString()));
					}
				} else{
					out.append(vi);
				}
			}
		} else {
			//primitive
			if (addPropertyTag){
				this.strBuilder.append(new StringBuilder(tabs).append("<property name=\"").append(name).append("\" type=\"primitive\">\r\n").toString());
			}
			out.append(new StringBuilder().append(obj));
		}
		
		return escapeXml(out.toString());
	}
	
	private static String escapeXml(String s){
		// Ampersands are replaced first so the entities added for < and > are not escaped again;
		// "a<b&c" becomes "a&lt;b&amp;c".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
