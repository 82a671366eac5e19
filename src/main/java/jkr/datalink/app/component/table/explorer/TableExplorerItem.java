/*
 * Shows the tables of a table container as a Swing tree of tables and columns, and turns tree
 * selections into shared transfer data for key actions, copy/paste and drag-and-drop.
 * setApplicationItem first hands the container from getTableContainer to the optional actions,
 * then setTableExplorer refreshes the container, collects each table id with its column names,
 * writes an XML menu in which '#'-separated id parts become nested nodes, and has the tree builder
 * create a new tree. Each rebuild reattaches key listeners, the transfer handler and the selection
 * listener, and swaps the scroll pane inside explorerPanel. The transferData object is shared by
 * selection handling, the actions and each drag, so it must be set before the user selects or
 * drags.
 */
package jkr.datalink.app.component.table.explorer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.datalink.iAction.component.table.explorer.ICopyPasteTable;
import jkr.datalink.iAction.component.table.explorer.IDeleteTable;
import jkr.datalink.iAction.component.table.explorer.IEditTable;
import jkr.datalink.iAction.component.table.explorer.INewTable;
import jkr.datalink.iAction.component.table.explorer.IRefreshTable;
import jkr.datalink.iAction.component.table.explorer.IRenameTable;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;

public abstract class TableExplorerItem extends AbstractApplicationItem implements ITableExplorerItem{

	protected StringBuilder xmlTableTree;
	protected ITreeKR08 tableTree;
	protected ITreeBuilderKR08 treeBuilder;
	protected JPanel explorerPanel;
	protected JScrollPane scrollPane;
	/**
	 * Table ids in container order; a '#' inside an id marks one more nesting level in the tree.
	 */
	protected List<String> tableNames;
	/**
	 * Keyed by the full '#'-joined table id; valueChanged and appendSubMenu rebuild ids in that
	 * same form from tree paths to look them up.
	 */
	protected Map<String, List<String>> tableToColumnsMap;
	protected ICopyPasteTable copyPasteAction;
	protected IDeleteTable deleteAction;
	protected IRefreshTable refreshAction;
	protected IRenameTable renameAction;
	protected INewTable newTableAction;
	protected IEditTable editAction;
	protected ITransferTableData transferData;
	/**
	 * Placeholder child shown under a table with no columns; valueChanged accepts a selection of
	 * it as a column of that table.
	 */
	protected String emptyColName="???";
	protected IAbstractApplication application;
	/**
	 * The three flags are kept so setTableTree can reapply the matching key listeners to each
	 * newly built JTree.
	 */
	protected boolean deleteTableOn=false;
	protected boolean newTableOn=false;
	protected boolean editTableOn=false;
	
	public TableExplorerItem(){
		// The panel exists from construction, so getPanel can be handed out before any tree is
		// built; setTreePanel later swaps its content.
		this.explorerPanel = new JPanel(new BorderLayout());
		this.explorerPanel.setBorder(BorderFactory.createRaisedBevelBorder());
	}
	
	@Override
	public void setApplication(IAbstractApplication application) {
		this.application = application;
	}

	@Override
	public void setTreeBuilder(ITreeBuilderKR08 treeBuilder) {
		this.treeBuilder = treeBuilder;
	}
	
	@Override
	public void setCopyPasteAction(ICopyPasteTable copyPasteAction) {
		this.copyPasteAction = copyPasteAction;
		// Each action gets a back-reference to this explorer so it can reach the tree and
		// selection.
		this.copyPasteAction.setTableDataExplorer(this);
	}

	@Override
	public void setDeleteAction(IDeleteTable deleteAction) {
		this.deleteAction = deleteAction;
		this.deleteAction.setTableDataExplorer(this);
	}

	@Override
	public void setRefreshAction(IRefreshTable refreshAction) {
		this.refreshAction = refreshAction;
		this.refreshAction.setTableDataExplorer(this);
	}

	@Override
	public void setRenameAction(IRenameTable renameAction) {
		this.renameAction = renameAction;
		this.renameAction.setTableDataExplorer(this);
	}

	@Override
	public void setNewTableAction(INewTable newTableAction) {
		this.newTableAction = newTableAction;
		this.newTableAction.setTableExplorer(this);
	}

