/*
 * Loads a Sample of notes from spreadsheet-like arrays in two steps. setFields records names,
 * formats, type codes and output flags keyed by trimmed field id, then turns each row of values
 * into a Note keyed by its ticker field. setYields has to run after that, because it only fills
 * notes that already exist. It reads column pairs of yield and rating histories whose first row
 * holds a ticker, attaches chronologically sorted yields and matching ratings, and finally derives
 * a tenor for each yield date.
 */
package torralia.finance.FSTP.lib.model.irb.data.factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;
import torralia.finance.FSTP.lib.fsa.converter.ConverterBasic;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

import jkr.core.utils.data.CollectionUtils;
import jkr.core.utils.data.DateUtils;

public class FactorySample {
	
	// Values
	
	private IConverterBasic converterBasic;
	
	// INITIALIZE
		
	public FactorySample() {
		
		converterBasic = new ConverterBasic();
		
	}

	// SETTERS
	
	public void setFields(Sample sample, String[] ids, String[] names, String[] formats, Object[][] values,
			Object[] types, Object[] output) {
		
		Map<String, String> _names = new LinkedHashMap<>();
		Map<String, String> _formats = new LinkedHashMap<>();
		Map<String, Integer> _types = new LinkedHashMap<>();
		Map<String, Integer> _isOutput = new LinkedHashMap<>();
		
		for (int i = 0; i < ids.length; i++) {
			
			String id = ids[i].trim();
			// A missing or unconvertible type code becomes -1 and is treated as Other, while 1 is
			// Numeric and 2 is Date.
			int type = converterBasic.toInt(types[i], -1);
			
			_names.put(id, names[i]);
			_formats.put(id, formats[i]);
			_types.put(id, type);
			
			int incl = converterBasic.toInt(output[i], 0);
			_isOutput.put(id, incl);
			
		}
		
		sample.setNames(_names);
		sample.setFormats(_formats);
		sample.setTypes(_types);
		sample.setOutput(_isOutput);
		
		// Each row of values is one note, and its cells line up with ids.
		for (int i = 0; i < values.length; i++) {
			
			setFields(sample.getNotes(), ids, values[i], _types);
			
		}
		
	}
	
	public void setYields(Sample sample, Object[] tickers, Object[][] yields, Object[][] ratings) {
		
		Map<String, Note> notes = sample.getNotes();
		
		// With no notes loaded, the yield and rating arrays are not read at all.
		if (notes.size() > 0) {
		
			setYields(notes, yields);
			
			if (ratings != null) { // If ratings
				
				setRatings(notes, ratings);
				
			}
			
			// This has to run last, because tenors are keyed by the yield dates that setYields
			// stores on each note.
			setTenors(notes);
			
		}
		
	}
	
	private void setFields(Map<String, Note> notes, String[] ids, Object[] values, Map<String, Integer> types) {
		
		Note note = new Note();
		// The ticker stays empty when the ticker field is missing or null, and then the row
		// produces no note; a repeated ticker replaces the earlier note.
		String ticker = "";
		
		for (int i = 0; i < ids.length; i++) {
			
			String id = ids[i].trim();
			// This unboxes the code, so every id must have an entry in types; the public setFields
			// guarantees that by building types from the same ids.
			int type = types.get(id);
			Object value = values[i];
			
			// The ticker, default tenor and default rating are taken from the raw cell before
			// conversion, and the tenor cell must be a Number.
			if (id.equals(ConstantsIRB.KEY_BB_TICKER) && (value != null)) {
				
				ticker = value.toString().trim();
				note.setId(ticker);
				
			} else if (id.equals(ConstantsIRB.KEY_TENOR) && (value != null)) {
				
				note.setTenorDefault(((Number)value).doubleValue());
				
			} else if (id.equals(ConstantsIRB.KEY_RTG) && (value != null)) {
				
				note.setRatingDefault(value.toString().trim());
				
			}
			
			// Numeric cells become a double or NaN, Date cells become a Date or null, and anything
			// else becomes a trimmed string, with null turned into "".
			switch (type) {
				case 1: // Numeric
					value = converterBasic.toDouble(value, Double.NaN);
					break;
				case 2: // Date
					value = converterBasic.toDate(value, null);
					break;
				default: // Other
					value = (value == null) ? "" : value.toString().trim();
					break;
			}
			
			note.addField(id, value);
			
		}
		
		if (!ticker.equals("")) {
		
			notes.put(ticker, note);
			
		}
		
	}
	
