package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

/**
 * Calculating yield-to-maturity and par-yield. <br>
 * (Both is derived from state-prices and payments.)
 * 
 * @param <N> state type
 */
public interface ICalculatorYTM<N extends IStateShortRate> {

	/**
	 * Calculating yield-to-maturity and par-yield. <br>
	 * (Both is derived from state-prices and payments.)
	 * 
	 * @param model				short-rate model
	 * @param mapBoundaryIndex	boundary index (if null, all states)
	 * @param runCalibration	run calibration
	 * @param yGuess			guess on yield
	 * @param stopChange		stop-change
	 * @param stopIf			stop-if
	 * @param stopError			stop-error
	 * @param stopIter			stop-iterations
	 */
	public void calcYields(IShortRateModel<N> model, Map<Integer, Double> mapBoundaryIndex, boolean runCalibration, Double yGuess, double stopChange, double stopIf, double stopError, int stopIter);
}
