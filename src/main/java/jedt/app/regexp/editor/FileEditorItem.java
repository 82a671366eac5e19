/*
 * Builds the file editor panel: a top row of three parameter labels, a scrollable text area in the
 * middle and a status strip at the bottom, all stacked in one grid-bag main panel. Every panel is
 * created at field initialisation, so getPanel never returns null, but it stays empty until
 * setApplicationItem fills the sub-panels and then assembles them. setText replaces the whole text
 * and relays out the panel. The item also stores a list of selected row indices that other code
 * sets and reads.
 */
package jedt.app.regexp.editor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jedt.iApp.regexp.editor.IFileEditorItem;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;

public class FileEditorItem extends AbstractApplicationItem implements
		IFileEditorItem {

	// ----------------------------------------------------
	// selected rows
	// ----------------------------------------------------
	private List<Integer> selectedRowIndexList;

	@Override
	public void setApplicationItem() {
		// set parts of the main panel
		this.setControlPanel();
		// The sub-panels are filled before setMainPanel adds them to the main panel.
		this.setOutputPanel();
		this.setStatusPanel();

		// main panel layout
		this.setMainPanel();

	}

	@Override
	public JPanel getPanel() {
		return this.mainPanel;
	}

	@Override
	public void repaint() {
		// Revalidate runs before repaint so that size changes caused by new text are laid out
		// before drawing.
		this.mainPanel.revalidate();
		this.mainPanel.repaint();
	}

	@Override
	public void setSelectedRowIndexList(List<Integer> selectedRowIndices) {
		this.selectedRowIndexList = selectedRowIndices;
	}

	@Override
	public List<Integer> getSelectedRowIndexList() {
		return this.selectedRowIndexList;
	}

	@Override
	public void setText(String data) {
		// Replaces the entire content of the area rather than appending to it.
		this.fileTextArea.setText(data);
		this.repaint();
	}

	// ----------------------------------------------------
	// area layout
	// ----------------------------------------------------
	private void setControlPanel() {
		// The three labels share one row with equal horizontal weight, so extra width is split
		// evenly; the first has a 40-pixel left inset.
		this.controlPanel.add(this.lReadInput, new GridBagConstraints(0, 0, 1,
				1, 100.0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 40, 10, 10), 0, 0));	
		this.controlPanel.add(this.lSearchInput, new GridBagConstraints(1, 0, 1,
				1, 100.0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));	
		this.controlPanel.add(this.lReplaceInput, new GridBagConstraints(2, 0, 1,
				1, 100.0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));	
	}

	private void setOutputPanel() {
		// data layout
		this.outputPanel.add(new JScrollPane(this.fileTextArea),
				new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The status label is anchored left at its preferred size, without stretching.
	 */
	private void setStatusPanel() {
		// status label
		this.statusPanel.add(this.statusLabel, new GridBagConstraints(0, 0, 1,
				1, 100.0, 100.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
	}

	private void setMainPanel() {

		// borders
		this.controlPanel.setBorder(BorderFactory.createEtchedBorder());
		this.outputPanel.setBorder(BorderFactory.createEtchedBorder());
		this.statusPanel.setBorder(BorderFactory.createEtchedBorder());

		// panes layout
		this.mainPanel.add(this.controlPanel, new GridBagConstraints(0, 0, 1,
				1, 100.0, 0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Only the output panel has vertical weight, so it takes all extra height while the
		// control and status strips keep their preferred heights.
		this.mainPanel.add(this.outputPanel, new GridBagConstraints(0, 1, 1, 1,
				100.0, 100.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		this.mainPanel.add(this.statusPanel, new GridBagConstraints(0, 2, 1, 1,
				100.0, 0, GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	// ----------------------------------------------------
	// private components of the panels
	// ----------------------------------------------------
	// panes
	JPanel mainPanel = new JPanel(new GridBagLayout());
	JPanel outputPanel = new JPanel(new GridBagLayout());
	JPanel controlPanel = new JPanel(new GridBagLayout());
	JPanel statusPanel = new JPanel(new GridBagLayout());

	/**
	 * Each parameter label carries a configuration path in its annotation, one for each of read,
	 * search and replace.
	 */
	@ContextInputLabel(configPath="resources/jkr/datalink/app/file/fileEditor/ContextInputRead.xml")
	JLabel lReadInput = new JLabel("Read Parameters");
	@ContextInputLabel(configPath="resources/jkr/datalink/app/file/fileEditor/ContextInputSearch.xml")
	JLabel lSearchInput = new JLabel("Search Parameters");
	@ContextInputLabel(configPath="resources/jkr/datalink/app/file/fileEditor/ContextInputReplace.xml")
	JLabel lReplaceInput = new JLabel("Replace Parameters");

	// file text area
	private JTextArea fileTextArea = new JTextArea();

}
