/*
 * Reads and writes a Word package's custom document properties and keeps its fields in step with
 * them. The getFields and setFields overloads that take a file or folder load the package, hand it
 * to the package-level versions and, for setFields, save it back. The package-level setFields ends
 * by having docx4j's FieldUpdater recompute fields, so DOCPROPERTY fields show the new values.
 * Other methods reorder the properties by a caller-given index, apply or strip run styling on
 * w:fldSimple fields found through the inherited searchDocx, and insert a simple and a complex
 * test field into the body.
 */
package jedt.action.docx4j.msword.edit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import jedt.action.docx4j.msword.load.LoadDocx;
import jedt.action.docx4j.msword.save.SaveDocx;
import jedt.lib.docx4j.msword.Docx4jProperty;

import jkr.core.utils.resolver.PathResolver;

import org.docx4j.XmlUtils;
import org.docx4j.docProps.custom.Properties;
import org.docx4j.jaxb.Context;
import org.docx4j.model.fields.FieldUpdater;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.DocPropsCustomPart;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.CTSimpleField;
import org.docx4j.wml.FldChar;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.STFldCharType;
import org.docx4j.wml.Text;

public class EditFields extends EditDocx
{
// ------------------------------------------------------------------------
// get fields
// ------------------------------------------------------------------------
	public Map<String, String> getFields(WordprocessingMLPackage pkg, List<String> keys)
	{
		// Keeps keys in the order the caller listed them, so values can be read back in that
		// order; a key repeated in the list ends up once.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		
		try
		{
			DocPropsCustomPart docPropsCustomPart = pkg.getDocPropsCustomPart();
			
			for (String key : keys)
			{
				Properties.Property prop = docPropsCustomPart.getProperty(key);
				// A key with no matching property maps to "" rather than null, so
				// {"DOC_TYPE","MISSING"} yields DOC_TYPE's lpwstr text and "". Only the lpwstr
				// value is read.
				fields.put(key, prop == null ? "" : prop.getLpwstr());
			}
		}
		catch (Exception e)
		{
			// When the package has no custom properties part, getDocPropsCustomPart gives null
			// (setFields checks for that), so the first getProperty call fails. The exception is
			// printed and the map is returned with whatever keys were filled before the failure.
			e.printStackTrace();
		}
		
		return fields;
	}
	
