/*
 * Builds a Swing panel where matrix text is typed and a Parse button hands it to the injected
 * parse action, then redraws the table from the columns that action holds afterwards.
 * setApplicationItem must run before getPanel, getAttribute or runApplicationItem, because they
 * use the widgets it creates. setParseMatrixAction must run before the button is pressed.
 */
package dalnero.app.stats.symbolic.parser.matrix;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.stats.symbolic.parser.IParseMatrixAction;
import dalnero.iApp.stats.symbolic.parser.matrix.IMatrixParserItem;

/**
 * Parses a matrix typed as text (a header line, then rows) into named columns and shows them as a
 * table; the action reads the text, the delimiter and the table id as attributes of this item.
 */
public class MatrixParserItem extends AbstractApplicationItem implements IMatrixParserItem {

	private IParseMatrixAction parseMatrixAction;

	@TableContainer
	private ITableContainer outputTable;

	JPanel parserPanel;
	JTextArea parserText;
	JTextField delimiter;
	JTextField tableId;
	JButton bParse;
	JScrollPane outputPane;
	JTable output;

	@Override
	public void setParseMatrixAction(IParseMatrixAction parseMatrixAction) {
		this.parseMatrixAction = parseMatrixAction;
		// Registering this item with the action lets the action call back into getAttribute for
		// the text, delimiter and table id it parses.
		this.parseMatrixAction.setMatrixParserItem(this);
	}

	@Override
	public void setTableContainer(ITableContainer outputTable) {
		this.outputTable = outputTable;
	}

	@Override
	public void setApplicationItem() {
		parserPanel = new JPanel(new GridBagLayout());
		// Default sample: header a,b and two rows, so parsing with "," gives two columns named a
		// and b of two values each.
		parserText = new JTextArea("a,b\n1,2\n3,4", 10, 30);
		delimiter = new JTextField(",", 3);
		tableId = new JTextField("matrix", 10);
		bParse = new JButton("Parse");
		bParse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The action parses first, then runApplicationItem reads its getColNames and getX;
				// in the reverse order the table would show the previous result.
				parseMatrixAction.actionPerformed(e);
				runApplicationItem();
			}
		});
		output = new JTable();
		outputPane = new JScrollPane(output);
		JPanel top = new JPanel(new GridBagLayout());
		top.add(new JLabel("delimiter"), new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		top.add(delimiter, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		top.add(new JLabel("table id"), new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		top.add(tableId, new GridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// Weight 100 gives the button all spare width, pushing it to the east end of the row.
		top.add(bParse, new GridBagConstraints(4, 0, 1, 1, 100, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(parserText), outputPane);
		// Weight 0.5 shares extra height equally between the text area and the table.
		split.setResizeWeight(0.5);
		parserPanel.add(top, new GridBagConstraints(0, 0, 1, 1, 100, 0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		parserPanel.add(split, new GridBagConstraints(0, 1, 1, 1, 100, 100,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Shows the columns the action parsed last, one table column each; nothing before the first
	 * parse.
	 */
	@Override
	public void runApplicationItem() {
		List<String> colNames = parseMatrixAction.getColNames();
		List<List<Double>> X = parseMatrixAction.getX();
		if (colNames == null || X == null) return;
		int nrows = 0;
		// The row count is the longest column, so uneven columns still fit: columns of 3 and 2
		// values give 3 rows, and the shorter column leaves its last cell null.
		for (List<Double> col : X) nrows = Math.max(nrows, col.size());
		Object[][] rows = new Object[nrows][X.size()];
		for (int j = 0; j < X.size(); j++)
			for (int i = 0; i < X.get(j).size(); i++)
				rows[i][j] = X.get(j).get(i);
		// A new table replaces the field, and the viewport is pointed at it because the pane still
		// shows the old one.
		output = new JTable(rows, colNames.toArray());
		outputPane.setViewportView(output);
		parserPanel.revalidate();
	}

	@Override
	public JPanel getPanel() {
		return parserPanel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X, Y> Y getAttribute(X key) {
		if ("parserText".equals(key)) return (Y) parserText.getText();
		if ("delimiter".equals(key)) return (Y) delimiter.getText();
		// Only the table id is trimmed; the text and delimiter are passed as typed, so a space or
		// tab delimiter survives.
		if ("tableId".equals(key)) return (Y) tableId.getText().trim();
		return super.getAttribute(key);
	}
}
