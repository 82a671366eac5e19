/*
 * Connects a JEditor component to a load action and a save action for one file. Folder and file
 * names set here are passed on to both actions. actionPerformed loads the file into the editor and
 * picks highlighting by extension. A document listener raises a changed flag, which saveDocument
 * checks before handing the editor text to the save action. actionPerformed needs the load action
 * and the editor to be set first.
 */
package jkr.datalink.action.file.edit;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import jkr.datalink.iAction.file.edit.IEditFile;
import jkr.datalink.iAction.file.load.ILoadFile;
import jkr.datalink.iAction.file.save.ISaveFile;

import org.jeditor.gui.JEditor;
import org.jeditor.scripts.HTMLTokenMarker;
import org.jeditor.scripts.TextTokenMarker;
import org.jeditor.scripts.XMLTokenMarker;

public class EditFile implements IEditFile {

	private ILoadFile loadFileAction;
	private ISaveFile saveFileAction;
	private JEditor editor;
	private Document document;

	/**
	 * Set by any insert, remove or attribute change in the editor's document; cleared by setEditor
	 * and after a successful save.
	 */
	private boolean isDocChanged = false;

	private String folderPath, fileName;

	public EditFile() {
	}

	/**
	 * @param loadFileAction the loadFileAction to set
	 */
	@Override
	public void setLoadFileAction(ILoadFile loadFileAction) {
		this.loadFileAction = loadFileAction;
	}

	/**
	 * @param saveFileAction the saveFileAction to set
	 */
	@Override
	public void setSaveFileAction(ISaveFile saveFileAction) {
		this.saveFileAction = saveFileAction;
	}

	/**
	 * @param editor the editor to set
	 */
	@Override
	public void setEditor(JEditor editor) {
		this.editor = editor;

		// A newly attached editor counts as unchanged; the listener below is added to the document
		// the editor holds at this moment.
		this.isDocChanged = false;

		this.document = editor.getDocument();
		this.document.addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				isDocChanged = true;
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDocChanged = true;
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDocChanged = true;
			}
		});
	}

	/** setFolderPath.
	 * @param folderPath the folderPath to set
	 */
	@Override
	public void setFolderPath(String folderPath) {
		
		this.folderPath = folderPath;
		
		// The null checks let names be set before the actions are attached, but an action attached
		// later does not receive names that were set earlier.
		if (loadFileAction != null) loadFileAction.setFolderPath(folderPath);
		if (saveFileAction != null) saveFileAction.setFolderPath(folderPath);
	}

	/** setFileName
	 * @param fileName the fileName to set
	 */
	@Override
	public void setFileName(String fileName) {

		this.fileName = fileName;
		
		if (loadFileAction != null) loadFileAction.setFileName(fileName);
		if (saveFileAction != null) saveFileAction.setFileName(fileName);
	}

	@Override
	public String getFolderPath() {
		return this.folderPath;
	}

	@Override
	public String getFileName() {
		return this.fileName;
	}

	@Override
	public boolean isDocChanged() {
		return this.isDocChanged;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		try {
			loadFileAction.loadFile();
			String fileContent = loadFileAction.getFileContent();

			editor.setText(fileContent);

			String fileName = loadFileAction.getFileName();

			// The extension test is case-sensitive, so "A.XML" gets the plain text marker.
			if (fileName.endsWith(".xml") || fileName.endsWith(".rels") || fileName.endsWith(".xsl")) {
				editor.setTokenMarker(new XMLTokenMarker());
			} else if (fileName.endsWith(".html") || fileName.endsWith(".htm")) {
				editor.setTokenMarker(new HTMLTokenMarker());
			} else
				editor.setTokenMarker(new TextTokenMarker());

		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveDocument() {

		if (this.isDocChanged) {

			try {

				String text = document.getText(0, document.getLength());
				saveFileAction.writeToFile(text);

				// If the text cannot be read, the flag stays set, so a later call tries again.
				this.isDocChanged = false;

			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns a 1-based line number plus a column into a character offset. It reads the editor text
	 * when an editor is set, and otherwise the file, using the load action's charset if there is
	 * one. For "ab\ncd" with nLines 2 and jCol 1, the loop reads a, b and the newline (iPos 3,
	 * iLine 2) and returns 4, the offset of d. When nLines is 1 or less, the result is jCol. When
	 * the text has too few lines, the loop stops at the end and jCol is not added.
	 */
	@Override
	public int getPositionInFile(int nLines, int jCol) throws IOException {

		String filePath = folderPath + "/" + fileName;
		String charsetName = loadFileAction == null ? null : loadFileAction.getCharsetName();
		
		File file = new File(filePath);
		BufferedReader in = editor != null ? new BufferedReader(new StringReader(editor.getText()))
				: charsetName == null ? new BufferedReader(new FileReader(file))
				: new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));

		int iPos = 0, iLine = 1, c;

		// Every character before the target line is counted, with the line ends the editor's text has ("\n" or "\r\n")
		while (iLine < nLines && (c = in.read()) != -1) {
			iPos++;
			if (c == '\n') iLine++;
		}

		if (iLine >= nLines)
			iPos += jCol;

		in.close();

		return iPos;
	}
}