	/**
	 * Loads the file directly with docx4j and returns null, not an empty map, when loading fails.
	 */
	public Map<String, String> getFields(File file, List<String> keys)
	{
		try
		{
			WordprocessingMLPackage pkg = WordprocessingMLPackage.load(file);
			return getFields(pkg, keys);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
// ------------------------------------------------------------------------
// set fields
// ------------------------------------------------------------------------
	public void setFields(WordprocessingMLPackage pkg, Map<Object, Object> fields)
	{
		try
		{
			DocPropsCustomPart docPropsCustomPart = pkg.getDocPropsCustomPart();
			org.docx4j.docProps.custom.ObjectFactory cpfactory = new org.docx4j.docProps.custom.ObjectFactory();
			// A package without custom properties gets a fresh empty part registered on it before
			// any value is written, so the loop below has a properties list to add to.
			if (docPropsCustomPart == null)
			{
				docPropsCustomPart = new DocPropsCustomPart();
				docPropsCustomPart.setJaxbElement(cpfactory.createProperties());
				pkg.addTargetPart(docPropsCustomPart);
			}
			org.docx4j.docProps.custom.Properties props = docPropsCustomPart
					.getContents();
			
			for (Object key : fields.keySet())
			{
				String _key = key.toString();
				
				// Entries whose value is null are skipped, leaving any existing property of that
				// name untouched. Keys and values may be of any type, since both are turned into
				// text with toString.
				if (fields.get(key) != null)
				{
					String value = fields.get(key).toString();
					
					// An existing name is updated in place and keeps its pid. A new name is
					// appended with the fixed format id and the pid that getNextId reports.
					if (docPropsCustomPart.getProperty(_key) != null)
					{
						docPropsCustomPart.setProperty(_key, value);
					}
					else
					{
						Properties.Property prop = cpfactory.createPropertiesProperty();
						prop.setName(_key);
						prop.setFmtid("{D5CDD505-2E9C-101B-9397-08002B2CF9AE}");
						prop.setPid(props.getNextId());
						prop.setLpwstr(value);
						
						props.getProperty().add(prop);
					}
				}
			}
			
			// Runs after all properties are written, so fields in the body are recomputed from the
			// final values; failures inside updateFields are discarded there.
			updateFields(pkg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setFields(String folderPath, String fileName, Map<Object, Object> flds)
	{
		String filePath = PathResolver.concatPaths(folderPath, fileName);
		
		// A missing file is passed over silently, so in the batch overload below a bad name only
		// skips that one document.
		if (new File(filePath).exists())
		{
			LoadDocx loadDocx = new LoadDocx();
			WordprocessingMLPackage pkg = loadDocx.loadFile(filePath);
			
			setFields(pkg, flds);
			
			SaveDocx saveDocx = new SaveDocx();
			// Writes the edited package back under the same folder and name it was loaded from.
			saveDocx.saveFile(pkg, folderPath, fileName, false);
		}
	}
	
	public void setFields(String folderPath, Map<String, Map<Object, Object>> flds)
	{		
		// Each map key names one file in folderPath, and its value is the property map for that
		// file. Each file is loaded, edited and saved before the next is handled.
		for (String fileName : flds.keySet())
		{
			setFields(folderPath, fileName, flds.get(fileName));
		}
	}
	
	public void sortFields(WordprocessingMLPackage pkg, Map<String, Number> pids)
	{
		try
		{
			DocPropsCustomPart docPropsCustomPart = pkg.getDocPropsCustomPart();
			org.docx4j.docProps.custom.Properties properties = docPropsCustomPart
					.getContents();
			List<Properties.Property> props = properties.getProperty();
			List<Docx4jProperty> _props = new ArrayList<Docx4jProperty>();
			
			for (Properties.Property prop : props)
			{
				String name = prop.getName();
				// Every property name must appear in pids. A missing one makes get return null and
				// the unboxing throw; the catch below prints it before the list is cleared, so the
				// properties stay as they were.
				int index = pids.get(name).intValue();
				Docx4jProperty _prop = new Docx4jProperty(prop, index);
				_props.add(_prop);
			}
			
			// Order follows Docx4jProperty's natural ordering. The list is then rebuilt in that
			// order, and each property's pid is overwritten with its mapped index, so with pids
			// {A:3, B:2} A ends with pid 3 and B with pid 2.
			Collections.sort(_props);
			props.clear();
			
			for (Docx4jProperty _prop : _props)
			{
				Properties.Property prop = _prop.getProperty();
				prop.setPid(_prop.getIndex());
				props.add(prop);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
// ------------------------------------------------------------------------
// set field style
// ------------------------------------------------------------------------
	public int setFieldsStyle(MainDocumentPart part, String keyword, Map<String, Map<String, Object>> params)
	{
		// A null or empty keyword selects every w:fldSimple in the part; otherwise the search is
		// narrowed by searchNodesByKeyword. The return value is the number of fields found,
		// whether or not any child took a style.
		List<Object> nodes = (keyword != null) && (!keyword.equals(""))
		        ? searchDocx.searchNodesByKeyword(part, "//w:fldSimple", keyword) :
				  searchDocx.searchNodesByXPath(part, "//w:fldSimple");
		
		for (Object node : nodes)
		{
			setFieldStyle(node, params);
		}
		
		return nodes.size();
	}
	
	public void setFieldStyle(Object node, Map<String, Map<String, Object>> params)
	{
		// Search results may come wrapped in JAXBElement, and unwrapping lets the CTSimpleField
		// check match; anything else is ignored. Each child of the field goes to the inherited
		// setRunStyle.
		Object _node = node instanceof JAXBElement ? XmlUtils.unwrap(node) : node;
		
		if (_node instanceof CTSimpleField)
		{
			List<Object> childs = ((CTSimpleField) _node).getContent();
			
			for (Object child : childs)
			{
				setRunStyle(child, params);
			}
		}
	}
	
// ------------------------------------------------------------------------
// delete field style
// ------------------------------------------------------------------------
	public int removeFieldsStyle(MainDocumentPart part, String keyword)
	{
		// Same selection as setFieldsStyle; the count returned is of fields found, not of runs
		// changed.
		List<Object> nodes = (keyword != null) && (!keyword.equals(""))
			? searchDocx.searchNodesByKeyword(part, "//w:fldSimple", keyword) :
			searchDocx.searchNodesByXPath(part, "//w:fldSimple");
		
		for(Object node : nodes)
		{
			removeFieldStyle(node);
		}
		
		return nodes.size();		
	}
	
	public void removeFieldStyle(Object node)
	{
		Object _node = node instanceof JAXBElement ? XmlUtils.unwrap(node) : node;
		
		if(_node instanceof CTSimpleField)
		{
			List<Object> childs = ((CTSimpleField)_node).getContent();
			
			for(Object child : childs)
			{
				removeRunStyle(child);
			}
		}
	}
	
// ------------------------------------------------------------------------
// create fields
// ------------------------------------------------------------------------
	public void addFieldTest(MainDocumentPart part)
	{
		// Builds a title, a paragraph holding a simple DOCPROPERTY field and one holding a complex
		// field. Neither field carries a result yet, so nothing shows until the fields are
		// updated.
		part.addStyledParagraphOfText("Title",
				"Select all, then hit F9 in Word to see your pictures, or programmatically add them first");
		part.createParagraphOfText("simple field:");
		P paragraph = new P();
		paragraph.getContent().add(createSimpleField(" DOCPROPERTY  \"DOC_TYPE\" \\* MERGEFORMAT "));
		part.getContent().add(paragraph);
		paragraph = new P();
		addComplexField(paragraph, " DOCPROPERTY  \"DOC_TYPE_2\"  \\* MERGEFORMAT ");
		part.getContent().add(paragraph);
	}
	
	private CTSimpleField createSimpleField(String val)
	{
		CTSimpleField field;
		field = new CTSimpleField();
		// Only the instruction is set and the field has no content, so setFieldStyle finds no
		// children to style on it until a result is added.
		field.setInstr(val);
		return field;
	}
	
	private static void addComplexField(P p, String instrText)
	{
		org.docx4j.wml.ObjectFactory wmlObjectFactory = Context.getWmlObjectFactory();
		// Everything goes into one run in the order begin marker, instruction text, end marker,
		// which is how Word reads a complex field. With no separate marker there is no cached
		// result between them.
		R r = wmlObjectFactory.createR();
		p.getContent().add(r);
		FldChar fldchar = wmlObjectFactory.createFldChar();
		JAXBElement<FldChar> fldcharWrapped = wmlObjectFactory.createRFldChar(fldchar);
		r.getContent().add(fldcharWrapped);
		fldchar.setFldCharType(STFldCharType.BEGIN);
		Text text = wmlObjectFactory.createText();
		JAXBElement<Text> textWrapped = wmlObjectFactory.createRInstrText(text);
		r.getContent().add(textWrapped);
		text.setValue(instrText);
		// Preserving space keeps the leading and trailing blanks of the instruction, which XML
		// whitespace handling could otherwise drop.
		text.setSpace("preserve");
		fldchar = wmlObjectFactory.createFldChar();
		fldcharWrapped = wmlObjectFactory.createRFldChar(fldchar);
		r.getContent().add(fldcharWrapped);
		fldchar.setFldCharType(STFldCharType.END);
	}
	
	private void updateFields(WordprocessingMLPackage pkg)
	{
		FieldUpdater fieldUpdater = new FieldUpdater(pkg);
		try
		{
			// The true argument is passed straight to docx4j's FieldUpdater. Any exception from
			// the update is dropped here, so the property changes made by setFields stay in the
			// package.
			fieldUpdater.update(true);
		}
		catch (Exception localException)
		{
		}
	}
}
