/*
 * Turns two tenors into a day count by subtraction, optionally scaled by a day-count convention.
 */
package torralia.finance.FSTP.lib.calculator;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;

/**
 * 
 * <p>Title: CalculatorDayCount</p>
 * <p>Description: Calculator class for day-count conversions.</p>
 *
 */
public class CalculatorDayCount {

//CONSTRUCTORS

  public CalculatorDayCount() { }


//GETTERS

  public Double getDayCount(Double startTenor, Double endTenor) {
    return endTenor - startTenor;
  }

  /**
   * Only ACT_360 changes the result, scaling it by 365/360, so a span of 360 becomes 365.0;
   * dayCount must not be null because equals is called on it.
   */
  public Double getDayCount(Double startTenor, Double endTenor, DayCount dayCount) {
    Double dayCounter = endTenor - startTenor;
    if (dayCount.equals(DayCount.ACT_360)) return dayCounter * (365.0 / 360.0);
    return dayCounter;
  }

}
