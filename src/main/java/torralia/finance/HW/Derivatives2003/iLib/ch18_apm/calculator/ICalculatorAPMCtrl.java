package torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;

/**
 * <p>
 * Interface of Asset price model calculator controller.
 * </p>
 */
public interface ICalculatorAPMCtrl<N extends IStateAssetPrice> extends ICalculatorAPM<N> {

}
