/*
 * Builds a Docx4jStyleManager from the style definitions part of a package, wrapping each Style as
 * a Docx4jStyle keyed by its display name and sorting once every style is in.
 */
package jedt.action.docx4j.msword.load;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jedt.lib.docx4j.msword.Docx4jStyle;
import jedt.lib.docx4j.msword.Docx4jStyleManager;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.wml.Style;
import org.docx4j.wml.Styles;

public class LoadStyles {
	public Docx4jStyleManager loadStyles(WordprocessingMLPackage pkg) {
		
		Map<String, Docx4jStyle> styles = new LinkedHashMap<String, Docx4jStyle>();
        Docx4jStyleManager manager = new Docx4jStyleManager(styles);
        
		Styles _styles = pkg.getMainDocumentPart().getStyleDefinitionsPart().getJaxbElement();
		List<Style> stylesToSort = _styles.getStyle();
	  
		for(Style _style : stylesToSort) {
			Docx4jStyle style = new Docx4jStyle(_style, manager);
			Style.Name name = _style.getName();
			// A later style with the same name replaces the earlier value but keeps the earlier
			// insertion position in the LinkedHashMap.
			styles.put(name.getVal(), style);
		}
	  
		manager.sortStyles();
		return manager;
	}
}
