package jkr.core.utils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Copy (Ctrl+C) and paste (Ctrl+V) of table cells as tab-separated rows through the system
 * clipboard, so that cells go to and come from a spreadsheet.
 */
public class ExcelAdapter implements ActionListener {

	private JTable table;

	public ExcelAdapter(JTable table) {
		this.table = table;
		KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false);
		KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false);
		// WHEN_FOCUSED bindings act only while the table has focus. They are looked up before any
		// binding of the same keys in the table's other input maps.
		table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
	}

	public void actionPerformed(ActionEvent e) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if ("Copy".equals(e.getActionCommand())) {
			clipboard.setContents(new StringSelection(copy()), null);
		} else if ("Paste".equals(e.getActionCommand())) {
			try {
				// Errors such as a clipboard holding no text are printed and ignored, and the
				// table is left unchanged.
				paste((String) clipboard.getData(DataFlavor.stringFlavor));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** The selected cells, one line a row, cells separated by tabs. */
	public String copy() {
		StringBuilder sb = new StringBuilder();
		for (int row : table.getSelectedRows()) {
			int[] cols = table.getSelectedColumns();
			for (int j = 0; j < cols.length; j++) {
				Object value = table.getValueAt(row, cols[j]);
				// A null cell copies as an empty string. For example, rows (a, null) and (c, d)
				// give "a\t\nc\td\n".
				sb.append(j > 0 ? "\t" : "").append(value == null ? "" : value);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/** Writes tab-separated rows into the table from the first selected cell on, within its bounds. */
	public void paste(String text) {
		// With no selection getSelectedRow returns -1, so pasting starts at the top left cell.
		int row0 = Math.max(0, table.getSelectedRow());
		int col0 = Math.max(0, table.getSelectedColumn());
		// split drops trailing empty strings, so the final newline from copy adds no empty row.
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length && row0 + i < table.getRowCount(); i++) {
			// The limit of -1 keeps trailing empty cells, so "a\t" writes "a" and then clears the
			// next cell.
			String[] cells = lines[i].split("\t", -1);
			for (int j = 0; j < cells.length && col0 + j < table.getColumnCount(); j++) {
				// Cells beyond the last row or column are dropped. Values are written as strings.
				table.setValueAt(cells[j], row0 + i, col0 + j);
			}
		}
	}
}
