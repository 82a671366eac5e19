package dalnero.lib.stats;

import dalnero.iLib.stats.ICalculatorStats;

/**
 * Base of the statistics calculators; each calculator sets its own model and parameters.
 */
public abstract class CalculatorStats implements ICalculatorStats {

}
