/*
 * Runs a Java class chosen by name: the class is loaded by reflection, created with its
 * no-argument constructor, given the optional argument list, and its execute result is returned.
 * If loading or creating the instance fails, the stack trace is printed and null is returned.
 */
package jkr.parser.lib.jmc.formula.function.general;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.IExecutable;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionJClass extends Function {
	
	@Override
	public Object evaluate() throws EvalException {
		String className = (String)this.args.get(0);
		
		try {
			Class<IExecutable> cls = (Class<IExecutable>) Class.forName(className);
			
			try {
				
				IExecutable obj = cls.newInstance();
				
				// Arguments are set only when exactly two function arguments are given; with one,
				// execute runs without setArgs.
				if(this.args.size() == 2) {
					List<Object> objargs = (List<Object>)this.args.get(1);
					obj.setArgs(objargs);
				}
				
				
				return obj.execute();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}		
		
		return null;
	}	
	
	@Override
	public String getUsage() {
		return "Object JCLASS(String className, List<Object> args);";
	}

	@Override
	public String getDescription() {
		return "Instantiate a new java class that implements Iexecutable and run its execute() method.";
	}

}
