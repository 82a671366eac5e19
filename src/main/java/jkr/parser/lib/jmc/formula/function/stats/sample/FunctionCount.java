package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.Collection;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

/**
 * Counts the entries of a single range argument whose value parses as a number. Other argument
 * shapes give NaN.
 */
public class FunctionCount extends FunctionNumeric {
	
	@Override
	public Object evaluate() throws EvalException {
		
		// Type codes 4 and 5 come from INode. Only a single type-4 node is counted.
		if ( (this.argNodes.size() != 1) || (argNodes.get(0).getType() == 5)) {
			return Double.NaN;
		}
		
		INode rngNode = (INode) this.argNodes.get(0);
		int n = 0;
		
		if ( rngNode.getType() == 4 ) {
			Collection<ICodeBlock> refs = rngNode.getCodeBlock().getChildren().values();
			
			if ( refs != null ) {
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
		
		return Double.NaN;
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
