/*
 * Runs a Spring-built application through ApplicationFactory.runApplication and checks it through
 * ApplicationManager. The application is registered under its tree node name "App" and the item
 * under "App#Item". The item must have been run, hold its injected action, have its panel as the
 * first tab, and fire that action from its button.
 */
package jkr.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationItem;

import org.junit.Test;

/** An application built from a tree and a Spring context through ApplicationFactory.runApplication. */
public class ApplicationFactoryTest {

	/**
	 * Counts its own invocations, so the test can see the button reached it.
	 */
	public static class DemoAction extends AbstractApplicationAction {
		int runs;
		@Override
		public void actionPerformed(ActionEvent e) {
			runs++;
		}
	}

	/**
	 * Besides its panel, the item exposes its button through getComponent for the key
	 * "DemoAction". The test expects a click on that button to fire the action of the same key.
	 */
	public static class DemoItem extends AbstractApplicationItem {
		DemoAction demoAction;
		JPanel panel = new JPanel();
		JButton button = new JButton("run");
		boolean ran;

		/**
		 * The context injects the action here; the test expects getAction("DemoAction") to return
		 * this same instance.
		 */
		public void setDemoAction(DemoAction demoAction) {
			this.demoAction = demoAction;
		}
		@Override
		public void setApplicationItem() {
			panel.add(button);
		}
		@Override
		public void runApplicationItem() {
			ran = true;
		}
		@Override
		public JPanel getPanel() {
			return panel;
		}
		@Override
		public JComponent getComponent(String key) {
			return "DemoAction".equals(key) ? button : null;
		}
	}

	@Test
	public void buildsRegistersAndWiresTheApplication() {
		// The list names the items to run at start, which is why the item's ran flag must be true.
		ApplicationFactory.runApplication("resources/jkr/core/app/AppTest.xml", "resources/jkr/core/app/AppTest.properties",
				null, null, null, Arrays.asList("App#Item"), false);

		IAbstractApplication app = ApplicationManager.getApplication("App");
		assertNotNull("application named after its tree node", app);
		assertTrue(app.getApplicationConfiguration() instanceof ApplicationConfiguration);

		IAbstractApplicationItem item = ApplicationManager.getApplicationItem("App#Item");
		assertTrue(item instanceof DemoItem);
		DemoItem demo = (DemoItem) item;
		assertEquals("App#Item", demo.getName());
		assertTrue("runApps runs the item", demo.ran);
		assertSame(demo.demoAction, demo.getAction("DemoAction"));
		// The item's panel must be the component at tab index 0.
		assertSame(demo.getPanel(), app.getTabPane().getComponentAt(0));

		demo.button.doClick();
		assertEquals("the button fires the item's action", 1, demo.demoAction.runs);
	}
}