	private void setYields(Map<String, Note> notes, Object[][] yields) {
		// Values
		
		int n = yields.length;
		// The grid must have at least one row; row 0 holds tickers and the remaining rows hold
		// history.
		int m = yields[0].length;
				
		Date[] dates = new Date[n];
		Double[] values = new Double[n];		
		
		// Compile values
		
		for (int j = 0; j < m; j++) {
			
			// Ticker		
			
			Object[] col = getCol(yields, j, n, null);
			// When row 0 of column j names a known note, column j is read as dates and column j+1
			// as that note's yields.
			String ticker = converterBasic.toString(col[0], "");
			
			if (notes.containsKey(ticker)) {
				
				// Dates
				
				dates = converterBasic.toDate(col, null);
				
				// Yields
				
				col = getCol(yields, j + 1, n, null);
				values = converterBasic.toDouble(col, null);
				
				Note note = notes.get(ticker);
				List<Date> _dates = new ArrayList<>();
				Map<Date, Double> _yields = new LinkedHashMap<>();
				
				// Starts at row 1 to skip the ticker header, and keeps only rows that have a date
				// and a non-NaN yield.
				for (int i = 1; i < n; i++) {
					
					if ((dates[i] != null) && (values[i] != null) && !values[i].equals(Double.NaN)) {
						
						_dates.add(dates[i]);
						_yields.put(dates[i], values[i]);
						
					}
					
				}
				
				// The map is rebuilt in sorted date order, so the note's values iterate
				// chronologically.
				Collections.sort(_dates); // Sort dates in ascending order
				
				Map<Date, Double> __yields = new LinkedHashMap<>();
				for (Date _date : _dates) {
					
					__yields.put(_date, _yields.get(_date));
					
				}
				
				note.setDates(_dates);
				note.setValues(__yields);
				
			}
			
		}
		
	}
	
	private void setRatings(Map<String, Note> notes, Object[][] ratings) {
		// Values
		
		int n = ratings.length;
		int m = ratings[0].length;
				
		Date[] dates = new Date[n];
		String[] _ratings = new String[n];		
		
		// Compile ratings
		
		for (int j = 0; j < m; j++) {

			// Ticker
			
			Object[] col = getCol(ratings, j, n, "");
			String ticker = converterBasic.toString(col[0], "");
			
			if (notes.containsKey(ticker)) {
				
				// Dates
				
				dates = converterBasic.toDate(col, null);
				
				// Ratings
				
				col = getCol(ratings, j + 1, n, "");
				// Row 0 again holds the ticker, and column j+1 holds the rating text for each date
				// in column j.
				_ratings = converterBasic.toString(col, null);
				
				Map<Date, String> ratingMap = new LinkedHashMap<>();
				for (int i = 1; i < n; i++) {
					
					if (dates[i] != null) {
						
						ratingMap.put(dates[i], _ratings[i]);
						
					}
					
				}
				
				// Match to note's yield dates
				
				Note note = notes.get(ticker);
				// These are the yield dates stored by setYields, which is why ratings are
				// processed after yields.
				List<Date> dateKeys = note.getDates(); // to match (from yields)
				List<Date> dateValues = new ArrayList<>(); // look-up (from ratings)
				
				for (int i = 1; i < n; i++) {
					
					if (dates[i] != null) {
						
						dateValues.add(dates[i]);
						
					}
					
				}
				
				// Maps each yield date to a rating date, and every yield date then takes the
				// rating recorded on its matched date.
				Map<Date, Date> matches = CollectionUtils.matchComparableList(dateKeys, dateValues, false);
				Map<Date, String> __ratings = new LinkedHashMap<>();
				
				for (Date date : matches.keySet()) {
					
					Date _date = matches.get(date);
					
					String __rating = ratingMap.get(_date);
					
					__ratings.put(date, __rating);
					
				}
				
				note.setRatings(__ratings);
				
			}
			
		}	
		
	}
	
	private void setTenors(Map<String, Note> notes) {
		
		for (Note note : notes.values()) {
			
			Map<Date, Double> tenors = new LinkedHashMap<>();
			List<Date> dates = note.getDates();
			Date maturity = note.getMaturity();
			
			if (maturity != null) {
				
				for (Date date : dates) {
					
					int ndays = DateUtils.getDayDifference(date, maturity);
					// The tenor is in years: the day difference to maturity divided by 365.25, so
					// 730 days gives about 1.9986.
					Double tenor = ((double) ndays) / 365.25;
					tenors.put(date, tenor);
					
				}
				
			} else { // set to constant tenor
				
				// Without a maturity, every yield date gets the same default tenor taken from the
				// ticker row.
				Double tenor = note.getTenorDefault();
				for (Date date : note.getDates()) {
					
					tenors.put(date, tenor);
					
				}
				
			}
			
			note.setTenors(tenors);
			
		}
		
	}
	
	// UTILS
	
	private Object[] getCol(Object[][] x, int j, int n, Object xnull) {
		
		Object[] col = new Object[n];
		for (int i = 0; i < n; i++) {
			
			// A null grid yields a column filled with xnull; otherwise every row must have an
			// entry at column j.
			col[i] = (x == null) ? xnull : x[i][j];
			
		}
		
		return col;
		
	}

}
