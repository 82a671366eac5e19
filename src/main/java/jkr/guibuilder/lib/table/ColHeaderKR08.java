/*
 * Builds a column header panel with a small sort button and a text label, and sorts the table's
 * rows by this column when a click lands inside the sort button's bounds. The hit test uses the
 * position given through setMousePosition, so the caller must keep it current. On a hit, the
 * header asks its ITableHeaderKR08 which column is selected: it flips its own direction if that
 * column is this one, or disables the other column's button otherwise. It then sorts the model's
 * row vectors with ColumnSorter and fires a data change. setTable, setTableHeader and setIndex
 * must be called before any click.
 */
package jkr.guibuilder.lib.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import jkr.guibuilder.iLib.table.ICellKR08;
import jkr.guibuilder.iLib.table.IColHeaderKR08;
import jkr.guibuilder.iLib.table.ITableHeaderKR08;
import jkr.guibuilder.iLib.table.ITableKR08;

public class ColHeaderKR08 implements IColHeaderKR08 {

	private static final long serialVersionUID = 1L;

	/**
	 * Orders row vectors by the cell at this header's index. Null cells always sort after non-null
	 * ones, whatever the direction.
	 */
	private class ColumnSorter implements Comparator<Vector<ICellKR08>> {

		ColumnSorter() {

		}

		@Override
		public int compare(Vector<ICellKR08> v1, Vector<ICellKR08> v2) {

			ICellKR08 c1 = v1.get(index);
			ICellKR08 c2 = v2.get(index);

			if (c1 == null && c2 == null) {
				return 0;
			} else if (c1 == null) {
				return 1;
			} else if (c2 == null) {
				return -1;
			}

			if (c1 instanceof Comparable) {
				// A positive direction, the initial value, compares c2 to c1 and gives descending
				// text order: "b" comes before "a".
				if (sortDirection > 0)
					return c2.compareTo(c1);
				else
					return c1.compareTo(c2);
			} else {
				if (sortDirection > 0)
					return c2.toString().compareTo(c1.toString());
				else
					return c1.toString().compareTo(c2.toString());
			}
		}
	}

	private String text = "";
	private boolean isSortable = false;
	private int sortDirection = 1; // +1: Z to A, -1: A to Z
	private boolean isSelected = false;

	private String BLACK_UP_POINTING_TRIANGLE = "\u25B2"; //$NON-NLS-1$
	private String BLACK_DOWN_POINTING_TRIANGLE = "\u25BC"; //$NON-NLS-1$

	private JLabel textLabel;
	private JButton sortButton;

	private Font font;

	private Point mousePos;

	private ITableKR08 table;
	private ITableHeaderKR08 tableHeader;
	private int index = -1;

	private JPanel colHeaderPanel;

	public ColHeaderKR08(String text_, boolean isSortable_) {

		text = text_;
		isSortable = isSortable_;

		font = new Font("Helvetica", Font.PLAIN, 12); //$NON-NLS-1$
		textLabel = new JLabel(text);
		textLabel.setFont(font);

		sortButton = new JButton();
		sortButton.setFont(new Font("Serif", Font.PLAIN, 8)); //$NON-NLS-1$
		// A zero size hides the button on non-sortable headers; sortable headers resize it to
		// 12x12 below.
		sortButton.setPreferredSize(new Dimension(0, 0));
		sortButton.setBorder(BorderFactory.createEtchedBorder());

		colHeaderPanel = new JPanel();
		colHeaderPanel.setLayout(new GridBagLayout());

		colHeaderPanel.add(sortButton, new GridBagConstraints(
				0, // ポジション x
				0, // ポジション y
				1, 1, // 面積 x,y
				0, 100.0, // 伸縮率 x,y
				GridBagConstraints.WEST, // 基準位置
				GridBagConstraints.NONE, // 描画領域が
														// 　大きい時の処理
				new Insets(5, 10, 5, 0), // 外側余白(上左下右)
				0, 0));
		colHeaderPanel.add(textLabel, new GridBagConstraints(
				1, // ポジション x
				0, // ポジション y
				1, 1, // 面積 x,y
				100.0, 100.0, // 伸縮率 x,y
				GridBagConstraints.CENTER, // 基準位置
				GridBagConstraints.NONE, // 描画領域が
														// 　大きい時の処理
				new Insets(5, 0, 5, 0), // 外側余白(上左下右)
				0, 0));

		if (isSortable) {
			sortButton.setPreferredSize(new Dimension(12,12));
			if (sortDirection > 0)
				sortButton.setText(BLACK_DOWN_POINTING_TRIANGLE);
			else
				sortButton.setText(BLACK_UP_POINTING_TRIANGLE);
			// isSelected is still false at this point, so the button always starts disabled; only
			// setSortingEnabled(true) turns it on.
			if(isSelected){
				sortButton.setEnabled(true);
			} else {
				sortButton.setEnabled(false);
			}
		}

		colHeaderPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
		
		// Each of the three components has its own listener, so a click on any of them reaches
		// mouseClicked, where the bounds test decides whether it counts.
		colHeaderPanel.addMouseListener(new ColSortListener(ColHeaderKR08.this));
		sortButton.addMouseListener(new ColSortListener(ColHeaderKR08.this));
		textLabel.addMouseListener(new ColSortListener(ColHeaderKR08.this));

	}

