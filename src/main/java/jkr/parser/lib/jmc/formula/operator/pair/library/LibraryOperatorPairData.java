/*
 * Builds the library of operators on data structures: assignment, element access, list-and-number
 * arithmetic, map and table concatenation, ranges, direct products, copying and list building.
 * Every operator class is created, filled with (left class, right class) entries and registered by
 * symbol inside registerOperators, which the base constructor calls. Plus, minus, multiply,
 * divide, power and get are the same class types the function library uses. Merging the two
 * libraries with addOperatorLibrary therefore combines their entries under one class when the
 * symbols match.
 */
package jkr.parser.lib.jmc.formula.operator.pair.library;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.parser.iLib.math.formula.objects.IOutputObject;
import jkr.parser.iLib.math.formula.objects.general.ICodeBlockObject;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.objects.data.Range;
import jkr.parser.lib.jmc.formula.operator.pair.data.AssignRight;
import jkr.parser.lib.jmc.formula.operator.pair.data.ConcatColumnsTable;
import jkr.parser.lib.jmc.formula.operator.pair.data.ConcatMaps;
import jkr.parser.lib.jmc.formula.operator.pair.data.ConcatTableColumns;
import jkr.parser.lib.jmc.formula.operator.pair.data.CopyObject;
import jkr.parser.lib.jmc.formula.operator.pair.data.DirectProductCollection;
import jkr.parser.lib.jmc.formula.operator.pair.data.DivideListNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.DivideNumList;
import jkr.parser.lib.jmc.formula.operator.pair.data.DotConcatMapList;
import jkr.parser.lib.jmc.formula.operator.pair.data.DotDirectProductCollection;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetListList;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetListMap;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetListNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetListRange;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetListString;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetMapKeysValues;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetMapNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetMapString;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetObjectOutput;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetTableList;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetTableNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.GetTableString;
import jkr.parser.lib.jmc.formula.operator.pair.data.ListNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.MakeObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.data.MinusListNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.MinusNumList;
import jkr.parser.lib.jmc.formula.operator.pair.data.MultiplyListNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.MultiplyMap;
import jkr.parser.lib.jmc.formula.operator.pair.data.MultiplyNumList;
import jkr.parser.lib.jmc.formula.operator.pair.data.PlusListNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.PlusNumList;
import jkr.parser.lib.jmc.formula.operator.pair.data.PowerMapNum;
import jkr.parser.lib.jmc.formula.operator.pair.data.RangeNum;
import jkr.parser.lib.jmc.formula.operator.pair.general.AssignRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ConcatClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.CopyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DirectProductClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DotConcatClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DotDirectProductClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EvalRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ListClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MakeListClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PowerClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.RangeClass;

public class LibraryOperatorPairData extends LibraryOperatorPair{
	
	/**
	 * Each field holds the one operator class for its symbol; mult is filled from two places, the
	 * list pairs and the Map/Map pair further down.
	 */
	protected IOperatorPairClass get;
	protected IOperatorPairClass concat;
	protected IOperatorPairClass list;
	protected IOperatorPairClass assignR;
	protected IOperatorPairClass plus;
	protected IOperatorPairClass minus;
  	protected IOperatorPairClass mult;
    protected IOperatorPairClass divide;
  	protected IOperatorPairClass power;
  	protected IOperatorPairClass product;
	protected IOperatorPairClass dotconcat;
	protected IOperatorPairClass dotproduct;
	protected IOperatorPairClass evalR;
	protected IOperatorPairClass range;
	protected IOperatorPairClass copy;
	protected IOperatorPairClass makeList;

