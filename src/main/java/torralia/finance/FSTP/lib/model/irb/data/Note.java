/*
 * A note is a date-keyed value series extended with per-date ratings and tenors, plus a field map
 * for attributes such as name, currency, day count, coupon frequency and maturity. Rating and
 * tenor lookups return a default when no per-date data exists at all, and a sentinel when data
 * exists but not for the asked date. newInstance returns a Note, which the cast in copy expects.
 */
package torralia.finance.FSTP.lib.model.irb.data;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;

public class Note extends Series {

	/**
	 * FIELD TYPES
	 */
	public static final int TYPE_STRING = -1;
	public static final int TYPE_NUMERIC = 1;
	public static final int TYPE_DATE = 2;		
	
	
	
	/**
	 * Rating Data
	 */
	protected Map<Date, String> ratings;

	/**
	 * Tenor Data
	 */
	protected Map<Date, Double> tenors;
	
	/**
	 * Fields Data
	 */
	private Map<String, Object> fields;
	
	/** 
	 * Fields Default
	 */
	private String ratingDefault = "";
	/**
	 * -1 marks an unknown tenor; Sample.getTenors drops any negative tenor.
	 */
	private Double tenorDefault = -1.0;

	public Note(){
		this.ratings = new LinkedHashMap<Date, String>();
		this.tenors = new LinkedHashMap<Date, Double>();
		this.fields = new LinkedHashMap<String, Object>();
	}	
	
	public void setRatings(Map<Date, String> ratings){
		// Keeps the caller's map itself, so later changes to it show up in this note.
		this.ratings = ratings;
	}
	
	public void setRating(Date date, String rating){
		this.ratings.put(date, rating);
	}
	
	public void setRatingDefault(String ratingDefault){
		this.ratingDefault = ratingDefault;
	}
	
	public void setTenors(Map<Date, Double> tenors){
		this.tenors = tenors;
	}

	public void setTenor(Date date, Double tenor){
		this.tenors.put(date, tenor);
	}
	
	public void setTenorDefault(Double tenorDefault){
		this.tenorDefault = tenorDefault;
	}
	
	public void setFields(Map<String, Object> fields){
		this.fields = fields;
	}
	
	public void addField(String id, Object value){
		this.fields.put(id, value);
	}	
	
	public void setCurrency(String crncy){
		this.fields.put(ConstantsIRB.KEY_CRNCY, crncy);
	}	
	
	public void setDayCount(String dayCnt){
		this.fields.put(ConstantsIRB.KEY_DAY_CNT_DES, dayCnt);
	}	

	public void setFrequency(Double freq){
		this.fields.put(ConstantsIRB.KEY_CPN_FREQ, freq);
	}	
	
	public String getRating(Date date){
		// With no per-date ratings the default applies to every date; once any rating is set, a
		// date without one returns "" instead. Example: default "A", ratings {d1:"BBB"}; asking
		// for d2 gives "".
		return this.ratings.size() == 0 ? 
				this.ratingDefault : 
				(this.ratings.containsKey(date) ? 
						this.ratings.get(date) : "");
	}
	
	public String getRatingDefault(){
		return this.ratingDefault;
	}	
	
	public Map<Date, String> getRatings(){
		return this.ratings;
	}
	
	public Double getTenor(Date date){
		// Same rule as ratings: an empty map returns tenorDefault, otherwise a date not in the map
		// returns -1.0 rather than the default.
		return this.tenors.size() == 0 ? 
				this.tenorDefault : 
				(this.tenors.containsKey(date) ? 
						this.tenors.get(date) : (double) -1);
	}
	
	public Double getTenorDefault(){
		return this.tenorDefault;
	}		
	
	public Map<Date, Double> getTenors(){
		return this.tenors;
	}	
	
	public Date getMaturity(){
		// Returns null when the field is absent or holds a non-Date, instead of failing on a cast.
		return this.fields.get(ConstantsIRB.KEY_MATURITY) instanceof Date ? 
				(Date) this.fields.get(ConstantsIRB.KEY_MATURITY) : null;
	}
	
	public String getName(){
		return (String) this.fields.get(ConstantsIRB.KEY_NAME);
	}
	
	public String getCurrency(){
		return (String) this.fields.get(ConstantsIRB.KEY_CRNCY);
	}	
	
	public String getDayCount(){
		return (String) this.fields.get(ConstantsIRB.KEY_DAY_CNT_DES);
	}	
	
	public Double getFrequency(){
		// Any Number stored under the frequency key is converted to double, and an absent value
		// gives NaN; a non-Number value throws ClassCastException.
		Number freq = (Number) this.fields.get(ConstantsIRB.KEY_CPN_FREQ);
		return freq == null ? Double.NaN : freq.doubleValue();
	}	
	
	public Map<String, Object> getFields(){
		return this.fields;
	}	
	
	@Override
	public Note copy(){
		
		Note note = (Note) super.copy();

		// set ratings
		note.ratings = this.ratings;
			
		// set tenors
		note.tenors = this.tenors;
		
		// set fields 
		Map<String, Object> _fields = new LinkedHashMap<String, Object>();
		for(String key: this.fields.keySet())
			_fields.put(key, this.fields.get(key));
		note.fields = _fields;
		
		return note;
	}

	@Override
	protected Series newInstance() {
		return new Note();
	}
	
	
}
