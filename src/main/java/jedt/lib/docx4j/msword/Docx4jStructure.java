/*
 * Collects a Word document's paragraphs in reading order through addParagraph; setStructure then
 * walks them once to build the heading tree of sections and the bookmark spans. setStructure reads
 * the paragraph list as it is when called and adds to the sections and bookmarks without clearing
 * them first, so every paragraph should be added before it runs. The exhibits list is only
 * returned and counted here.
 */
package jedt.lib.docx4j.msword;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.wml.CTBookmark;
import org.docx4j.wml.CTMarkupRange;
import org.docx4j.wml.ContentAccessor;

public class Docx4jStructure {
	private String filePath;
	private WordprocessingMLPackage pkg;
	private List<Docx4jPar> paragraphs;
	private List<Docx4jSection> sections;
	private List<Docx4jExhibit> exhibits;
	private Map<BigInteger, Docx4jBookmark> bookmarks;
	
	public Docx4jStructure(String filePath) {
		this.filePath = filePath;
		paragraphs = new ArrayList<Docx4jPar>();
		sections = new ArrayList<Docx4jSection>();
		exhibits = new ArrayList<Docx4jExhibit>();
		bookmarks = new LinkedHashMap<BigInteger, Docx4jBookmark>();
	}

	public void setPkg(WordprocessingMLPackage pkg) {
		this.pkg = pkg;
	}

	public void addParagraph(Docx4jPar par) {
		paragraphs.add(par);		
	}

	public void setStructure() {
		// Holds the most recent section at each heading level; the parent of a level-n heading is
		// the entry at n-1.
		Map<Integer, Docx4jSection> sectionsByLevel = new LinkedHashMap<Integer, Docx4jSection>();
		int topIndex = 1;
		Docx4jSection section = null; 
		Docx4jBookmark bookmark = null;
		for (Docx4jPar par : paragraphs) {
			int lvl = par.getHeadingLevel();			
			if (lvl >= 0) {
				Docx4jSection parent = sectionsByLevel.containsKey(lvl - 1) ? sectionsByLevel.get(lvl - 1) : null;
				// Example for levels 1, 2, 2, 1: the first has no level-0 entry, so it is
				// top-level with index 1; the next two are its children 1 and 2; the last is
				// top-level index 2. A heading whose level has no entry one below it, such as a
				// level 3 straight after a level 1, becomes top-level.
				int index = parent != null ? parent.getChilds().size() + 1 : topIndex;
				section = new Docx4jSection(lvl, index, par);
				par.setSection(section);
				sections.add(section);
				sectionsByLevel.put(lvl, section);
				// Deeper levels are dropped so a later heading cannot attach to a stale branch.
				// For levels 1, 2, 3, 1, 3, the second level 1 removes levels 2 and 3, so the
				// final level 3 becomes top-level instead of a child of the earlier level 2.
				sectionsByLevel.keySet().removeIf(k -> k > lvl);
				if (parent != null) {
					parent.addChild(section);
				} else {
					topIndex++;
				}
			} else {
				// Body paragraphs before the first heading belong to no section.
				if (section != null) {
					section.addContents(par);
				}
			}
			
			// get bookmarks
			Object bm = getBookmark(par.getParagraph());
			if (bm != null) {
				// Starts are tested first because a start is also a CTMarkupRange, which
				// hasBookmarkEnd handles by excluding CTBookmark.
				if (bm instanceof CTBookmark) {
					CTBookmark bookmarkElement = (CTBookmark) bm;
					BigInteger id = bookmarkElement.getId();
					String name = bookmarkElement.getName();
					// Names starting with "_" are not recorded; their paragraph counts as ordinary
					// content of any open bookmark.
					if (!name.startsWith("_")) {
						// A new start replaces the open bookmark; the earlier one stays in the map
						// and can still be closed later when its end is found by id.
						bookmark = new Docx4jBookmark(id, name, par);
						bookmarks.put(id, bookmark);
						// When the start and end share a paragraph, the bookmark closes at once
						// with no contents.
						if (hasBookmarkEnd(par.getParagraph(), id)) {
							bookmark.setParClose(par);
							bookmark = null;
						}
					} else {
						addBookmarkPar(bookmark, par);
					}
				} else if (bm instanceof CTMarkupRange) {					
					BigInteger id = ((CTMarkupRange) bm).getId();
					Docx4jBookmark existingBookmark = bookmarks.get(id);
					if (existingBookmark != null) {
						existingBookmark.setParClose(par);
						if (bookmark == existingBookmark) bookmark = null;
					} else {
						addBookmarkPar(bookmark, par);
					}
				}
			} else {
				addBookmarkPar(bookmark, par);
			}
		}
	}
	
	public String getFilePath() {
		return filePath;
	}

	public WordprocessingMLPackage getPkg() {
		return pkg;
	}

	public List<Docx4jPar> getParagraphs() {
		return paragraphs;
	}

	public List<Docx4jSection> getSections() {
		return sections;
	}

	public List<Docx4jExhibit> getExhibits() {
		return exhibits;
	}

	public Map<BigInteger, Docx4jBookmark> getBookmarks() {
		return bookmarks;
	}

	public String getStructureStats() {
		StringBuilder out = new StringBuilder();
		out.append("Paragraph count: " + paragraphs.size() + "\n");
		int nField = 0;
		for (Docx4jPar par : paragraphs) {
			// The custom-field count is the sum of every paragraph's field list.
			int iField = par.getCustomFields().size();
			nField = nField + iField;
		}
		out.append("Section count: " + sections.size() + "\n");
		out.append("Bookmark count: " + bookmarks.size() + "\n");
		out.append("Custom field count: " + nField + "\n");
		out.append("Exhibit count: " + exhibits.size() + "\n\n");
		return out.toString();
	}

	/**
	 * Returns the first bookmark start or end element found in the content tree.
	 */
	private Object getBookmark(org.docx4j.wml.ContentAccessor p) {
		// Depth-first: JAXBElement wrappers are unwrapped, and nested content holders are searched
		// before later siblings.
		List<Object> childs = p.getContent();
		for (Object o : childs) {
			if (o instanceof JAXBElement)
				o = XmlUtils.unwrap(o);
			if (o instanceof CTBookmark)
				return o;
			else if (o instanceof CTMarkupRange)
				return o;
			else if (o instanceof org.docx4j.wml.ContentAccessor) {
				Object bm = getBookmark((ContentAccessor) o);
				if (bm != null)
					return bm;
			}
		}
		return null;
	}
	
	/**
	 * Searches the whole content tree for an end element with this id; a null id never matches.
	 */
	private boolean hasBookmarkEnd(org.docx4j.wml.ContentAccessor p, BigInteger id) {
		for (Object o : p.getContent()) {
			if (o instanceof JAXBElement)
				o = XmlUtils.unwrap(o);
			if (o instanceof CTMarkupRange && !(o instanceof CTBookmark)
					&& id != null && id.equals(((CTMarkupRange) o).getId()))
				return true;
			if (o instanceof org.docx4j.wml.ContentAccessor && hasBookmarkEnd((ContentAccessor) o, id))
				return true;
		}
		return false;
	}

	/**
	 * Does nothing when no bookmark is open.
	 */
	private void addBookmarkPar(Docx4jBookmark bookmark, Docx4jPar par) {
		if (bookmark != null) {
			bookmark.addContents(par);
		}
	}
}
