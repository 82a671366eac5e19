/*
 * Loads .docx files into docx4j packages and turns a loaded document into a Docx4jStructure of its
 * paragraphs. loadFile is the one loading path: reloadMLPackage writes a package out through
 * SaveDocx and reads it back with loadFile, and loadDocxStructure calls loadFile, then queries the
 * main document part through the XPath helper and gets each paragraph's text from the traversal
 * helper. getPart looks up any package part by its name string, such as the constants declared
 * here.
 */
package jedt.action.docx4j.msword.load;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import jedt.action.docx4j.msword.save.SaveDocx;
import jedt.action.docx4j.msword.srch.SearchDocx;
import jedt.action.docx4j.msword.traverse.TraverseDocx;
import jedt.lib.docx4j.msword.Docx4jPar;
import jedt.lib.docx4j.msword.Docx4jStructure;

import jkr.core.utils.resolver.PathResolver;

import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.Part;
import org.docx4j.openpackaging.parts.PartName;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.P;

public class LoadDocx {
	
	// part-names
	public static final String KEY_FOOTNOTES	= "/word/footnotes.xml";
	public static final String KEY_NUMBERING	= "/word/numbering.xml";
	public static final String KEY_SETTINGS		= "/word/settings.xml";
	public static final String KEY_STYLES		= "/word/styles.xml";
	
	// part-names
	public static final String KEY_DOCUMENT		= "/word/document.xml";
	public static final String KEY_FONTS		= "/word/fontTable.xml";
	
	/**
	 * The helpers are built once in the constructor and reused by every call on this instance.
	 */
	private SaveDocx saveDocx;
	private SearchDocx searchDocx;
	private TraverseDocx traverseDocx;
	
	public LoadDocx() {
		saveDocx = new SaveDocx();
		searchDocx = new SearchDocx();
		traverseDocx = new TraverseDocx();
	}
	
	/**
	 * Returns null instead of throwing when docx4j cannot load the file, after printing the stack
	 * trace, so callers must check the result.
	 */
	public WordprocessingMLPackage loadFile(String filePath) {
		
		filePath = PathResolver.getResourcePath(filePath, getClass());
		
		WordprocessingMLPackage wordMLPackage = null;
		
		try {
			wordMLPackage = WordprocessingMLPackage.load(new File(filePath));
		} 
		catch (Docx4JException e) {
			e.printStackTrace();
		}
		return wordMLPackage;
	}
	
	public WordprocessingMLPackage reloadMLPackage(
			WordprocessingMLPackage pkg, 
			String folderPath, 
			String fileName) {
		
		// save the current file and reload
		saveDocx.saveFile(pkg, folderPath, fileName, false);
		// The returned package is a new one read back from the joined path, so further edits must
		// go to it rather than to pkg.
		String filePath = PathResolver.concatPaths(folderPath, fileName);
		WordprocessingMLPackage _pkg = loadFile(filePath);
		
		return _pkg;
	}
	
	/**
	 * Compares each part name's string form with partName, e.g. KEY_STYLES matches the part named
	 * "/word/styles.xml"; returns null when no part has that name.
	 */
	public Part getPart(WordprocessingMLPackage pkg, String partName) {
		Map<PartName, Part> parts = pkg.getParts().getParts();
    	Iterator<PartName> iterator = parts.keySet().iterator();

    	while(iterator.hasNext()){
    		PartName _partName = iterator.next();
    		if (_partName.getName().equals(partName)) {
    			return parts.get(_partName);
    		}
    	}
    	return null;
	}
	
	public Docx4jStructure loadDocxStructure(String filePath) {
		
		filePath = PathResolver.getResourcePath(filePath, getClass());
		Docx4jStructure docx4j = new Docx4jStructure(filePath);

		// loadFile returns null when loading fails, so that case is reported here.
		WordprocessingMLPackage pkg = loadFile(filePath);
		if (pkg == null) {
			throw new IllegalStateException("Could not load document: " + filePath);
		}
		MainDocumentPart document = pkg.getMainDocumentPart();

		// The descendant axis selects every w:p in the main part, including paragraphs nested
		// inside tables, not only top-level ones.
		String xpath = "//w:p";
	
		// collect all paragraphs of the document part (w:document)
    	List<Object> nodes = searchDocx.searchNodesByXPath(document, xpath);
	
    	if (nodes != null) {
    		for(Object node : nodes) {
    			Object _node = node; 
    			// XPath results can come back wrapped in JAXBElement; unwrapping lets the P check
    			// below see the real node, and anything that is not a paragraph is skipped.
    			if(node instanceof JAXBElement)
    				_node = XmlUtils.unwrap(node);

    			if(_node instanceof P) {
    				String text = traverseDocx.getText(_node);
    				Docx4jPar par = new Docx4jPar((P) _node, text);
    				docx4j.addParagraph(par);
    			}
    		}
    	}
    	docx4j.setPkg(pkg);
    	return docx4j;
	}
}
