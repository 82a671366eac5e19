/*
 * Cleans the loaded document by merging the nodes of its main part through CleanDocx, reports on
 * the console, then saves. The save step comes from UpdateDocxAction, which extends
 * SaveDocxAction.
 */
package jedt.app.docx4j.actions;

import java.awt.event.ActionEvent;

import jedt.action.docx4j.msword.edit.CleanDocx;
import jedt.lib.docx4j.msword.Docx4jStructure;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

/**
 * Action to clean the document Using: CleanDocx
 *
 */
public class CleanDocxAction extends UpdateDocxAction{

    private CleanDocx cleanDocx;

    public CleanDocxAction(){
        name = KEY_CLEAN_DOC;
        this.cleanDocx = new CleanDocx();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Docx4jStructure docx4j = (Docx4jStructure) inputs.get(KEY_DOCX_STRUCTURE);
        WordprocessingMLPackage pkg = docx4j.getPkg();
        MainDocumentPart doc = pkg.getMainDocumentPart();
        // The main part is changed in place, so the save that follows writes the merged result.
        cleanDocx.mergeNodes(doc);
        printToConsole("Document cleaning is complete\n");
        saveOutputFile();
    }

}
