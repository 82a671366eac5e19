/*
 * Checks what the woven aspects add to application items: label styling, an image-copy action, key
 * sequences that open viewers for fields marked @BrowsedObject or @TableContainer, and saving of
 * container tables. Keys are simulated by handing a KEY_PRESSED event straight to each key
 * listener of the panel. Viewers are found by title among the internal frames of the shared
 * desktop pane. The plot test builds an application from XML and reads private fields by
 * reflection to follow dialog input through to the computed values.
 */
package jkr.aspects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;

import jkr.annotations.aspects.browse.BrowsedObject;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.aspects.persistance.TablePersistanceAspect;
import jkr.aspects.style.StyleBasicAspect;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.ClipImage;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.tree.ITreeNode;
import jkr.datalink.lib.data.component.table.AppTableGroup;
import jkr.guibuilder.iLib.dialog.IDialogInputPanelKR10;
import dalnero.action.math.function.plot2d.PlotFunction2dAction;
import dalnero.app.math.function.plot2d.PlotFunction2d;

import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;

/** Runs with the aspectjweaver agent (surefire argLine) and META-INF/aop.xml. */
public class AspectsWeavingTest {

	/**
	 * Its setApplicationItem puts the label on the panel, which gives the style aspect a label to
	 * restyle.
	 */
	public static class BrowsedItem extends AbstractApplicationItem {
		JPanel panel = new JPanel();
		JLabel label = new JLabel("x");
		@BrowsedObject
		List<String> values = new ArrayList<String>(Arrays.asList("a", "b"));

		@Override
		public void setApplicationItem() {
			panel.add(label);
		}
		@Override
		public JPanel getPanel() {
			return panel;
		}
	}

	/**
	 * No setApplicationItem override; tables is the annotated field that the table viewer and the
	 * persistence aspect look for.
	 */
	public static class TableItem extends AbstractApplicationItem {
		JPanel panel = new JPanel();
		@TableContainer
		ITableContainer tables = new AppTableGroup();

		@Override
		public JPanel getPanel() {
			return panel;
		}
	}

	@Test
	public void tableBrowserListsTheAnnotatedContainer() {
		TableItem item = new TableItem();
		item.setTitle("table item");
		item.tables.setNewTableElement("t1", Arrays.asList("x"), Arrays.asList(Arrays.asList("1", "2")));
		// The aspects act after setApplicationItem, so this call comes before any key press.
		item.setApplicationItem();

		press(item.panel, KeyEvent.VK_T, InputEvent.ALT_DOWN_MASK);
		// The V press carries no modifiers and completes the Alt+T sequence.
		press(item.panel, KeyEvent.VK_V, 0);
		JInternalFrame viewer = frame("table data viewer");
		assertNotNull("table viewer opened", viewer);
		JList<?> list = find(viewer.getContentPane(), JList.class);
		// The viewer lists items by title, hence the setTitle call above.
		assertEquals("table item", list.getModel().getElementAt(0));
	}

	@Test
	public void persistanceAspectSavesTheAnnotatedContainerTables() throws Exception {
		TableItem item = new TableItem();
		item.tables.setNewTableElement("t1", Arrays.asList("x"), Arrays.asList(Arrays.asList("1", "2")));
		File dir = Files.createTempDirectory("tables").toFile();
		TablePersistanceAspect aspect = new TablePersistanceAspect();
		aspect.setDestinationFolderPath(dir.getAbsolutePath());
		// makeJP builds a join point whose this and target are the item, so the advice method can
		// be called directly, with no static part.
		aspect.saveTableData(Factory.makeJP(null, item, item));
		// the table has no relative path, so it goes straight into the time-stamped folder
		File[] stamped = dir.listFiles();
		assertEquals(1, stamped.length);
		// A header and then one value per line, each line ended by CRLF.
		assertTrue(new String(Files.readAllBytes(new File(stamped[0], "t1.csv").toPath())).startsWith("x\r\n1\r\n2\r\n"));
	}

