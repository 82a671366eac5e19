package jedt.webLib.svg.explorer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Control Explorer Code
 */
public class SvgExplorer extends SvgExplorerVisual {

	private static final long serialVersionUID = 1L;

	public SvgExplorer() {
		initialize();
	}

	/**
	 * toString gives "width:height", for example "32:32", which is what the icon size drop down
	 * shows.
	 */
	@SuppressWarnings("serial")
	private class SvgDimension extends Dimension {

		public SvgDimension(int width, int height) {
			super(width, height);
		}

		@Override
		public String toString() {
			return "" + this.width + ":" + this.height;
		}

	}

	private void initialize() {

		// setup standard close complete app...
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// The path is relative to the working directory; if the file is missing, the exception is
		// printed and the frame keeps its default icon.
		SvgConvert convert = new SvgConvert(new File("images/SVG-Logo.svg"),
				new Dimension(32, 32));
		try {
			setIconImage( convert.toPNG().getImage() );
		} catch (Exception e) {
			e.printStackTrace();
		}

		// file selection split pane.
		windowSplitPane.setDividerLocation(getWidth() / 2);

		dirTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {

					@Override
					public void valueChanged(TreeSelectionEvent e) {
						pathChanged(e);
					}
				});

		// detail table
		detailTable.setModel(new SvgTableModel(new File("C:/"), new Dimension(64, 64)));
		// This row height is smaller than the 64x64 icons of the initial model, so those icons are
		// clipped until a size is chosen.
		detailTable.setRowHeight(32);

		// allowed values for the icon size drop down
		Vector<SvgDimension> iconSizeDimensionList = new Vector<SvgDimension>();
		iconSizeDimensionList.add(new SvgDimension(16, 16));
		iconSizeDimensionList.add(new SvgDimension(24, 24));
		iconSizeDimensionList.add(new SvgDimension(32, 32));
		iconSizeDimensionList.add(new SvgDimension(48, 48));
		iconSizeDimensionList.add(new SvgDimension(64, 64));

		iconSizeComboBox.setModel(new DefaultComboBoxModel<SvgDimension>(iconSizeDimensionList));
		// Changing the size rebuilds the table model, which re-renders every SVG at the new size.
		iconSizeComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SvgDimension dim = getIconSize();
				detailTable.setRowHeight(dim.height);
				TreePath tp = dirTree.getSelectionPath();
				if (tp != null) {
					// Tree nodes are Files, created as SvgFile by SvgTreeModel.
					File f = (File) tp.getLastPathComponent();
					detailTable.setModel(new SvgTableModel(f, dim));
				}
			}

		});

		
		File[] roots = File.listRoots();

		// get the drive letter list
		drivesComboBox.setModel( new DefaultComboBoxModel<File>(roots) );

		drivesComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				File f = (File) drivesComboBox.getSelectedItem();
				dirTree.setModel( new SvgTreeModel(f) );
			}
			
		});
		
		// Throws if listRoots returns an empty array.
		dirTree.setModel( new SvgTreeModel(roots[0]) );

	}

	private SvgDimension getIconSize() {
		// get the selected value from the drop down and cast to SvgDimension
		return (SvgDimension) iconSizeComboBox.getSelectedItem();
	}

	// react on a new path selected in the directory tree view.
	protected void pathChanged(TreeSelectionEvent e) {

		// get the new path (can be null)
		TreePath tp = e.getNewLeadSelectionPath();
		if (tp == null) return;

		// get the object from the path (can be null)
		Object o = tp.getLastPathComponent();
		if (o == null) return;
		// A String node here would fail the File cast below, so it is skipped.
		if (o instanceof String) return;

		File f = (File) tp.getLastPathComponent();
		if (f == null) return;

		// check if direcotry can be read
		if (!f.canRead()) return;

		// get the currently selected icon size
		SvgDimension dim = getIconSize();
		// The selection can be null when the size drop down has no selected item.
		if (dim == null) return;
			
		// set the new model...
		detailTable.setModel(new SvgTableModel(f, dim));

	}

	public static void main(String[] args) {

		// try to set nicer L&F
		try {
			// This runs before the frame is built, so every component picks up the look and feel.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();

		}

		SvgExplorer explorer = new SvgExplorer();
		explorer.pack();
		explorer.setVisible(true);

	}
}
