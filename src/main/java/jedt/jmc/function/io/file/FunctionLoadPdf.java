/*
 * Extracts text from a PDF. It opens the resolved path with a PdfReader, tokenizes each page's
 * content stream and appends the string literals found there, separating pages with a blank line.
 * On an IOException it prints the trace and returns a fixed message string instead of throwing.
 */
package jedt.jmc.function.io.file;

import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.pdf.PRTokeniser;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.PdfReader;

import java.io.IOException;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionLoadPdf extends Function {

	private PdfReader reader;
	@Override
	public Object evaluate() throws EvalException {
		StringBuilder sout = new StringBuilder();
		String filePath = (String) args.get(0);
		filePath = PathResolver.getResourcePath(filePath, this.getClass());
		try {
			this.reader = new PdfReader(filePath);
			// PdfReader numbers pages from 1, so the loop runs from 1 through getNumberOfPages
			// inclusive.
			for(int i=1; i<=this.reader.getNumberOfPages(); i++) {	
					this.parsePage(i, sout);
					sout.append("\n\n");
			}
			this.reader.close();
			return sout.toString();
		}
		catch(IOException ie) {
			ie.printStackTrace();
			return "Failed to instantiate pdf reader for the input file";
		}
	}

	private void parsePage(int ipage, StringBuilder sout) throws IOException {
		byte[] streamBytes = this.reader.getPageContent(ipage);
		PRTokeniser tokenizer = new PRTokeniser(new RandomAccessFileOrArray(new RandomAccessSourceFactory().createSource(streamBytes)));
		while (tokenizer.nextToken()) {
				// Only STRING tokens are kept. Operators, numbers and names are skipped, so no
				// spacing is inserted between text pieces from the same page.
				if (tokenizer.getTokenType() == PRTokeniser.TokenType.STRING) {
						sout.append(tokenizer.getStringValue());
				}
		}
	}

	@Override
	public String getUsage() {
		return "String LOADPDF(String filePath);";
	}

	@Override
	public String getDescription() {
		return "Read pdf file and return the contents as a string";
	}
	
	
}
