package jedt.app.docx4j.actions;

/**
 * Base class for actions that change the document and then save it
 *
 */
public class UpdateDocxAction extends SaveDocxAction{

}
