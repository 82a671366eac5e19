/*
 * Builds the I/O function library for the formula language. On construction one function object
 * per name is created and stored in the inherited functionLibrary under an upper-case key,
 * covering plain files, CSV, PDF, SVG, XML, Word and Excel documents through docx4j, and SQL. Each
 * key maps to the single instance created here, so that object serves every use of the name
 * through this library.
 */
package jedt.jmc.function.library;

import jedt.jmc.function.io.docx4j.excel.FunctionClearXlsx;
import jedt.jmc.function.io.docx4j.excel.FunctionLoadXlsx;
import jedt.jmc.function.io.docx4j.excel.FunctionSaveXlsx;
import jedt.jmc.function.io.docx4j.msword.FunctionDocxNode;
import jedt.jmc.function.io.docx4j.msword.FunctionLoadDocx;
import jedt.jmc.function.io.docx4j.msword.FunctionSaveDocx;
import jedt.jmc.function.io.docx4j.msword.FunctionSrchDocx;
import jedt.jmc.function.io.file.FunctionExportCsv;
import jedt.jmc.function.io.file.FunctionListFiles;
import jedt.jmc.function.io.file.FunctionLoadCsv;
import jedt.jmc.function.io.file.FunctionLoadFile;
import jedt.jmc.function.io.file.FunctionLoadPdf;
import jedt.jmc.function.io.file.FunctionLoadSvg;
import jedt.jmc.function.io.file.FunctionLoadXml;
import jedt.jmc.function.io.file.FunctionSaveFile;
import jedt.jmc.function.io.sql.FunctionQuery;
import jedt.jmc.function.io.sql.FunctionSqlConfig;
import jedt.jmc.function.io.sql.FunctionSqlImport;
import jedt.jmc.function.io.xml.FunctionDisplayXml;
import jedt.jmc.function.io.xml.FunctionParseXml;
import jedt.jmc.function.io.xml.FunctionSearchXml;
import jedt.jmc.function.io.xml.FunctionValidateXml;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

public class LibraryFunctionIO extends LibraryFunction
{
	public LibraryFunctionIO()
	{
		// Registration runs inside the constructor, so the library is filled before the object is
		// returned; a subclass that overrides registerFunctions changes what gets registered, and
		// its override runs before the subclass's own field initializers.
		registerFunctions();
	}
    
    protected void registerFunctions()
    {
    	functionLibrary.put("LOADFILE", new FunctionLoadFile());
    	functionLibrary.put("LOADPDF", new FunctionLoadPdf());
    	functionLibrary.put("LOADCSV", new FunctionLoadCsv());
    	functionLibrary.put("LOADSVG", new FunctionLoadSvg());
    	functionLibrary.put("LOADXML", new FunctionLoadXml());
    	functionLibrary.put("LOADDOCX", new FunctionLoadDocx());
    	functionLibrary.put("LOADXLSX", new FunctionLoadXlsx());
    	functionLibrary.put("SAVEFILE", new FunctionSaveFile());
    	functionLibrary.put("SAVEDOCX", new FunctionSaveDocx());
    	functionLibrary.put("SAVEXLSX", new FunctionSaveXlsx());
    	functionLibrary.put("CLEARXLSX", new FunctionClearXlsx());
    	functionLibrary.put("DOCXNODE", new FunctionDocxNode());
    	functionLibrary.put("SRCHDOCX", new FunctionSrchDocx());
    	// The four XML entries map to the classes in jedt.jmc.function.io.xml; DISPLAYXML,
    	// SEARCHXML and PARSEXML each create their own XmlParser.
    	functionLibrary.put("DISPLAYXML", new FunctionDisplayXml());
    	functionLibrary.put("SEARCHXML", new FunctionSearchXml());
    	functionLibrary.put("PARSEXML", new FunctionParseXml());
    	functionLibrary.put("VALIDATEXML", new FunctionValidateXml());
    	functionLibrary.put("EXPORTCSV", new FunctionExportCsv());
    	functionLibrary.put("SQLCONFIG", new FunctionSqlConfig());
    	functionLibrary.put("SQLIMPORT", new FunctionSqlImport());
    	functionLibrary.put("QUERY", new FunctionQuery());
    	functionLibrary.put("LISTFILES", new FunctionListFiles());
    }
}
