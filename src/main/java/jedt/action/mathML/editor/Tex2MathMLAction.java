/*
 * Converts TeX input to an XHTML document with embedded MathML using SnuggleTeX, then rewrites the
 * markup for the later XSL-FO stage. The serialized body is wrapped in an html/body shell that
 * declares the m prefix; adjustContent strips the namespace declarations inside it and turns size
 * classes into fontsize attributes, and adjustImgSrc prefixes relative image paths with the folder
 * path. The result, or on failure "Exception : \n" plus one line per stack frame, is written once
 * into the output stream, which is then closed.
 */
package jedt.action.mathML.editor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import jedt.iAction.mathML.editor.ITex2MathMLAction;

import uk.ac.ed.ph.snuggletex.DOMOutputOptions;
import uk.ac.ed.ph.snuggletex.SerializationMethod;
import uk.ac.ed.ph.snuggletex.SnuggleEngine;
import uk.ac.ed.ph.snuggletex.SnuggleInput;
import uk.ac.ed.ph.snuggletex.SnuggleSession;
import uk.ac.ed.ph.snuggletex.XMLStringOutputOptions;

public class Tex2MathMLAction implements ITex2MathMLAction {

	private InputStream texInputStream;
	private OutputStream mathMLOutputStream;

	/**
	 * Empty by default, so a relative image path such as "a.png" becomes "/a.png" unless
	 * setFolderPath is called.
	 */
	private String folderPath = "";

	public Tex2MathMLAction() {
		this.mathMLOutputStream = new ByteArrayOutputStream();

	}

	@Override
	public void setTexInputStream(InputStream texContent) {
		this.texInputStream = texContent;
	}

	@Override
	public void setMathMLOutputStream(OutputStream mathMLOutputStream) {
		this.mathMLOutputStream = mathMLOutputStream;
	}

	@Override
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	@Override
	public void reset() {
		try {
			if (this.texInputStream != null) {
				this.texInputStream.close();
			}
			if (this.mathMLOutputStream != null) {
				this.mathMLOutputStream.close();
			}
			// A new buffer replaces the closed one so the instance can convert again.
			this.mathMLOutputStream = new ByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void convertTex2MathML() {

		String outputContent;
		StringBuilder outBuilder = new StringBuilder();

		try {
			SnuggleEngine engine = new SnuggleEngine();
			SnuggleSession session = engine.createSession();

			SnuggleInput input = new SnuggleInput(this.texInputStream);

			XMLStringOutputOptions options = new XMLStringOutputOptions();
			options.setSerializationMethod(SerializationMethod.XHTML);
			options.setIndenting(true);
			options.setEncoding("UTF-8");
			options.setPrefixingMathML(true);
			options.setErrorOutputOptions(DOMOutputOptions.ErrorOutputOptions.XHTML);
			options.setAddingMathSourceAnnotations(true);
			if (engine.getStylesheetManager().supportsXSLT20()) {
				options.setUsingNamedEntities(false);
			}

			session.parseInput(input);
			outputContent = session.buildXMLString(options);

			outBuilder
					.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns:m=\"http://www.w3.org/1998/Math/MathML\">\n<body>\n\n");

			outBuilder.append(this.adjustContent(outputContent));
			outBuilder.append("\n\n</body>\n</html>");
		}

		catch (Exception e) {
			outBuilder.append("Exception : \n");

			for (StackTraceElement elm : e.getStackTrace()) {
				outBuilder.append(elm.toString() + "\n");

			}

		} finally {

			// Written in finally so the stream receives either the document or the error text,
			// unless the write itself fails.
			try {
				this.mathMLOutputStream
						.write(outBuilder.toString().getBytes("UTF-8"));
				this.mathMLOutputStream.close();
			} catch (IOException e) {

				e.printStackTrace();
			}

		}
	}

	@Override
	public OutputStream getMathMLOutputStream() {
		return this.mathMLOutputStream;
	}

	/**
	 * Reads with the platform default charset and ends every line, including the last, with "\n".
	 */
	protected String readFile(String filePath) throws Exception {

		String line;
		StringBuilder strBuilder = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(filePath))));

		while ((line = br.readLine()) != null) {
			strBuilder.append(line + "\n");
		}
		return strBuilder.toString();
	}

	private String adjustContent(String in) {

		String out;
		// replaceAll takes a regular expression, so each "." in these patterns matches any
		// character; the size replacements map e.g. class="large" to fontsize="12pt".
		out = in.replaceAll("xmlns:m=\"http://www.w3.org/1998/Math/MathML\"",
				"");
		out = out.replaceAll("xmlns=\"http://www.w3.org/1999/xhtml\"", "");
		out = out.replaceAll("xmlns=\"xml\"", "");
		out = out.replaceAll("class=\"tiny\"", "fontsize=\"5pt\"");
		out = out.replaceAll("class=\"scriptsize\"", "fontsize=\"7pt\"");
		out = out.replaceAll("class=\"footnotesize\"", "fontsize=\"8pt\"");
		out = out.replaceAll("class=\"small\"", "fontsize=\"9pt\"");
		out = out.replaceAll("class=\"normalsize\"", "fontsize=\"10pt\"");
		out = out.replaceAll("class=\"large\"", "fontsize=\"12pt\"");
		out = out.replaceAll("class=\"large2\"", "fontsize=\"14pt\"");
		out = out.replaceAll("class=\"large3\"", "fontsize=\"18pt\"");
		out = out.replaceAll("class=\"huge\"", "fontsize=\"20pt\"");
		out = out.replaceAll("class=\"huge2\"", "fontsize=\"24pt\"");
		// Collapsing the double space lets adjustImgSrc find image tags by the exact text <img
		// src=".
		out = out.replaceAll("<img  src=\"", "<img src=\"");

		out = this.adjustImgSrc(out);

		return out;
	}

	// prefixes relative image sources with the folder path
	private String adjustImgSrc(String in) {

		StringBuilder out = new StringBuilder();

		String searchStr = "<img src=\"";
		int iLeft = in.indexOf(searchStr);
		int iLast = 0;
		int iRight = 0;
		String filePath;
		while (iLeft >= 0) {
			// The closing quote is searched from one character past the opening quote, so a path
			// has at least one character.
			iRight = in.indexOf("\"",
					iLeft + searchStr.length() + 1);
			if (iRight > iLeft) {

				filePath = in.substring(iLeft + searchStr.length(),
						iRight);

				// A path with a colon or a leading slash counts as absolute and is left in place;
				// e.g. with folder "docs", <img src="a.png" becomes <img src="docs/a.png" while
				// <img src="/x.png" is untouched.
				if (!filePath.contains(":") && !filePath.startsWith("/")) {

					out.append(in.substring(iLast, iLeft)
							+ searchStr + this.folderPath
							+ "/" + filePath + "\"");
					// iLast marks the end of text already copied; untouched tags stay in the
					// uncopied span and are appended later.
					iLast = iRight + 1;
				}
			} else {
				break;
			}

			iLeft = in.indexOf(searchStr, iRight);
		}

		// When nothing was rewritten iLast is 0 and the input is copied whole.
		if (iLast > 0) {
			out.append(in.substring(iLast));
		} else {
			out.append(in.substring(0));
		}

		return out.toString();
	}
}
