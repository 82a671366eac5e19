package jkr.parser.lib.jdata.jcalc.operator.pair.action;

import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jdata.actions.DataActionComposite;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class MultiplyDataAction extends OperatorPair<DataAction, DataAction, DataActionComposite> {

/*	- creates a composite data action from two separate
		actions; the right operand is added first.
*/

	@Override
	public DataActionComposite transform(DataAction x, DataAction y) {

		// The right operand is added before the left, so in x * y the action y comes first in the
		// composite.
		DataActionComposite z = new DataActionComposite();
		z.addAction(y);
		z.addAction(x);
		return z;
	}

	@Override
	public String getDescription() {
		return "Create a composite data action using two given data actions.";
	}

}
