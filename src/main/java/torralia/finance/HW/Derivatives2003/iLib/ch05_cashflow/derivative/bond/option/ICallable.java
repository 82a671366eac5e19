package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option;

/**
 * marker interface for "callable features" of bond
 *
 */
public interface ICallable extends IBondOption {
	// marker interface
}
