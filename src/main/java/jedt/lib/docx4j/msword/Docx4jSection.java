/*
 * One node in a heading tree. It holds the heading paragraph, its level, a position number given
 * by whatever builds it, the body paragraphs under the heading, and links to its parent and
 * children. addChild and addContents also set the back-links (the child's parent, the paragraph's
 * section), so adding straight to the returned lists leaves those links unset. Recursive helpers
 * collect all descendants, all ancestors and the dotted number.
 */
package jedt.lib.docx4j.msword;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Docx4jSection {
	private Docx4jPar paragraph;
	private List<Docx4jPar> contents;	
	private Docx4jSection parent;
	private List<Docx4jSection> childs;	
	private int level;
	private int index;
	private boolean isSelected = false;
	
	public Docx4jSection(int level, int index, Docx4jPar paragraph) {
		this.paragraph = paragraph;
		this.contents = new ArrayList<Docx4jPar>();
		this.level = level;
		this.index = index;
		this.childs = new ArrayList<Docx4jSection>();
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public void addChild(Docx4jSection child) {
		childs.add(child);
		child.parent = this;
	}
	
	public void addContents(Docx4jPar par) {
		contents.add(par);
		par.setSection(this);
	}

	public boolean isSelected() {
		return isSelected;
	}
	
	public int getLevel() {
		return level;
	}
	
	public int getIndex() {
		return index;
	}

	public String getText() {
		return paragraph.getText();
	}

	public Docx4jPar getParagraph() {
		return paragraph;
	}

	public List<Docx4jPar> getContents() {
		return contents;
	}

	public Docx4jSection getParent() {
		return parent;
	}

	public List<Docx4jSection> getChilds() {
		return childs;
	}
	
	/**
	 * Depth-first preorder: each child is followed by all of its descendants, and the
	 * LinkedHashSet keeps that order.
	 */
	public Set<Docx4jSection> getChildsAll() {
		Set<Docx4jSection> childs = new LinkedHashSet<Docx4jSection>();
		getChildsAll(this, childs);
		return childs;
	}
	
	/**
	 * Ancestors run from the nearest parent up to the root.
	 */
	public Set<Docx4jSection> getParentsAll() {
		Set<Docx4jSection> parents = new LinkedHashSet<Docx4jSection>();
		getParentsAll(this, parents);
		return parents;
	}
	
	/**
	 * Returns the dotted index of this section, prefixed by the indices of its parents.
	 */
	public String getFullIndex() {
		return getFullIndex(this.index + "", this);
	}
	
	/**
	 * Example: a section with index 2, whose parent has index 3 and whose root has index 1, builds
	 * "2", then "3.2", then "1.3.2".
	 */
	private String getFullIndex(String index, Docx4jSection section) {
		if (section.parent != null) {
			return getFullIndex(section.parent.index + "." + index, section.parent);
		}
		return index;
	}
	
	private void getChildsAll(Docx4jSection node, Set<Docx4jSection> childs) {
		for (Docx4jSection child : node.getChilds()) {
			childs.add(child);
			getChildsAll(child, childs);
		}
	}
	
	private void getParentsAll(Docx4jSection node, Set<Docx4jSection> parents) {
		if (node.parent != null) {
			parents.add(node.parent);
			getParentsAll(node.parent, parents);
		}
	}
}
