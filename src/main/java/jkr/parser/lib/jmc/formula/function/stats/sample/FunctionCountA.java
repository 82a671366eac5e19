/*
 * Formula function COUNTA. evaluate(INode) records the argument nodes, then defers to the
 * inherited evaluation. evaluate() counts from child blocks only for a lone type-4 node that has
 * children, and from the argument values in every other case.
 */
package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.Collection;
import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

/**
 * Like COUNT, but counts every non-null child block of the single range argument without looking
 * at its value, and otherwise the non-null argument values and entries of list arguments.
 */
public class FunctionCountA extends FunctionNumeric {
	
	@Override
	public Object evaluate(INode node) throws EvalException {
		// Stored so evaluate() can tell a single node with child blocks apart from plain values.
		argNodes = getArgNodeList(node);
		return super.evaluate(node);
	}

	@Override
	public Object evaluate() throws EvalException {
		
		// Several nodes, or a lone type-5 node, fall back to counting the resolved argument
		// values.
		if ( (this.argNodes.size() != 1) || (argNodes.get(0).getType() == 5)) {
			return count(this.args);
		}
		
		INode rngNode = this.argNodes.get(0);
		int n = 0;
		
		if ( rngNode.getType() == 4 ) {
			Collection<ICodeBlock> refs = rngNode.getCodeBlock().getChildren().values();
			
			if ( !refs.isEmpty() ) {
				for ( ICodeBlock ref : refs) {
					// Only null blocks are skipped; a block whose value is null or non-numeric
					// still counts.
					n += (ref == null ) ? 0 : 1;
				}
				return n;
			}
		}
		
		return count(this.args);
	}

	/**
	 * Counts lists recursively and skips nulls: [3, null, ["a", null, 5]] gives 1 + 0 + 2 = 3.
	 */
	private int count(List<?> values) {
		int n = 0;
		for ( Object vi : values ) {
			n += (vi instanceof List) ? count((List<?>) vi) : (vi == null) ? 0 : 1;
		}
		return n;
	}

	@Override
	public String getUsage() {
		return "COUNTA(value1,value2,...)";
	}

	@Override
	public String getDescription() {
		return "Counts the number of cells that contain non null values within the list of arguments.";
	}

}
