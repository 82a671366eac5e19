/*
 * Counts elements in a package's main document and returns the counts in a map keyed by the
 * constants declared here, in a fixed insertion order. The node count and the per-type counts
 * cover only the body's direct children from SearchDocx.searchAll. The sdt count comes from an
 * XPath over the whole main part, and the field count is read from the custom document properties
 * part.
 */
package jedt.action.docx4j.msword.stats;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import jedt.action.docx4j.msword.srch.SearchDocx;

import org.docx4j.XmlUtils;
import org.docx4j.docProps.custom.Properties;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.DocPropsCustomPart;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.CTMarkupRange;
import org.docx4j.wml.P;
import org.docx4j.wml.Tbl;

public class GetDocxStats {
	
	public static final String KEY_NODE_COUNT		= "node-count";		// document.xml
	public static final String KEY_PARAGRAPH_COUNT	= "paragraph-count"; // document.xml
	public static final String KEY_TABLE_COUNT		= "table-count";	// document.xml
	public static final String KEY_CTMARKUP_COUNT	= "CTMarkupRange-count";
	public static final String KEY_OTHER_COUNT		= "other-count"; 
	public static final String KEY_SDT_COUNT		= "std-count"; 
	public static final String KEY_FLD_COUNT		= "field-count"; 

	private SearchDocx searchDocx;
	
	public GetDocxStats() {
		searchDocx = new SearchDocx();
	}
	
	/**
	 * get statistics from document.xml
	 * @param pkg
	 * @return
	 */
	public Map<String, Object> getDocxStats(WordprocessingMLPackage pkg) {
		
		Map<String, Object> stats = new LinkedHashMap<String, Object>();
		
		MainDocumentPart part = pkg.getMainDocumentPart();
		List<Object> nodes = searchDocx.searchAll(part);
		
		stats.put(KEY_NODE_COUNT, nodes.size());
		
		// compute the counts per node type
		int parCount = 0;
		int tblCount = 0;
		int CTMarkupRngCount = 0;
		int otherCount = 0;
		
		// Each child is counted in exactly one bucket, checked in the order P, Tbl, CTMarkupRange,
		// so the four counts add up to node-count; e.g. 3 paragraphs, 1 table and 1 other node
		// give 3, 1, 0 and 1 out of 5.
		for(Object node : nodes) {
			
			node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;
			
			if(node instanceof P) { parCount++; continue; }
			if(node instanceof Tbl) { tblCount++; continue; }
			if(node instanceof CTMarkupRange) { CTMarkupRngCount++; continue; }
			
			otherCount++;
		}
		stats.put(KEY_PARAGRAPH_COUNT, parCount);
		stats.put(KEY_TABLE_COUNT, tblCount);

		// get structured document tags
		nodes = searchDocx.searchNodesByXPath(part, "//w:sdt");
		stats.put(KEY_SDT_COUNT, nodes.size());

		// get field count
		stats.put(KEY_FLD_COUNT, getFieldCount(pkg));

		stats.put(KEY_CTMARKUP_COUNT, CTMarkupRngCount);
		stats.put(KEY_OTHER_COUNT, otherCount);
		
		return stats;
	}
	
	/**
	 * Returns the number of custom document properties, or -1 if reading them throws.
	 */
	private int getFieldCount(WordprocessingMLPackage pkg) {
		
		try {
			DocPropsCustomPart docPropsCustomPart = pkg.getDocPropsCustomPart();
			Properties props = docPropsCustomPart.getContents();
			
			return props.getProperty().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}
