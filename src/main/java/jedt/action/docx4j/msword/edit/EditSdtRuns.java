/*
 * Turns plain runs whose text is a brace-wrapped name into run-level content controls (w:sdt)
 * tagged with that name, then reads, rewrites, styles or removes those controls by tag.
 * encloseRuns puts braces around runs that hold only an upper-case name, and tagRuns wraps runs
 * matching the brace pattern through marshalDocx.unmarshalSdt. loadSdtRuns and updateSdtRuns then
 * move values in and out keyed by the tag. Nodes from the inherited searchDocx may be JAXBElement
 * wrappers, so each method unwraps before testing the type but passes the original node to
 * replaceChild, setFirstTextNode or removeNode.
 */
package jedt.action.docx4j.msword.edit;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;

import jedt.action.docx4j.msword.traverse.TraverseDocx;

import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.R;
import org.docx4j.wml.SdtPr;
import org.docx4j.wml.SdtRun;
import org.docx4j.wml.Tag;

public class EditSdtRuns extends EditDocx
{
	/**
	 * The delimiters are regex metacharacters, which is why every pattern built from them escapes
	 * them with a backslash.
	 */
	public final String CUSTOM_FIELD_START = "{";
	public final String CUSTOM_FIELD_END = "}";
	
	private TraverseDocx traverseDocx = new TraverseDocx();
	
// ------------------------------------------------------------------------
// tag runs
// ------------------------------------------------------------------------
	public int tagRuns(MainDocumentPart part)
	{
		// Builds ^\{[^\}]*\}$, which matches a run whose whole text starts with "{", ends with "}"
		// and holds no other closing brace, e.g. "{CLIENT_NAME}" or "{ }".
		String regexp = "^\\" + CUSTOM_FIELD_START + "[^\\" + CUSTOM_FIELD_END + "]*\\" + CUSTOM_FIELD_END + "$";
		return tagRuns(part, regexp);
	}
	
	public int tagRuns(MainDocumentPart part, String regexp)
	{
		List<Object> nodes = searchDocx.searchNodesByRegexp(part, "//w:r", regexp);
		
		for (Object node : nodes)
		{
			// handle the case where runs are enclosed within JAXBElement
			Object _node = node instanceof JAXBElement ? XmlUtils.unwrap(node) : node;
			
			if (_node instanceof R)
			{
				String val = traverseDocx.getText(_node);
				// All braces are stripped and the rest trimmed, so "{ CLIENT_NAME }" becomes the
				// tag CLIENT_NAME, which is also used as the control's shown text; the braces are
				// not kept.
				val = val.replaceAll("\\" + CUSTOM_FIELD_START, "").replaceAll("\\" + CUSTOM_FIELD_END, "");
				val = val.trim();
				
				// The original node, not the unwrapped run, is handed on, so the replacement
				// happens where the search found it. The returned count is of matched nodes,
				// including any that were not R.
				wrapInStdElement(node, val, val);
			}
		}
		
		return nodes.size();
	}
	
// ------------------------------------------------------------------------
// enclose runs
// ------------------------------------------------------------------------
	public int encloseRuns(MainDocumentPart part, List<String> runs)
	{
		Set<String> _runs = new HashSet<String>();
		
		for (String fld : runs)
		{
			// Only non-empty names equal to their own upper-case form qualify, so "CLIENT" is kept
			// while "Client" and "" are dropped.
			if ((fld != null) && (!fld.equals("")) && (fld.toUpperCase().equals(fld)))
			{
				_runs.add(fld);
			}
		}
		
		List<Object> nodes = searchDocx.searchNodesByRegexp(part, "//w:r", "");
		int count = 0;
		
		for (Object node : nodes)
		{
			String text = traverseDocx.getText(node);
			
			// A run counts as already enclosed when it both starts with "{" and ends with "}".
			// After braces are removed the bare text is looked up, so "CLIENT" and "{CLIENT}" both
			// match the name CLIENT.
			boolean enclosed = (text.startsWith(CUSTOM_FIELD_START)) && (text.endsWith(CUSTOM_FIELD_END));
			
			text = text.replaceAll("\\" + CUSTOM_FIELD_START, "").replaceAll("\\" + CUSTOM_FIELD_END, "");
			
			if (_runs.contains(text))
			{
				// Matching runs are rewritten to "{NAME}" either way, but only those that lacked
				// braces are counted, so "CLIENT" adds one and "{CLIENT}" adds none.
				text = CUSTOM_FIELD_START + text + CUSTOM_FIELD_END;
				setFirstTextNode(node, text);
				
				if (!enclosed)
					count++;
			}
		}
		
		return count;
	}

// ------------------------------------------------------------------------
// wrap in std element
// ------------------------------------------------------------------------ 
	public void wrapInStdElement(Object node, String val)
	{
		String text = traverseDocx.getText(node);	
		// The tag value and the node's current text go into unmarshalSdt, and the resulting
		// control takes the node's place in its parent.
		SdtRun sdt = marshalDocx.unmarshalSdt(val, text);
		replaceChild(node, sdt);
	}
	
