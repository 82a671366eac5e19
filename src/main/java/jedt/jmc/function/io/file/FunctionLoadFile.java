/*
 * Formula function that resolves its first argument as a resource path relative to this class and
 * returns the whole file decoded as UTF-8. A path that is not a regular file, or a failed read,
 * becomes an EvalException carrying the resolved path.
 */
package jedt.jmc.function.io.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * Formula function LOADFILE; returns the text of a file (UTF-8).
 */
public class FunctionLoadFile extends Function{

	public FunctionLoadFile() {
	}

	@Override
	public Object evaluate() throws EvalException {
		String path = PathResolver.getResourcePath((String) args.get(0), this.getClass());
		File file = new File(path);
		// A folder or an absent path fails here, before any read is tried.
		if(!file.isFile())
			throw new EvalException("#LOADFILE: file not found: " + path);
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new EvalException("#LOADFILE: cannot read " + path + ": " + e.getMessage());
		}
	}

	@Override
	public String getUsage() {
		return "String LOADFILE(String filePath);";
	}

	@Override
	public String getDescription() {
		return "Return the text of a given file.";
	}

}
