/*
 * Wraps a run-tagging helper as a formula operator on a main document part: transform passes the
 * part to the helper's tagRuns and hands back that same part reference.
 */
package jedt.jmc.operator.single.io.docx4j;

import jedt.action.docx4j.msword.edit.EditSdtRuns;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

public class EncloseDocx extends OperatorSingle<MainDocumentPart, MainDocumentPart> {

    private EditSdtRuns editSdtFields = new EditSdtRuns();

    @Override
    public MainDocumentPart transform(MainDocumentPart doc) {
        editSdtFields.tagRuns(doc);
        return (doc);
    }

    @Override
    public String getDescription() {
        return ("Tag selected key-words of the docx document.");
    }

}
