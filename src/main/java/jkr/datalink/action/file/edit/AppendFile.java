/*
 * Copies content into the file at the inherited folderPath/fileName, or into the inherited
 * temporary file, using the inherited charset. appendFileText reads another file line by line and
 * adds each line, followed by the platform line separator, to the end of the target file.
 * appendFileXml creates the temporary file if none exists yet and writes an XML declaration into
 * it. It then parses the target file with external entities turned off, and the one-argument form
 * passes a filter that accepts every element.
 */
package jkr.datalink.action.file.edit;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jkr.datalink.action.file.FileAction;
import jkr.datalink.iAction.file.edit.IAppendFile;
import jkr.datalink.iLib.file.xml.IXmlElementFilter;

import org.w3c.dom.Element;

public class AppendFile extends FileAction implements IAppendFile {

	public AppendFile() {

	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {

	}

	/**
	 * Because the output stream is opened in append mode, the target keeps its contents, and it is
	 * created if it is missing. Line ends are rewritten: a source with "\r\n" endings, copied on a
	 * platform whose separator is "\n", yields "\n" lines. A last line with no newline also gains
	 * one.
	 */
	@Override
	public void appendFileText(String filePath) throws IOException {

		String srcFilePath = this.folderPath + File.separator + this.fileName;

		// With no charset set, this reader and the writes below both use the platform default
		// encoding.
		BufferedReader in = super.charsetName == null ? new BufferedReader(new FileReader(filePath))
				: new BufferedReader(new InputStreamReader(new FileInputStream(filePath), super.charsetName));

		FileOutputStream out = new FileOutputStream(srcFilePath, true);

		String line;

		while ((line = in.readLine()) != null) {

			if (super.charsetName == null)
				out.write((line + System.getProperty("line.separator")).getBytes());
			else
				out.write((line + System.getProperty("line.separator")).getBytes(super.charsetName));
		}

		out.flush();
		out.close();

		in.close();
	}

	public void appendFileXml(String filePath) throws IOException {

		appendFileXml(filePath, new IXmlElementFilter() {

			@Override
			public boolean filterElement(Element elm) {

				return true;
			}
		});
	}

	public void appendFileXml(String filePath, IXmlElementFilter xmlElementFilter) throws IOException {

		if (this.tmpFile == null)
			newTmpFile();

		String srcFilePath = this.folderPath + File.separator + this.fileName;

		InputStream in = new FileInputStream(srcFilePath);

		OutputStream out = new FileOutputStream(this.tmpFile, false);
		// Opening with append set to false clears anything already in the temporary file before
		// the declaration is written.
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n".getBytes());

		out.flush();

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// Do not resolve external entities while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.parse(in);

		} catch (Exception e) {

			e.printStackTrace();
		}

		out.flush();
		out.close();

		in.close();
	}
}
