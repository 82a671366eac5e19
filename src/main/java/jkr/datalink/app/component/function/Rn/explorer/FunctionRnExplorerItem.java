/*
 * Lists the function names of one IFunctionRnContainer as a Swing tree and lets them be dragged to
 * another explorer. setApplicationItem builds the panel and refresh button, and
 * setFunctionExplorer turns the container's name map into XML, has the tree builder make a tree
 * from it and swaps it into the panel. Selecting nodes fills the shared transfer data with the
 * chosen names. Starting a drag registers this item in ApplicationManager under a key kept in that
 * same transfer data, and the drop handler uses the key to find the source. The container, tree
 * builder and transfer data must be set before setApplicationItem.
 */
package jkr.datalink.app.component.function.Rn.explorer;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import jkr.annotations.aspects.browse.FunctionContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.datalink.iAction.component.function.Rn.explorer.IFunctionTransferData;
import jkr.datalink.iApp.component.function.Rn.explorer.IFunctionRnExplorerItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;

public class FunctionRnExplorerItem extends AbstractApplicationItem implements IFunctionRnExplorerItem {

	/**
	 * Replaced on every setFunctionExplorer call; valueChanged ignores events whose source is not
	 * this wrapper's current JTree.
	 */
	private ITreeKR08					tableTree;
	private ITreeBuilderKR08			treeBuilder;
	private StringBuilder 			xmlTableTree;
	/**
	 * Shared with each FunctionDataContainer: the selection listener writes the chosen names into
	 * it and the drag container adds the source key, so one object carries both to the drop
	 * handler.
	 */
	private IFunctionTransferData		transferData;

	/**
	 * canImport and importData look for this annotation, through ObjectInspector, to find a
	 * function container on the source and target items.
	 */
	@FunctionContainer
	private IFunctionRnContainer	functionRnContainer;

