package torralia.finance.FSTP.lib.model.fx.data;

import torralia.finance.FSTP.lib.data.Curve;

/**
 * Curve of FX rates (forward rates by date and tenor) for converting currencyFrom into
 * currencyTo.
 */
public class CurveFX extends Curve {

  /**
   * Both codes are plain strings and stay null until set. Nothing here checks them or that they
   * differ.
   */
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
