package torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator;

import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.CalculatorDerivativeStatus;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;

/**
 * Interface of asset price model calculator.
 */
public interface ICalculatorAPM<N extends IStateAssetPrice> extends ICalculatorDerivativeR1<N> {

    //
    // methods

    /**
     * Run to find the state prices.
     */
    void runStatePrices();

    //
    // methods: status

    /**
     * Get status of this calculator.
     * @return status
     */
    CalculatorDerivativeStatus getStatus();

    //
    // methods: Greek

    /**
     * Calculate Greek (sensitivity analysis), it should be after {@link #runStatePrices}
     * @param xInput perturbed variable, such as rate, volatility
     * @param greek type of Greek calculations
     * @param orders orders of Greek order
     * @param epsilons epsilon to perturb rates
     */
    void runGreek(double xInput, final Greeks greek, final List<Double> orders,
                  final List<Double> epsilons);
}
