/*
 * Adds only its name; acting on it runs the inherited save.
 */
package jedt.app.docx4j.actions;

/**
 * Updates bookmarks
 *
 */
public class SetBookmarksAction extends UpdateDocxAction{

    public SetBookmarksAction(){
        name = KEY_SET_BOOKMARKS;
    }

}
