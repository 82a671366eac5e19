/*
 * Maps a string key to a piece of a WordprocessingML package: the main document part, the map of
 * all parts keyed by part name, or one of three named parts fetched through LoadDocx. Unrecognised
 * keys yield null.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import java.util.Map;

import jedt.action.docx4j.msword.load.LoadDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.Part;
import org.docx4j.openpackaging.parts.PartName;
import org.docx4j.openpackaging.parts.Parts;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

public class GetWMLPkgKey extends OperatorPair<WordprocessingMLPackage, String, Object>{
	
	/**
	 * These two keys must match exactly, while the part-path keys below are matched with contains
	 * instead.
	 */
	public static final String KEY_DOCUMENT="document";
	public static final String KEY_PARTS="parts";

	private LoadDocx loadDocxAction;
	
	public GetWMLPkgKey() {
		this.loadDocxAction = new LoadDocx();
	}

	public Object transform(WordprocessingMLPackage pkg, String key) {
		Object obj = null;
		if (key.equals(KEY_DOCUMENT)) {
			MainDocumentPart doc = pkg.getMainDocumentPart();
			obj = doc;
			return obj;
		}
		else if (key.equals(KEY_PARTS)) {
			Parts parts = pkg.getParts();
			Map<PartName, Part> mapPart = parts.getParts();
			obj = mapPart;
		}
		else if (key.contains("/word/footnotes.xml")) {
			obj = this.loadDocxAction.getPart(pkg, "/word/footnotes.xml");
		}
		else if (key.contains("/word/numbering.xml")) {	
			obj = this.loadDocxAction.getPart(pkg, "/word/numbering.xml");
		}
		else if (key.contains("/word/settings.xml")) {
			obj = this.loadDocxAction.getPart(pkg, "/word/settings.xml");
		}
		return obj;
	}

	public String getDescription() {
		return "Get the element of the docx package specified by the key (/word/footnotes.xml, "
				+ "/word/numbering.xml, /word/settings.xml, /word/styles.xml, /word/document.xml, "
				+ "/word/fontTable.xml)";
	}

}
