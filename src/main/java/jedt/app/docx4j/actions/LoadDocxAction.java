/*
 * Loads the .docx file named by the folder and file parameters into a Docx4jStructure, builds its
 * structure, publishes it under KEY_DOCX_STRUCTURE and prints its statistics.
 */
package jedt.app.docx4j.actions;

import java.awt.event.ActionEvent;

import jedt.action.docx4j.msword.load.LoadDocx;
import jedt.lib.docx4j.msword.Docx4jStructure;

import jkr.core.utils.resolver.PathResolver;

/**
 * Action that loads document structure to Docx4jStructure Object. Using:
 * LoadDocx
 *
 */
public class LoadDocxAction extends DocxAction{

    private LoadDocx loadDocx;

    public LoadDocxAction(){
        name = KEY_LOAD_DOC;
        this.loadDocx = new LoadDocx();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String folderPath = (String) getParameter(KEY_FOLDER_PATH);
        String fileName = (String) getParameter(KEY_FILE_NAME);
        String filePath = PathResolver.concatPaths(folderPath, fileName);
        Docx4jStructure docx4j = loadDocx.loadDocxStructure(filePath);
        // setStructure runs before the object is stored and its stats are printed, so both see the
        // built structure.
        docx4j.setStructure();
        outputs.put(KEY_DOCX_STRUCTURE, docx4j);
        updateChildActionsInputs();
        String out = docx4j.getStructureStats();
        printToConsole(out);
    }

}