	/**
	 * First internal frame with exactly this title, or null.
	 */
	private static JInternalFrame frame(String title) {
		for (JInternalFrame f : ApplicationFactory.getDesktopPane().getAllFrames()) {
			if (title.equals(f.getTitle())) return f;
		}
		return null;
	}

	@Test
	public void aspectsActAfterSetApplicationItem() {
		BrowsedItem item = new BrowsedItem();
		item.setTitle("browsed item");
		item.setApplicationItem();

		// style aspect: labels get the framework font and colour
		assertEquals(StyleBasicAspect.font01, item.label.getFont());
		assertEquals(Color.BLUE, item.label.getForeground());
		// graph manager aspect: the panel's image can be copied
		assertNotNull(item.panel.getActionMap().get(ClipImage.KEY_COPY_IMAGE));

		// browse aspect: Alt+B, then V opens the object viewer with the annotated field
		press(item.panel, KeyEvent.VK_B, InputEvent.ALT_DOWN_MASK);
		press(item.panel, KeyEvent.VK_V, 0);
		JInternalFrame viewer = frame("tree viewer");
		assertNotNull("viewer opened", viewer);
		assertTrue(viewer.isVisible());
		// Root, then the item by its title, then its annotated field by name.
		TreeNode root = (TreeNode) find(viewer.getContentPane(), JTree.class).getModel().getRoot();
		TreeNode itemNode = child(root, "browsed item");
		assertNotNull(itemNode);
		assertNotNull("annotated field shown", child(itemNode, "values"));
	}

	@Test
	public void plotItemHasOneInputDialogWhoseValueReachesTheAction() throws Exception {
		IAbstractApplicationItem item = ApplicationFactory.buildApplication(
			"resources/dalnero/app/math/function/plot2d/Plot2dApp.xml").getApplicationItem("PlotFunction1d1dItem");
		// attributeHolders is private to AbstractApplicationItem, and getDeclaredField ignores
		// inherited fields, so the declaring class is passed explicitly.
		List<?> holders = (List<?>) field(item, AbstractApplicationItem.class, "attributeHolders");
		assertEquals(1, holders.size());
		// typed into the dialog: y = 3x on [-1, 4]
		IDialogInputPanelKR10 dialog = (IDialogInputPanelKR10) holders.get(0);
		((JTextComponent) dialog.getComponent("component[@id='yF1d1d']")).setText("'x' = 0; 'y' = 3*'x'");
		((JTextComponent) dialog.getComponent("component[@id='xMinF1d1d']")).setText("'v' = -1");
		((JTextComponent) dialog.getComponent("component[@id='xMaxF1d1d']")).setText("'v' = 4");
		((AbstractButton) field(item, PlotFunction2d.class, "plotit")).doClick();
		// x1 of the action holds the y values: 3 × -1 = -3 at the first grid point and 3 × 4 = 12
		// at the last.
		double[] y = (double[]) field(field(item, PlotFunction2d.class, "plotFunction2dAction"), PlotFunction2dAction.class, "x1");
		assertEquals(-3, y[0], 1e-9);
		assertEquals(12, y[y.length - 1], 1e-9);
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Calls keyPressed on each listener directly, bypassing focus and the event queue, so no
	 * window needs to show; no released or typed event follows.
	 */
	private static void press(Component c, int key, int mask) {
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mask, key, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : c.getKeyListeners()) l.keyPressed(e);
	}

	/**
	 * Children are cast to ITreeNode and matched by getName, not by toString.
	 */
	private static TreeNode child(TreeNode node, String name) {
		for (int i = 0; i < node.getChildCount(); i++) {
			if (name.equals(((ITreeNode) node.getChildAt(i)).getName())) return node.getChildAt(i);
		}
		return null;
	}

	/**
	 * Depth-first search for the first component of the given type, the root included.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) return (T) c;
		if (c instanceof java.awt.Container) {
			for (Component ci : ((java.awt.Container) c).getComponents()) {
				T t = find(ci, type);
				if (t != null) return t;
			}
		}
		return null;
	}
}
