package jedt.app.docx4j.actions;

import java.awt.event.ActionEvent;

import jedt.action.docx4j.msword.edit.EditSdtRuns;
import jedt.lib.docx4j.msword.Docx4jStructure;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

/**
 * Action to tag custom fields. By default fields are marked with a custom XML
 * runs (tagged with SdtRun). This tag is set to the field (unique identifier)
 * Using: EditSdtRuns
 *
 */
public class TagFieldsAction extends FieldsAction{

    /**
     * It extends FieldsAction but uses no field methods, and only tags the runs.
     */
    private EditSdtRuns editSdtFields;

    public TagFieldsAction(){
        name = KEY_TAG_FIELDS;
        this.editSdtFields = new EditSdtRuns();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Docx4jStructure docx4j = (Docx4jStructure) inputs.get(KEY_DOCX_STRUCTURE);
        WordprocessingMLPackage pkg = docx4j.getPkg();
        MainDocumentPart doc = pkg.getMainDocumentPart();
        // Tagging changes the main document part in place before it is saved.
        editSdtFields.tagRuns(doc);
        printToConsole("Custom fields have been tagged\n");
        saveOutputFile();
    }

}
