/*
 * Runs a data calculator as a single-argument operator, blocking until it stops and logging
 * progress to the console. transform starts the run and then polls once a second. Each poll prints
 * the running node's action id when that action changes, and its string parameters when its
 * parameter map changes. The last seen action and map are kept in fields between polls.
 */
package jkr.parser.lib.jdata.jcalc.operator.single.calc;

import java.util.Map;

import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jdata.calculator.DataCalculator;
import jkr.parser.lib.jdata.calculator.DataNode;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 *
 * The <code>RunDataCalculator</code> is a data calculator operator, which executes
 * a <code>{@link DataCalculator}</code>.
 *
 *
 */
public class RunDataCalculator extends OperatorSingle<DataCalculator, Map<String, Map<String, Object>>> {

  private boolean isRunning;
  private DataAction action;
  private Map<String, Object> params;

  private int actionIndex;
  private int paramIndex;

  @Override
  public Map<String, Map<String, Object>> transform(DataCalculator calc) {

    // Set before polling so the loop body runs at least once; results are read only after the
    // calculator reports it is no longer running.
    isRunning = true;
    actionIndex = 0;
    calc.execute();

    while (isRunning) {
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      updateConsole(calc);
      isRunning = calc.isRunning();
    }
    console.setText("W3 Calc Execution Completed!\n", true);

    Map<String, Map<String, Object>> results = calc.getResults();
    return results;
  }

  @Override
  public String getDescription() {
    return "Execute data calculator.";
  }

  private void updateConsole(DataCalculator calc) {

    DataNode _node = calc.getNodeRunning();
    DataAction _action = _node.getAction();
    Map<String, Object> _params = _action.getParameters();

    // Actions are compared by reference. A new one bumps the action number and restarts parameter
    // numbering at 1, so action A then action B prints 1: and then 2:.
    boolean state1 = action == null || action != _action;
    if (state1) {
      action = _action;
      actionIndex++;
      paramIndex = 1;

      console.setText((actionIndex) + ": Action: " + _action.getActionId() + "\n", true);
    }

    boolean state2 = (params == null || params != _params) && _params != null;
    if (state2) {
      params = _params;

      console.setText((paramIndex) + ": Parameters: " + toString(_params) + "\n", true);
      paramIndex++;
    }
  }

  private String toString(Map<String, Object> params) {
    StringBuilder out = new StringBuilder();

    for (String key : params.keySet()) {
      Object value = params.get(key);

      if (value instanceof String) {
        // Only String values are listed, one per new line as key=>value, and the value under key
        // text is shown as ... instead.
        out.append("\n" + key + "=>" + (key.equals("text") ? "..." : value));
      }
    }

    return out.toString();
  }

}
