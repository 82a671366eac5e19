/*
 * Adds the basis's currency pair to the swap curve as two plain properties; the setters store any
 * value unchecked, and each field stays null until it is set.
 */
package torralia.finance.FSTP.lib.model.swap.data;

/**
 * Curve of cross-currency swap basis spreads between currencyFrom and currencyTo.
 */
public class CurveSwapBasis extends CurveSwap {

  protected String currencyFrom;
  protected String currencyTo;

  public void setCurrencyFrom(String currencyFrom) {
    this.currencyFrom = currencyFrom;
  }

  public void setCurrencyTo(String currencyTo) {
    this.currencyTo = currencyTo;
  }

  public String getCurrencyFrom() {
    return currencyFrom;
  }

  public String getCurrencyTo() {
    return currencyTo;
  }
}
