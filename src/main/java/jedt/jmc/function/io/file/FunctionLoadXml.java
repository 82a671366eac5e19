/*
 * Builds an XmlParser from either a file or literal XML text. After resource path resolution, an
 * existing path is opened as a file stream. Any other string is encoded as UTF-8 bytes and parsed
 * as content.
 */
package jedt.jmc.function.io.file;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import jedt.action.xml.XmlParser;
import jedt.iAction.xml.IXmlParser;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionLoadXml extends Function{

	public FunctionLoadXml() {
	}
	
	@Override
	public Object evaluate() throws EvalException {
		String path = (String) args.get(0);
		// The optional second argument turns HTML mode on when it is 0 or greater. It stays off
		// when the argument is negative or absent.
		boolean isHtml = args.size() >= 2 ? ((Number) args.get(1)).intValue()>=0 : false;
		path = PathResolver.getResourcePath(path, this.getClass());
		File file = new File(path);
		InputStream in = null;
		// an existing path is read as a file, anything else is parsed as xml contents
		if(file.exists()) {
			try {
				in = new FileInputStream(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else {
			try {
				in = new ByteArrayInputStream(path.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		IXmlParser parser = new XmlParser(in,isHtml);
		return parser;
	}

	@Override
	public String getUsage() {
		return "IXmlParser LOADXML(String filePath / xmlContents);";
	}
	
	@Override
	public String getDescription() {
		return "Return xml parser that allows to search / parse elements of the xml document.";
	}

}
