/*
 * Holds a named time series as a date-to-value map with a matching date list.
 */
package torralia.finance.FSTP.lib.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Title: Series</p>
 * <p>
 * Description: Class for series. Taking dates/values by identifiers.
 * </p>
 *
 */
public class Series {

//DATA

  protected String id;
  protected List<Date> dates;
  protected Map<Date, Double> values;

//CONSTRUCTOR

  public Series() {
    this.id = "";
    this.dates = new ArrayList<>();
    this.values = new LinkedHashMap<>();
  }

  public Series(String aId) {
    this();
    this.id = aId;
  }

  public Series(String aId, Map<Date, Double> yields) {
    this(aId);
    setValues(yields);
  }


//SETTERS

  public void setId(String aId) {
    this.id = aId;
  }

  public void setDates(List<Date> aDates) {
    this.dates = aDates;
  }

  /**
   * Rebuilds the date list from the map's keys in the map's iteration order; a null map throws
   * here, including when passed through the two-argument constructor.
   */
  public void setValues(Map<Date, Double> theValues) {
    this.values = theValues;
    this.dates = new ArrayList<>(theValues.keySet());
  }


//GETTERS

  public String getId() {
    return this.id;
  }

  public List<Date> getDates() {
    return this.dates;
  }

  public Map<Date, Double> getValues() {
    return this.values;
  }


  public Series copy() {
    // Creation goes through newInstance, so a subclass that overrides it gets copies of its own
    // type; the date list and value map are shared, not duplicated.
    Series series = newInstance();

    series.id = id;
    series.dates = dates;
    series.values = values;

    return series;
  }


//NEW INSTANCE

  protected Series newInstance() {
    return new Series();
  }


}
