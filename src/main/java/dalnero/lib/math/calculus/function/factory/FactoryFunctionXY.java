/*
 * Swaps the argument order of a two-argument function through a wrapper that calls the original
 * with its arguments reversed.
 */
package dalnero.lib.math.calculus.function.factory;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

import dalnero.iLib.math.calculus.function.factory.IFactoryFunctionXY;

public class FactoryFunctionXY implements IFactoryFunctionXY{

	@Override
	public <X, Y, Z> IFunctionXY<Y, X, Z> switchFunctionArguments(IFunctionXY<X, Y, Z> f) {
		return new SwitchXY<X, Y, Z>(f);
	}

	

	
	/* --------------------------Private Classes---------------------------*/
	
	
	private static class SwitchXY<X, Y, Z> implements IFunctionXY<Y, X, Z>{

		private IFunctionXY<X, Y, Z> F;
		
		
		
		public SwitchXY(IFunctionXY<X, Y, Z> f) {
			super();
			this.F = f;
		}

		@Override
		public Z value(Y y, X x) {
			// Called as value(y, x), it evaluates F(x, y); parameters set here go to F, but
			// getParameter always answers null.
			return this.F.value(x, y);
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
			this.F.setParameter(name, value);
		}

		@Override
		public Object getParameter(String name) throws ClassCastException {
			return null;
		}
		
	}
	
}
