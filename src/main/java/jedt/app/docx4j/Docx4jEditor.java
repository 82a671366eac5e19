package jedt.app.docx4j;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.app.ApplicationFactory;

/**
 * Main Runner class for JeDT. When executed will launch a default configuration
 * of the application
 *
 */
public class Docx4jEditor {

    public static void main(String args[]){
        // LinkedHashMap keeps insertion order, so the referenced paths come back in the order they
        // are listed here.
        Map<String, List<String>> refPathList = new LinkedHashMap<>();
        // Each key names a parent item and its list names the items it refers to, all written as
        // "Name#Item".
        refPathList.put("Controls#ControlsItem",
                Arrays.asList("Fields#FieldsItem", "Structure#StructureItem", "Console#ConsoleItem"));

        // The two resource paths are loaded from the working directory, so the launch must start
        // from the folder that holds "resources".
        ApplicationFactory.runApplication("resources/jedt/app/docx4j/Docx4jApp.xml",
                "resources/jedt/app/docx4j/Docx4jApp.properties", refPathList, null,
                null, Arrays.asList("Controls#ControlsItem"), false);
    }
}
