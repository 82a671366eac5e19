package jedt.app.docx4j.actions;

/**
 * Action to search the document
 *
 */
public class SearchDocxAction extends UpdateDocxAction{

    /**
     * This class adds no behaviour beyond its name, so it inherits save-only actionPerformed.
     */
    public SearchDocxAction(){
        name = KEY_SEARCH_DOC;
    }

}
