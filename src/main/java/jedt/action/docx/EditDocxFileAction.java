/*
 * Lets an editor open, wrap, colour-mark and save the XML parts of an unpacked docx, then write
 * them back into the original docx file. loadFile points the edit action at a file and opens it in
 * the JEditor. wrapFile and saveFile reuse the folder and name the edit action then holds, so a
 * file must be loaded first. saveFile saves the text, finds the unpacked docx root below a _tmp
 * folder, re-zips it and overwrites docxFile with the zip's bytes, while highlightText edits the
 * editor text directly by wrapping a span in a shaded run.
 */
package jedt.action.docx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import jedt.iAction.docx.IEditDocxFileAction;
import jedt.iAction.docx.IWrapXmlFileAction;
import jedt.iAction.docx.IZipDocxFileAction;

import jkr.datalink.iAction.file.edit.IEditFile;

import org.jeditor.gui.JEditor;

public class EditDocxFileAction implements IEditDocxFileAction {
	
	private JEditor xmlEditor;
	
	private IEditFile editFileAction;
	private IZipDocxFileAction zipDocxFileAction;
	private IWrapXmlFileAction wrapXmlFileAction;
	
	private File docxFile;
	
	private Map<String, String> colorMap;
	
	public EditDocxFileAction() {

		this.setColorMap();
	}
	
	@Override
	public void setXmlEditor(JEditor xmlEditor) {
		
		this.xmlEditor = xmlEditor;
	}

	@Override
	public void setDocxFile(File docxFile) {
		
		this.docxFile = docxFile;
	}

	@Override
	public void setEditFileAction(IEditFile editFileAction) {
		
		this.editFileAction = editFileAction;
	}

	@Override
	public void setWrapXmlFileAction(IWrapXmlFileAction wrapXmlFileAction) {
		
		this.wrapXmlFileAction = wrapXmlFileAction;
	}

	@Override
	public void setMaxLineNumSymbols(int nSymbols) {
		
		// Delegates at once, so setWrapXmlFileAction must be called before this.
		this.wrapXmlFileAction.setMaxLineNumSymbols(nSymbols);
	}

	@Override
	public void setZipDocxFileAction(IZipDocxFileAction zipDocxFileAction) {
		
		this.zipDocxFileAction = zipDocxFileAction;
	}

	@Override
	public IEditFile getEditFileAction() {
		return this.editFileAction;
	}
	
	@Override
	public void loadFile(String filePath) {
		
		this.editFileAction.setEditor(this.xmlEditor);
		
        // Splits at whichever separator comes last, so both / and \ paths work; a path with
        // neither gives index -1, and substring(0, -1) throws.
        int index = Math.max(filePath.lastIndexOf("/"), filePath.lastIndexOf("\\"));
        String folderPath = filePath.substring(0, index);
        String fileName = filePath.substring(index + 1);
        
        this.editFileAction.setFolderPath(folderPath);
		this.editFileAction.setFileName(fileName);
		this.editFileAction.actionPerformed(null);
	}
	
