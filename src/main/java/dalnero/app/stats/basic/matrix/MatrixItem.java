package dalnero.app.stats.basic.matrix;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

/**
 * Common panel of the matrix items: a Run button that hands the input item's matrix to the
 * item's table action, and below it the table panel the action builds on each run.
 */
abstract class MatrixItem extends AbstractApplicationItem {

	@TableContainer
	protected ITableContainer tableContainer;
	/**
	 * Must be set before Run is pressed; runApplicationItem reads from it.
	 */
	protected IInputDataItem inputItem;

	JPanel matrixPanel;
	JPanel controlPanel;
	JButton bRun;
	JPanel resultPanel;

	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	public void setInputItem(IInputDataItem inputItem) {
		this.inputItem = inputItem;
	}

	/** hands the matrix to the action and runs it */
	protected abstract void run(IStatsDataMatrix matrix);

	/** the table panel of the action */
	protected abstract JPanel getTablePanel();

	@Override
	public void setApplicationItem() {
		matrixPanel = new JPanel(new BorderLayout());
		controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bRun = new JButton("Run");
		bRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runApplicationItem();
			}
		});
		controlPanel.add(bRun);
		matrixPanel.add(controlPanel, BorderLayout.NORTH);
		resultPanel = new JPanel(new BorderLayout());
		matrixPanel.add(resultPanel, BorderLayout.CENTER);
	}

	@Override
	public void runApplicationItem() {
		// The text is parsed again on each run, so edits made since the last run are used.
		inputItem.setInputData();
		// The input item must deliver an IStatsDataMatrix, or the cast throws ClassCastException.
		run((IStatsDataMatrix) inputItem.getInputData());
		// The old table is removed first. If the action gives no panel, the result area stays
		// empty.
		resultPanel.removeAll();
		if (getTablePanel() != null) resultPanel.add(getTablePanel(), BorderLayout.CENTER);
		// Revalidate is needed after changing children, or the new table is not laid out.
		matrixPanel.revalidate();
		matrixPanel.repaint();
	}

	@Override
	public JPanel getPanel() {
		return matrixPanel;
	}
}