	public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer) {
		this.functionRnContainer = functionRnContainer;
	}

	public void setTreeBuilder(ITreeBuilderKR08 treeBuilder) {		
		this.treeBuilder  = treeBuilder;
	}


	public void setTransferData(IFunctionTransferData transferData) {
		this.transferData = transferData;
	}

	/**
	 * Must run after the setters; the refresh button rebuilds the tree from whatever container is
	 * set at click time, so a new container or a changed map shows after a click.
	 */
	public void setApplicationItem() {	

		explorerPanel = new JPanel(new GridBagLayout());	

		bRefresh = new JButton("refresh");
		bRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				setFunctionExplorer();
			}
		});

		// The tree goes in grid row 1 and the button in row 2, so the button stays below the tree.
		setFunctionExplorer();

		explorerPanel.add(bRefresh,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,5,0), 0,0));	
	}

	JScrollPane scrollPane;
	JTree tree;
	JButton bRefresh;

	/**
	 * Can run many times: each call builds a new JTree, so the font, listener and drag handler are
	 * attached again to it.
	 */
	public void setFunctionExplorer() {

		setFunctionTree();

		// create the tree from its XML description
		tableTree = treeBuilder.createTreeInstance(this.xmlTableTree.toString(), false, "Function Explorer");

		tree = tableTree.getJTree();
		tree.setFont(treeFont);
		tree.setEditable(true);
		tree.addTreeSelectionListener(this);

		// The old scroll pane is removed first; otherwise each refresh would add another tree to
		// the same grid cell.
		if ( scrollPane != null )
			explorerPanel.remove(scrollPane);

		scrollPane = new JScrollPane(tableTree.getJTree());
		explorerPanel.add(scrollPane,
				new GridBagConstraints(0, 1, 1, 1, 100, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0));	

		// enable DRAG-N-DROP MODE
		enableDnDMode();

		explorerPanel.revalidate();
		explorerPanel.repaint();
	}

	// To handle UI

	JPanel explorerPanel;

	public JPanel getPanel() {
		return explorerPanel;
	}	

	public IFunctionRnContainer getFunctionRnContainer() {
		return functionRnContainer;
	}

	// To handle tree components

	// To adopt a TreeListener
	public void valueChanged(TreeSelectionEvent event) {

		// Reacts only when the event source is the JTree held by the tree wrapper object.
		if ( event.getSource() == tableTree.getJTree() ) {
			// Cleared on every selection change so the transfer data holds only the names selected
			// now.
			transferData.clear();

			TreePath[] selectedPath = tableTree.getJTree().getSelectionPaths();

			// A cleared selection gives null paths, leaving the transfer data empty.
			if ( selectedPath == null ) {
				return;
			}

			for ( TreePath path : selectedPath ) {
				// The leaf node of the path is taken directly, so its text is kept exactly as
				// shown, commas included.
				int n = path.getPathCount();

				// A path of length 1 is the root node Data and is skipped; a path such as [Data,
				// sin] adds sin.
				if( n >= 2 ) {
					String functionName = path.getLastPathComponent().toString();
					// Skips a name already added when several selected paths end in the same text.
					if ( !transferData.containsFunction(functionName) ) {
						transferData.addFunctionName(functionName);
					}
				}

			}			
		}
	}

	/**
	 * Writes a root node Data with one child per map key, in the map's own key order; a null map
	 * yields only the root.
	 */
	private void setFunctionTree() {
		Map<String, IFunctionX<List<Double>, Double>> nameToFunctionMap = functionRnContainer.getNameToFunctionMap();
		// set a function tree
		xmlTableTree = new StringBuilder();
		xmlTableTree.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n");
		xmlTableTree.append("<menuTreeNode text=\"Data\" isVisible=\"1\">");

		if ( nameToFunctionMap == null ) {
			xmlTableTree.append("</menuTreeNode>");
			return;
		}

		for ( String functionName : nameToFunctionMap.keySet() ) {
			// Names are escaped so quotes or angle brackets in a name don't break the XML
			// attribute.
			xmlTableTree.append("<menuTreeNode text=\"" + escapeXml(functionName) + "\" isVisible=\"1\">");
			xmlTableTree.append("</menuTreeNode>");
		}
		xmlTableTree.append("</menuTreeNode>");		
	}

	// Escapes a value for use inside an XML attribute
	private static String escapeXml(String value) {
		if ( value == null )
			return null;
		// The ampersand is replaced first; later, it would also turn the entities just inserted
		// into &amp;... text. Example: a<b becomes a&lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}


	// To handle DnD Mode

	/**
	 * Initialize the tree's Drag-n-Drop mode
	 */
	private void enableDnDMode() {
		// Called after every rebuild, since each new JTree starts without this handler and with
		// dragging off.
		tree.setDropMode(DropMode.ON_OR_INSERT);
		tree.setTransferHandler(new CopyPasteTransferHandler(this));		
		tree.setDragEnabled(true);
	}

	// To handle tree and copy-and-paste

	Font treeFont = new Font("Verdana", Font.PLAIN, 10);

	/**
	 * Built with the outer explorer as applicationItem, so the target of any drop it handles is
	 * this explorer.
	 */
	private class CopyPasteTransferHandler extends TransferHandler {

		private static final long serialVersionUID = 1L;

		private IAbstractApplicationItem applicationItem;

		public CopyPasteTransferHandler(IAbstractApplicationItem applicationItem) {
			this.applicationItem = applicationItem;
		}

		public boolean canImport(TransferHandler.TransferSupport info) {
			Transferable transferable = info.getTransferable();			
			try {
				IFunctionTransferData srcTransferData = (IFunctionTransferData)transferable.getTransferData(DataFlavor.stringFlavor);				

				// get an application item from an application items map
				IAbstractApplicationItem srcApplicationItem = ApplicationManager.getApplicationItem(srcTransferData.getApplicationItemKey());

				List<Object> srcFunctionContainerList = ObjectInspector.getAnnotaitedObjects(srcApplicationItem, FunctionContainer.class);				
				List<Object> destFunctionContainerList = ObjectInspector.getAnnotaitedObjects(this.applicationItem, FunctionContainer.class);				

				for ( Object srcFunctionContainer : srcFunctionContainerList ) {
					for ( Object destFunctionContainer : destFunctionContainerList ) {
						if ( srcFunctionContainer instanceof IFunctionRnContainer && destFunctionContainer instanceof IFunctionRnContainer ) {
							if ( !srcApplicationItem.equals(this.applicationItem) ) {									
								return true;					
							}
						}
					}
				}

			} catch (Exception e) {
				// Any failure, such as data of another type failing the cast, rejects the drop.
				e.printStackTrace();
				return false;
			} 

			return false;
		}

		/**
		 * Runs only for drops; it finds the source item and both containers as canImport does,
		 * then reads the target node's name from the drop path.
		 */
		public boolean importData(TransferHandler.TransferSupport info) {
			if ( !info.isDrop() ) {
				return false;
			}

			JTree.DropLocation dropLocation = (JTree.DropLocation) info.getDropLocation();
			Transferable transferable = info.getTransferable();

			try {
				IFunctionTransferData srcTransferData = (IFunctionTransferData)transferable.getTransferData(DataFlavor.stringFlavor);
				// get an application item from an application items map				
				IAbstractApplicationItem srcApplicationItem = ApplicationManager.getApplicationItem(srcTransferData.getApplicationItemKey());
				List<Object> srcFunctionContainerList = ObjectInspector.getAnnotaitedObjects(srcApplicationItem, FunctionContainer.class);				

				List<Object> destFunctionContainerList = ObjectInspector.getAnnotaitedObjects(this.applicationItem, FunctionContainer.class);				

				for ( Object srcFunctionContainer : srcFunctionContainerList ) {
					for ( Object destFunctionContainer : destFunctionContainerList ) {
						if ( srcFunctionContainer instanceof IFunctionRnContainer && destFunctionContainer instanceof IFunctionRnContainer ) {

							if ( dropLocation.getPath() != null ) {
								TreePath dropPath = dropLocation.getPath();
								// get a parent node from this path
								String[] arrDestPath = dropPath.toString().replaceAll("[\\[\\]]", "").split(",");
								// The path text, e.g. [Data, sin], loses its brackets and splits
								// on commas into Data and " sin"; the second part trimmed is the
								// name, or empty when the drop lands on the root.
								String destFunctionName = (arrDestPath.length == 1) ? "" : arrDestPath[1].trim();
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return false;
		}

		public int getSourceActions(JComponent c) {
			// Only copying is offered, so a drag leaves the source tree unchanged.
			return COPY;
		}

		public Transferable createTransferable(JComponent c) {
			// Called at the start of each drag; the new container registers this explorer under a
			// fresh key.
			return new FunctionDataContainer(applicationItem);
		}		
	}


	private class FunctionDataContainer implements Transferable {

		public FunctionDataContainer(IAbstractApplicationItem applicationItem) {
			// HASH code of this object
			int hashCode = this.hashCode();
			String key = hashCode+"";

			// put into the function data
			transferData.setApplicationItemKey(key);

			// save this application-item to the hash-map for this application app
			ApplicationManager.addApplicationItem(key, applicationItem);			
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			return transferData;
		}
		/**
		 * Declares stringFlavor, the flavor the drop handlers ask for; getTransferData returns
		 * transferData for any flavor it is asked for.
		 */
		public DataFlavor[] getTransferDataFlavors() {return new DataFlavor[]{DataFlavor.stringFlavor};}
		public boolean isDataFlavorSupported(DataFlavor flavor) {	return DataFlavor.stringFlavor.equals(flavor);	}
	}


}
