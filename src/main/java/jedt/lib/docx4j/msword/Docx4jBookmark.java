/*
 * Holds one bookmark that Docx4jStructure records: its id and name, the paragraph where it starts,
 * the paragraph where it ends (null until setParClose), and the paragraphs that Docx4jStructure
 * adds through addContents while the bookmark is open. The selected flag is only stored and
 * returned here.
 */
package jedt.lib.docx4j.msword;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Docx4jBookmark {
	private Docx4jPar parOpen;
	private Docx4jPar parClose;	
	private List<Docx4jPar> contents;
	private BigInteger id;
	private String name;
	private boolean isSelected = false;
	
	public Docx4jBookmark(BigInteger id, String name, Docx4jPar parOpen) {
		this.id = id;
		this.name = name;
		this.parOpen = parOpen;
		contents = new ArrayList<Docx4jPar>();
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public void addContents(Docx4jPar par) {
		contents.add(par);		
	}
	
	public void setParClose(Docx4jPar parClose) {
		this.parClose = parClose;
	}
	
	public BigInteger getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public Docx4jPar getParOpen() {
		return parOpen;
	}
	
	public Docx4jPar getParClose() {
		return parClose;
	}
	
	public List<Docx4jPar> getContents() {
		return contents;
	}	
}
