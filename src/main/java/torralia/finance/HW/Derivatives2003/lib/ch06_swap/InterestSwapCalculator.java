/*
 * Empty class in the swap package; it declares no fields or methods.
 */
package torralia.finance.HW.Derivatives2003.lib.ch06_swap;

public class InterestSwapCalculator {
}
