/*
 * Runs a TeX formula through the action's whole chain and checks each product. A listener records
 * every property change by name, and the test waits for the PDF event or a failure. It then
 * inspects the recorded MathML and XSL-FO texts and the PDF bytes.
 */
package jedt.action.mathML.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class Tex2PdfActionTest {

	@Test
	public void texFormulaBecomesMathMLAndPdf() throws Exception {
		Tex2PdfAction action = new Tex2PdfAction();
		final Map<String, Object> events = new LinkedHashMap<String, Object>();
		action.addPropertyChangeListener(e -> events.put(e.getPropertyName(), e.getNewValue()));
		action.setTexInputStream(new ByteArrayInputStream("$x^2 + \\frac{a}{b}$".getBytes("UTF-8")));
		action.setBuildPdfOutput(true);
		action.convertTex2Pdf();
		// Polls every 100 ms for at most 300 rounds, about 30 seconds, and stops early on the
		// final event or on the exception flag.
		for (int i = 0; i < 300 && !events.containsKey("pdf file generated") && !action.isExceptionThrown(); i++)
			Thread.sleep(100);

		assertFalse(action.getExceptionMessage(), action.isExceptionThrown());
		String mathML = (String) events.get("mathML file generated");
		assertTrue(mathML, mathML.contains("<m:msup>") && mathML.contains("<m:mfrac>"));
		assertTrue(((String) events.get("Xls-Fo file generated")).contains("instream-foreign-object"));
		// The cast requires the action's PDF stream to be a ByteArrayOutputStream here, and
		// ISO-8859-1 turns each byte into one character so the header check sees the raw bytes.
		byte[] pdf = ((ByteArrayOutputStream) action.getPdfOutputStream()).toByteArray();
		assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF"));
	}
}
