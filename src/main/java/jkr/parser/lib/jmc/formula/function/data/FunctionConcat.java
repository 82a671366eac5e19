package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.data.ObjectListDot;

/**
 * FunctionConcat implements the CONCAT function.
 * 
 * The class extends the abstract Function class.
 * 
 */
public class FunctionConcat extends Function {

	@Override
	public Object evaluate() throws EvalException {
		// When the first argument is a list, a copy of it (a dot-list stays one) starts the
		// result. Other list arguments are flattened one level only. An empty args list throws.
		boolean isList = args.get(0) instanceof List;
		List y = (!isList ? new ArrayList() : args.get(0) instanceof ObjectListDot ?
				new ObjectListDot((List)args.get(0)) : new ArrayList((List)args.get(0)));
		for(Object Xi : (isList ? args.subList(1,args.size()) : args)){
			if(Xi instanceof List){
				for(Object Xij : (List)Xi){
					y.add(Xij);
				}
			} else {
				y.add(Xi);
			}
		}
		return y;
	}

	@Override
	public String getUsage() {
		return "CONCAT(List x1, ..., List xn)";
	}

	@Override
	public String getDescription() {
		return "Returns the list concantenated to each other.";
	}

}
