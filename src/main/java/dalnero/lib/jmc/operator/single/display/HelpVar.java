/*
 * Single operator that passes any object as the sole argument of a help function and returns that
 * function's evaluated help content.
 */
package dalnero.lib.jmc.operator.single.display;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import dalnero.lib.jmc.function.display.Function_Help;

public class HelpVar extends OperatorSingle<Object, Object> {

	/**
	 * Created once and reused, so each transform call replaces its arguments before evaluating.
	 */
	private Function_Help helpFunction;
	
	public HelpVar() {
		helpFunction = new Function_Help();
	}
	
	@Override
	public Object transform(Object x) {
		List<Object> args = new ArrayList<>();
		args.add(x);
		helpFunction.setArgs(args);
		try {
			return helpFunction.evaluate();
		} catch (EvalException e) {
			// On an evaluation error the stack trace is printed and null is returned instead of
			// throwing.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getDescription() {
		return "Return help content for a given object.";
	}

}
