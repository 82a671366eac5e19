/*
 * Wraps a data action as a single-argument operator: transform runs the action once and passes its
 * list of row maps straight back, and getDescription supplies the operator's text.
 */
package jkr.parser.lib.jdata.jcalc.operator.single.calc;

import java.util.List;
import java.util.Map;

import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 *
 * The <code>RunDataAction</code> is a data calculator operator, which executes
 * an <code>{@link DataAction}</code>.
 *
 *
 */
public class RunDataAction extends OperatorSingle<DataAction, List<Map<String, Object>>> {

  @Override
  public List<Map<String, Object>> transform(DataAction action) {
    List<Map<String, Object>> results = action.execute();
    return results;
  }

  @Override
  public String getDescription() {
    return "Execute the data action and return the results.";
  }
}
