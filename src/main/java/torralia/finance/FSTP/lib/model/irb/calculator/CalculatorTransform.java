package torralia.finance.FSTP.lib.model.irb.calculator;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

/**
* Calculator of general transformations for linear sums of implied rate bond data.
*/
public class CalculatorTransform{
	
	public CalculatorTransform() {
		super();
	}
	
	/**
	 * Returns yield the linear combination c = a*na+b*nb of two notes.
	 * Note: it maintains only matched remains.
	 * @param a
	 * @param na
	 * @param b
	 * @param nb
	 * @return
	 */
	public Note linSum(Double a, Note na, Double b, Note nb) {
		
		// The copy carries all other fields of na; only its values are replaced by the
		// combination.
		Note nc = na.copy();
		
		Map<Date,Double> ysa = na.getValues();
		Map<Date,Double> ysb = nb.getValues();
		Map<Date,Double> ysc = new LinkedHashMap<Date,Double>();
		
		for(Date date:ysa.keySet()) {
			Double ya = ysa.get(date);
			// Dates present only in na are dropped, and a null value in either map throws on
			// unboxing.
			if(ysb.containsKey(date)) {
				Double yb = ysb.get(date);
				Double yc = a*ya+b*yb;
				ysc.put(date, yc);
			}	
		}
		nc.setValues(ysc);
		return nc;
	}
	
	/**
	 * Returns yield the linear combination c = a*na+b*sb of a note and series.
	 * Note: it maintains only matched remains.
	 * @param a
	 * @param na
	 * @param b
	 * @param sb
	 * @return
	 */
	public Note linSum(Double a, Note na, Double b, Series sb) {
		
		Note nc = na.copy();
		
		Map<Date,Double> ysa = na.getValues();
		Map<Date,Double> ysb = sb.getValues();
		Map<Date,Double> ysc = new LinkedHashMap<Date,Double>();
		
		for(Date date:ysa.keySet()) {
			Double ya = ysa.get(date);
			if(ysb.containsKey(date)) {
				Double yb = ysb.get(date);
				Double yc = a*ya+b*yb;
				ysc.put(date, yc);
			}	
		}
		nc.setValues(ysc);
		return nc;
	}
	
	/**
	 * Returns a linear combination c=a*sa+b*sb of two series.
	 * Note: it maintains only matched remains.
	 * @param a
	 * @param sa
	 * @param b
	 * @param sb
	 * @return
	 */
	public Series linSum(Double a, Series sa, Double b, Series sb) {
		
		// The new series carries only the id of sa; other fields are not copied.
		Series sc = new Series(sa.getId());
		
		Map<Date,Double> ysa = sa.getValues();
		Map<Date,Double> ysb = sb.getValues();
		Map<Date,Double> ysc = new LinkedHashMap<Date,Double>();
		
		for(Date date:ysa.keySet()) {
			Double ya = ysa.get(date);
			if(ysb.containsKey(date)) {
				Double yb = ysb.get(date);
				Double yc = a*ya+b*yb;
				ysc.put(date, yc);
			}	
		}
		sc.setValues(ysc);
		return sc;
	}
	
	
	/**
	 * Returns a linear combination c=a*sa+b*sb of two samples.
	 * Note: it maintains only matched remains.
	 * @param a
	 * @param sa
	 * @param b
	 * @param sb
	 * @return
	 */
	public Sample linSum(Double a, Sample sa, Double b, Sample sb) {
		
		Sample sc = sa.copy();
		sc.setNotes(new LinkedHashMap<String,Note>());
		
		Map<String,Note> nsa = sa.getNotes();
		Map<String,Note> nsb = sb.getNotes();
		
		for(String id:nsa.keySet()) {
			Note na = nsa.get(id);	
			// Notes are matched by id, and notes only in sa are dropped.
			if(nsb.containsKey(id)) {
				Note nb = nsb.get(id);
				Note nc = linSum(a,na,b,nb);
				sc.addNote(nc);
			}				
		}
		return sc;
	}
	
	/**
	 * Returns a linear combination c=a*sa+b*sb of a sample and series.
	 * Note: it maintains only matched remains.
	 * @param a
	 * @param sa
	 * @param b
	 * @param sb
	 * @return
	 */
	public Sample linSum(Double a, Sample sa, Double b, Series sb) {
		
		Sample sc = sa.copy();
		sc.setNotes(new LinkedHashMap<String,Note>());
		
		Map<String,Note> nsa = sa.getNotes();
		
		// Every note of sa is kept, each combined with the same series on shared dates.
		for(String id:nsa.keySet()) {
			Note na = nsa.get(id);
			Note nc = linSum(a,na,b,sb);
			sc.addNote(nc);								
		}
		return sc;
	}
	
	
	/**
	 * Returns a linear combination c=a*ca+b*cb of two curves.
	 * Note: it maintains only matched dates; tenors of ca missing in cb give NaN.
	 * @param a
	 * @param ca
	 * @param b
	 * @param cb
	 * @return
	 */
	public Curve linSum(Double a, Curve ca, Double b, Curve cb) {
		
		Curve c = ca.copy();		
		Map<Date,Map<Double, Double>> va = ca.getValues();
		Map<Date,Map<Double, Double>> vb = cb.getValues();
		Map<Date,Map<Double, Double>> vc = new LinkedHashMap<Date,Map<Double, Double>>();
		
		for(Date date:va.keySet()) {
	
			if(vb.containsKey(date)) {
				
				Map<Double, Double> _va = va.get(date);
				Map<Double, Double> _vb = vb.get(date);
				Map<Double, Double> _vc = new LinkedHashMap<Double, Double>();
				
				//matching by tenors of ca
				for(Double tenor:_va.keySet()) {
					
					Double xa = _va.get(tenor);
					// A tenor missing in cb yields NaN, even when b is 0, because 0*NaN is NaN.
					// Tenors only in cb are ignored.
					Double xb = _vb.containsKey(tenor)?_vb.get(tenor):Double.NaN;
					Double xc = a*xa+b*xb; 
					
					_vc.put(tenor, xc);
				}
				
				vc.put(date, _vc);
			}	
		}
		c.setValues(vc);
		return c;
	}
	
	
}