	/**
	 * Order is create, fill, register; every class below is populated before it is put into the
	 * library.
	 */
	@Override
	protected void registerOperators() {
		// Prepare data operators
		// -----------------------------------------------------------------------------------------
		this.get = new GetClass();
		this.concat = new ConcatClass();
		this.list = new ListClass();
		this.assignR = new AssignRightClass();
		this.plus = new PlusClass();
		this.minus = new MinusClass();
		this.mult = new MultiplyClass();
		this.divide = new DivideClass();
		this.power = new PowerClass();
		this.product = new DirectProductClass();
		this.dotconcat = new DotConcatClass();
		this.dotproduct = new DotDirectProductClass();
		this.evalR = new EvalRightClass();
		this.range = new RangeClass();
		this.copy = new CopyClass();
		this.makeList = new MakeListClass();
		
		// Assignment operators
		this.assignR.addOperator(Number.class, Number.class, new AssignRight());
		this.assignR.addOperator(Number.class, String.class, new AssignRight());
		this.assignR.addOperator(Number.class, Date.class, new AssignRight());
		this.assignR.addOperator(String.class, Number.class, new AssignRight());
		this.assignR.addOperator(String.class, String.class, new AssignRight());
		this.assignR.addOperator(String.class, Date.class, new AssignRight());
		this.assignR.addOperator(Date.class, Number.class, new AssignRight());
		this.assignR.addOperator(Date.class, String.class, new AssignRight());
		this.assignR.addOperator(Date.class, Date.class, new AssignRight());
		// A Map, List, IFunctionX or IFunctionXY on the right is accepted only with a Number,
		// String or Date on the left; a Map on the left, for example, has no entry.
		this.assignR.addOperator(Number.class, Map.class, new AssignRight());
		this.assignR.addOperator(String.class, Map.class, new AssignRight());
		this.assignR.addOperator(Date.class, Map.class, new AssignRight());
		this.assignR.addOperator(Number.class, List.class, new AssignRight());
		this.assignR.addOperator(String.class, List.class, new AssignRight());
		this.assignR.addOperator(Date.class, List.class, new AssignRight());
		this.assignR.addOperator(Number.class, IFunctionX.class, new AssignRight());
		this.assignR.addOperator(String.class, IFunctionX.class, new AssignRight());
		this.assignR.addOperator(Date.class, IFunctionX.class, new AssignRight());
		this.assignR.addOperator(Number.class, IFunctionXY.class, new AssignRight());
		this.assignR.addOperator(String.class, IFunctionXY.class, new AssignRight());
		this.assignR.addOperator(Date.class, IFunctionXY.class, new AssignRight());
		// ICodeBlockObject is paired only with String, registered in both directions.
		this.assignR.addOperator(String.class, ICodeBlockObject.class, new AssignRight());
		this.assignR.addOperator(ICodeBlockObject.class, String.class, new AssignRight());
		
		// Element access operators
		this.get.addOperator(List.class, Integer.class, new GetListNum());
		this.get.addOperator(List.class, Double.class, new GetListNum());
		this.get.addOperator(List.class, Number.class, new GetListNum());
		// A List on the left can also take a String, a Range, a Map or another List on the right,
		// each with its own operator.
		this.get.addOperator(List.class, String.class, new GetListString());
		this.get.addOperator(List.class, Range.class, new GetListRange());
		this.get.addOperator(List.class, Map.class, new GetListMap());
		this.get.addOperator(List.class, List.class, new GetListList());
		// Maps mirror the list case: Number, Double and Integer all go to GetMapNum, and String
		// goes to GetMapString.
		this.get.addOperator(Map.class, Number.class, new GetMapNum());
		this.get.addOperator(Map.class, Double.class, new GetMapNum());
		this.get.addOperator(Map.class, Integer.class, new GetMapNum());
		this.get.addOperator(Map.class, String.class, new GetMapString());
		// Output objects pair only with String; table elements accept a String, a Number or a
		// List.
		this.get.addOperator(IOutputObject.class, String.class, new GetObjectOutput());
		this.get.addOperator(ITableElement.class, String.class, new GetTableString());
		this.get.addOperator(ITableElement.class, Number.class, new GetTableNum());
		this.get.addOperator(ITableElement.class, List.class, new GetTableList());
		
		
		// Each of these four arithmetic classes has a List-then-Number entry and a
		// Number-then-List entry, handled by different operators. List/List and Number/Number have
		// no entry in this library.
		this.plus.addOperator(List.class, Number.class, new PlusListNum());
		this.plus.addOperator(Number.class, List.class, new PlusNumList());
		this.minus.addOperator(List.class, Number.class, new MinusListNum());
		this.minus.addOperator(Number.class, List.class, new MinusNumList());
		this.mult.addOperator(List.class, Number.class, new MultiplyListNum());
		this.mult.addOperator(Number.class, List.class, new MultiplyNumList());
		this.divide.addOperator(List.class, Number.class, new DivideListNum());
		this.divide.addOperator(Number.class, List.class, new DivideNumList());
		
		// Concatenation operators
		this.concat.addOperator(Map.class, Map.class, new ConcatMaps());
		this.concat.addOperator(ITableElement.class, Map.class, new ConcatTableColumns());
		this.concat.addOperator(Map.class, ITableElement.class, new ConcatColumnsTable());
		
		// list and range both take two Numbers but use different operators; makeList is the only
		// class in this library keyed on Object for both sides.
		this.list.addOperator(Number.class, Number.class, new ListNum());
		this.makeList.addOperator(Object.class, Object.class, new MakeObjectList());
		this.range.addOperator(Number.class, Number.class, new RangeNum());
		// dotconcat is registered only for two Lists.
		this.dotconcat.addOperator(List.class, List.class, new DotConcatMapList());
		// Adds a third pair to the same mult class that already holds List/Number and Number/List.
		this.mult.addOperator(Map.class, Map.class, new MultiplyMap());
		this.power.addOperator(Map.class, Number.class, new PowerMapNum());
		// Both product classes are keyed on Collection for both operands.
		this.product.addOperator(Collection.class, Collection.class, new DirectProductCollection());
		this.dotproduct.addOperator(Collection.class, Collection.class, new DotDirectProductCollection());
		
		// evalR has the single Map/String pair, served by GetMapKeysValues; copy has the single
		// Object/Number pair.
		this.evalR.addOperator(Map.class, String.class, new GetMapKeysValues());
		this.copy.addOperator(Object.class, Number.class, new CopyObject());

		// Register operators
		this.library.put(get.getSymbol(), get);
		this.library.put(plus.getSymbol(), plus);
		this.library.put(minus.getSymbol(), minus);
		this.library.put(mult.getSymbol(), mult);
		this.library.put(divide.getSymbol(), divide);
		this.library.put(power.getSymbol(), power);
		
		this.library.put(concat.getSymbol(), concat);
		this.library.put(list.getSymbol(), list);
		this.library.put(assignR.getSymbol(), assignR);
		this.library.put(product.getSymbol(), product);
		this.library.put(dotconcat.getSymbol(), dotconcat);
		this.library.put(dotproduct.getSymbol(), dotproduct);
		this.library.put(evalR.getSymbol(), evalR);
		this.library.put(range.getSymbol(), range);
		this.library.put(copy.getSymbol(), copy);
		this.library.put(makeList.getSymbol(), makeList);
	}

}
