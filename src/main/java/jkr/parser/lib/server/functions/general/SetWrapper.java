/*
 * Holds a discrete Rn set so FnFunctions.eval can tell set input apart from a plain list of
 * argument points.
 */
package jkr.parser.lib.server.functions.general;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;

public class SetWrapper {

	private ISetDiscreteRn<IRnNode> set;

	public SetWrapper(ISetDiscreteRn<IRnNode> set) {
		this.set = set;
	}
	
	public ISetDiscreteRn<IRnNode> getSet() {
		return set;
	}
	
}
