/*
 * Saves the loaded package to the folder parameter, under either the input file name or a separate
 * save name when the save-as checkbox is ticked, and reports the path on the console. Subclasses
 * call saveOutputFile after changing the document.
 */
package jedt.app.docx4j.actions;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

import jedt.action.docx4j.msword.save.SaveDocx;
import jedt.lib.docx4j.msword.Docx4jStructure;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

/**
 * Action to Save document to file Using: SaveDocx
 *
 */
public class SaveDocxAction extends DocxAction{

    private SaveDocx saveDocx;
    private String folderPath;
    private String fileName;

    public SaveDocxAction(){
        this.name = KEY_SAVE_DOC;
        this.saveDocx = new SaveDocx();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        saveOutputFile();
    }

    /**
     * Saves Docx file according to specified destination.
     */
    protected void saveOutputFile() {
        folderPath = (String) getParameter(KEY_FOLDER_PATH);
        fileName = (String) getParameter(KEY_FILE_NAME);

        JCheckBox chk = (JCheckBox) getComponent(KEY_SAVE_FILE_SELECT);
        // When ticked, the KEY_SAVE_FILE name replaces the input name: folder out, file a.docx and
        // save name b.docx give the console line "Saved File: out/b.docx".
        if(chk.isSelected()){
            fileName = (String) getParameter(KEY_SAVE_FILE);
        }

        Docx4jStructure docx4j
            = (Docx4jStructure) inputs.get(KEY_DOCX_STRUCTURE);
        WordprocessingMLPackage pkg = docx4j.getPkg();
        if(pkg != null){
            saveDocx.saveFile(pkg, folderPath, fileName, false);
        }

        printToConsole("Saved File: " + folderPath + "/" + fileName + "\n");
    }

}
