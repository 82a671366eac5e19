/*
 * Saves the artifacts of a conversion run as files named outFolderPath/outFileName plus ".tex",
 * ".xml", ".fo" or ".pdf". It gathers the TeX, MathML, XSL-FO and PDF results by listening to the
 * property change events of a conversion action, registered through setPropertyChangeSupport,
 * while the TeX stream can also be set directly. saveOutput then writes each artifact whose save
 * flag is on and whose content has arrived.
 */
package jedt.action.mathML.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import jedt.iAction.mathML.editor.ISaveOutputAction;

import jkr.core.utils.resolver.PathResolver;

public class SaveOutputAction implements ISaveOutputAction {

	private String outFolderPath;
	private String outFileName;

	private String mathMLContent;
	private String xlsFoContent;
	private InputStream texInputStream;
	private OutputStream pdfOutputStream;

	private boolean saveTex = false;
	private boolean saveMathML = false;
	private boolean saveXlsFo = false;
	private boolean savePdf = false;

	public SaveOutputAction() {
	}

	@Override
	public void setPropertyChangeSupport(PropertyChangeSupport propertyChangeSupport) {
		// Registers this object as a listener, so every later event from that support can update
		// the stored content.
		propertyChangeSupport.addPropertyChangeListener(this);
	}

	@Override
	public void setOutFolderPath(String outFolderPath) {
		// The folder is stored as PathResolver resolves it for this class, not as given.
		this.outFolderPath = PathResolver.getResourcePath(outFolderPath,
				this.getClass());
	}

	@Override
	public void setTexInputStream(InputStream texInputStream) {
		this.texInputStream = texInputStream;
	}

	@Override
	public void setOutFileName(String outFileName) {
		this.outFileName = outFileName;
	}

	@Override
	public void setSaveOptions(boolean saveTex, boolean saveMathML,
			boolean saveXlsFo, boolean savePdf) {
		this.saveTex = saveTex;
		this.saveMathML = saveMathML;
		this.saveXlsFo = saveXlsFo;
		this.savePdf = savePdf;
	}

	@Override
	public void saveOutput() {

		// Each artifact has its own try block, so a failure in one still lets the others be
		// written.
		try {
			if (this.saveTex && this.texInputStream != null) {
				this.writeToFile(this.texInputStream, ".tex");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (this.saveMathML && this.mathMLContent != null) {
				this.writeToFile(this.mathMLContent, ".xml");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (this.saveXlsFo && this.xlsFoContent != null) {
				this.writeToFile(this.xlsFoContent, ".fo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (this.savePdf && this.pdfOutputStream != null) {
				this.writeToFile(this.pdfOutputStream, ".pdf");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Names are matched case-insensitively by substring in the order tex, mathml, xls-fo, pdf;
		// e.g. "Xls-Fo file generated" lowercases to "xls-fo file generated" and sets
		// xlsFoContent, while any name containing "tex" is taken as the TeX stream.
		if (evt.getPropertyName().toLowerCase().contains("tex")) {
			this.texInputStream = (InputStream) evt.getNewValue();
		} else if (evt.getPropertyName().toLowerCase().contains("mathml")) {

			this.mathMLContent = (String) evt.getNewValue();
		} else if (evt.getPropertyName().toLowerCase().contains("xls-fo")) {

			this.xlsFoContent = (String) evt.getNewValue();
		} else if (evt.getPropertyName().toLowerCase().contains("pdf")) {

			this.pdfOutputStream = (OutputStream) evt.getNewValue();
		}
	}

	private void writeToFile(String content, String ext) throws Exception {

		File file = this.setFile(ext);

		FileOutputStream out = new FileOutputStream(file, false);

		out.write(content.getBytes("UTF-8"));
		out.flush();

		out.close();
	}

	private void writeToFile(OutputStream content, String ext) throws Exception {

		File file = this.setFile(ext);

		FileOutputStream out = new FileOutputStream(file, false);

		// Only in-memory buffers can be read back, so for any other stream the file is created but
		// left empty.
		if (content instanceof ByteArrayOutputStream) {
			out.write(((ByteArrayOutputStream) content).toByteArray());
		}

		out.flush();
		out.close();

	}

	private void writeToFile(InputStream content, String ext) throws Exception {

		File file = this.setFile(ext);

		String line;

		// Rewinds to the stream's mark so text already consumed by a conversion is read again; a
		// stream that does not support reset throws here and saveOutput skips the TeX file.
		content.reset();

		FileOutputStream out = new FileOutputStream(file, false);

		BufferedReader br = null;

		// Reads and writes UTF-8, and every line ends in "\n" whatever the original line endings
		// were.
		br = new BufferedReader(new InputStreamReader(content, "UTF-8"));

		while ((line = br.readLine()) != null) {

			out.write((line + "\n").getBytes("UTF-8"));
		}
		out.flush();
		out.close();
	}

	private File setFile(String ext) throws Exception {
		
		// The file is created if absent; the stream opened afterwards with append false empties an
		// existing one.
		File file = new File(this.outFolderPath + "/" + this.outFileName + ext);

		if (!file.exists()) {
			file.createNewFile();
		}

		return file;
	}

}
