package jedt.action.xml.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransformXmlFileActionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String XSLT = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
			+ "<xsl:output method='text'/><xsl:template match='/'>"
			+ "<xsl:for-each select='//item'><xsl:value-of select='@name'/>=<xsl:value-of select='.'/>;</xsl:for-each>"
			+ "</xsl:template></xsl:stylesheet>";

	private List<String> run(String xml, String xslt, ByteArrayOutputStream out) throws Exception {
		File xsl = tmp.newFile();
		Files.write(xsl.toPath(), xslt.getBytes("UTF-8"));
		TransformXmlFileAction action = new TransformXmlFileAction();
		final List<String> events = new CopyOnWriteArrayList<String>();
		action.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
		action.setBaseFolderPath(tmp.getRoot().getPath());
		action.setXsltTemplateFilePath(xsl.getPath());
		action.setXmlInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		action.setXmlOutputStream(out);
		action.transforXmlFile();
		for (int i = 0; i < 100 && events.size() < 2; i++)
			Thread.sleep(50);
		return events;
	}

	@Test
	public void xmlIsTransformedByXslt() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<String> events = run("<list><item name='a'>1</item><item name='b'>2</item></list>", XSLT, out);
		assertEquals("XLST Transformation Completed.", events.get(1));
		assertEquals("a=1;b=2;", out.toString("UTF-8"));
	}

	@Test
	public void malformedXsltGivesTheEditorsMessage() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<String> events = run("<list/>", XSLT.replace("</xsl:template>", ""), out);
		assertEquals("XLST Transfomation: Exception Thrown.", events.get(1));
		assertTrue(out.toString("UTF-8").startsWith("Exception : "));
	}
}
