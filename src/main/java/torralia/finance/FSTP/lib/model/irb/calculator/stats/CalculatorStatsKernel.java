package torralia.finance.FSTP.lib.model.irb.calculator.stats;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;
import dalnero.lib.stats.regression.nonlinear.RegressionNonLinear1D;

public class CalculatorStatsKernel {
	
	/**
	 * One regression object is reused and cleared on every call, so a single instance must not
	 * estimate several notes concurrently.
	 */
	private IRegressionNonLinear1D regressionNonLinear1D = new RegressionNonLinear1D();

	public CalculatorStatsKernel() {
		super();
	}
	
	/**
	 * Returns an estimated sample with kernel regression to the sample.
	 * 
	 * @param sample
	 * @return
	 */
	public Sample estimate(Sample sample){
		Sample _sample = sample.copy();
		
		Map<String, Note> notes = sample.getNotes();
		Map<String, Note> _notes = new LinkedHashMap<String, Note>();
		for(String id: notes.keySet()){
			Note note = notes.get(id);
			Note _note = estimate(note);
			_notes.put(id, _note);
		}
		
		_sample.setNotes(_notes);
		
		return _sample;
	}
	
	/**
	 * Returns an estimated note with kernel regression to the note.
	 * 
	 * @param note
	 * @return
	 */
	public Note estimate(Note note){
		Note _note = note.copy();
		Map<Date, Double> values = note.getValues();
		Map<Date, Double> _values = new LinkedHashMap<Date, Double>();
		
		List<Double> x = new ArrayList<Double>();
		List<Double> y = new ArrayList<Double>();
		
		// normalise dates
		int i = 0;
		// Dates are replaced by evenly spaced positions in [0, 1); for n = 4 the positions are 0,
		// 0.25, 0.5 and 0.75, so real gaps between dates are ignored.
		int n = values.size();
		for(Double yi: values.values()){
			x.add((i + 0.0) / n);
			y.add(yi);
			i++;
		}
		
		regressionNonLinear1D.clear();
		regressionNonLinear1D.setX(x, x);
		regressionNonLinear1D.setY(y);
		regressionNonLinear1D.estimate();
		List<Double> yhat = regressionNonLinear1D.getYhat();
		
		Iterator<Double> _yhat = yhat.iterator();
		// This relies on getYhat returning one fitted value per input, in input order.
		for(Date date: values.keySet()){
			_values.put(date, _yhat.next());
		}
		_note.setValues(_values);
		
		return _note;
	}
	
	/**
	 * Returns a moving-average sample note of the sample regression to the sample.
	 * 
	 * @param sample
	 * @return
	 */
	public Sample ma(Sample sample, int dayCount){
		Sample _sample = sample.copy();
		
		Map<String, Note> notes = sample.getNotes();
		Map<String, Note> _notes = new LinkedHashMap<String, Note>();
		for(String id: notes.keySet()){
			Note note = notes.get(id);
			Note _note = ma(note, dayCount);
			_notes.put(id, _note);
		}
		
		_sample.setNotes(_notes);
		
		return _sample;
	}
	
	/**
	 * Returns a moving-average note of the note regression to the note.
	 * 
	 * @param dayCount - number of date (to/o including spot date)
	 * @param note
	 * @return
	 */
	public Note ma(Note note, int dayCount){
		Note _note = note.copy();
		Map<Date, Double> values = note.getValues();
		Map<Date, Double> _values = new LinkedHashMap<Date, Double>();
		
		List<Double> malist = new ArrayList<Double>();
		
		Double viSum = 0d;
		Double niSum = 0d;
		for(Date date: values.keySet()){
			Double vi = values.get(date);
			// Null and NaN values still take a slot in the window but add nothing to the sum or
			// count.
			if((vi !=null) && (!vi.equals(Double.NaN))){
				viSum += vi;
				niSum += 1;
			}
			malist.add(vi);
			// The window holds the latest dayCount entries, including the current date; with
			// dayCount 3, the fourth date drops the first.
			if(malist.size() > dayCount){
				Double v0 = malist.get(0);
				if((v0 !=null) && (!v0.equals(Double.NaN))){
					viSum -= v0;
					niSum -= 1;
				}
				malist.remove(0);
			}
			
			// cap the count of values at the window size
			
			niSum = Math.min(dayCount, niSum);
			// Dates whose whole window is null or NaN get NaN.
			_values.put(date, niSum == 0 ? Double.NaN : viSum / niSum);
		}
		_note.setValues(_values);
		
		return _note;
	}

}
