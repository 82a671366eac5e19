/*
 * Builds a panel, a tree and a table from the XML files under DIR with the KR builders, and a
 * TableExpandable from lists. Panel values are read and written through path expressions as well
 * as plain ids. getIdToComponentMapping maps ids to wrappers whose getContent is the Swing
 * component. Tree and table checks count nodes, rows and cells and compare their texts.
 */
package jkr.guibuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreeModel;

import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.table.ICellKR08;
import jkr.guibuilder.iLib.table.IRowKR08;
import jkr.guibuilder.iLib.table.ITableKR08;
import jkr.guibuilder.lib.component.table.TableExpandable;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;
import jkr.guibuilder.lib.table.builder.TableBuilderKR08_A;
import jkr.guibuilder.lib.tree.builder.TreeBuilderKR08_A;

import org.junit.Test;

public class BuildersTest {

	/**
	 * Relative to the working directory, so tests must run from the project root.
	 */
	private static final String DIR = "src/test/resources/jkr/guibuilder/";

	@Test
	public void panelValuesAreReadAndWrittenByPath() {
		PanelBuilderKR09_A builder = new PanelBuilderKR09_A();
		IPanelKR09 panel = builder.createPanelInstance(DIR + "panel.xml", true);
		assertEquals("x1", panel.getAttribute("name"));
		// The combo box's selected item comes from the option the XML marks as selected.
		assertEquals("bisection", ((JComboBox<?>) builder.getIdToComponentMapping().get("method").getContent()).getSelectedItem().toString());
		// a nested panel's component is found by its path
		assertEquals("Go", panel.getAttribute("/component[@id='more']/component[@id='go']"));
		// The id "go" is reachable directly in the mapping, even though the panel reaches it
		// through the nested panel's path.
		assertTrue(builder.getIdToComponentMapping().get("go").getContent() instanceof JButton);
		// Setting the attribute writes through to the text field with the id "name".
		panel.setAttribute("name", "y2");
		assertEquals("y2", ((JTextField) builder.getIdToComponentMapping().get("name").getContent()).getText());
	}

	@Test
	public void optionSelectionIsReadByPath() {
		IPanelKR09 panel = new PanelBuilderKR09_A().createPanelInstance(DIR + "panel.xml", true);
		// Selects an option by its text and reads its @isSelected as "1"; the reverse path selects
		// by @isSelected='1' and returns the option's text.
		assertEquals("1", panel.getAttribute("/component[@id='method']/option[@text='bisection']/@isSelected"));
		assertEquals("bisection", panel.getAttribute("/component[@id='method']/option[@isSelected='1']"));
	}

	@Test
	public void treeKeepsOnlyVisibleNodes() {
		// The root takes the given name "Explorer"; the expected counts are two root children,
		// Statistics with one child, then Finance.
		TreeModel model = new TreeBuilderKR08_A().createTreeInstance(DIR + "tree.xml", true, "Explorer").getJTree().getModel();
		Object root = model.getRoot();
		assertEquals("Explorer", root.toString());
		assertEquals(2, model.getChildCount(root));
		Object statistics = model.getChild(root, 0);
		assertEquals("Statistics", statistics.toString());
		assertEquals(1, model.getChildCount(statistics));
		assertEquals("Regression", model.getChild(statistics, 0).toString());
		assertEquals("Finance", model.getChild(root, 1).toString());
	}

	@Test
	public void tableCellsComeByRowAndColumn() {
		ITableKR08 table = new TableBuilderKR08_A().createTableInstance(DIR + "table.xml", true);
		// Cells are indexed [row][column]; for example, cells[0][1] is the text field holding
		// "0.5" and cells[1][1] a check box.
		ICellKR08[][] cells = table.getCells();
		assertEquals(2, cells.length);
		assertEquals("beta", cells[1][0].getText());
		assertEquals("0.5", ((JTextField) cells[0][1].getContent()).getText());
		assertTrue(cells[1][1].getContent() instanceof JCheckBox);
		assertEquals(2, table.getTable().getRowCount());
		// The JTable built from the cells reports two rows and names column 1 "Value".
		assertEquals("Value", table.getTable().getColumnName(1));
	}

	@Test
	public void expandableTableIsBuiltFromCellRows() {
		TableExpandable table = new TableExpandable(1);
		// a filled row and an empty one
		table.setTable(Arrays.asList(Arrays.asList("alpha", "0.5"), Arrays.<String>asList()),
				Arrays.asList("Name", "Value"), null, null, null);
		// The empty row still becomes a table row, giving two.
		assertEquals(2, ((JTable) table.getComponent()).getRowCount());
		// The user object is the row array; row 0, cell 1 holds the text "0.5".
		assertEquals("0.5", ((IRowKR08[]) table.getUserObject())[0].getCells()[1].getText());
	}
}