	@Override
	public void setEditAction(IEditTable editAction) {
		this.editAction = editAction;
	}

	@Override
	public void setDeleteTableOn(boolean deleteTableOn) {
		this.deleteTableOn = deleteTableOn;
		// setKeyListener does nothing while no tree exists; setTableTree calls these setters again
		// once the tree is built.
		setKeyListener(deleteAction, deleteTableOn);
	}

	@Override
	public void setNewTableOn(boolean newTableOn) {
		this.newTableOn = newTableOn;
		setKeyListener(newTableAction, newTableOn);
	}

	@Override
	public void setEditTableOn(boolean editTableOn) {
		this.editTableOn = editTableOn;
		setKeyListener(editAction, editTableOn);
	}

	@Override
	public void setTransferData(ITransferTableData transferData) {
		this.transferData = transferData;
		// Rewiring passes the new transfer data to the delete, rename and edit actions, which keep
		// the previous value until then.
		setTableExplorerActions();
	}
	
	@Override
	public void setApplicationItem() {
		// Actions get the container before the tree is rebuilt, because setTableTree calls
		// renameAction.set() on a configured action.
		setTableExplorerActions();
		setTableExplorer();
	}

	@Override
	public void setTableExplorerActions() {
		// Every action is optional; newTableAction gets the container but no transfer data.
		if(deleteAction!=null){
			deleteAction.setTableContainer(getTableContainer());
			deleteAction.setTransferData(transferData);
		}
		if(renameAction!=null){
			renameAction.setTableDataContainer(getTableContainer());
			renameAction.setTransferData(transferData);
		}
		if(editAction!=null){
			editAction.setTableContainer(getTableContainer());
			editAction.setTransferData(transferData);
		}
		if(newTableAction!=null){
			newTableAction.setTableContainer(getTableContainer());
		}
	}

	/**
	 * A formula console's run button and the worker thread that the run starts both rebuild the
	 * tree, so the calls take turns on the shared tree builder.
	 */
	@Override
	public synchronized void setTableExplorer() {
		try{
			ITableContainer tableDataContainer = getTableContainer();
			if(tableDataContainer!=null)
				tableDataContainer.setTableContainer();
		}catch(Exception e){
			// A failed container refresh is only printed; the tree is still built from whatever
			// the container holds.
			e.printStackTrace();
		}
		// setTableTree must run first: setTreePanel reads the tree field that it assigns.
		setTableTree();
		setTreePanel();
		// The scroll pane was replaced, so layout and painting are redone.
		explorerPanel.revalidate();
		explorerPanel.repaint();
	}
	
	@Override
	public JPanel getPanel() {
		return explorerPanel;
	}

	@Override
	public ITreeKR08 getTableTree() {
		// Lazy build; the result stays null while getTableContainer returns null.
		if(this.tableTree == null)
			setTableTree();
		
		return this.tableTree;
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent event) {

		if(this.tableTree!=null && event.getSource()==this.tableTree.getJTree()){	//Only react to selections on the table tree.
			// Each event starts from empty transfer data, so it reflects only the current
			// selection.
			transferData.resetTableData();

			TreePath[] selectedPath = tableTree.getJTree().getSelectionPaths();
			if(selectedPath==null)	return;

			for(TreePath path : selectedPath){
				Object[] pathElements = path.getPath();
				
				// Example: path Data > sales > q1 > amount gives tableId "sales#q1#amount" and
				// parentTableId "sales#q1"; if tableId is a known table, all its columns are
				// added, otherwise the last element is taken as a column of the parent.
				if(pathElements.length>=2){//Skip a selection of the root alone
					String tableId = pathElements[1].toString().trim();	//Table id starts from the second 
					String parentTableId = pathElements[1].toString().trim();
					for(int index=2; index<pathElements.length; index++){
						tableId += "#"+pathElements[index].toString().trim();
						
						if(index<pathElements.length-1)
							parentTableId += "#"+pathElements[index].toString().trim();
					}

					if(tableToColumnsMap.containsKey(tableId)){
						// A table without columns still registers, through the placeholder column.
						if(tableToColumnsMap.get(tableId).size()!=0){
							for(String colName : tableToColumnsMap.get(tableId)){
								transferData.addTableColumn(tableId, colName);
							}
						}else
							transferData.addTableColumn(tableId, emptyColName);

						// With several selected paths, the whole-table flag ends up as set by the
						// last path processed.
						transferData.setWholeTable(true);
					}else{
						String colName=pathElements[pathElements.length-1].toString().trim(); //The last element of the path 
						if(tableToColumnsMap.containsKey(parentTableId)){
							// Only known column names or the placeholder are added; an
							// intermediate name node such as "sales" alone matches neither map key
							// and adds nothing.
							if(colName.equals(emptyColName) || tableToColumnsMap.get(parentTableId).contains(colName))
								transferData.addTableColumn(parentTableId, colName);
						}
	
						transferData.setWholeTable(false);
					}
				}
			}
		}
	}
	
