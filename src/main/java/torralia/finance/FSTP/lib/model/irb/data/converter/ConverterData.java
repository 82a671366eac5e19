/*
 * Turns yield series and notes into row-major tables whose first cell per data row is a date as an
 * Excel serial number from DateUtils.convertDateJavaToNumberExcel. The overloads taking avgFreq
 * and statsKey first pass every input through the inherited calculatorStats and then hand the
 * results to the plain overloads. Several series sit side by side by transposing each one's rows
 * into columns, appending them and transposing back. Note tables add a header row and, in full
 * mode, rating and tenor columns.
 */
package torralia.finance.FSTP.lib.model.irb.data.converter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.fsa.converter.ConverterBasic;
import torralia.finance.FSTP.lib.model.irb.converter.Converter;
import torralia.finance.FSTP.lib.model.irb.data.Note;

import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.DateUtils;

public class ConverterData extends Converter {
	
	public static final String KEY_NOTE_DATA_YIELDS = "note-data-yields";
	
	/**
	 * Keys are compared case-insensitively, and any key other than this one gives the yields-only
	 * layout with no rating or tenor columns.
	 */
	public static final String KEY_NOTE_DATA_FULL = "note-data-full"; 

	public static final String KEY_SAMPLE_DATA_YIELDS = "sample-data-yields";
	
	public static final String KEY_SAMPLE_DATA_FULL = "sample-data-full";
	
	public static final String PARAM_JOIN_BY_DATE = "join-by-date";

	
	/**
	 * Used by ConverterSample to coerce note field values into numbers or dates.
	 */
	protected IConverterBasic converterBasic = new ConverterBasic();
   
	public List<List<Object>> toArray(Series series, 
			String avgFreq, String statsKey) {
		Series _series = calculatorStats.statsPeriodSeries(series, avgFreq, statsKey);	
		return toArray(_series);
	}
	
	
	public List<List<Object>> toArray(List<Series> series, String avgFreq, String statsKey) {
		List<Series> _series = new ArrayList<Series>();
		for (Series si : series) {
			Series _si = calculatorStats.statsPeriodSeries(si, avgFreq, statsKey);
			_series.add(_si);
		}
		return toArray(_series);
	}
	
		
	/**
	 * Each series contributes two columns, date and value, and row k holds the k-th entry of every
	 * series, so the dates within one output row need not match.
	 */
	public List<List<Object>> toArray(List<Series> series) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		for (Series si : series) {
			List<List<Object>> siout = toArray(si);
			for (List<Object> col : TableConverter.transposeList(siout, "")) {
				out.add(col);
			}
		}
		return TableConverter.transposeList(out, "");
	}
	
	
	/**
	 * Rows follow the iteration order of the series' value map, and values are added without the
	 * NaN filtering that getValue applies.
	 */
	public List<List<Object>> toArray(Series series) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		Map<Date, Double> yields = series.getValues();
		for (Date date : yields.keySet()) {
			Double yield = yields.get(date);
			List<Object> row = new ArrayList<Object>();
			row.add(DateUtils.convertDateJavaToNumberExcel(date));
			row.add(yield);
			out.add(row);
		}
		return out;
	}
	
	
	public List<List<Object>> toArray(Note note, String key, String avgFreq, String statsKey) {
		return toArray(note, new ArrayList<Note>(), key, avgFreq, statsKey);	
	}
	
	
	public List<List<Object>> toArray(Note note, 
			List<Note> notes, String key, String avgFreq, String statsKey) {
		Note noteAvg = calculatorStats.statsPeriodNote(note, avgFreq, statsKey);	
		List<Note> notesAvg = new ArrayList<Note>();
		for (Note _note : notes) {
			Note _noteAvg = calculatorStats.statsPeriodNote(_note, avgFreq, statsKey);
			notesAvg.add(_noteAvg);
		}
		
		return toArray(noteAvg, notesAvg, key);
	}
	
	
	public List<List<Object>> toArray(Note note, String key) {
		return toArray(note, new ArrayList<Note>(), key);	
	}
	
	
	/**
	 * The header holds the note id, then either "Rating", "Tenor", "Yield" or one blank, then one
	 * blank per extra note, so it is as wide as each data row. For example, full mode with two
	 * extra notes gives 1 + 3 + 2 = 6 cells. Dates come only from note: dates that only the extra
	 * notes have are dropped, and an extra note with no value at a date gets a blank.
	 */
	public List<List<Object>> toArray(Note note, List<Note> notes, String key) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		Map<Date, Double> yields = note.getValues();
		
		List<Object> row = new ArrayList<Object>();
		row.add(note.getId());
		if (key.equalsIgnoreCase(KEY_NOTE_DATA_FULL)) {
			row.add("Rating");
			row.add("Tenor");
			row.add("Yield");
		} else {
			row.add("");
		}
		for (int i = 0; i < notes.size(); i++) {
			row.add("");
		}
		out.add(row);
		
		for (Date date : yields.keySet()) {

			Double yield = yields.get(date);
			row = new ArrayList<Object>();	
			row.add(DateUtils.convertDateJavaToNumberExcel(date));
			
			if (key.equalsIgnoreCase(KEY_NOTE_DATA_FULL)) {
				row.add(note.getRating(date));
				row.add(note.getTenor(date));
			}
			
			row.add(yield);
			
			for (Note _note : notes) {
				
				Map<Date, Double> _yields = _note.getValues();
				row.add(getValue(_yields, date, ""));
			}
			
			out.add(row);
		}
		
		return out;
	}

	
	/**
	 * Returns the value at the given date, or valueEmpty if it is missing or NaN.
	 */
	protected Object getValue(
		Map<Date, Double> values, Date date, Object valueEmpty) {
		// Double.equals treats NaN as equal to NaN, so this comparison catches NaN where == would
		// not.
		Double value = values.get(date);
		return value != null && !value.equals(Double.NaN) ? value : valueEmpty;
	}
}
