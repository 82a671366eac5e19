package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.ArrayList;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;
import jkr.parser.lib.jmc.formula.function.numeric.range.FunctionSum;

/**
 * Mean computed as SUM over COUNT of the same arguments, so non-numeric cells are excluded only
 * from the count. A single variable argument whose block has children is averaged over the values
 * of its children, as COUNT counts them.
 */
public class FunctionAverage extends FunctionNumeric {

	private FunctionSum functionSum;
	private FunctionCount functionCount;

	@Override
	public Object evaluate(INode node) throws EvalException {
		argNodes = getArgNodeList(node);
		if ( (argNodes.size() == 1) && (argNodes.get(0).getType() == 4)
				&& !argNodes.get(0).getCodeBlock().getChildren().isEmpty() ) {
			args = new ArrayList<Object>();
			for ( ICodeBlock ref : argNodes.get(0).getCodeBlock().getChildren().values() ) {
				args.add(ref.getValue());
			}
			return evaluate();
		}
		return super.evaluate(node);
	}

	@Override
	public Object evaluate() throws EvalException {
		functionSum = new FunctionSum();
		functionSum.setArgs(this.args);
		
		functionCount = new FunctionCount();
		functionCount.setArgs(args);
		
		try {
			Number sum = (Number) functionSum.evaluate();
			Number nCells = (Number) functionCount.evaluate();
			
			// If COUNT returns the Double NaN, intValue gives 0 and the division yields infinity
			// or NaN.
			return sum.doubleValue()/nCells.intValue();
			
		} catch ( EvalException e ) {
			throw e;
		}
	}

	@Override
	public String getUsage() {
		return "AVERAGE(value1,value2,...)";
	}

	@Override
	public String getDescription() {
		return "Returns the average (arithmetric mean) of its arguments.";
	}
	
}
