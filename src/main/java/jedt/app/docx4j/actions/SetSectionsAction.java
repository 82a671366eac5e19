/*
 * Removes each section whose selected flag is false, lists the removed sections on the console,
 * then saves the changed document.
 */
package jedt.app.docx4j.actions;

import java.awt.event.ActionEvent;
import java.util.List;

import jedt.action.docx4j.msword.edit.EditDocx;
import jedt.lib.docx4j.msword.Docx4jSection;
import jedt.lib.docx4j.msword.Docx4jStructure;

/**
 * Action to setup document sections, removes not selected ones.
 * Using: EditDocx
 *
 */
public class SetSectionsAction extends UpdateDocxAction{

    private EditDocx editDocx;

    public SetSectionsAction(){
        name = KEY_SET_SECTIONS;
        this.editDocx = new EditDocx();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Docx4jStructure docx4j = (Docx4jStructure) inputs.get(KEY_DOCX_STRUCTURE);

        List<Docx4jSection> sections = docx4j.getSections();

        StringBuilder out = new StringBuilder();
        out.append("Sections:\n");
        for(Docx4jSection section : sections){
            // The flags come from LoadStructureAction's checkboxes, where ticking a section also
            // ticks its parents, so a kept section keeps its ancestors too.
            if(section.isSelected() == false){
                editDocx.removeSection(section);
                out.append(section.getText() + "\n");
            }
        }
        out.append("are removed\n");
        printToConsole(out.toString());
        // Saving after the loop writes the document with all removals applied.
        saveOutputFile();
    }

}
