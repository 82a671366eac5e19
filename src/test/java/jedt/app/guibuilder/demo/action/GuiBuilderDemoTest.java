/*
 * Builds the demo and reaches its private menu elements by reflection, firing the mouse events
 * their actions listen for with null events. Building table B must open a frame titled "New Table"
 * whose first cell reads "Line search". The schema action must show the table's XML schema in the
 * demo's own frame.
 */
package jedt.app.guibuilder.demo.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jedt.app.guibuilder.demo.GuiBuilderDemo;

import jkr.guibuilder.iLib.table.ICellKR08;

import org.junit.Test;

/**
 * The demo's menus, as GuiBuilderDemo joins them to their actions.
 */
public class GuiBuilderDemoTest {

	private static MouseListener listener(GuiBuilderDemo demo, String id) throws Exception {
		Method m = GuiBuilderDemo.class.getDeclaredMethod("getMenuElement", String.class);
		m.setAccessible(true);
		MouseListener[] listeners = ((JComponent) m.invoke(demo, id)).getMouseListeners();
		// getMouseListeners can hold listeners other than the demo's, so the test takes the last
		// one, which the cast at the call site requires to be the demo's action.
		return listeners[listeners.length - 1];
	}

	@Test
	public void tableBIsBuiltAndTheSchemaIsShown() throws Exception {
		GuiBuilderDemo demo = new GuiBuilderDemo();
		BTableBuildAction tableB = (BTableBuildAction) listener(demo, "tableB_build");
		for (MouseListener l : tableB.build.getMouseListeners())
			l.mouseClicked(null);
		JTable table = null;
		// If no frame has that title, table stays null and the next assertion fails with a
		// NullPointerException.
		for (Frame f : Frame.getFrames())
			if ("New Table".equals(f.getTitle()))
				table = (JTable) ((JScrollPane) ((JFrame) f).getContentPane().getComponent(0)).getViewport().getView();
		assertEquals("Line search", ((ICellKR08) table.getValueAt(0, 0)).getText());

		listener(demo, "tableB_schema").mousePressed(null);
		Field f = GuiBuilderDemo.class.getDeclaredField("frame");
		f.setAccessible(true);
		Container shown = (Container) ((JFrame) f.get(demo)).getContentPane().getComponent(0);
		JEditorPane page = (JEditorPane) ((JScrollPane) shown.getComponent(0)).getViewport().getView();
		assertTrue(page.getText(), page.getText().contains("<xs:element name=\"bTable\">"));
	}
}
