/*
 * Adds each element through addNode in list order, so elements rejected by the set's constraints
 * are left out without any error.
 */
package dalnero.lib.math.calculus.set.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.factory.IFactorySetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;

public class FactorySetDiscreteX<X, N extends ISetNode<X>> implements IFactorySetDiscreteX<X,N> {
	

	
	
	/*------------------------- set construction ------------------------------*/
	
	public void buildSet(ISetDiscreteX<X,N> setDiscreteX, List<X> elements) {
		for (X xi : elements) {
			setDiscreteX.addNode(xi);
		}		
	}
	

}
