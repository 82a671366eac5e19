/*
 * Base for functions whose work is started by runFunctionThread and finished elsewhere. evaluate
 * clears the output, applies parameters, starts the work, then polls every evalTimeSleep ms until
 * evalOutput is set or the time limit passes. It returns whatever evalOutput holds at that point,
 * possibly null.
 */
package jkr.parser.lib.jmc.formula.function.general;

import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public abstract class FunctionThread extends Function {

	protected long evalTimeLimit;
	protected long evalTimeSleep = 100;
	protected Object evalOutput;
	protected Map<String, Object> params;
	
	public FunctionThread() {
		this.evalTimeLimit = 5000;
	}

	@Override
	public Object evaluate() throws EvalException {
		this.evalOutput = null;
		
		this.setParameters();		
		this.runFunctionThread();
		

		// Polling continues while index*sleep is within the limit; with the defaults 100 and 5000,
		// that allows up to 51 sleeps, about 5.1 s.
		for(int index = 0; 
				this.evalOutput == null && index*this.evalTimeSleep <= this.evalTimeLimit;
				index++ ) {
			try {
				Thread.sleep(this.evalTimeSleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}				
		}

		return this.evalOutput;
	}

	protected abstract void runFunctionThread();
	 
	 /**
	  * Only evalTimeLimit and evalTimeSleep are read from params, and their values must be
	  * Numbers; other keys are ignored.
	  */
	 protected void setParameters() {
		 if(this.params != null) {
			 for(String key : this.params.keySet()) {
				 Object value = this.params.get(key);
				 
				 if(key.equals("evalTimeLimit")) {
					 this.evalTimeLimit = ((Number)value).longValue();
				 } else if(key.equals("evalTimeSleep")) {
					 this.evalTimeSleep = ((Number)value).longValue();
				 }
			 }
		 }
	 }	
}
