package dalnero.app.stats.regression.arma;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

/**
 * Common panel of the ARMA items: the plot of the item's action, the order field the action reads
 * as an attribute, and a Plot button that hands the y column of the input item to the action.
 */
abstract class ArmaItem extends AbstractApplicationItem {

	@TableContainer
	protected ITableContainer tableContainer;
	protected IInputDataItem inputItem;

	/**
	 * The attribute key under which the action reads the order field, e.g. "p".
	 */
	private final String orderKey;
	private final String orderLabel;
	private final String orderDefault;

	JPanel armaPanel;
	JTextField orderField;
	JButton bPlot;

	ArmaItem(String orderKey, String orderLabel, String orderDefault) {
		this.orderKey = orderKey;
		this.orderLabel = orderLabel;
		this.orderDefault = orderDefault;
	}

	public void setInputItem(IInputDataItem inputItem) {
		this.inputItem = inputItem;
	}

	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	/** the plot action of the item */
	protected abstract IDrawLineAction getPlotAction();

	/** hands the series to the action and marks it new */
	protected abstract void setSeries(IStatsDataVector series);

	@Override
	public void setApplicationItem() {
		// The item is registered with the action here, so the subclass's plot action must be set
		// before this runs.
		getPlotAction().setApplicationItem(this);
		getPlotAction().getMyDrawable2D().setCanvasSize(350, 200);
		armaPanel = new JPanel(new BorderLayout());
		JPanel controlPanel = new JPanel(new GridBagLayout());
		orderField = new JTextField(orderDefault, 5);
		bPlot = new JButton("Plot");
		bPlot.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runApplicationItem();
			}
		});
		controlPanel.add(new JLabel(orderLabel), new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		controlPanel.add(orderField, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// Only the button takes extra width. This keeps the label and field at the left and the
		// button at the right.
		controlPanel.add(bPlot, new GridBagConstraints(2, 0, 1, 1, 100, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		armaPanel.add(controlPanel, BorderLayout.NORTH);
		armaPanel.add(getPlotAction().getMyDrawable2D().getPanel(), BorderLayout.CENTER);
	}

	/**
	 * Reads the input item's data and plots the y column, or the first column when none is
	 * named y.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void runApplicationItem() {
		// Reads the current input before taking its data.
		inputItem.setInputData();
		Map<DataInputType, IStatsDataVector> data = (Map<DataInputType, IStatsDataVector>) inputItem.getInputData();
		// Without a y entry, the map's first value is used; an empty map ends in
		// NoSuchElementException.
		IStatsDataVector series = data.containsKey(DataInputType.y) ? data.get(DataInputType.y)
				: data.values().iterator().next();
		// The series is handed over and marked new before the draw.
		setSeries(series);
		((ActionListener) getPlotAction()).actionPerformed(null);
		armaPanel.revalidate();
		armaPanel.repaint();
	}

	@Override
	public JPanel getPanel() {
		return armaPanel;
	}

	@Override
	public <X, Y> Y getAttribute(X key) {
		// Before setApplicationItem creates the field, the key falls through to the superclass.
		// The text is trimmed, e.g. " 5 " gives "5".
		if (orderKey.equals(key) && orderField != null)
			return (Y) orderField.getText().trim();
		return super.getAttribute(key);
	}
}