	@Override
	public boolean saveFile() {
		
		this.editFileAction.saveDocument();

		/*
		 * Check if docx template is selected for processing 
		 */
		String xmlFolderPath=this.editFileAction.getFolderPath();
		File xmlFolder = new File(xmlFolderPath);
		File parentFolder = xmlFolder.getParentFile();
		// Climbs until the parent is named _tmp, leaving xmlFolder as its direct child; e.g.
		// .../_tmp/report/word becomes .../_tmp/report.
		while (parentFolder!=null) {
			if (!parentFolder.getName().equals("_tmp")) {
				xmlFolder=parentFolder;
				parentFolder = xmlFolder.getParentFile();
			} else {
				break;
			}
		}
		/*
		 * If not template 
		 */
		if (parentFolder==null || !xmlFolder.getName().equals(this.docxFile.getName().substring(0, this.docxFile.getName().length()-5))) {
			return false;
		}
		
		xmlFolderPath=xmlFolder.getAbsolutePath();
		this.zipDocxFileAction.setSrcFolderPath(xmlFolderPath);
		// Source and destination are the same root folder; the file the zip returns is then copied
		// over docxFile.
		this.zipDocxFileAction.setDestFolderPath(xmlFolderPath);
		try {
			File _docxFile=this.zipDocxFileAction.convertXmlToDocx();
			if ( _docxFile==null) {
				return false;
			}
			
			/*
			 * Copy content of zipped docx to selected docx file
			 */
			InputStream in = new FileInputStream(_docxFile);
			OutputStream out = new FileOutputStream(this.docxFile);
			this.copyInputStream(in,out);
			
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	@Override
	public void wrapFile() {
		
		String xmlFolderPath=this.editFileAction.getFolderPath();
		String xmlFileName=this.editFileAction.getFileName();
		
		if (xmlFolderPath==null || xmlFileName==null) {
			return;
		}
		String xmlFilePath=xmlFolderPath+"/"+xmlFileName;
		this.wrapXmlFileAction.setSrcXmlFilePath(xmlFilePath);
		this.wrapXmlFileAction.wrapXmlFile();
		
		// Reloading puts the wrapped result back into the editor.
		this.loadFile(xmlFilePath);
	}
	
	@Override
	public void highlightText(int iStart, int iEnd, String colorKey) {
		
		// An unknown key gives null, which the concatenation below writes as the text null inside
		// w:fill.
		String colorValue = this.colorMap.get(colorKey);
		String sText=this.xmlEditor.getText();
		StringBuilder sBuilder = new StringBuilder();
		// Needs 0 <= iStart <= iEnd <= text length. The text is cut at both offsets, the current
		// w:r run is closed and a shaded run opened. The selection is padded with one space on
		// each side, and a plain run is reopened so the surrounding original tags still balance.
		sBuilder.append(sText.substring(0,iStart));
		sBuilder.append("</w:t></w:r><w:r><w:rPr><w:shd w:fill=\""+colorValue+"\" /></w:rPr><w:t xml:space=\"preserve\">");
		sBuilder.append(" ");
		
		sBuilder.append(sText.substring(iStart,iEnd));
		
		sBuilder.append(" ");
		sBuilder.append("</w:t></w:r><w:r><w:t>");
		
		sBuilder.append(sText.substring(iEnd));
		
		xmlEditor.setText(sBuilder.toString());
	}
	
	@Override
	public int getPositionInFile(int iLine, int jColumn) throws IOException {
		
		return this.editFileAction.getPositionInFile(iLine, jColumn);
		
	}
	
	private void copyInputStream(InputStream in, OutputStream out) throws IOException {
		
	    byte[] buffer = new byte[4096];
	    int len;
	    while ((len = in.read(buffer)) >= 0) {
	        out.write(buffer, 0, len);
	    }
	    in.close();
	    out.close();
	}
	
	private void setColorMap() {
		
		// Insertion order is kept; values are six-digit RGB hex without a leading #, the form
		// written into w:fill, and aqua and cyan share a value.
		this.colorMap = new LinkedHashMap<String, String>();
		
		this.colorMap.put("aqua", "00FFFF");
		this.colorMap.put("aquamarine", "7FFFD4");
		this.colorMap.put("black", "000000");
		this.colorMap.put("blue", "0000FF");
		this.colorMap.put("blueviolet", "8A2BE2");
		this.colorMap.put("brown", "A52A2A");
		this.colorMap.put("chocolate", "D2691E");
		this.colorMap.put("crimson", "DC143C");
		this.colorMap.put("cyan", "00FFFF");
		this.colorMap.put("darkgrey", "A9A9A9");
		this.colorMap.put("darkgreen", "006400");
		this.colorMap.put("darkmagenta", "8B008B");
		this.colorMap.put("darkorange", "FF8C00");
		this.colorMap.put("darkred", "8B0000");
		this.colorMap.put("green", "00FF00");
		this.colorMap.put("greenyellow", "ADFF2F");
		this.colorMap.put("grey", "808080");
		this.colorMap.put("hotpink", "FF69B4");
		this.colorMap.put("olive", "808000");
		this.colorMap.put("orange", "FFA500");
		this.colorMap.put("palegreen", "98FB98");
		this.colorMap.put("pink", "FFC0CB");
		this.colorMap.put("purple", "800080");
		this.colorMap.put("red", "FF0000");
		this.colorMap.put("salmon", "FA8072");
		this.colorMap.put("sandybrown", "F4A460");
		this.colorMap.put("silver", "C0C0C0");
		this.colorMap.put("springgreen", "00FF7F");
		this.colorMap.put("tomato", "FF6347");
		this.colorMap.put("violet", "EE82EE");
		this.colorMap.put("white", "FFFFFF");
		this.colorMap.put("yellow", "FFFF00");
	}
}
