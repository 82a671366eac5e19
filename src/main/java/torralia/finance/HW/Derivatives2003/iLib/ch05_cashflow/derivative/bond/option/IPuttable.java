package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option;

/**
 * marker interface for "putable features" of bond
 *
 */
public interface IPuttable extends IBondOption {
	// marker interface
}
