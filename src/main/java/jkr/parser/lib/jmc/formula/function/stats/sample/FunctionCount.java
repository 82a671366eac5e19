package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.Collection;
import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

/**
 * Counts the argument values, and the entries of list arguments, that parse as a number. A single
 * variable argument whose block has children is counted from the values of its children.
 */
public class FunctionCount extends FunctionNumeric {
	
	@Override
	public Object evaluate(INode node) throws EvalException {
		argNodes = getArgNodeList(node);
		return super.evaluate(node);
	}

	@Override
	public Object evaluate() throws EvalException {
		
		// Type codes 4 and 5 come from INode. Only a single type-4 node whose block has children is
		// counted from its block; argNodes is null when AVERAGE sets the args alone.
		if ( (this.argNodes == null) || (this.argNodes.size() != 1) || (argNodes.get(0).getType() == 5)) {
			return count(this.args);
		}
		
		INode rngNode = this.argNodes.get(0);
		int n = 0;
		
		if ( rngNode.getType() == 4 ) {
			Collection<ICodeBlock> refs = rngNode.getCodeBlock().getChildren().values();
			
			if ( !refs.isEmpty() ) {
				for ( ICodeBlock ref : refs) {
					if ( ref != null ) {
						try {
						// A null value throws here and is skipped like text.
						Double.parseDouble(ref.getValue().toString());
						++n;
						} catch ( Exception e ) {
							// not a number: not counted
						}
					}
				}
				return n;
			}
		}
		
		return count(this.args);
	}

	private int count(List<?> values) {
		int n = 0;
		for ( Object vi : values ) {
			if ( vi instanceof List ) {
				n += count((List<?>) vi);
			} else {
				try {
				// A null value throws here and is skipped like text.
				Double.parseDouble(vi.toString());
				++n;
				} catch ( Exception e ) {
					// not a number: not counted
				}
			}
		}
		return n;
	}

	@Override
	public String getUsage() {
		return "COUNT(value1,value2,...)";
	}

	@Override
	public String getDescription() {
		return "Counts the number of cells that contain numbers and numbers within the list of arguments.";
	}

}
