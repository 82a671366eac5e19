package jedt.app.docx4j.actions;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jedt.action.docx4j.msword.edit.EditDocx;
import jedt.lib.docx4j.msword.Docx4jBookmark;
import jedt.lib.docx4j.msword.Docx4jPar;
import jedt.lib.docx4j.msword.Docx4jStructure;

import org.docx4j.wml.P;

/**
 * Action that loads fields values to a map; sets fields values to document.
 * Data is stored in a separate bookmark: "BOOKMARK_FIELDS" in the format
 * "key=value".
 * Using: EditDocx
 *
 */
public class FieldsAction extends UpdateDocxAction{

    private EditDocx editDocx;

    public FieldsAction(){
        editDocx = new EditDocx();
    }

    /**
     * Loads key value pairs as fields
     *
     * @return
     */
    protected Map<String, String> loadFields() {
        // LinkedHashMap keeps the fields in the order their lines appear in the bookmark.
        Map<String, String> fields = new LinkedHashMap<>();

        Docx4jStructure docx4j = (Docx4jStructure) inputs.get(KEY_DOCX_STRUCTURE);
        Map<BigInteger, Docx4jBookmark> bookmarks = docx4j.getBookmarks();

        Docx4jBookmark bookmark = getFieldsBookmark(bookmarks);
        if(bookmark != null){
            List<Docx4jPar> content = bookmark.getContents();
            for(Docx4jPar par : content){
                String line = par.getText();
                // Lines without "=" are skipped, so text mixed into the bookmark is ignored.
                if(line.contains("=")){
                    // split with a limit of 2 splits only at the first "=", so "a=" gives the value
                    // "", while "a=b=c" keeps "b=c".
                    String[] pair = line.split("=", 2);
                    fields.put(pair[0], pair.length >= 2 ? pair[1] : "");
                }
            }
            return fields;
        }

        // With no fields bookmark the result is an empty map, never null.
        return fields;
    }

    /**
     * Writes field values back to the document. Data is stored in a
     * separate bookmark: "BOOKMARK_FIELDS".
     */
    protected void setFields(Map<String, String> fields) {
        Docx4jStructure docx4j = (Docx4jStructure) inputs.get(KEY_DOCX_STRUCTURE);
        Map<BigInteger, Docx4jBookmark> bookmarks = docx4j.getBookmarks();
        Docx4jBookmark bookmark = getFieldsBookmark(bookmarks);
        if(bookmark == null){
            return;
        }
        List<Docx4jPar> content = bookmark.getContents();
        for(Docx4jPar par : content){
            String line = par.getText();
            // Only lines whose key already exists in the document are rewritten, and keys found
            // only in the map are never added.
            if(line.contains("=")){
                String[] pair = line.split("=");
                String key = pair[0];
                if(fields.containsKey(key)){
                    String value = fields.get(key);
                    // A value that contains "=" is written as it is; reading it back splits only
                    // at the first "=", so the value is kept whole.
                    String text = key + "=" + value;
                    P p = par.getParagraph();
                    this.editDocx.setText(p, text);
                }
            }
        }
    }

    /**
     * Returns bookmark which contains fields (if any)
     *
     * @param bookmarks
     * @return
     */
    protected Docx4jBookmark getFieldsBookmark(Map<BigInteger, Docx4jBookmark> bookmarks) {
        // The first bookmark with a matching name wins, following the iteration order of the map.
        for(Docx4jBookmark bookmark : bookmarks.values()){
            String name = bookmark.getName();
            if(name.equals(KEY_BOOKMARK_FIELDS)){
                return bookmark;
            }
        }
        return null;
    }

}
