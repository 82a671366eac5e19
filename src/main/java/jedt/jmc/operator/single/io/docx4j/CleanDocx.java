/*
 * Adapts a document-cleaning helper as a single-argument formula operator: transform runs the
 * helper's run-node merge and then its text-node merge on the given main document part.
 */
package jedt.jmc.operator.single.io.docx4j;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

public class CleanDocx extends OperatorSingle<MainDocumentPart, MainDocumentPart> {

    private jedt.action.docx4j.msword.edit.CleanDocx cleanDocx = new jedt.action.docx4j.msword.edit.CleanDocx();

    @Override
    public MainDocumentPart transform(MainDocumentPart doc) {
        cleanDocx.mergeRunNodes(doc);
        cleanDocx.mergeTextNodes(doc);
        // Returns the input reference itself, so the caller keeps the same part object rather than
        // receiving a new one.
        return (doc);
    }

    @Override
    public String getDescription() {
        return ("Clean a docx document (merge together all consecutive run and text nodes that have the same style).");
    }

}
