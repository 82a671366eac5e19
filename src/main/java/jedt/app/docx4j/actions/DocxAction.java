/*
 * Base for the docx4j actions: it holds the string keys the actions use to look up shared inputs,
 * outputs, parameters and GUI components, and a helper that appends text to the console.
 */
package jedt.app.docx4j.actions;

import javax.swing.JTextArea;

import jkr.core.app.AbstractApplicationAction;

/**
 * common class for docx4j actions
 *
 */
public abstract class DocxAction extends AbstractApplicationAction{

    /**
     * One key can serve as both an output name and an input name: LoadDocxAction puts the
     * structure in outputs under KEY_DOCX_STRUCTURE, and the editing actions read it from inputs
     * under that key.
     */
    public static final String KEY_DOCX_STRUCTURE = "DOCX_STRUCTURE";
    public static final String KEY_DOCX_FIELDS = "DOCX_FIELDS";
    public static final String KEY_FOLDER_PATH = "FOLDER_PATH";
    public static final String KEY_FILE_NAME = "FILE_NAME";
    public static final String KEY_FIELDS_PANEL = "FIELDS_PANEL";
    public static final String KEY_SECTIONS_PANEL = "SECTIONS_PANEL";
    public static final String KEY_BOOKMARKS_PANEL = "BOOKMARKS_PANEL";
    public static final String KEY_SRCH_FIELD = "SRCH_FIELD";
    public static final String KEY_SRCH_AREA = "SRCH_AREA";
    public static final String KEY_CONSOLE = "CONSOLE";
    public static final String KEY_SET_FIELDS = "SET_FIELDS";
    public static final String KEY_SET_SECTIONS = "SET_SECTIONS";
    public static final String KEY_SET_BOOKMARKS = "SET_BOOKMARKS";
    public static final String KEY_HIGHLIGHT_FIELDS = "HIGHLIGHT_FIELDS";
    public static final String KEY_TAG_FIELDS = "TAG_FIELDS";
    public static final String KEY_LOAD_DOC = "LOAD_DOC";
    public static final String KEY_LOAD_FIELDS = "LOAD_FIELDS";
    public static final String KEY_LOAD_STRUCTURE = "LOAD_STRUCTURE";
    public static final String KEY_SAVE_DOC = "SAVE_DOC";
    public static final String KEY_SAVE_FIELDS = "SAVE_FIELDS";
    public static final String KEY_CLEAN_DOC = "CLEAN_DOC";
    public static final String KEY_SEARCH_DOC = "SEARCH_DOC";
    /**
     * SaveDocxAction reads KEY_SAVE_FILE_SELECT as a checkbox; when it is ticked, the parameter
     * under KEY_SAVE_FILE replaces the KEY_FILE_NAME name.
     */
    public static final String KEY_SAVE_FILE = "SAVE_FILE";
    public static final String KEY_SAVE_FILE_SELECT = "SAVE_FILE_SELECT";
    public static final String KEY_SRCH_BUTTON = "SRCH_BUTTON";
    public static final String KEY_SRCH_SAVE = "SRCH_SAVE";
    public static final String KEY_BOOKMARK_FIELDS = "BOOKMARK_FIELDS";

    /**
     * Prints text to text area of console.
     *
     * @param text
     */
    protected void printToConsole(String text) {
        // The KEY_CONSOLE component is cast to JTextArea, so it must be one; no newline is added,
        // so callers end their own lines.
        JTextArea console = (JTextArea) getComponent(KEY_CONSOLE);
        console.append(text);
    }

}
