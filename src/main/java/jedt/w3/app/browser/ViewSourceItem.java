/*
 * A source panel that shows the raw page text and lets the user step through occurrences of one
 * tag. The view-source button copies the content last passed to setWebContent into the text area
 * and resets the tag position. The previous and next buttons move tagIndex by one and call
 * setTagElement with the tag name read from the item attribute "tag". setTagElement asks the
 * ISearchTagAction for that occurrence, shows its source in the text area, renders it in the
 * IViewElementItem and updates the position label. Both the search action and the element view
 * must be set before the tag buttons are used.
 */
package jedt.w3.app.browser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jedt.w3.iAction.browser.ISearchTagAction;
import jedt.w3.iApp.browser.IViewElementItem;
import jedt.w3.iApp.browser.IViewSourceItem;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;

public class ViewSourceItem extends AbstractApplicationItem implements IViewSourceItem {

	// variables
	private String webContent;
	private ISearchTagAction searchTagAction;
	private IViewElementItem viewElementItem;
	
	// local variables
	private int tagIndex = -1;

	// panels
	JPanel viewSourcePanel;
	JPanel searchTagPanel;
	JTextArea viewSourceArea;
	JButton viewSourceButton;
	JButton nextTagButton;
	JButton prevTagButton;

	@ContextInputLabel(configPath = "resources/jkr/weblink/app/browser/ContextInputParam.xml", valign = -1)
	JLabel lParams;
	@ContextInputLabel(configPath = "resources/jkr/weblink/app/browser/ContextInputTagParam.xml", valign = 1)
	JLabel lTagParam;
	JLabel lTagIndex;

	@Override
	public void setWebContent(String webContent) {
		this.webContent = webContent;
	}

	@Override
	public void setSearchTagAction(ISearchTagAction searchTagAction) {
		this.searchTagAction = searchTagAction;
	}

	@Override
	public void setViewElementItem(IViewElementItem viewElementItem) {
		this.viewElementItem = viewElementItem;
	}

	@Override
	public void setApplicationItem() {
		viewSourcePanel = new JPanel(new GridBagLayout());
		viewSourceArea = new JTextArea();
		// Layout: tag navigation sits in row 0, the text area in row 1 takes all extra space, and
		// row 2 holds the parameters label on the left and the view-source button on the right.
		viewSourcePanel.add(new JScrollPane(viewSourceArea), new GridBagConstraints(0, 1, 2, 1, 100, 100,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		lParams = new JLabel("Parameters");
		viewSourcePanel.add(lParams ,new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		viewSourceButton = new JButton("view source");	
		viewSourcePanel.add(viewSourceButton, new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		viewSourceButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					viewSourceArea.setText(webContent);					
					lTagIndex.setText("---");
					// With -1, the next button's first press moves to index 0, the first
					// occurrence. A press of the previous button is clamped to that same first
					// occurrence.
					tagIndex = -1;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		
		searchTagPanel = new JPanel(new GridBagLayout());
		lTagParam = new JLabel("select tag");
		prevTagButton = new JButton("\u25C4");
		nextTagButton = new JButton("\u25BA");
		lTagIndex = new JLabel("---");

		searchTagPanel.add(lTagParam ,new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));		
		searchTagPanel.add(prevTagButton, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));
		searchTagPanel.add(nextTagButton, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));
		searchTagPanel.add(lTagIndex,new GridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));
		
		viewSourcePanel.add(searchTagPanel, new GridBagConstraints(0, 0, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		prevTagButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tagIndex--;
				// The tag name is read again on each press, so a changed name takes effect on the
				// next step.
				setTagElement((String) getAttribute("tag"), tagIndex);
			}
		});
		
		nextTagButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tagIndex++;
				setTagElement((String) getAttribute("tag"), tagIndex);			
			}
		});

	}

	@Override
	public JPanel getPanel() {
		return viewSourcePanel;
	}
	
	private void setTagElement(String tag, int tagIndex){			
		// Clamps the index to 0..count-1. For example, with 5 occurrences a requested index of 7
		// shows the fifth, and -1 shows the first.
		tagIndex = Math.max(0, Math.min(searchTagAction.getNumberOfTags(tag) - 1, tagIndex));				
		String tagContent = searchTagAction.getTagContent(tag, tagIndex);		
		viewSourceArea.setText(tagContent);
		viewElementItem.setElementSource(tagContent);		
		// The label counts from one, so index 0 of 5 reads "1 out of 5".
		lTagIndex.setText((tagIndex+1) + " out of " + searchTagAction.getNumberOfTags(tag));
	}


}
