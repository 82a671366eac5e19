/*
 * Declares a factory that builds an IScreeningDCA from raw arrays of account keys, average and
 * year-on-year ranges, on/off flags and manual flags, plus numeric parameters.
 */
package torralia.finance.FSTP.iLib.model.dca.factory;

import java.util.Map;

import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;

public interface IFactoryScreeningDCA {

  public IScreeningDCA setScreeningDCA(
      Object[] keysAccounts,
      Object[][] screenRangesAvg,
      Object[] enabledScreeningAvg,
      Object[] screeningManual,
      Object[][] screenRangesYoY,
      Object[] enabledScreeningYoY,
      Map<String, Number> parameters);

}