	private void setXmlTableTree(){
		
		xmlTableTree = new StringBuilder();
		xmlTableTree.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n");
		// The root node is always path element 0, which is why valueChanged builds ids from
		// element 1 onward.
		xmlTableTree.append("<menuTreeNode text=\"Data\" isVisible=\"1\">");	//ROOT

		// With no name list the XML is just the empty root node.
		if(tableNames==null){
			xmlTableTree.append("</menuTreeNode>");
			return;
		}
		
		Map<String, Object> tableNameTree = convertTableNamesToTree();
		
		for(String tableNamePart: tableNameTree.keySet()){
			xmlTableTree.append("<menuTreeNode text=\""+escapeXml(tableNamePart)+"\" isVisible=\"1\">");
			appendSubMenu((Map<String, Object>)tableNameTree.get(tableNamePart), tableNamePart);
			xmlTableTree.append("</menuTreeNode>");
		}
		
		xmlTableTree.append("</menuTreeNode>");
	}
	
	private void appendSubMenu(Map<String, Object> tableNameSubTree, String tableNamePath){

		// A name node without children ends a full table id, so tableNamePath matches a key of
		// tableToColumnsMap; an id that is also the prefix of another id, like "a" beside "a#b",
		// has children and gets no column nodes.
		if(tableNameSubTree.size()==0){	//Leaf of the name tree: list the table's columns
			List<String> tableColNameList = tableToColumnsMap.get(tableNamePath);
			
			if(tableColNameList.size()==0)	//A table without columns gets a placeholder node.
				xmlTableTree.append("<menuTreeNode text=\""+escapeXml(emptyColName)+"\" isVisible=\"1\" />");
			
			for(String tableColName : tableColNameList){
				xmlTableTree.append("<menuTreeNode text=\""+escapeXml(tableColName)+"\" isVisible=\"1\" />");
			}
		}else{
			for(String tableNamePart: tableNameSubTree.keySet()){
				xmlTableTree.append("<menuTreeNode text=\""+escapeXml(tableNamePart)+"\" isVisible=\"1\">");
				// The path is extended with '#' so that at a leaf it equals the original table id.
				appendSubMenu((Map<String, Object>)tableNameSubTree.get(tableNamePart), tableNamePath+"#"+tableNamePart);
				xmlTableTree.append("</menuTreeNode>");
			}
		}
	}
	
	//Escapes a value for use inside an XML attribute.
	private static String escapeXml(String value){
		// A null name stays null, and the string concatenation in the callers writes it as the
		// text null.
		if(value==null) return null;
		// Ampersands are replaced first so the entities added afterwards are not escaped a second
		// time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	private Map<String, Object> convertTableNamesToTree(){
		// LinkedHashMap keeps tables and parts in container order; every value is another map of
		// child parts.
		Map<String, Object> nameTree = new LinkedHashMap<String, Object>();
		Map<String, Object> treeChild;
		
		Map<String, Object> treeParent;
		for(String tableName : tableNames){
			treeParent = nameTree;
			
			// Example: "sales#q1" and "sales#q2" share the node "sales" with children "q1" and
			// "q2"; a duplicate id walks an existing path and adds nothing.
			for(String tableNamePart : tableName.split("[#]")){
				if(treeParent.containsKey(tableNamePart)) treeParent = (Map<String, Object>)treeParent.get(tableNamePart);
				else{
					treeChild = new LinkedHashMap<String, Object>();
					treeParent.put(tableNamePart, treeChild);
					treeParent = treeChild;
				}
			}
		}
		
		return nameTree;
	}
	
