/*
 * Holds a curve of values indexed by date and then by tenor, along with an identifier, currency,
 * day-count text and frequency. A type-keyed factory creates its subclasses. getCurve cuts a dated
 * series at one tenor, filling gaps from neighbouring tenors. copy gives a new curve that shares
 * the date and tenor lists but not the values.
 */
package torralia.finance.FSTP.lib.data;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;
import torralia.finance.FSTP.lib.model.swap.data.CurveSwap;
import torralia.finance.FSTP.lib.model.swap.data.CurveSwapBasis;

import jkr.core.utils.data.CollectionUtils;

/**
 * 
 * <p>Title: Curve</p>
 * <p>Description: Class for curves taking date x tenor as well as identifier.</p>
 *
 */
public class Curve {

//DATA

  protected String id;
  protected List<Date> dates;
  protected List<Double> tenors;
  protected String currency;
  protected String dayCount;
  protected Double frequency;

  public static final String TYPE_YIELDS = "curve-yield";
  public static final String TYPE_FX = "curve-fx";
  public static final String TYPE_SWAP = "curve-swap";
  public static final String TYPE_SWAP_BASIS = "curve-swap-basis";
  public static final String TYPE_DISCOUNTS = "curve-discounts";

  /**
   * Maps date to tenor to value; it starts as an empty LinkedHashMap, so iteration keeps insertion
   * order, and setValues replaces it wholesale.
   */
  private Map<Date, Map<Double, Double>> values = new LinkedHashMap<Date, Map<Double, Double>>();


//CONSTRUCTOR

  public Curve() { }

  public Curve(String id) {
    this();
    this.id = id;
  }


//SETTERS

  public void setId(String id) {
    this.id = id;
  }

  public void setDates(List<Date> aDates) {
    this.dates = aDates;
  }

  public void setTenors(List<Double> tenors) {
    this.tenors = tenors;
  }

  public void setValues(Map<Date, Map<Double, Double>> values) {
    this.values = values;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setDayCount(String dayCount) {
    this.dayCount = dayCount;
  }

  public void setFrequency(Double frequency) {
    this.frequency = frequency;
  }


//GETTERS

  public static Curve newInstance(String type) {
    // Maps a type constant to its subclass; any other string yields a plain Curve, while a null
    // type throws because equals is called on it.
    if (type.equals(TYPE_YIELDS)) return new CurveYields();
    if (type.equals(TYPE_FX)) return new CurveFX();
    if (type.equals(TYPE_SWAP)) return new CurveSwap();
    if (type.equals(TYPE_SWAP_BASIS)) return new CurveSwapBasis();
    if (type.equals(TYPE_DISCOUNTS)) return new CurveDiscounts();
    return new Curve();
  }


  public String getId() {
    return id;
  }


  public List<Date> getDates() {
    return dates;
  }


  public List<Double> getTenors() {
    return tenors;
  }


  public Map<Date, Map<Double, Double>> getValues() {
    return values;
  }


  public String getCurrency() {
    return currency;
  }


  public String getDayCount() {
    return dayCount;
  }

  public Double getFrequency() {
    return frequency;
  }


//METHODS
  public Series getCurve(Double tenorI) {
    Map<Date, Double> _values = new LinkedHashMap<>();

    // Iterates the dates list, not the value map, so dates must be set; a date with no value map
    // is skipped and is therefore absent from the series.
    for (Date date : dates) {
      Map<Double, Double> yields = values.get(date);
      if (yields != null) {
        Double yieldI = yields.get(tenorI);
        if (yieldI == null) {
          // For a missing tenor, the value is interpolated by the neighbour weights over the
          // tenors list; a neighbour without a value makes the result NaN.
          Map<Integer, Double> mapNeighbors = CollectionUtils.searchNumericNeighborWeight(tenorI, tenors);

          yieldI = 0.00;
          for (int i : mapNeighbors.keySet()) {
            Double wi = mapNeighbors.get(i);
            Double yi = yields.get(tenors.get(i));

            yieldI += (wi * (yi == null ? Double.NaN : yi));
          }
        }


        _values.put(date, yieldI);
      }
    }

    // The series id joins the curve id and the tenor, so a curve id X and tenor 5.0 give "X: 5.0".
    return new Series(id + ": " + tenorI, _values);
  }

  public Curve copy() {
    // The copy's values map is the fresh empty one from the field initializer, while the dates and
    // tenors lists are shared by reference, so changing one list's contents changes both curves.
    Curve curve = new Curve(id);

    curve.dates = dates;
    curve.tenors = tenors;
    curve.currency = currency;
    curve.dayCount = dayCount;
    curve.frequency = frequency;

    return curve;
  }
}
