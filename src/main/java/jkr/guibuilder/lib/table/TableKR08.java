/*
 * Swing table whose rows form an outline: each row has a level, and a collapsed row hides the rows
 * nested under it. setTable stores the rows and column headers, wraps the column model in a
 * TableHeaderKR08, then calls updateTable. updateTable works out which rows are visible and
 * gathers their cells in order. resetCells then rebuilds the model and reapplies renderers,
 * editors and the stored widths. Cells, rows and headers are each given a back reference to this
 * table and their indexes; index and nrows_total are scratch state that means something only
 * during the recursive visibility pass.
 */
package jkr.guibuilder.lib.table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.iLib.table.ICellKR08;
import jkr.guibuilder.iLib.table.IColHeaderKR08;
import jkr.guibuilder.iLib.table.IRowKR08;
import jkr.guibuilder.iLib.table.ITableHeaderKR08;
import jkr.guibuilder.iLib.table.ITableKR08;
import jkr.guibuilder.lib.util.AttributePartitioner;

public class TableKR08 extends JTable implements ITableKR08 {

	private static final long serialVersionUID = 1L;
	
	private ICellKR08[][] cells;
	private IRowKR08[] rows;
	private IColHeaderKR08[] colHeaders;
	private ITableHeaderKR08 tableHeader;
	private Map<String,ButtonGroup> idToButtonGroupMap;
	/**
	 * Preferred widths by column position, kept so each model rebuild in resetCells can apply them
	 * again.
	 */
	private int[] colWidth; // it must conform to colHeaders
	
	/**
	 * nrows_total and index are shared by setRowsVisibility and its recursion; index is the array
	 * position of the row whose children are being looked up.
	 */
	int nrows_total = 0;

	int index = 0;

	private CellRendererKR08 cellRenderer;
	private ColHeaderRendererKR08 headerRenderer;


	public TableKR08() {
		super();
		cellRenderer = new CellRendererKR08();
		headerRenderer = new ColHeaderRendererKR08();
		this.idToButtonGroupMap = new HashMap<String,ButtonGroup>();
		this.setRowHeight(25);
	}
	
	public JTable getTable(){
		return this;
	}
	
	@Override
	public ICellKR08[][] getCells() {
		return this.cells;
	}
	
	@Override
	public IRowKR08[] getRows() {
		return this.rows;
	}
	
	@Override
	public ICellKR08 getCell(int i, int j){
		return this.cells[i][j];
	}
	
	@Override
	public IColHeaderKR08[] getColHeaders() {
		return this.colHeaders;
	}
	
	@Override
	public IColHeaderKR08 getColHeader(int j) {
		return this.colHeaders[j];
	}
	
	@Override
	public ITableHeaderKR08 getTableKR08Header(){
		return this.tableHeader;
	}
	
	// adds the button to the button group with the given key, creating the group if needed
	@Override
	public void addToButtonGroup(String group_key, AbstractButton button){
		if(this.idToButtonGroupMap.containsKey(group_key)){
			this.idToButtonGroupMap.get(group_key).add(button);
		}
		else{
			ButtonGroup group = new ButtonGroup();
			group.add(button);
			this.idToButtonGroupMap.put(group_key, group);
		}
	}
	
	@Override
	public void setRowsHeight(int[] rowHeight){
		TableModel model = this.getModel();
		// Only rows in the current model are sized, and that model holds visible rows only; extra
		// entries are ignored and missing ones leave rows unchanged.
		for (int i=0;i<Math.min(model.getRowCount(),rowHeight.length);i++) {
			this.setRowHeight(i, rowHeight[i]);
		}
	}	
	
	@Override
	public void setColsWidth(int[] colWidth){
		
		// The caller's array is kept as given, so resetCells can apply it again after the model is
		// replaced.
		this.colWidth = colWidth;
		
		TableModel model = this.getModel();
		TableColumnModel columnModel = this.getColumnModel();
		for (int j=0;j<Math.min(model.getColumnCount(), this.colWidth.length);j++) {
			TableColumn column = columnModel.getColumn(j);
			column.setPreferredWidth(this.colWidth[j]);
		}
	}
	
	@Override
	public void setTable(IRowKR08[] rows, IColHeaderKR08[] colHeaders){
		
		// set table for each row
		this.rows = rows;
		for(IRowKR08 row: rows){
			if(row != null) row.setTable(this);
		}
		
		this.colHeaders = colHeaders;
		
		// create and set table header
		this.tableHeader = new TableHeaderKR08(this);
		this.setTableHeader(this.tableHeader.getTableHeader());
		
		for(int i=0; i<colHeaders.length; i++){
			this.colHeaders[i].setTable(this);
			this.colHeaders[i].setTableHeader(this.tableHeader);
			this.colHeaders[i].setIndex(i);
		}

		updateTable();
		
	}
		
	@Override
	public void updateTable(){
		
		// set visible rows
		setRowsVisibility();
		
		// Sized to the visible count so the model has no gaps; i_ advances only for visible rows,
		// e.g. rows A, hidden B, C become model rows A, C.
		ICellKR08[][] cells = new ICellKR08[this.numRowsVisible()][];
		int i_ = 0;
		for(int i=0; i<this.rows.length; i++){
			if(this.rows[i] != null && this.rows[i].isVisible()){
				cells[i_] = this.rows[i].getCells();
				i_=i_+1;
			}
		}
				
		this.resetCells(cells);
	}
	
	@Override
	public void tableChanged(TableModelEvent e){
		super.tableChanged(e);
		repaint(); // after update of a table element, repaint the table
	}

	@Override
	public TableCellRenderer getCellRenderer(int i, int j){
		// Every cell, whatever its column, is drawn by the one shared renderer.
		return cellRenderer;
	}
	