	//No super-class constraints for generic types so far, coz the generic type might be anything, like String or Double etc. 
	private<X> void setTableTree(){
		
		ITableContainer tableDataContainer = getTableContainer();
		if(tableDataContainer==null) return; //No container, nothing to show
		
		// X is unconstrained because only ids and column names are read from the elements.
		List<ITableElement<X>> tableList = tableDataContainer.<X>asList();
		
		//Construct xml
		tableNames = new ArrayList<String>();
		// New collections replace the old ones, so later selections are resolved against the
		// rebuilt tree.
		tableToColumnsMap = new Hashtable<String, List<String>>();
		
		if(tableList!=null){	//If no table, do not go in!
			for(ITableElement<X> table : tableList){
				tableNames.add(table.getId());
				tableToColumnsMap.put(table.getId(), table.getColNames());
			}
		}
		setXmlTableTree();
		
		/*Rename Action should be set after createTreeInstance(), coz the tree needs to be in the memory.
		 * */
		this.tableTree = treeBuilder.createTreeInstance(xmlTableTree.toString(), false, "Table Explorer");
		// The builder returns a new JTree that lacks the old listeners, so the remembered flags
		// are applied again.
		setDeleteTableOn(deleteTableOn);
		setNewTableOn(newTableOn);
		setEditTableOn(editTableOn);

		// The refresh listener is attached whenever the action exists; it has no on/off flag.
		if(refreshAction!=null) tableTree.getJTree().addKeyListener(refreshAction);
		if(renameAction!=null) renameAction.set();
		
		// The tree field is used by enableDnDMode and setTreePanel.
		tree = tableTree.getJTree();
		tree.setFont(treeFont);
		tree.setEditable(true);
		enableDnDMode();
	}
	
