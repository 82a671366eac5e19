/*
 * Applies a one-variable function F, taken from the first argument, to the second argument X. It
 * works element by element when X is a list and the optional third argument is positive, node by
 * node when X is a discrete set, and on X as a whole otherwise. Each evaluate call runs
 * getArguments first, because that call refills the F, X and asList fields from args.
 */
package jkr.parser.lib.jmc.formula.function.fx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionEvalFX extends Function {

	protected IFunctionX<Object, Object> F;
	protected Object X;
	protected boolean asList;
	
	@Override
	public Object evaluate() throws EvalException {
		getArguments();
		
		
		// A list with asList false skips this branch and, unless it is also a discrete set, is
		// passed to F whole.
		if(X instanceof List && asList) {
			List Y = new ArrayList<>();
			for(Object x : (List) X) {
				Y.add(F.value(x));
				
			}
			return Y;
		}
		
		else if(X instanceof ISetDiscreteX) {
			ISetNode root = ((ISetDiscreteX)X).newNodeInstance(null);
			ISetDiscreteX Y = ((ISetDiscreteX)X).newSetInstance(root);
			Iterator itX = ((ISetDiscreteX)X).iterator();
			while(itX.hasNext()) {
				ISetNode nx = (ISetNode)itX.next();
				Object xi = nx.getState();
				Object yi = F.value(xi);
				// A tree-shaped result set gets each scalar value wrapped in a one-element list
				// before it is added; list values are added unchanged.
				if(Y instanceof ITreeDiscreteX && !(yi instanceof List)) {
					List yLst = new ArrayList();
					yLst.add(yi);
					Y.addNode(yLst);
				}
				else
					Y.addNode(yi);	
			}
			return Y;
		}
		return F.value(X);
	}
	
	@Override
	public String getDescription() {
		return "EVALFX(IFunctionX FX, Object x)";
	}

	@Override
	public String getUsage() {
		return "Evaluate the function at each point of the discrete set and return the resulting vector of values.";
	}
	

	
	protected void getArguments() {
		F = (IFunctionX<Object, Object>) args.get(0);
		X = args.get(1);
		// A third argument such as "1" gives true, while "0" or "-2" gives false; with only two
		// arguments asList is false.
		asList = args.size()==3 ? Double.parseDouble(args.get(2).toString().trim())>0 : false;
	}

}
