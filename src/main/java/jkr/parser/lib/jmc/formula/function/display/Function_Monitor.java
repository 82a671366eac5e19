/*
 * Switches the calculator's execution-time monitor on or off and sets its reporting threshold from
 * two numeric arguments, then returns the monitor object itself.
 */
package jkr.parser.lib.jmc.formula.function.display;

import jkr.parser.iLib.math.calculator.IMonitor;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class Function_Monitor extends Function{

    @Override
    public Object evaluate() throws EvalException {
        // Only a value of exactly 1 enables the monitor; 2 or 0 both disable it.
        boolean timerOn = ((Number)args.get(0)).intValue() == 1;
        double threshold = ((Number)args.get(1)).doubleValue();

        IMonitor monitor = calculator.getMonitor();
        monitor.setEnabled(timerOn);
        monitor.setExecTimeThreshold(threshold);
        return monitor;
    }

    public String getUsage(){
        return "String _MONITOR(int timerOn, double threshold)";
    }

    @Override
    public String getDescription(){
        return  "The function sets calculator timer that measures and reports execution time " +
                "of each line";
    }
}
