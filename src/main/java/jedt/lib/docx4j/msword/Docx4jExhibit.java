/*
 * Pairs a section with a position index; the index stays -1 and the section stays null until their
 * setters are called.
 */
package jedt.lib.docx4j.msword;

public class Docx4jExhibit {
	private Docx4jSection section;
	private int index = -1;
	
	public Docx4jExhibit() {		
	}
	
	public void setSection(Docx4jSection section) {
		this.section = section;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public Docx4jSection getSection() {
		return section;
	}

	public int getIndex() {
		return index;
	}	
}