	public JPanel getColHeaderPanel() {
		return colHeaderPanel;
	}

	public void setTable(ITableKR08 table) {
		// Any ITableKR08 that is not a TableKR08 makes this cast throw ClassCastException.
		this.table = (TableKR08) table;
	}

	public void setTableHeader(ITableHeaderKR08 tableHeader) {
		this.tableHeader = tableHeader;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMousePosition(Point pos) {
		mousePos = pos;
	}

	public void setColHeaderFont(Font font) {
		this.font = font;
		textLabel.setFont(font);
	}

	public void setSortingEnabled(boolean flag) {
		isSelected = flag;
		sortButton.setEnabled(isSelected);
	}

	public void reverseSortingDirection() {
		sortDirection = -sortDirection;
		if (sortDirection > 0)
			sortButton.setText(BLACK_DOWN_POINTING_TRIANGLE);
		else
			sortButton.setText(BLACK_UP_POINTING_TRIANGLE);
	}

	public String getText() {
		return this.text;
	}

	public boolean getIsSortable() {
		return this.isSortable;
	}

	public int getSortDirection() {
		return this.sortDirection;
	}

	/**
	 * Returns the sorting-enabled flag that setSortingEnabled sets.
	 */
	public boolean getHasFocus() {
		return this.isSelected;
	}

	public String toString() {
		return this.text;
	}

	private class ColSortListener extends MouseAdapter {

		IColHeaderKR08 colHeader;

		public ColSortListener(ColHeaderKR08 header_) {
			colHeader = header_;
		}

		// Listen to mouse clicked event
		public void mouseClicked(MouseEvent e) { 
			if (!isSortable)
				return;
			Rectangle sort_bounds = sortButton.getBounds();
			// getBounds is measured in colHeaderPanel's coordinates, so the stored mouse position
			// must use the same coordinates.
			if (sort_bounds.contains(mousePos)) {
				int selected_col = tableHeader.getSelectedColumn();
				// Example: with column 2 selected, a click on column 0 disables column 2's button,
				// enables column 0, selects it and sorts in column 0's unchanged direction; a
				// second click on column 0 flips its direction and re-sorts. A negative selected
				// column goes straight to enabling this header.
				if (selected_col >= 0) {
					if (selected_col == index)
						reverseSortingDirection();
					else {
						IColHeaderKR08 col_header_sel = tableHeader.getColHeader(selected_col);
						col_header_sel.setSortingEnabled(false);
					}
				}
				colHeader.setSortingEnabled(true);
				tableHeader.setSelectedColumn(index);
				sortTable();
			}

		}

		/**
		 * Sorts the model's row vector in place and fires a data-changed event, so the view
		 * refreshes at once.
		 */
		private void sortTable() {
			// Assumes the wrapped JTable uses a DefaultTableModel whose rows are vectors of
			// ICellKR08.
			DefaultTableModel model = (DefaultTableModel) table.getTable().getModel();
			@SuppressWarnings("unchecked")
			Vector<Vector<ICellKR08>> data = model.getDataVector();
			// Sorting the live data vector reorders the model's rows directly, with no copy.
			Collections.sort(data, new ColumnSorter());
			model.fireTableDataChanged();
		}

	}

}
