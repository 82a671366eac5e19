/*
 * Builds a table view of the variables held by a tree of code blocks. populateTableContainer
 * empties the container, then makes seven passes in a fixed order: numbers, lists, maps, tables,
 * 2D sets, functions and shapes. Each pass walks the root block's variable table and then its
 * non-top-level children recursively. The passes share a set of variable keys already shown; the
 * numeric pass fills it first, so the list pass skips plain double vectors that are already in
 * "Vectors". The global format precision is switched to numdigits during the passes and restored
 * before the view is repainted.
 */
package dalnero.action.jmc.view;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.app.AbstractApplicationAction;
import jkr.core.utils.converter.Converter;
import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D.Element2D;
import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.code.ICodeBlock;

import dalnero.iAction.jmc.IViewDataAction;
import dalnero.iApp.jmc.IViewDataItem;
import dalnero.iLib.math.algebra.matrix.Z.IZMatrix;
import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.ICz;

public class ViewDataAction extends AbstractApplicationAction 
implements IViewDataAction {
	
	/**
	 * Root of the walk; its own variable table is read, then each child that is not top level,
	 * recursively.
	 */
	protected ICodeBlock mainCodeBlock;
	/**
	 * Emptied and refilled on every populateTableContainer call; each pass adds its elements here.
	 */
	protected ITableContainer tableContainer;
	/**
	 * Fraction digits for formatted values; it becomes the global FormatUtils setting while the
	 * passes run and is also passed to the converters.
	 */
	protected int numdigits = 4;
	
	/**
	 * Repainted once the container has been rebuilt.
	 */
	protected IViewDataItem viewDataItem;
	
	@Override
	public void setViewDataItem(IViewDataItem viewDataItem){
		this.viewDataItem = viewDataItem;
	}
	
	@Override
	public void setMainCodeTable(ICodeBlock mainCodeBlock) {
		this.mainCodeBlock = mainCodeBlock;
	}
	
	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setNumdigits(int numdigits) {
		this.numdigits = numdigits;
	}
	
	@Override
	public void populateTableContainer(){
		// Clearing first lets each call rebuild the view from the current variable values.
		tableContainer.deleteAll();
				
		// Keys of variables already placed in a table; later passes that check it skip those
		// variables.
		Set<String> keys = new HashSet<>();
		
		//lists
		List<String> listColNames = new ArrayList<>();
		List<List<String>> listData = new ArrayList<>();
		
		//maps
		List<String> mapColNames = new ArrayList<>();
		List<List<Object>> mapData = new ArrayList<>();

		//sets2d
		List<List<ISetDiscreteX>> sets2d = new ArrayList<>();
		List<String> sets2dColNames = new ArrayList<>();
		
		//functions
		List<String> funColNames = new ArrayList<>();
		List<List<IFunctionX>> funData = new ArrayList<>();

		//shapes 2d
		List<String> shapeColNames = new ArrayList<>();
		List<List<Element2D>> shapes2d = new ArrayList<>();

		// The global precision is saved here so it can be restored after the passes;
		// FormatUtils.format calls inside the passes use numdigits instead.
		int _numdigits = FormatUtils.getMaximumFractionDigits();
		FormatUtils.setMaximumFractionDigits(numdigits);

		// With no root block the container stays empty, but the view is still repainted.
		if(mainCodeBlock!=null){
			//numeric spaces
			populateNumericData(mainCodeBlock, keys);
			
			//lists
			populateListData(mainCodeBlock, keys, listData, listColNames);
						
			//Maps
			populateMapData(mainCodeBlock, keys, mapData, mapColNames);

			//tables
			populateTableData(mainCodeBlock, keys);
			
			//sets2d
			populateSet2dData(mainCodeBlock, keys, sets2d, sets2dColNames);
			
			//functions
			populateFunctionData(mainCodeBlock, keys, funData, funColNames);
			
			//shapes 2d
			populateShape2dData(mainCodeBlock, keys, shapes2d, shapeColNames);
		}
		
		// Restores the precision saved before the passes.
		FormatUtils.setMaximumFractionDigits(_numdigits);

		viewDataItem.repaint();
	}
	
	@Override
	public ITableContainer getTableContainer(){
		return tableContainer;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	////////////////////////////Populate Data///////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	private void populateNumericData(ICodeBlock codeBlock, Set<String> keys) {
		
		// Reads this block's own variables before descending, so parents are shown before their
		// children.
		ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
		populateNumericData(codeBlockTable, keys);
		
		Map<String, ICodeBlock> childs = codeBlock.getChildren();
		
		for(ICodeBlock child:childs.values()){
			// Top-level children are skipped; the same key set is passed down, so a key shown
			// higher up is not shown again by a key-checking pass.
			if( !child.isTopLevel() ) populateNumericData(child, keys);
		}
		
	}
	
	private void populateListData(ICodeBlock codeBlock, Set<String> keys, List<List<String>> listData, List<String> listColNames) {
		
		ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
		// The accumulator lists are shared across the whole recursion, so columns from nested
		// blocks append to the same "Lists" data.
		populateListData(codeBlockTable, keys, listData, listColNames);
		
		Map<String, ICodeBlock> childs = codeBlock.getChildren();
		
		for(ICodeBlock child:childs.values()){
			if( !child.isTopLevel() ) populateListData(child, keys, listData, listColNames);
		}
		
	}
	
	private void populateMapData(ICodeBlock codeBlock, Set<String> keys, List<List<Object>> mapData, List<String> mapColNames) {
		
		ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
		// The map columns gathered here keep growing through the recursion and are never reset.
		populateMapData(codeBlockTable, keys, mapData, mapColNames);
		
		Map<String, ICodeBlock> childs = codeBlock.getChildren();
		
		for(ICodeBlock child:childs.values()){
			if( !child.isTopLevel() ) populateMapData(child, keys, mapData, mapColNames);
		}
		
	}
	
	private void populateTableData(ICodeBlock codeBlock, Set<String> keys) {
		
		ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
		// Table-valued variables are added as they are, with no conversion.
		populateTableData(codeBlockTable, keys);
		
		Map<String, ICodeBlock> childs = codeBlock.getChildren();
		
		for(ICodeBlock child:childs.values()){
			if( !child.isTopLevel() ) populateTableData(child, keys);
		}
		
	}
	
	private void populateSet2dData(ICodeBlock codeBlock, Set<String> keys, List<List<ISetDiscreteX>> sets2d, List<String> sets2dColNames) {
		
		ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
		// Set columns from every visited block accumulate in the shared lists.
		populateSet2dData(codeBlockTable, keys, sets2d, sets2dColNames);
		
		Map<String, ICodeBlock> childs = codeBlock.getChildren();
		
		for(ICodeBlock child:childs.values()){
			if( !child.isTopLevel() ) populateSet2dData(child, keys, sets2d, sets2dColNames);
		}
		
	}
	
	private void populateFunctionData(ICodeBlock codeBlock, Set<String> keys, List<List<IFunctionX>> funData, List<String> funColNames) {
		
		ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
		// Function columns from every visited block accumulate in the shared lists.
		populateFunctionData(codeBlockTable, keys, funData, funColNames);
		
		Map<String, ICodeBlock> childs = codeBlock.getChildren();
		
		for(ICodeBlock child:childs.values()){
			if( !child.isTopLevel() ) populateFunctionData(child, keys, funData, funColNames);
		}
		
	}
	
	private void populateShape2dData(ICodeBlock codeBlock, Set<String> keys, List<List<Element2D>> shapes2d, List<String> shapeColNames) {
		
		ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
		// Shape columns from every visited block accumulate in the shared lists.
		populateShape2dData(codeBlockTable, keys, shapes2d, shapeColNames);
		
		Map<String, ICodeBlock> childs = codeBlock.getChildren();
		
		for(ICodeBlock child:childs.values()){
			if( !child.isTopLevel() ) populateShape2dData(child, keys, shapes2d, shapeColNames);
		}
		
	}
	
	private void populateNumericData(ICodeBlockTable variableTable, Set<String> keys) {

		Map<String, ICodeBlock> keyToCodeBlockMap = variableTable.getKeyToCodeBlockMap();
				
		//vectors and matrices
		for(ICodeBlock var:keyToCodeBlockMap.values()){
			Object value = var.getValue();
			String name = var.getName();
			String key = var.getKey();
			
			// Variables whose key is already recorded are skipped; each branch below records the
			// key it handles.
			if(!keys.contains(key)){
				// Double vectors all share one "Vectors" table with a column per vector: the first
				// one found creates the table, and later ones are appended as formatted string
				// columns.
				if(value instanceof IVectorDbl){
					List<List<Double>> vectorData = new ArrayList<>();
					List<String> vectorColNames = new ArrayList<>();
					vectorColNames.add(name);
					vectorData.add(((IVectorDbl)value).getVectorDbl());
					keys.add(key);
					
					if((ITableElement)tableContainer.getTableElement("Vectors")!=null){
						ITableElement<String> table = tableContainer.getTableElement("Vectors");
						table.addColumList(vectorColNames, Converter.dblToString(vectorData, numdigits, false, false));
					}else{
						tableContainer.setNewDblTableElement("Vectors", vectorColNames, vectorData);
					}
				}else if(value instanceof IZVector){
					List<List<ICz>> vectorData = new ArrayList<>();
					List<String> vectorColNames = new ArrayList<>();
					vectorColNames.add(name);
					vectorData.add(((IZVector)value).getVectorComplex());
					keys.add(key);
					
					if((ITableElement)tableContainer.getTableElement("Vectors")!=null){
						ITableElement<String> table = tableContainer.getTableElement("Vectors");
						table.addColumList(vectorColNames, dalnero.lib.utils.Converter.complexToString2(vectorData, numdigits, false));
					}else{
						tableContainer.setNewTableElement("Vectors", vectorColNames, dalnero.lib.utils.Converter.complexToString2(vectorData, numdigits, false));
					}
				}else if(value instanceof IMatrixDbl){
					List<String> mColNames = new ArrayList<>();
					List<List<Double>> mData = ((IMatrixDbl)value).getMatrixDbl();
					// Transposed so that each inner list becomes one displayed column; the columns
					// are named from the inner-list count, so three inner lists give C1, C2 and
					// C3.
					mData = TableConverter.transposeList(mData, null);
					for(int i=1; i<=mData.size(); i++)
						mColNames.add("C"+i);			
					// Each matrix gets its own table, named after the variable.
					tableContainer.setNewDblTableElement(name, mColNames, mData);
					keys.add(key);
				}else if(value instanceof IZMatrix){
					List<String> mColNames = new ArrayList<>();
					List<List<ICz>> mData = ((IZMatrix)value).getMatrixComplex();
					// Complex matrices are transposed and named the same way as double matrices,
					// then converted to strings.
					mData = TableConverter.transposeList(mData, null);
					for(int i=1; i<=mData.size(); i++)
						mColNames.add("C"+i);			
					tableContainer.setNewTableElement(name, mColNames, dalnero.lib.utils.Converter.complexToString2(mData, numdigits,false));
					keys.add(key);
				}
			}
			
		}
	}
	
	private void populateListData(ICodeBlockTable variableTable, Set<String> keys, List<List<String>> listData, List<String> listColNames) {
		
		Map<String, ICodeBlock> keyToCodeBlockMap = variableTable.getKeyToCodeBlockMap();
		
		//lists
		for(String key : keyToCodeBlockMap.keySet()){
			
			ICodeBlock codeBlock = keyToCodeBlockMap.get(key);
			Object value = codeBlock.getValue();
			String name = codeBlock.getName();
					
			if(!keys.contains(key)){
				// The first element decides the layout. A list of lists or a list of vectors
				// becomes its own table, named after the variable, with columns "1", "2" and so
				// on. Other lists become one column of the shared "Lists" table.
				if(value instanceof List<?>){
					
					List objList = (List)value;
					
					// An empty list adds no column, but its key is still recorded.
					if(objList.size()>0){
					
						if( objList.get(0) instanceof List<?> ){
							List<String> mColNames = new ArrayList<>();
							List<List<String>> mData = new ArrayList<>();
							int index=1;
							for(Object iList : objList){
								mColNames.add(index+"");
								List<String> iData = new ArrayList<>();
								mData.add(iData);
								for(Object xi : (List<?>)iList){
									// Each element is formatted with the precision set in
									// populateTableContainer.
									iData.add(FormatUtils.format(xi));
								}
								index++;
							}
							tableContainer.setNewTableElement(name, mColNames, mData);
						}
						
						if( objList.get(0) instanceof IVectorDbl ){
							List<String> mColNames = new ArrayList<>();
							List<List<String>> mData = new ArrayList<>();
							int index=1;
							for(Object iList : objList){
								mColNames.add(index+"");
								List<String> iData = new ArrayList<>();
								mData.add(iData);
								for(Double xi : ((IVectorDbl)iList).getVectorDbl()){
									iData.add(FormatUtils.format(xi));
								}
								index++;
							}
							tableContainer.setNewTableElement(name, mColNames, mData);
						}else{
							listColNames.add(name);
							List<String> iData = new ArrayList<>();
							for(Object xi : objList){
								iData.add(FormatUtils.format(xi));
							}
							listData.add(iData);
						}
					}
					
					keys.add(key);

				}else if(value instanceof IVectorDbl){
				
					// A bare double vector reaches this branch only when the numeric pass has not
					// already recorded its key.
					listColNames.add(name);
					List<String> iData = new ArrayList<>();
					for(Double xi : ((IVectorDbl)value).getVectorDbl()){
						iData.add(FormatUtils.format(xi));
					}
					listData.add(iData);
					
					keys.add(key);
					
				}
			}
			
		}
		
		// Called again whenever the shared lists are non-empty, each time with all the columns
		// gathered so far in the walk.
		if(listColNames.size()>0){
			tableContainer.setNewTableElement("Lists", listColNames, listData);
		}
		
	}
	
	private void populateMapData(ICodeBlockTable variableTable, Set<String> keys, List<List<Object>> mapData, List<String> mapColNames) {
		
		Map<String, ICodeBlock> keyToCodeBlockMap = variableTable.getKeyToCodeBlockMap();
		
		//maps
		
		for(String key : keyToCodeBlockMap.keySet()){
			
			ICodeBlock codeBlock = keyToCodeBlockMap.get(key);
			Object value = codeBlock.getValue();
			String name = codeBlock.getName();
			
			// Map variables are found without checking keys, and none are recorded.
			if( value instanceof Map<?,?> ){
				Map<Object, Object> vMap = (Map)value;
				
				// Each map adds three columns: the map itself, then its keys, then its values.
				mapColNames.add(name);
				mapColNames.add(name+": keys");
				mapColNames.add(name+": values");
				
				List<Object> colMap = new ArrayList<>();
				colMap.add(vMap);
				
				List<Object> colKeys = new ArrayList<>();
				List<Object> colValues = new ArrayList<>();
				// Keys and values are added in one loop, so row i of the keys column matches row i
				// of the values column.
				for(Object _key : vMap.keySet() ){
					Object _value = vMap.get(_key);
					colKeys.add(_key);
					colValues.add(_value);
				}
		
				mapData.add(colMap);
				mapData.add(colKeys);
				mapData.add(colValues);
			}
		}
		
		if(mapColNames.size()>0){
			tableContainer.setNewTableElement("Maps", mapColNames, mapData);
		}
		
	}
	
	private void populateTableData(ICodeBlockTable variableTable, Set<String> keys) {

		Map<String, ICodeBlock> keyToCodeBlockMap = variableTable.getKeyToCodeBlockMap();
		
		//tables
		for(String key : keyToCodeBlockMap.keySet()){
			ICodeBlock codeBlock = keyToCodeBlockMap.get(key);
			Object value = codeBlock.getValue();

			// The key is recorded, but none of the later passes checks the key set.
			if( value instanceof ITableElement<?> ){
				tableContainer.addTableElement((ITableElement<?>)value);
				keys.add(key);
			}
		}
		
	}
	
	private void populateSet2dData(ICodeBlockTable codeBlockTable, Set<String> keys, List<List<ISetDiscreteX>> sets2d, List<String> sets2dColNames) {

		Map<String, ICodeBlock> keyToCodeBlockMap = codeBlockTable.getKeyToCodeBlockMap();
		
		//sets2d
		for(String key : keyToCodeBlockMap.keySet()){
			ICodeBlock codeBlock = keyToCodeBlockMap.get(key);
			Object value = codeBlock.getValue();

			// Only ISetDiscreteRn and ITreeDiscreteR1 values are taken; each becomes a one-item
			// column headed by the set's id, not the variable name.
			if( value instanceof ISetDiscreteRn || value instanceof ITreeDiscreteR1 ){
				ISetDiscreteX set = (ISetDiscreteX)value;
				List<ISetDiscreteX> _sets2d = new ArrayList<>();
				_sets2d.add(set);
				String id = set.getId();
				sets2dColNames.add(id);
				sets2d.add(_sets2d);
			}
		}
		
		if(sets2dColNames.size()>0){
			tableContainer.setNewTableElement("Set2D", sets2dColNames, sets2d);
		}
		
	}
	
	private void populateFunctionData(ICodeBlockTable codeBlockTable, Set<String> keys, List<List<IFunctionX>> funData, List<String> funColNames) {

		Map<String, ICodeBlock> keyToCodeBlockMap = codeBlockTable.getKeyToCodeBlockMap();
		
		//functions
		for(String key : keyToCodeBlockMap.keySet()){
			ICodeBlock codeBlock = keyToCodeBlockMap.get(key);
			Object value = codeBlock.getValue();

			// Each function becomes a one-item column headed by the variable name.
			if( value instanceof IFunctionX ){
				IFunctionX set = (IFunctionX)value;
				List<IFunctionX> _sets2d = new ArrayList<>();
				_sets2d.add(set);
				String id = codeBlock.getName();
				funColNames.add(id);
				funData.add(_sets2d);
			}
		}
		
		if(funColNames.size()>0){
			tableContainer.setNewTableElement("Functions", funColNames, funData);
		}
		
	}
	
	private void populateShape2dData(ICodeBlockTable codeBlockTable, Set<String> keys, List<List<Element2D>> shapes2d, List<String> shapeColNames) {

		Map<String, ICodeBlock> keyToCodeBlockMap = codeBlockTable.getKeyToCodeBlockMap();
		
		//shapes 2d
		for(String key : keyToCodeBlockMap.keySet()){
			ICodeBlock codeBlock = keyToCodeBlockMap.get(key);
			Object value = codeBlock.getValue();
			String name = codeBlock.getName();

			// Each 2D shape becomes a one-item column headed by the variable name.
			if( value instanceof Element2D ){
				List<Element2D>_shapes = new ArrayList<>();
				_shapes.add((Element2D)value);
				shapeColNames.add(name);
				shapes2d.add(_shapes);
			}
		}
		
		if(shapeColNames.size()>0){
			tableContainer.setNewTableElement("Shapes2D", shapeColNames, shapes2d);
		}
		
	}

}
