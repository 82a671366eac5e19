/*
 * Reads key=value fields from the document's fields bookmark, copies matching values into the GUI
 * field components, stores the map under KEY_DOCX_FIELDS and may echo it on the console.
 */
package jedt.app.docx4j.actions;

import java.awt.event.ActionEvent;
import java.util.Map;

import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

/**
 * Action to get fields
 *
 */
public class LoadFieldsAction extends FieldsAction{

    /**
     * Decides whether the collected key=value listing is printed to the console after loading.
     */
    private boolean isDisplayed = false;

    public LoadFieldsAction(){
        name = KEY_LOAD_FIELDS;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Map<String, String> fields = loadFields();
        setCustomFields(fields);

        StringBuilder out = new StringBuilder();
        for(String key : fields.keySet()){
            String value = fields.get(key);
            out.append(key + "=" + value + "\n");
        }

        outputs.put(KEY_DOCX_FIELDS, fields);
        updateChildActionsInputs();
        if(isDisplayed){
            printToConsole(out.toString());
        }
    }

    /**
     * Sets fields keys to gui custom fields
     */
    private void setCustomFields(Map<String, String> fields) {
        IPanelBuilderKR09 panelBuilder = (IPanelBuilderKR09) getField(KEY_DOCX_FIELDS);
        Map<String, IComponentKR09> guiFields = panelBuilder.getIdToComponentMapping();
        // Only GUI components whose id matches a loaded key are filled; other components keep
        // their text, and keys with no component still stay in the map.
        for(String key : guiFields.keySet()){
            if(fields.containsKey(key)){
                IComponentKR09 guiField = guiFields.get(key);
                String value = fields.get(key);
                guiField.setText(value);
            }
        }
    }

}
