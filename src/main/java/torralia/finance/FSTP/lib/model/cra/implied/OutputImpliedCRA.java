/*
 * Lays out CalculatorImpliedCRA results as tables. For each note it gathers a block of rows: dates
 * as Excel serial numbers, the note's own values, then one row per compared note. The collected
 * rows then go through TableConverter.transposeList. getOutputImpliedCRA compares the smoothed
 * yields with the MYCA band, optionally narrowed to requested ratings, and getOutputYieldsAdjusted
 * pairs each original note with its swap-adjusted version. Both read the calculator's fields, so
 * its run must have been called first.
 */
package torralia.finance.FSTP.lib.model.cra.implied;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cra.ConstantsCRA;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

import jkr.core.utils.converter.TableConverter;

import org.apache.poi.ss.usermodel.DateUtil;

public class OutputImpliedCRA {
	
	private CalculatorImpliedCRA calculatorImpliedCRA;
	
	public OutputImpliedCRA(CalculatorImpliedCRA calculatorImpliedCR) {
		this.calculatorImpliedCRA = calculatorImpliedCR;
	}

	public List<List<Object>> getOutputImpliedCRA(List<String> ratingList) {
		
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		Sample sample = calculatorImpliedCRA.getSampleFullyAdjustedSmooth();
		Map<String,Note> notes = sample.getNotes();
		Map<Note,Sample> notesSample = calculatorImpliedCRA.getSamplesBandMYCA();
		for (String id : notes.keySet()) {
			
			Note note = notes.get(id);
			Sample mycaSample = notesSample.get(note);
		
			Map<Date,Double> yieldsNote = note.getValues();
			
			Map<String,Note> notesMyca = mycaSample.getNotes();
			
			if (ratingList != null && ratingList.size()>0) {
				
				List<String> mycaRatingList = new ArrayList<String>(notesMyca.keySet());
				int n = mycaRatingList.size();
				
				Map<String,Note> filteredNotesMyca = new LinkedHashMap<String,Note>();
				// Output follows the order of ratingList. A rating in the band is kept; a rating
				// outside it is replaced by the band's first rating when compareRatings ranks it
				// before that rating, and by the band's last rating otherwise, and repeats
				// collapse in the map. Example: band {A, BBB} with requests AAA and BBB gives A
				// then BBB when AAA compares below A.
				for (String rating : ratingList) {
					if (notesMyca.containsKey(rating)) {
						filteredNotesMyca.put(rating, notesMyca.get(rating));
					}
					else {
						if (ConstantsCRA.compareRatings(rating, mycaRatingList.get(0)) < 0) {
							// if rating is less than top MyCA rating, add top MyCA rating only
							filteredNotesMyca.put(mycaRatingList.get(0), notesMyca.get(mycaRatingList.get(0)));
						}
						else { // if rating is greater than bottom MyCA rating, add bottom MyCA rating only
							filteredNotesMyca.put(mycaRatingList.get(n-1), notesMyca.get(mycaRatingList.get(n-1)));
						}
					}
				}
				notesMyca = filteredNotesMyca;
				
			}
			
			addYieldsToArray(out, id, yieldsNote, notesMyca);
			
		}

		out = TableConverter.transposeList(out,"");
			
		return out;
	
	}
	
	public List<List<Object>> getOutputYieldsAdjusted() {
		
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		Sample sample = calculatorImpliedCRA.getSample();
		Sample sampleAdjusted = calculatorImpliedCRA.getSampleSwapAdjusted();
		
		Map<String,Note> notes = sample.getNotes();
		Map<String,Note> notesAdjusted = sampleAdjusted.getNotes();
		
		for (String id : notes.keySet()) {
			
			Note note = notes.get(id);
			Note noteAdjusted = notesAdjusted.get(id);
		
			// The second row here holds the note's tenors, not its yields, beside the unadjusted
			// and adjusted yield rows.
			Map<Date,Double> tenors = note.getTenors();
			
			Map<String,Note> notePair = new LinkedHashMap<String,Note>();
			notePair.put("unadjusted", note);
			notePair.put("adjusted", noteAdjusted);
			
			addYieldsToArray(out, id, tenors, notePair);
			
		}

		out = TableConverter.transposeList(out,"");
			
		return out;
	
	}
	
	private void addYieldsToArray(List<List<Object>> out, String id, Map<Date,Double> valuesNote, Map<String,Note> notes) {
		
		if (notes != null && notes.size() > 0) {
					
			List<Date> dates = new ArrayList<>();
			// A date is kept only if the base value is non-NaN and every compared note has a
			// non-NaN value on it; with dates d1, d2, d3 and a band note missing d2, only d1 and
			// d3 remain.
			for (Date date : valuesNote.keySet()) {
				boolean hasDatesMyca = !valuesNote.get(date).equals(Double.NaN);
				for (Note noteValue : notes.values()) {
					Map<Date,Double> yieldsValue = noteValue.getValues();
					hasDatesMyca = hasDatesMyca && yieldsValue.containsKey(date) && !yieldsValue.get(date).equals(Double.NaN);
				}
				if (hasDatesMyca) {
					dates.add(date);
				}
			}
			
			// With no notes or no shared date the block adds no rows, so that note is absent from
			// the output.
			if (dates.size() > 0) {
				
				List<Object> sdates = new ArrayList<>();
				List<Object> svalues = new ArrayList<>();
				Map<String,List<Object>> syields = new LinkedHashMap<>();
				Map<String,List<Object>> syieldsB = new LinkedHashMap<>();
				
				sdates.add("Date");
				svalues.add(id);
				
				for (Date date : dates) {
					
					// getExcelDate turns each date into an Excel serial number.
					sdates.add(DateUtil.getExcelDate(date));
					svalues.add(valuesNote.get(date));
					
					for (String rating : notes.keySet()) {
						Map<Date,Double> yields = notes.get(rating).getValues();
						if (!syields.containsKey(rating)) {
							syields.put(rating, new ArrayList<Object>());
							syieldsB.put(rating, new ArrayList<Object>());
						}
						syields.get(rating).add(yields.get(date));
					}
				}
				
				out.add(sdates);
				out.add(svalues);
				
				for (String rating : syields.keySet()) {
					List<Object> yieldsRow = syields.get(rating);
					// Each compared note's row starts with its key, a rating or
					// "unadjusted"/"adjusted", just as the values row starts with the id.
					yieldsRow.add(0, rating);
					out.add(yieldsRow);
				}
				
			}
		}
		
	}
	
}
