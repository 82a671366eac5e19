/*
 * Declares a calculator that is configured with a coupon type, base amount, day count, fixed rate,
 * spread and base rates keyed by period index, then returns interest for an index and basis.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;

public interface IInterestCalculator {
    void setCouponType(CouponType type);

    void setInterestBase(Double baseAmount);

    void setDayCount(DayCount dayCount);

    void setFixedRate(double couponRate);

    void setSpread(double spread);

    void setBaseRates(Map<Integer, Double> baseRates);

    Double getInterestBase();

    DayCount getDayCount();

    CouponType getInterestType();

    Double getFixedRate();

    double getSpread();

    Map<Integer, Double> getBaseRates();

    /**
     * Both arguments are boxed Integers, so null can be passed, and handling it is left to
     * implementations.
     */
    double calculateInterest(Integer index, Integer basis);
}
