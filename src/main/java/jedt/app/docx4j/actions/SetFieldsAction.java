package jedt.app.docx4j.actions;

/**
 * Action to set fields values in docx file Using: EditDocx
 *
 */
public class SetFieldsAction extends FieldsAction{

    /**
     * This class adds no behaviour beyond its name, so running it only saves the file.
     */
    public SetFieldsAction(){
        name = KEY_SET_FIELDS;
    }

}
