// Stand-in for jEdit's DockableWindowManager (part of the jEdit host stand-in): creates the
// dockable windows listed in the program's dockables XML by class name and shows them in tabs
// on the side of the view that the gui props give ("NAME.dock-position": left, right, top or
// bottom; "NAME.title").
package jedt.webLib.jedit.org.gjt.sp.jedit.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DockableWindowManager extends JPanel {

	private static final long serialVersionUID = 1L;

	private final View view;
	private final Properties props;
	/** dockable name -> class name */
	private final Map<String, String> classNames = new HashMap<String, String>();
	private final Map<String, JComponent> dockables = new HashMap<String, JComponent>();
	private final Map<String, JTabbedPane> sides = new HashMap<String, JTabbedPane>();

	public DockableWindowManager(View view, Properties props, URL dockablesXml) {
		super(new BorderLayout());
		this.view = view;
		this.props = props;
		if (dockablesXml != null) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				NodeList list = factory.newDocumentBuilder().parse(dockablesXml.openStream())
						.getElementsByTagName("DOCKABLE");
				// Only the class after the first "new" is kept and built with its no-argument
				// constructor, unlike jEdit, which runs the element's BeanShell code, arguments
				// included.
				Pattern create = Pattern.compile("new\\s+([\\w.$]+)\\s*\\(");
				for (int i = 0; i < list.getLength(); i++) {
					Element dockable = (Element) list.item(i);
					Matcher m = create.matcher(dockable.getTextContent());
					if (m.find()) {
						classNames.put(dockable.getAttribute("NAME"), m.group(1));
					}
				}
			} catch (Exception e) {
				Log.log(Log.ERROR, this, "cannot read " + dockablesXml + ": " + e);
			}
		}
	}

	/** The dockable window of that name, or null if it was not added yet. */
	public JComponent getDockable(String name) {
		synchronized (dockables) {
			return dockables.get(name);
		}
	}

	/** Creates the dockable window (once) and puts it in its side of the view. */
	public void addDockableWindow(final String name) {
		onEventThread(new Runnable() {
			public void run() {
				if (getDockable(name) != null || !classNames.containsKey(name)) {
					return;
				}
				JComponent dockable;
				try {
					dockable = (JComponent) Class.forName(classNames.get(name)).newInstance();
				} catch (Exception e) {
					Log.log(Log.ERROR, DockableWindowManager.this, "cannot create " + name + ": " + e);
					return;
				}
				synchronized (dockables) {
					dockables.put(name, dockable);
				}
				String position = props.getProperty(name + ".dock-position", "right");
				JTabbedPane side = sides.get(position);
				if (side == null) {
					side = new JTabbedPane();
					sides.put(position, side);
					add(side, position.equals("left") ? BorderLayout.WEST : position.equals("top")
							? BorderLayout.NORTH : position.equals("bottom") ? BorderLayout.SOUTH
							: BorderLayout.EAST);
				}
				side.addTab(props.getProperty(name + ".title", name), dockable);
				// a side takes a third of the view's width (left, right) or a quarter of its height
				side.setPreferredSize(new Dimension(view.getWidth() / 3, view.getHeight() / 4));
				revalidate();
			}
		});
	}

	/** Adds the dockable window if needed and brings its tab to the front. */
	public void showDockableWindow(final String name) {
		addDockableWindow(name);
		onEventThread(new Runnable() {
			public void run() {
				JComponent dockable = getDockable(name);
				if (dockable != null) {
					((JTabbedPane) dockable.getParent()).setSelectedComponent(dockable);
					view.validate();
				}
			}
		});
	}

	private static void onEventThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
