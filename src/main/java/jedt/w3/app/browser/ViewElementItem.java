/*
 * Shows a single HTML fragment as a rendered page in a scrollable editor pane. setElementSource
 * wraps the fragment in a fixed XHTML doctype, an html element, a head with an empty title and a
 * body, then repaints.
 */
package jedt.w3.app.browser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

import jedt.w3.iApp.browser.IViewElementItem;

import jkr.core.app.AbstractApplicationItem;

public class ViewElementItem extends AbstractApplicationItem implements IViewElementItem {

	private String header = "<!DOCTYPE html SYSTEM \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n";
	private String html = "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n";
	private String head = "<head><title></title></head>\n";

	// panels
	JPanel viewElementPanel;
	JEditorPane viewElementPane;

	@Override
	public void setApplicationItem() {
		viewElementPanel = new JPanel(new GridBagLayout());
		viewElementPane = new JEditorPane();
		viewElementPanel.add(new JScrollPane(viewElementPane), new GridBagConstraints(0, 0, 1, 1, 100, 100,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public void setElementSource(String src) {
		// A new HTMLEditorKit is installed on each call so that setText parses the text as HTML
		// rather than showing it as plain text.
		viewElementPane.setEditorKit(new HTMLEditorKit());
		viewElementPane.setText(header + html + head + "<body>\n" + src + "\n</body></html>");
		repaint();
	}

	@Override
	public JPanel getPanel() {
		return viewElementPanel;
	}

}
