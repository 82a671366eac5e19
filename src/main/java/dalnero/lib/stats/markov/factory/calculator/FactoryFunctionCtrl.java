/*
 * Extends the function factory for controlled trees. Callers that use the parent's factory methods
 * get control-aware constants: the objective constant reports "xdim" 5 instead of 3, and the
 * terminal constant keeps 2. A third kind of constant function returns a fixed action for any
 * argument.
 */
package dalnero.lib.stats.markov.factory.calculator;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.factory.calculator.IFactoryFunctionCtrl;

public class FactoryFunctionCtrl<Y>
	extends FactoryFunction
	implements IFactoryFunctionCtrl<Y> {

	/**
	 * Not static, because it needs the outer type parameter Y; it returns the same action for
	 * every argument and reports "xdim" 3.
	 */
	protected class FunctionControlConstant implements IFunctionX<List<Object>, IActionMarkov<Y>> {
		private IActionMarkov<Y> action;
		private FunctionControlConstant(IActionMarkov<Y> action) {
			this.action = action; 
		}
		@Override
		public IActionMarkov<Y> value(List<Object> tx) {
			return action;
		}
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}
		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 3 : null;
		}
	}

	
	/**
	 * Gives the same value and the same "xdim" of 2 as its parent, so it differs from the parent
	 * only by type.
	 */
	protected static class FunctionCtrlTerminalConstant extends FunctionTerminalConstant {
		protected FunctionCtrlTerminalConstant(double fmT) {
			super(fmT);
		}
		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 2 : null;
		}
	}

	/**
	 * Reports "xdim" 5, where the parent objective constant reports 3.
	 */
	protected static class FunctionCtrlObjectiveConstant extends FunctionObjectiveConstant {
		protected FunctionCtrlObjectiveConstant(double ftaymx) {
			super(ftaymx);
		}
		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 5 : null;
		}
	}

	/**
	 * Overrides the parent so that terminal constants are built as the controlled variant.
	 */
	@Override
	public IFunctionX<List<Object>, Double> getFunctionTerminalConstant(double fT) {
		return new FunctionCtrlTerminalConstant(fT);
	}

	@Override
	public IFunctionX<List<Object>, Double> getFunctionObjectiveConstant(double ftyx) {
		return new FunctionCtrlObjectiveConstant(ftyx);
	}

	/**
	 * Wraps the given action in a function that ignores its argument.
	 */
	@Override
	public IFunctionX<List<Object>, IActionMarkov<Y>> getFunctionControlConstant(IActionMarkov<Y> action) {
		return new FunctionControlConstant(action);
	}

}