	private void setTreePanel(){
		if(this.tableTree == null) return;
		
		// The selection listener is added to each newly built JTree.
		tree.addTreeSelectionListener(this);

		// The old scroll pane is removed so the panel holds only the current tree.
		if(scrollPane != null)
			explorerPanel.remove(scrollPane);
		
		scrollPane = new JScrollPane(this.tableTree.getJTree());
		explorerPanel.add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Shared with setTableTree, setKeyListener and setTreePanel; always points at the JTree of the
	 * current tableTree.
	 */
	JTree tree;
	private void enableDnDMode(){
		tree.setDropMode(DropMode.ON_OR_INSERT);
		tree.setTransferHandler(new CopyPasteTransferHandler(this));
		tree.setDragEnabled(true);	
	}
	
	//Adds or removes the key listener of an action depending on whether the action is on.
	private void setKeyListener(KeyListener listener, boolean actionOn){
		if(tableTree==null) return;	//Tree not built yet; the flags are applied when it is.
		tree = tableTree.getJTree();
		if(tree==null) return;
		
		KeyListener[] listeners = tree.getKeyListeners();
		if(listeners==null) return;
		
		int indexIn=-1;
		// Comparison by identity; the listener is added only if absent and removed only if
		// present, so repeated calls never stack duplicates.
		for(int i=0; i<listeners.length; i++)
			if(listeners[i]==listener) indexIn=i;
		
		if(actionOn && indexIn<0 && listener!=null) tree.addKeyListener(listener);
		if(!actionOn && indexIn>=0 && listener!=null) tree.removeKeyListener(listener);
	}
	
	/**
	 * Applied to each rebuilt tree in setTableTree.
	 */
	Font treeFont = new Font("Verdana", 0, 10);
	
	/**
	 * Dragging exports this explorer's transfer data; dropping copies from the dragged item's
	 * container into this item's container.
	 */
	private class CopyPasteTransferHandler extends TransferHandler {
		private static final long serialVersionUID = 1L;
		
		private IAbstractApplicationItem applicationItem;
		public CopyPasteTransferHandler(IAbstractApplicationItem applicationItem){
			this.applicationItem=applicationItem;
		}
		
		/**
		 * A drop is accepted only if the source item, looked up by the key the transfer agent
		 * registered, and this item expose ITableContainer objects annotated with TableContainer
		 * that are not the same object.
		 */
		public boolean canImport(TransferSupport info) {
			Transferable transferable = info.getTransferable();
	
			ITransferTableData data;
			try {
				// The flavor is stringFlavor, but TableTransferAgent returns the
				// ITransferTableData object itself for any flavor.
				data = (ITransferTableData) transferable.getTransferData(DataFlavor.stringFlavor);
				IAbstractApplicationItem srcApplicationItem = ApplicationManager.getApplicationItem(data.getApplicationItemKey());
				
				List<Object> srcTableContainerList = ObjectInspector.getAnnotaitedObjects(srcApplicationItem, TableContainer.class);
				List<Object> destTableContainerList = ObjectInspector.getAnnotaitedObjects(applicationItem, TableContainer.class);
				
				for(Object srcTableContainer : srcTableContainerList)
					for(Object destTableContainer : destTableContainerList)
						if (srcTableContainer instanceof ITableContainer && destTableContainer instanceof ITableContainer 
							&& srcTableContainer != destTableContainer)
							return true;
				
				return false;
			} catch (Exception e) {
				// Any failure, such as an unknown key or a failed cast, refuses the drop.
				e.printStackTrace(); //Just in case...
			}
			return false;
		}
	
		public boolean importData(TransferSupport info) {
			if (!info.isDrop()) return false;
	
			JTree.DropLocation dropLocation = (JTree.DropLocation)info.getDropLocation();
			
			/*CopyPaste!!
			 * */
			Transferable transferable = info.getTransferable();
			
			ITransferTableData data;
			try {
				data = (ITransferTableData) transferable.getTransferData(DataFlavor.stringFlavor);
				
				IAbstractApplicationItem srcApplicationItem = ApplicationManager.getApplicationItem(data.getApplicationItemKey());

				List<Object> srcTableContainerList = ObjectInspector.getAnnotaitedObjects(srcApplicationItem, TableContainer.class);
				List<Object> destTableContainerList = ObjectInspector.getAnnotaitedObjects(applicationItem, TableContainer.class);
				
				for(Object srcTableContainer : srcTableContainerList)
					for(Object destTableContainer : destTableContainerList){						
						if (srcTableContainer instanceof ITableContainer && destTableContainer instanceof ITableContainer && 
								srcTableContainer!=destTableContainer && dropLocation.getPath() !=null) {
							
							TreePath dropPath = dropLocation.getPath();
							Object[] path = dropPath.getPath();
							
							// The destination is the top-level name under the root: dropping on
							// Data > sales > q1 gives "sales", and dropping on the root gives "".
							String destPath = path.length==1?"":path[1].toString().trim();	//If the root row, then the destPath is none. 
								
							// The copy runs once for every qualifying pair of source and
							// destination containers.
							copyPasteAction.copyPasteData((ITableContainer)srcTableContainer, data, (ITableContainer)destTableContainer, destPath); 
						}
					}

			} catch (Exception ufe) { ufe.printStackTrace(); }

			// False is returned even after a copy, so Swing treats the drop as not imported.
			return false;
		}
		
	    public Transferable createTransferable(JComponent c) {		    	
			// Each drag creates a new agent, which registers this item under a new key.
			return new TableTransferAgent(applicationItem);
	    }
	
		public int getSourceActions(JComponent c) {
	    	// Copy only; the source tree keeps its tables.
	    	return TransferHandler.COPY;
	    }
	}

	private class TableTransferAgent implements Transferable{
			
		public TableTransferAgent(IAbstractApplicationItem applicationItem){
			// The key comes from the agent's hash code and is written into the shared transfer
			// data, so the drop side can find this item through ApplicationManager.
			String key = hashCode()+"";
			transferData.setApplicationItemKey(key);
			ApplicationManager.addApplicationItem(key, applicationItem);
		}
		
		@Override
		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException, IOException {
			// The flavor is ignored and the shared object itself is returned, so later selection
			// changes also alter what a pending drop reads.
			return transferData;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[]{DataFlavor.stringFlavor};
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.stringFlavor.equals(flavor);
		}
	  }
}
