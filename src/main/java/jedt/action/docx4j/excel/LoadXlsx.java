/*
 * Resolves a file path relative to this class through PathResolver and loads it as a SpreadsheetML
 * package.
 */
package jedt.action.docx4j.excel;

import java.io.File;

import jkr.core.utils.resolver.PathResolver;

import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

public class LoadXlsx {
	
	public SpreadsheetMLPackage loadFile(String filePath){
		filePath = PathResolver.getResourcePath(filePath, this.getClass());
		SpreadsheetMLPackage xlsxMLPackage = null;
		try {
			xlsxMLPackage = SpreadsheetMLPackage.load(new File(filePath));
		} catch (Docx4JException e) {
			e.printStackTrace();
		}
		return xlsxMLPackage;
	}

}
