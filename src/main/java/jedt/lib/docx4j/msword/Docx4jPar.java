/*
 * Wraps a Word paragraph with its extracted text, its paragraph style, a heading level derived
 * from that style, the section it belongs to and a list of custom-field wrappers. The heading
 * level is computed once in the constructor, and Docx4jStructure uses it to decide whether the
 * paragraph opens a section.
 */
package jedt.lib.docx4j.msword;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.docx4j.wml.P;
import org.docx4j.wml.PPrBase;

public class Docx4jPar {
	private P paragraph;
	private PPrBase.PStyle style;
	private String text;
	private Docx4jSection section;
	/**
	 * -1 means not a heading; it changes only when the paragraph has properties with a style whose
	 * name contains "Heading".
	 */
	private int headingLevel = -1;
	private List<Docx4jSdt> customFields;

	public Docx4jPar(P paragraph, String text) {
		this.paragraph = paragraph;
		this.text = text;
		if (paragraph.getPPr() != null) {
			this.style = paragraph.getPPr().getPStyle();
			setHeadingLevel();
		}
		this.customFields = new ArrayList<Docx4jSdt>();
	}

	public void setSection(Docx4jSection section) {
		this.section = section;
	}

	public void addCustomField(Docx4jSdt field) {
		customFields.add(field);
	}

	public P getParagraph() {
		return paragraph;
	}

	public PPrBase.PStyle getStyle() {
		return style;
	}

	public String getText() {
		return text;
	}

	public int getHeadingLevel() {
		return headingLevel;
	}

	public Docx4jSection getSection() {
		return section;
	}

	public List<Docx4jSdt> getCustomFields() {
		return customFields;
	}

	/**
	 * Examples: "Heading2" reads "2" and gives 2; "Heading 12" reads "12", stops at the space, and
	 * gives 12; plain "Heading" reads no digits, parseInt fails, and the level stays 0. A null or
	 * empty name fails containsIgnoreCase, so charAt is never reached with an empty string.
	 */
	private void setHeadingLevel() {
		if (this.style == null)
			return;
		String value = this.style.getVal();
		if (StringUtils.containsIgnoreCase(value, "Heading")) {
			headingLevel = 0;
			// collect the trailing digits of the style name as the level
			String lvl = "";
			int i = value.length() - 1;
			boolean isDigit = true;
			while (isDigit) {
				char c = value.charAt(i);
				try {
					Integer.parseInt(c + "");
					lvl = c + lvl;
				} catch (NumberFormatException e) {
					isDigit = false;
				}
				i--;
				// The loop stops before reading past the start of the name.
				isDigit = i<0 ? false : isDigit;
			}
			try {
				headingLevel = Integer.parseInt(lvl);
			} catch (NumberFormatException e) {
				return;
			}
		}
	}
}
