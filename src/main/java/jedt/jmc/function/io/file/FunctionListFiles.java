/*
 * Lists entry names in a folder, after resolving the folder path through PathResolver. An optional
 * parameter map can require a keyword substring or a regular-expression match, and can strip
 * extensions. When both filters are given a name must pass each. A missing folder yields an empty
 * list.
 */
package jedt.jmc.function.io.file;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.data.ObjectList;

public class FunctionListFiles extends Function{
	
	public static final String KEY_APPEND_EXT = "append-ext";
	public static final String KEY_REGEXP = "reg-exp";
	public static final String KEY_KEYWORD = "key-word";
	
	@Override
	public Object evaluate() throws EvalException {
		String folderPath = (String) args.get(0);
		folderPath = PathResolver.getResourcePath(folderPath, this.getClass());
		@SuppressWarnings("unchecked")
		Map<String,Object> params = args.size() >= 2 ? (LinkedHashMap<String, Object>) args.get(1) : new LinkedHashMap<>();
		
		boolean appendExt = true;
		if(params.containsKey(KEY_APPEND_EXT)) {
			// A value above zero keeps extensions, while 0 or a negative value strips them; an
			// absent key keeps them.
			int iApnd = ((Number) params.get(KEY_APPEND_EXT)).intValue();
			appendExt = iApnd > 0;
		}
		
		String keyword = null;
		if(params.containsKey(KEY_KEYWORD)) {
			keyword = (String) params.get(KEY_KEYWORD);
		}
		
		String regexp = null;
		Pattern pattrn = null;
		if(params.containsKey(KEY_REGEXP)) {
			regexp = (String) params.get(KEY_REGEXP);
		}
		if(regexp != null) {
			// Unlike the case-sensitive keyword test, the pattern ignores case. find accepts a
			// match anywhere in the name, so "csv$" matches "DATA.CSV".
			pattrn = Pattern.compile(regexp,Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
		}
		
		List<String> fileNames = new ObjectList<>();
		File folder = new File(folderPath);
		if(!folder.exists())
			return fileNames;
		
		// Subfolders are listed as well, because entries are not checked for being files.
		for(File file : folder.listFiles()) {
			String fileName = file.getName();
			
			if(keyword == null || fileName.contains(keyword)) {
				if(regexp!=null) {
					Matcher matches = pattrn.matcher(fileName);
					if(!matches.find())
						continue;
				}
				
				if(!appendExt) {
					// Only the text from the last dot onward is dropped, so "a.tar.gz" becomes
					// "a.tar"; a name without a dot stays whole.
					int index = fileName.lastIndexOf(".");
					if(index >= 0)
						fileName = fileName.substring(0, index);
				}
				fileNames.add(fileName);
				
			}
					
		}
		
		return fileNames;
		
	}

	@Override
	public String getUsage() {
		return "List<String> LISTFILES(String folderPath, Map<String, Object> params);";
	}
	
	@Override
	public String getDescription() {
		return "Return the list all files in a given folder that match a specific criterion.";
	}

}
