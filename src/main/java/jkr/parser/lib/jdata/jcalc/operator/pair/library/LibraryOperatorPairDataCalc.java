package jkr.parser.lib.jdata.jcalc.operator.pair.library;

import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jdata.calculator.DataCalculator;
import jkr.parser.lib.jdata.calculator.DataNode;
import jkr.parser.lib.jdata.jcalc.operator.pair.action.GetDataAction;
import jkr.parser.lib.jdata.jcalc.operator.pair.action.MultiplyDataAction;
import jkr.parser.lib.jdata.jcalc.operator.pair.calc.AssignRightDataNode;
import jkr.parser.lib.jdata.jcalc.operator.pair.calc.AssignRightW3NodeList;
import jkr.parser.lib.jdata.jcalc.operator.pair.calc.GetDataCalculator;
import jkr.parser.lib.jdata.jcalc.operator.pair.calc.GetDataNode;
import jkr.parser.lib.jdata.jcalc.operator.pair.w3.GetTagParser;
import jkr.parser.lib.jdata.jcalc.operator.pair.w3.SrchTagParser;
import jkr.parser.lib.jmc.formula.operator.pair.general.AssignRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EvalRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;
import jkr.parser.lib.utils.srch.TagSearcher;
import jkr.parser.lib.utils.www.TagParser;

/**
 * Library of inter-operations implementing the idea that
 * nodes containing read/execute actions can be assigned
 * to larger calculated entities. Hence, the class also 
 * allows to get parameters of these nodes.
 */
public class LibraryOperatorPairDataCalc extends LibraryOperatorPair {

	/**
	 * The four group operators are kept as fields so subclasses can register more pair operations
	 * on them.
	 */
	protected IOperatorPairClass mult;
	protected IOperatorPairClass get;
	protected IOperatorPairClass evalR;
	protected IOperatorPairClass assignR;
	
	@Override
	protected void registerOperators() {

		// Group classes must be created before operators are added to them, and they are put into
		// the library only after registration.
		mult = new MultiplyClass();
		get = new GetClass();
		evalR = new EvalRightClass();
		assignR = new AssignRightClass();
		
		//register individual pair-operations to group classes
		mult.addOperator(DataAction.class, DataAction.class, 
				new MultiplyDataAction());
		
		//register GET operators with different types of 'x' parameter:
		
		//(1) x is a data action
		get.addOperator(DataAction.class, String.class, 
				new GetDataAction());
		//(2) x is a data node
		get.addOperator(DataNode.class, String.class, 
				new GetDataNode());
		
		//(3) x is a data calculator
		get.addOperator(DataCalculator.class, String.class, 
				new GetDataCalculator());
		
		//(4) assign-right operator for data nodes
		assignR.addOperator(DataNode.class, DataNode.class,
				new AssignRightDataNode());
		// This is a get operator keyed on TagParser and registered alongside the assign-right
		// ones, so a TagParser returned by TAGDOM can be read with the get symbol.
		get.addOperator(TagParser.class, String.class, 
				new GetTagParser());
		
		//(5) node-list assign-right operator:
		assignR.addOperator(DataNode.class, List.class, 
				new AssignRightW3NodeList());
		
		//(6) evaluate-right operator for a search of tags.
		evalR.addOperator(TagSearcher.class, Map.class, 
				new SrchTagParser());		
		
		//register group classes to the library
		library.put(mult.getSymbol(), mult);
		// Each group is stored under its own symbol, so a group registered again under the same
		// symbol replaces the earlier one.
		library.put(get.getSymbol(), get);
		library.put(evalR.getSymbol(), evalR);
		library.put(assignR.getSymbol(), assignR);
	}
}
