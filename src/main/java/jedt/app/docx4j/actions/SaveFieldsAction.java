/*
 * Takes the field map published on load, overwrites each value whose key has a GUI component with
 * that component's text, writes the map into the fields bookmark and saves.
 */
package jedt.app.docx4j.actions;

import java.awt.event.ActionEvent;
import java.util.Map;

import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

/**
 * Action that takes custom field values from the GUI, writes them to the
 * document and saves it. Using: EditDocx
 *
 */
public class SaveFieldsAction extends FieldsAction{

    public SaveFieldsAction(){
        name = KEY_SAVE_FIELDS;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Map<String, String> fields
            = (Map<String, String>) inputs.get(KEY_DOCX_FIELDS);

        IPanelBuilderKR09 panelBuilder
          = (IPanelBuilderKR09) getField(KEY_DOCX_FIELDS);
        Map<String, IComponentKR09> guiFields
          = panelBuilder.getIdToComponentMapping();
        for(String key : guiFields.keySet()){
            // Only keys already in the loaded map are updated, so a GUI field with no key=value
            // line in the document adds nothing; the map from inputs is changed in place.
            if(fields.containsKey(key)){
                IComponentKR09 guiField = guiFields.get(key);
                String value = guiField.getText();
                fields.put(key, value);
            }
        }

        setFields(fields);
        printToConsole("Fields have been updated");
        saveOutputFile();
    }

}
