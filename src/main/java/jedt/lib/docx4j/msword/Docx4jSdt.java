/*
 * Wraps a text run for a paragraph's custom-field list, with tagged and highlighted flags that
 * start false and are only stored and returned here.
 */
package jedt.lib.docx4j.msword;

import org.docx4j.wml.R;
import org.docx4j.wml.SdtElement;

public class Docx4jSdt {
	private R run;
	private SdtElement sdt;
	private boolean isTagged = false;
	private boolean isHighlighted = false;

	public Docx4jSdt(R run) {
		this.run = run;
	}

	public void setTagged(boolean isTagged) {
		this.isTagged = isTagged;
	}
	
	public void setHighlighted(boolean isHighlighted) {
		this.isHighlighted = isHighlighted;
	}
	
	public R getRun() {
		return run;
	}
	
	public SdtElement getSdt() {
		return sdt;
	}

	public boolean isTagged() {
		return isTagged;
	}

	public boolean isHighlighted() {
		return isHighlighted;
	}
	
}