	public void wrapInStdElement(Object node, String val, String text)
	{
		SdtRun sdt = marshalDocx.unmarshalSdt(val, text);
		replaceChild(node, sdt);
	}

// ------------------------------------------------------------------------
// load custom fields
// ------------------------------------------------------------------------
	public Map<String, String> loadSdtRuns(MainDocumentPart part)
	{
		Map<String, String> runs = new LinkedHashMap<String, String>();
		Map<String, Integer> runsCount = new LinkedHashMap<String, Integer>();
		List<Object> nodes = searchDocx.searchNodesByXPath(part, "//w:sdt");
		
		for (Object node : nodes)
		{
			// handle the case where nodes are enclosed within JAXBElement
			Object _node = node instanceof JAXBElement ? XmlUtils.unwrap(node) : node;
			
			if (_node instanceof SdtRun)
			{
				SdtRun sdt = (SdtRun) _node;
				
				// get key
				String key = getSdtTagValue(sdt);
				
				// get value
				String val = traverseDocx.getText(sdt);
				
				// Controls with no sdtPr or no tag are left out of the result.
				if (key != null)
				{
					// The first control seen for a tag supplies its value, and later controls with
					// the same tag never replace it, so the map has one entry per tag in document
					// order.
					if (runs.containsKey(key))
					{
						if (!runs.get(key).equals(key))
						{
							runsCount.put(key, Integer.valueOf(runsCount.get(key).intValue() + 1));
						}
					}
					else
					{
						runs.put(key, val);
						runsCount.put(key, Integer.valueOf(1));
					}
				}
			}
		}
		
		return runs;
	}
	
// ------------------------------------------------------------------------
// update custom fields
// ------------------------------------------------------------------------
	public int updateSdtRuns(MainDocumentPart part, Map<String, String> runs)
	{
		List<Object> nodes = searchDocx.searchNodesByXPath(part, "//w:sdt");
		int count = 0;
		
		for (Object node : nodes)
		{
			// handle the case where nodes are enclosed within JAXBElement
			Object _node = node instanceof JAXBElement ? XmlUtils.unwrap(node) : node;
			
			if (_node instanceof SdtRun)
			{
				SdtRun sdt = (SdtRun) _node;
				
				// get key
				String key = getSdtTagValue(sdt);
				
				// Every control whose tag is a key in runs gets its first text node set to that
				// value, so several controls sharing one tag all receive it. The count is of
				// controls written, not of keys.
				if ((key != null) && (runs.containsKey(key)))
				{
					String value = runs.get(key);
					setFirstTextNode(sdt, value);
					count++;
				}
			}
		}
		
		return count;
	}

// ------------------------------------------------------------------------
// custom field style
// ------------------------------------------------------------------------
	public int setSdtStyle(MainDocumentPart part, String keyword, Map<String, Map<String, Object>> params)
	{		
		// A null or empty keyword selects every w:sdt. The count includes block-level controls,
		// which setSdtStyle then skips because they are not SdtRun.
		List<Object> nodes = (keyword != null) && (!keyword.equals(""))
			? searchDocx.searchNodesByKeyword(part, "//w:sdt", keyword) :
			searchDocx.searchNodesByXPath(part, "//w:sdt") ;
		
		for(Object node : nodes)
		{
			setSdtStyle(node, params);
		}
		
		return nodes.size();		
	}
	
	public void setSdtStyle(Object node, Map<String, Map<String, Object>> params)
	{
		// handle the case where nodes are enclosed within JAXBElement
		Object _node = node instanceof JAXBElement ? XmlUtils.unwrap(node) : node;
		
		if(_node instanceof SdtRun)
		{
			// Each child of the control's content is styled through the inherited setRunStyle.
			ContentAccessor content = (ContentAccessor) ((SdtRun)_node).getSdtContent();
			List<Object> childs = content.getContent();
			
			for(Object child : childs)
			{
				setRunStyle(child, params);
			}
		}
	}
	
// ------------------------------------------------------------------------
// delete custom field style
// ------------------------------------------------------------------------
	public int removeSdtStyle(MainDocumentPart part, String keyword)
	{
		// Same selection and count as setSdtStyle.
		List<Object> nodes = (keyword != null) && (!keyword.equals(""))
			? searchDocx.searchNodesByKeyword(part, "//w:sdt", keyword) :
			searchDocx.searchNodesByXPath(part, "//w:sdt");
		
		for(Object node : nodes)
		{
			removeSdtStyle(node);
		}
		
		return nodes.size();		
	}
	
	public void removeSdtStyle(Object node)
	{
		Object _node = node instanceof JAXBElement ? XmlUtils.unwrap(node) : node;
		
		if(_node instanceof SdtRun)
		{
			ContentAccessor content = (ContentAccessor) ((SdtRun)_node).getSdtContent();
			List<Object> childs = content.getContent();
			
			for(Object child : childs)
			{
				removeRunStyle(child);
			}
		}
	}
	
// ------------------------------------------------------------------------
// delete blank custom fields
// ------------------------------------------------------------------------
	public int removeBlankSdt(MainDocumentPart part)
	{
		List<Object> nodes = searchDocx.searchNodesByXPath(part, "//w:sdt");
		int count = 0;
		
		for(Object node : nodes)
		{
			// handle the case where nodes are enclosed within JAXBElement
			Object _node = node instanceof JAXBElement ? XmlUtils.unwrap(node) : node;
			
			if(_node instanceof SdtRun)
			{
				SdtRun sdt = (SdtRun)_node;
				ContentAccessor sdtContent = (ContentAccessor) sdt.getSdtContent();
				String text = traverseDocx.getText(sdtContent);
				
				// A control whose content yields null or empty text is removed; text made only of
				// spaces is not treated as blank here.
				if((text == null) || (text.equals("")))
				{
					Object parent = removeNode(node);
					
					// A removeNode result equal to the node itself is taken as no removal and is
					// not counted.
					if(parent != node)
					{
						count++;
					}
				}
			}
		}
		
		return count;
	}
	
	private String getSdtTagValue(SdtRun sdt)
	{
		// Returns null when the control has no properties or no tag, which callers treat as an
		// untagged control.
		SdtPr sdtPr = sdt.getSdtPr();
		
		if (sdtPr != null)
		{
			Tag tag = sdtPr.getTag();
			
			if (tag != null)
			{
				return tag.getVal();
			}
		}
		
		return null;
	}
}
