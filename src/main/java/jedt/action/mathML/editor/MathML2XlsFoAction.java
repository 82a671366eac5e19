/*
 * Applies a bundled XSLT stylesheet to the MathML/XHTML input stream with the JAXP transformer and
 * writes the XSL-FO result into an output stream, an in-memory buffer unless another is set. On
 * any failure it writes "Exception : \n" plus one line per stack frame into the same stream, which
 * MathML2PdfAction detects by that prefix.
 */
package jedt.action.mathML.editor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import jedt.iAction.mathML.editor.IMathML2XlsFoAction;

import jkr.core.utils.resolver.PathResolver;

public class MathML2XlsFoAction implements IMathML2XlsFoAction {

	private InputStream mathMLInputStream;
	private OutputStream xlsFoOutputStream;

	public MathML2XlsFoAction() {
		this.xlsFoOutputStream = new ByteArrayOutputStream();
	}

	@Override
	public void setMathMLInputStream(InputStream mathMLInputStream) {
		this.mathMLInputStream = mathMLInputStream;
	}

	@Override
	public void setXlsFoOutputStream(OutputStream xlsFoOutputStream) {
		this.xlsFoOutputStream = xlsFoOutputStream;
	}

	@Override
	public void reset() {
		try {
			if (this.mathMLInputStream != null) {
				this.mathMLInputStream.close();
			}
			if (this.xlsFoOutputStream != null) {
				this.xlsFoOutputStream.close();
			}

			// Replacing the closed stream with a new buffer lets the instance run again;
			// MathML2PdfAction's cast of the result depends on this buffer type.
			this.xlsFoOutputStream = new ByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void convertMathML2XlsFo() {

		StringBuilder outBuilder = new StringBuilder();

		try {

			String xsltFilePath = PathResolver.getResourcePath(
					"resources/jkr/datalink/app/component/text/mathML/editor/xhtml2xslfo.xsl",
					this.getClass());

			File xsltFile = new File(xsltFilePath);

			Source xmlSource = new StreamSource(this.mathMLInputStream);
			Source xsltSource = new StreamSource(xsltFile);
			Result result = new StreamResult(this.xlsFoOutputStream);

			// Each call builds a new factory and compiles the stylesheet again, so no transformer
			// is shared between calls.
			TransformerFactory transFact = TransformerFactory.newInstance();
			Transformer trans = transFact.newTransformer(xsltSource);

			trans.transform(xmlSource, result);

			// Closing a ByteArrayOutputStream has no effect, so its bytes stay readable through
			// getXlsFoOutputStream.
			this.xlsFoOutputStream.close();
		}

		catch (Exception e) {

			outBuilder.append("Exception : \n");

			for (StackTraceElement elm : e.getStackTrace()) {
				outBuilder.append(elm.toString() + "\n");
			}

			try {
				this.xlsFoOutputStream.write(outBuilder.toString().getBytes(
						"UTF-8"));

			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

	}

	@Override
	public OutputStream getXlsFoOutputStream() {
		return this.xlsFoOutputStream;
	}

}
