package jedt.jmc.function.io.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * Formula function SAVEFILE; writes the text of an object to a file (UTF-8; a relative path starts
 * at the working folder), creating its folder, and returns true.
 * A third argument of 1 or more appends instead of overwriting.
 */
public class FunctionSaveFile extends Function{

	public FunctionSaveFile() {
	}

	@Override
	public Object evaluate() throws EvalException {
		Object obj = args.get(0);
		String path = (String) args.get(1);
		// Appends only when a numeric third argument is at least 1; 0.9 truncates to 0 and
		// overwrites.
		boolean append = args.size() >= 3 && ((Number) args.get(2)).intValue() >= 1;
		File file = new File(path);
		// A bare file name has no parent, so no folder is made.
		if(file.getParentFile() != null)
			file.getParentFile().mkdirs();
		// Try-with-resources closes the stream even when the write throws.
		try (FileOutputStream fout = new FileOutputStream(file, append)) {
			// Null data is written as the text "null".
			fout.write(String.valueOf(obj).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new EvalException("#SAVEFILE: cannot write " + path + ": " + e.getMessage());
		}
		return true;
	}

	@Override
	public String getUsage() {
		return "boolean SAVEFILE(Object data, String filePath[, Number append]);";
	}

	@Override
	public String getDescription() {
		return "Save the text of an object to a file; append when the third argument is 1.";
	}

}
