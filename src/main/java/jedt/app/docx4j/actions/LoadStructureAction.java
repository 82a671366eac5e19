package jedt.app.docx4j.actions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jedt.lib.docx4j.msword.Docx4jBookmark;
import jedt.lib.docx4j.msword.Docx4jPar;
import jedt.lib.docx4j.msword.Docx4jSection;
import jedt.lib.docx4j.msword.Docx4jStructure;

/**
 * Fills in panels with available document sections and bookmarks
 *
 */
public class LoadStructureAction extends DocxAction{

    /**
     * The check box is the key, so each box maps to exactly one section or bookmark.
     */
    private Map<JCheckBox, Docx4jSection> sectionBoxes;
    private Map<JCheckBox, Docx4jBookmark> bookmarkBoxes;

    public LoadStructureAction(){
        name = KEY_LOAD_STRUCTURE;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Docx4jStructure docx4j = (Docx4jStructure) inputs.get(KEY_DOCX_STRUCTURE);
        List<Docx4jSection> sections = docx4j.getSections();
        setSectionPanel(sections);
        Map<BigInteger, Docx4jBookmark> bookmarks = docx4j.getBookmarks();
        // Sections are set before bookmarks, and both methods clear their panels before adding to
        // them.
        setBookmarsPanel(bookmarks);
        updateChildActionsInputs();
    }

    /**
     * Adds checkbuttons to gui Panel -> section to description
     */
    private void setSectionPanel(List<Docx4jSection> sections) {
        JPanel panel = (JPanel) getComponent(KEY_SECTIONS_PANEL);
        panel.removeAll();

        // The panel is cleared and a new map replaces the old one, so loading twice leaves no
        // stale boxes behind.
        this.sectionBoxes = new LinkedHashMap<>();
        int index = 0;
        for(Docx4jSection section : sections){
            int lvl = section.getLevel();
            Docx4jPar par = section.getParagraph();
            String txt = section.getFullIndex()
                    + ": "
                    + par.getText()
                    + " (" + section.getContents().size() + ")";
            JCheckBox chk = new JCheckBox();
            chk.setText(txt);
            // The left inset grows with the level to show nesting, for example level 2 gives 60
            // pixels.
            panel.add(chk, new GridBagConstraints(0, index, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(10, 30*lvl, 0, 0), 0, 0));
            sectionBoxes.put(chk, section);
            index++;
        }

        // Listeners are attached only after every box is in the map, because a listener looks up
        // parents and children among all boxes.
        setSelectSections();
        panel.repaint();
    }

    /*
     * Adds checkbuttons to gui Panel -> binding bookmarks to section
     */
    private void setBookmarsPanel(Map<BigInteger, Docx4jBookmark> bookmarks) {
        JPanel panel = (JPanel) getComponent(KEY_BOOKMARKS_PANEL);
        panel.removeAll();

        this.bookmarkBoxes = new LinkedHashMap<>();
        int index = 0;
        // This tracks the last section header that was drawn, so a header is written only when the
        // section changes between consecutive bookmarks.
        Docx4jSection section = null;
        for(Docx4jBookmark bookmark : bookmarks.values()){
            Docx4jPar par = bookmark.getParOpen();
            String txt = bookmark.getId()
                    + ": "
                    + par.getText()
                    + " (" + bookmark.getContents().size() + ")";
            JCheckBox chk = new JCheckBox();
            chk.setText(txt);
            Docx4jSection _section = par.getSection();
            // Bookmarks outside any section get no header, and a section met again later is drawn
            // a second time.
            if((_section != null) && (_section != section)){
                String hdr = _section.getParagraph().getText();
                JLabel lbl = new JLabel(hdr);
                panel.add(lbl, new GridBagConstraints(0, index, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 30, 0, 0), 0, 0));
                section = _section;
                // A header takes its own grid row, so the row index moves on before the bookmark
                // box is placed.
                index++;
            }
            // A bookmark is indented 50 pixels, deeper than its header at 30.
            panel.add(chk, new GridBagConstraints(0, index, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(10, 50, 0, 0), 0, 0));
            bookmarkBoxes.put(chk, bookmark);
            index++;
        }
        panel.repaint();
    }

    /**
     * Adds checkbox listener to each existing checkbox
     */
    private void setSelectSections() {
        for(JCheckBox chk : sectionBoxes.keySet()){
            chk.addActionListener(new SelectSectionListener(chk));
        }
    }

    /**
     * Selects chosen section. If it is selected - parent sections should be
     * selected too. All of the child sections follow its selection state
     *
     */
    private class SelectSectionListener implements ActionListener{

        private JCheckBox chk;

        /**
         * Each listener is tied to one check box, which it uses to look up its section.
         */
        private SelectSectionListener(JCheckBox chk){
            this.chk = chk;
        }

        @Override
        public void actionPerformed(ActionEvent arg0) {
            Docx4jSection section = sectionBoxes.get(chk);

            boolean isSelected = chk.isSelected();
            section.setSelected(isSelected);

            // Selecting a box also selects every ancestor, while clearing it leaves the ancestors
            // as they were.
            if(isSelected){
                Set<Docx4jSection> parents = section.getParentsAll();
                List<JCheckBox> boxes = getSectionBoxes(parents);
                setChkBoxesSelected(true, boxes);
            }

            // The children always follow the new state, whether the box was selected or cleared.
            Set<Docx4jSection> childs = section.getChildsAll();
            List<JCheckBox> boxes = getSectionBoxes(childs);
            setChkBoxesSelected(isSelected, boxes);

        }

        /**
         * gets all possible check boxes from given set of sections.
         *
         * @param sections
         * @return
         */
        private List<JCheckBox> getSectionBoxes(Set<Docx4jSection> sections) {
            // Each set lookup scans every box, so the cost is the number of boxes times the cost
            // of contains.
            List<JCheckBox> chkChilds = new ArrayList<>();

            for(JCheckBox chk : sectionBoxes.keySet()){
                Docx4jSection child = sectionBoxes.get(chk);
                if(sections.contains(child)){
                    chkChilds.add(chk);
                }
            }

            return chkChilds;
        }

        /* Sets a list of check boxes selected depending on
         * a boolean variable isSelected
         */
        private void setChkBoxesSelected(boolean isSelected, List<JCheckBox> boxes) {
            for(JCheckBox box : boxes){
                Docx4jSection section = sectionBoxes.get(box);
              section.setSelected(isSelected);
              // setSelected does not fire ActionListeners, so the cascade does not run again for
              // each child.
              box.setSelected(isSelected);
            }
        }

    }

}
