/*
 * Writes a small XML file with an escaped ampersand in an attribute and in a long text run. It
 * wraps the file in place with WrapXmlFileAction, then parses it back to check that both values
 * survive.
 */
package jedt.action.docx;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WrapXmlFileActionTest {

	@Test
	public void wrappedFileKeepsAmpersandsInAttributesAndLongText() throws Exception {
		File xml = File.createTempFile("wrap", ".xml");
		xml.deleteOnExit();
		String text = "aaaaaaaaa aaaaaaaaa aaaaaaaaa aaaaaaaaa aaaaaaaaa aaaaaaaaa bbb &amp; ccc";
		Files.write(xml.toPath(), ("<root><a href='http://host/?a=1&amp;b=2'>" + text + "</a></root>").getBytes("UTF-8"));

		WrapXmlFileAction action = new WrapXmlFileAction();
		action.setSrcXmlFilePath(xml.getPath());
		// Rewrites the source file itself, which the parse below reads again.
		action.wrapXmlFile();

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		assertEquals("http://host/?a=1&b=2", ((Element) doc.getElementsByTagName("a").item(0)).getAttribute("href"));
		// Runs of whitespace are collapsed first, so line breaks inside the text do not count; the
		// parser turns &amp; into &.
		assertEquals(text.replace("&amp;", "&"), doc.getDocumentElement().getTextContent().replaceAll("\\s+", " ").trim());
	}
}