	@Override
	public Set<IAttributeHolder> getCollection() {
		// Walks all rows, hidden ones included; the set keeps a single copy of cells that compare
		// equal.
		Set<IAttributeHolder> collection = new HashSet<IAttributeHolder>();
		for(int i=0; i<this.rows.length; i++){
			ICellKR08[] rowCells = this.rows[i].getCells();
			for(int j=0; j<rowCells.length; j++){
				collection.add(rowCells[j]);
			}
		}
		return collection;
	}

	@Override
	public Set<IAttributeHolder> getCollection(String keyName) {
		AttributePartitioner partitioner = new AttributePartitioner();
		Set<IAttributeHolder> collection = this.getCollection();
		
		return partitioner.getAttrHolderCollection(keyName, collection);
	}

	@Override
	public Set<IAttributeHolder> getCollection(String keyName, String keyValue) {
		Set<IAttributeHolder> collection = this.getCollection();
		return this.getCollection(keyName, keyValue, collection);
	}

	@Override
	public <E extends IAttributeHolder> Set<E> getCollection(String keyName, String keyValue, Set<E> collection) {
		AttributePartitioner partitioner = new AttributePartitioner();
		String[] keyNames = {keyName};
		// The collection is partitioned on that one key before the partitioner is asked for
		// holders with keyValue.
		partitioner.partitionCollection(keyNames, collection);
		return partitioner.getAttrHolderCollection(keyName, keyValue, collection);
	}
	
	// find number of rows which are visible in table
	private int numRowsVisible(){
		
		int nv=0;
		for(int i=0; i<this.rows.length; i++){
			if(this.rows[i] != null && this.rows[i].isVisible()) nv=nv+1;
		}
		
		return nv;
	}

	/**
	 * Set new data for cells and update the table.
	 */
	private void resetCells(ICellKR08[][] cells) {

			this.setCells(cells);
			// Column names are the header objects themselves, and every column reports CellKR08 as
			// its class.
			DefaultTableModel model = new DefaultTableModel(cells,this.colHeaders){
				private static final long serialVersionUID = 1L;
				public Class<CellKR08> getColumnClass(int column) {
					return CellKR08.class;
				}
			};
			// Replacing the model makes JTable recreate its columns, which drops per-column
			// renderers and widths; hence the loop and the width call below.
			setModel(model);
			TableColumnModel columnModel = this.getColumnModel();
			for (int j=0;j<columnModel.getColumnCount();j++) {
				TableColumn column = columnModel.getColumn(j);
				column.setCellRenderer(cellRenderer);
				column.setCellEditor(cellRenderer);
				column.setHeaderRenderer(headerRenderer);
			}
			// set preferred width for every column
			if(this.colWidth != null) this.setColsWidth(this.colWidth);
	}
	
	private void setCells(ICellKR08[][] cells){
		this.cells = cells;
		// set table position indexes and table for each cell
		for (int i=0;i<cells.length;i++) {
			for (int j=0;j<cells[i].length;j++) {
				cells[i][j].setTable(this);
				cells[i][j].setRowIndex(i);
				cells[i][j].setColIndex(j);
			}
		}
	}
	
	// set visibility for rows of table
	private void setRowsVisibility(){

		index=0;
		this.nrows_total = rows.length;
		// Level -1 with index -1 scans from row 0 and returns the top-level rows; their own
		// visibility is left as it is, and only their descendants are set below.
		LinkedList<IRowKR08> children = this.getChildren(-1, -1);
		Iterator<IRowKR08> iter = children.iterator();
		while(iter.hasNext()){
			IRowKR08 child = iter.next();
			this.setRowChildrenVisibility(child, child.getLevel(), child.isCollapsed());
		}
	}
	
	// recursively sets visibility of rows depending on
	// if row has collapsed parent or not.
	private void setRowChildrenVisibility(IRowKR08 row_, int level_, boolean isCollapsed_){

		// index must equal the array position of row_, which holds because the recursion visits
		// rows in array order with one step per call. For levels 0,1,1,0,1 the calls run at index
		// 0,1,2,3, and the call for row 4 stops here, since the last row has nothing after it.
		if(index >= nrows_total-1) return;
		LinkedList<IRowKR08> children = this.getChildren(level_, index);

		++index;
		if(children.size() == 0){
			return;
		}
		
		Iterator<IRowKR08> iter = children.iterator();
		while(iter.hasNext()){
			
			IRowKR08 child = iter.next();
			if(isCollapsed_){
				child.setVisible(false);
			}
			else{
				child.setVisible(true);
			}
			// recursively continue...
			setRowChildrenVisibility(child, child.getLevel(), isCollapsed_ || child.isCollapsed());
		}
	}

	/**
	 * Scans forward from index_+1 and stops at a null row or at a row of level_ or shallower.
	 * child_level falls to the shallowest level seen, so after a level-0 parent the levels 2,1,2
	 * yield the first two rows, and the last row is treated as a child of the 1.
	 */
	private LinkedList<IRowKR08> getChildren(int level_, int index_){

		LinkedList<IRowKR08> children = new LinkedList<IRowKR08>();
		int child_level = level_;
		for(int i=index_+1; i<this.nrows_total; i++){
			if(i==index_+1 && rows[i] != null){
				// first element which is not null
				// could have lesser level than level_
				child_level = rows[i].getLevel();
			}
			if(rows[i] == null || rows[i].getLevel() <= level_){
				// this is no longer direct child
				break;
			}
			if(rows[i].getLevel() <= child_level){
				// this is direct child
				child_level = rows[i].getLevel();
				children.add(rows[i]);
			}
		}

		return children;
	}
	
}
