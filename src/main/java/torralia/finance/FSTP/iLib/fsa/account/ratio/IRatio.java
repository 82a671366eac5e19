/*
 * Extends IAccount with a RatioName, a format string, a Double sign and period-average values, the
 * latter set per key or by a no-argument call.
 */
package torralia.finance.FSTP.iLib.fsa.account.ratio;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;

public interface IRatio extends IAccount {

    void setRatioName(RatioName ratioName);

    void setRatioFormat(String ratioFormat);

    void setRatioSign(Double ratioSign);

    void setValuesPeriodAvg(String key, Double value);

    void setValuesPeriodAvg();

    RatioName getRatioName();

    String getRatioFormat();

    Double getRatioSign();

}
