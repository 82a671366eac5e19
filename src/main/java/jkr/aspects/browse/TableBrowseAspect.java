package jkr.aspects.browse;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.core.utils.resolver.EventResolver;
import jkr.datalink.app.factory.table.ViewTableContainerItemFactory;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

/**
 * The aspect class that adapts any user-interface to become a <b>Table Browser</b>, i.e. can reveal the table with values used in the user
 * interface. The class uses the <b>Table Container</b> introduced by <b>ITableContainer</b>.
 * 
 * <br><br>
 * The following instructions are necessary to use the <i>TableBrowseAspect</i>.
 * 
 * <br>
 * 1. declare the aspect in the <b>aop.xml</b> file:
 * <br><br>
 * <pre><code>
 * 	&ltaspect name="jkr.aspects.browse.TableBrowseAspect"/&gt <br>
 * </code></pre>
 * <br>
 * 2. Annotate the objects of type <b>ITableContainer</b> of your <b>IAbstractApplicationItem</b> with the annotation <b>TableContainer</b>.
 * After <b>setApplicationItem</b> of the application item is executed, each such container is added to the table viewer under the title
 * of the application item.
 * <br><br>
 * 3. The table viewer can be replaced by another one:
 * <br><br>
 * <pre><code>
 * 		TableBrowseAspect tableBrowseAspect = new TableBrowseAspect(); 	<br>
 * 		tableBrowseAspect.<b>setViewTableContainerItem</b>(viewTableContainerItem); 	<br>
 * </code></pre>
 * <br>
 * 
 * 4. The table viewer is displayed when the table key event (see <b>EventResolver.isTableKeyEvent(KeyEvent)</b>) is followed by the
 * <b>V Key</b> on any component of the application item's panel.
 * 
 * @see jkr.aspects.browse.TableRefreshAspect
 */
@Aspect
public class TableBrowseAspect {

	/**
	 * Created in the constructor but replaceable; the listener is rebuilt with it so key presses
	 * open the current viewer.
	 */
	private IViewTableContainerItem viewTableContainerItem;

	private String title = "table data viewer";

	private AppItemListener appItemListener;

	/**
	 * Keeps each container from being added twice when setApplicationItem runs again on the same
	 * item.
	 */
	private Set<ITableContainer> tableContainerSet = new HashSet<ITableContainer>(); 

	/**
	 * The constructor creates the default viewer, so the advice never sees a null viewer item.
	 */
	public TableBrowseAspect() {
		set();
	}

	public void setViewTableContainerItem(IViewTableContainerItem viewTableContainerItem) {
		this.viewTableContainerItem = viewTableContainerItem;
		appItemListener = new AppItemListener(viewTableContainerItem);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Set the relation between each user-interface of the table manager, which is any <b>IAbstractApplicationItem</b> with the table manager's
	 * interface that expects the container of type <b>ITableContainer</b>, in other words the <b>IViewTableContainerItem</b> instance.
	 * <br>
	 * The key listener opening the table viewer is added to every component of the application item's panel.
	 * 
	 * @param jp The joinpoint of the <b>setApplicationItem</b> execution on the <b>IAbstractApplicationItem</b> instance.
	 */
	@After("execution(* jkr.core.iApp.IAbstractApplicationItem.setApplicationItem(..))")
	public void setTableManagerAspects(JoinPoint jp) {
		if (!jkr.aspects.complinker.ContextComponentAspect.itemSetApplicationItem(jp)) return;

		Object appObject = jp.getTarget();

		if ( appObject instanceof IAbstractApplicationItem ) {

			List<Object> tableContainerList = ObjectInspector.getAnnotaitedObjects(appObject, TableContainer.class);

			for( Object tableContainer : tableContainerList ) {
				if( tableContainer instanceof ITableContainer ) {
					// Key listeners are still added for containers already seen, so a repeated
					// call adds another listener to every component.
					if( !tableContainerSet.contains(tableContainer) ) {
						String tableName = ((IAbstractApplicationItem) appObject).getTitle();
						viewTableContainerItem.addTableDataContainer(tableName, (ITableContainer)tableContainer);

						tableContainerSet.add((ITableContainer)tableContainer);

						viewTableContainerItem.updateList();
					}
					JPanel appItemPanel = ((IAbstractApplicationItem) appObject).getPanel();
					// Runs once for each annotated container, so an item with several containers
					// gets several listeners on each component.
					addKeyListener(appItemPanel);
				}
			}
		}
	}

	private void set() {

		IViewTableContainerItemFactory viewTableContainerItemFactory = new ViewTableContainerItemFactory();
		if( viewTableContainerItem == null ) {
			viewTableContainerItem = viewTableContainerItemFactory.createViewTableContainerItem(title);
			appItemListener = new AppItemListener(viewTableContainerItem);
		}

	}

	/**
	 * Walks the whole component tree so the key sequence works whichever child has focus.
	 */
	private void addKeyListener(Component c) {

		c.addKeyListener(appItemListener);
		if( c instanceof JComponent ){
			for( Component ci : ((JComponent)c).getComponents() ) {
				addKeyListener(ci);
			}
		}
	}

	/**
	 * Two-key state machine: the table key event arms the mode, and only an immediately following
	 * V opens the viewer. Any other key disarms it.
	 */
	static class AppItemListener extends KeyAdapter {

		private boolean isTableMode = false;

		private IViewTableContainerItem viewTableContainerItem;

		JDesktopPane desktopPane;

		JInternalFrame internalFrame;

		AppItemListener(IViewTableContainerItem viewTableContainerItem) {
			this.viewTableContainerItem = viewTableContainerItem;
			// The desktop pane is taken once, when the listener is built, so it must already exist
			// at that point.
			desktopPane = ApplicationFactory.getDesktopPane();
		}

		@Override
		public void keyPressed(KeyEvent e) {

			if( EventResolver.isTableKeyEvent(e) ){
				isTableMode = true;

			} else {
				if( isTableMode == true && e.getKeyCode() == KeyEvent.VK_V ) {

					// The internal frame is built lazily once and reused; HIDE_ON_CLOSE keeps it
					// alive so later presses only show it again.
					if( internalFrame == null ) {

						internalFrame = new JInternalFrame("", true, true, true, true);
						internalFrame.setSize(650, 500);
						internalFrame.setTitle(viewTableContainerItem.getTitle());
						internalFrame.getContentPane().add(viewTableContainerItem.getPanel());
						desktopPane.add(internalFrame);
						internalFrame.setLocation(20, 20);

						internalFrame.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
					}

					internalFrame.setVisible(true);
					internalFrame.toFront();

					// The mode is reset so the next V alone does not reopen the viewer.
					isTableMode = false;
					return;
				}

				isTableMode = false;
			}
		}

	}

}
