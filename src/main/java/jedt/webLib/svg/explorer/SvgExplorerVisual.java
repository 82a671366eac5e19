/*
 * Builds the Swing window of the SVG explorer: a 509x200 frame whose content pane holds a tool row
 * above a split pane, with a directory tree on the left and a table on the right. Each component
 * is created by its getter on the first call and cached in its field, so later calls return the
 * same instance. The constructor builds every component, so the protected fields are already set
 * when a subclass constructor body runs and attaches models and listeners to them.
 */
package jedt.webLib.svg.explorer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;

/**
 * Visual parts of the Svg Explorer.
 */
public class SvgExplorerVisual extends JFrame {

	/**
	 * Serial Number
	 */
	private static final long serialVersionUID = 1L;
	private JPanel windowContentPane = null;
	private JScrollPane dirScrollPane = null;
	/**
	 * The protected fields are the ones a subclass fills with models and listeners; the private
	 * ones are only layout containers.
	 */
	protected JTree dirTree = null;
	protected JSplitPane windowSplitPane = null;
	private JScrollPane detailScrollPane = null;
	protected JTable detailTable = null;
	protected JComboBox iconSizeComboBox = null;
	private JButton refreshButton = null;
	protected JComboBox drivesComboBox = null;
	private JPanel toolsPanel = null;

	public SvgExplorerVisual() {
		initialize();
	}

	/**
	 * The content pane getter cascades through all the other getters, so this one call creates
	 * every component.
	 */
	private void initialize() {
		this.setSize(509, 200);
		this.setContentPane(getWindowContentPane());
		this.setTitle("SVG Explorer");
	}

	private JPanel getWindowContentPane() {
		if (windowContentPane == null) {
			
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setVgap(3);
			borderLayout.setHgap(3);

			windowContentPane = new JPanel();
			windowContentPane.setLayout( borderLayout );
			
			// The split pane takes all remaining space in the center, while the tools panel gets
			// only its preferred height in the north.
			windowContentPane.add(getWindowSplitPane(), BorderLayout.CENTER);
			windowContentPane.add( getToolsPanel(), BorderLayout.NORTH);
		}
		return windowContentPane;
	}

	private JScrollPane getDirScrollPane() {
		if (dirScrollPane == null) {
			dirScrollPane = new JScrollPane();
			// Both scroll panes keep at least 100x100, which limits how far the split divider can
			// squeeze either side.
			dirScrollPane.setMinimumSize(new Dimension(100, 100));
			dirScrollPane.setViewportView(getDirTree());
		}
		return dirScrollPane;
	}

	private JTree getDirTree() {
		if (dirTree == null) {
			dirTree = new JTree();
		}
		return dirTree;
	}

	private JSplitPane getWindowSplitPane() {
		if (windowSplitPane == null) {
			windowSplitPane = new JSplitPane();
			windowSplitPane.setDividerSize(2);
			windowSplitPane.setLeftComponent( getDirScrollPane() );
			windowSplitPane.setRightComponent( getDetailScrollPane() );
		}
		return windowSplitPane;
	}

	private JScrollPane getDetailScrollPane() {
		if (detailScrollPane == null) {
			detailScrollPane = new JScrollPane();
			detailScrollPane.setMinimumSize(new Dimension(100, 100));
			detailScrollPane.setViewportView(getDetailTable());
		}
		return detailScrollPane;
	}

	private JTable getDetailTable() {
		if (detailTable == null) {
			detailTable = new JTable();
		}
		return detailTable;
	}

	private JComboBox getIconSizeComboBox() {
		if (iconSizeComboBox == null) {
			iconSizeComboBox = new JComboBox();
			iconSizeComboBox.setMaximumSize(new Dimension(100, 24));
		}
		return iconSizeComboBox;
	}

	private JButton getRefreshButton() {
		if (refreshButton == null) {
			refreshButton = new JButton();
			refreshButton.setText("Refresh");
		}
		return refreshButton;
	}

	private JComboBox getDrivesComboBox() {
		if (drivesComboBox == null) {
			drivesComboBox = new JComboBox();
			drivesComboBox.setMaximumSize( new Dimension(100, 24) );
		}
		return drivesComboBox;
	}

	private JPanel getToolsPanel() {
		if (toolsPanel == null) {
			toolsPanel = new JPanel();
			// Components line up left to right in add order: drives box, icon size box, then the
			// refresh button.
			toolsPanel.setLayout( new FlowLayout(FlowLayout.LEFT) );
			toolsPanel.add( getDrivesComboBox(), null );
			toolsPanel.add( getIconSizeComboBox(), null );
			toolsPanel.add( getRefreshButton(), null );
		}
		return toolsPanel;
	}
	
}
