package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.Collection;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

/**
 * Like COUNT, but counts every non-null child block of the single range argument without looking
 * at its value.
 */
public class FunctionCountA extends FunctionNumeric {
	
	@Override
	public Object evaluate() throws EvalException {
		
		if ( (this.argNodes.size() != 1) || (argNodes.get(0).getType() == 5)) {
			return Double.NaN;
		}
		
		INode rngNode = (INode) this.argNodes.get(0);
		int n = 0;
		
		if ( rngNode.getType() == 4 ) {
			Collection<ICodeBlock> refs = rngNode.getCodeBlock().getChildren().values();
			
			if ( refs != null ) {
				for ( ICodeBlock ref : refs) {
					n += (ref == null ) ? 0 : 1;
				}
				return n;
			}
		}
		
		return Double.NaN;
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
