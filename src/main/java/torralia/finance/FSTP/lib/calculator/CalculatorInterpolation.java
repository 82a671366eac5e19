/*
 * Reads curve values at any tenor, taking the stored value where the tenor is present and
 * otherwise a weighted sum over neighbouring tenors. The same read serves one date, a list of
 * tenors, or a whole curve re-gridded onto new tenors. The list and curve forms build on the
 * single-tenor method.
 */
package torralia.finance.FSTP.lib.calculator;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.data.Curve;

import jkr.core.utils.data.CollectionUtils;

/**
 * 
 * <p>Title: CalculatorInterpolation</p>
 * <p>Description: Calculator for interpolation in yield or swap curves.</p>
 *
 */
public class CalculatorInterpolation {


  protected CalculatorDayCount calculatorDayCount;



//CONSTRUCTORS

  public CalculatorInterpolation() {
    calculatorDayCount = new CalculatorDayCount();
  }



//METHODS

  public Double interpolate(Curve curve, Double tenorI, Date date) {
    List<Double> tenors = curve.getTenors();
    Map<Double, Double> yields = curve.getValues().get(date);

    if (yields != null) {
      Double yieldI = yields.get(tenorI);
      // There is no stored value at this tenor, so weights come from CollectionUtils by index into
      // the curve's tenor list; a neighbour without a stored yield turns the sum into NaN.
      if (yieldI == null) {

        Map<Integer, Double> mapNeighbors = CollectionUtils.searchNumericNeighborWeight(tenorI, tenors);

        yieldI = 0.00;
        for (int i : mapNeighbors.keySet()) {
          Double wi = mapNeighbors.get(i);
          Double yi = yields.get(tenors.get(i));

          yieldI += (wi * (yi == null ? Double.NaN : yi));
        }
        return yieldI;
      } else {
        return yieldI;
      }
    } else {
      // A date with no value map gives NaN rather than null.
      return Double.NaN;
    }
  }

  protected Map<Double, Double> interpolate(Curve curve, List<Double> tenors, Date date) {
    Map<Double, Double> values = new LinkedHashMap<>();
    for (Double tenor : tenors) {
      Double value = interpolate(curve, tenor, date);
      values.put(tenor, value);
    }
    return values;
  }

  protected <C extends Curve> C interpolate(C curve, List<Double> tenors) {
    C _curve = (C) curve.copy();

    Map<Date, Map<Double, Double>> _values = new LinkedHashMap<>();
    for (Date date : curve.getDates()) {
      // interpolate from the source curve, the copy does not carry its values
      Map<Double, Double> _ivalues = interpolate(curve, tenors, date);

      _values.put(date, _ivalues);
    }

    // setTenors replaces only the copy's reference, so the source curve's tenor list, which copy()
    // shares, keeps its contents.
    _curve.setTenors(tenors);
    _curve.setValues(_values);

    return _curve;
  }
}
