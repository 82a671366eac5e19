/*
 * Tabulates a sample's notes, optionally next to the notes with the same id in other samples, and
 * lists the notes' descriptive fields. Matching notes are gathered per id first. Then one of two
 * layouts is built: a single table over the sample's dates with a column group per id, or a table
 * per note from the inherited note overload, with the groups placed side by side by transposition.
 * The avgFreq and statsKey overloads run every sample through calculatorStats first.
 * sampleFieldstoArray and its helpers emit only fields whose output flag is 1, converting numeric
 * and date fields.
 */
package torralia.finance.FSTP.lib.model.irb.data.converter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.DateUtils;

public class ConverterSample extends ConverterData {

	public List<List<Object>> toArray(Sample sample, String key, boolean joinByDate, 
			String avgFreq, String statsKey) {
		return toArray(sample, new ArrayList<Sample>(), key, joinByDate, avgFreq, statsKey);
	}
	
	
	public List<List<Object>> toArray(Sample sample, 
			List<Sample> samples, String key, boolean joinByDate, 
			String avgFreq, String statsKey) {
		Sample sampleAvg = calculatorStats.statsPeriodSample(sample, avgFreq, statsKey);	
		List<Sample> samplesAvg = new ArrayList<Sample>();
		for (Sample _sample : samples) {
			Sample _sampleAvg = calculatorStats.statsPeriodSample(_sample, avgFreq, statsKey);
			samplesAvg.add(_sampleAvg);
		}
		
		return toArray(sampleAvg, samplesAvg, key, joinByDate);
	}
	
	
	public List<List<Object>> toArray(Sample sample, String key, boolean joinByDate) {
		return toArray(sample, new ArrayList<Sample>(), key, joinByDate);
	}
	
	
	public List<List<Object>> toArray(Sample sample, 
			List<Sample> samples, String key, boolean joinByDate) {
		List<List<Object>> out = new ArrayList<List<Object>>();

		Map<String, Note> notes = sample.getNotes();
		// for each note id, the matching notes of the other samples
		Map<String, List<Note>> notesAdj = new LinkedHashMap<String, List<Note>>();
		// An id missing from another sample is simply left out, so each id's group can have fewer
		// extra columns than there are samples, and notes of the other samples whose id is not in
		// sample are ignored.
		for (String id : notes.keySet()) {
			List<Note> _notesAdj = new ArrayList<Note>();
			for (Sample _sample : samples) {
				if (_sample.getNotes().containsKey(id)) {
					_notesAdj.add(_sample.getNotes().get(id));
				}
			}
			notesAdj.put(id, _notesAdj);
		}
		
		// Rows come from sample.getNotesByDate(); a date where an id is absent gets blanks across
		// that id's whole group, so the groups to its right stay aligned.
		if (joinByDate) {
			Map<Date, Map<String, Note>> notesByDate = sample.getNotesByDate();
			
			List<Object> row = new ArrayList<Object>();
			row.add("Date");
			for (String id : notes.keySet()) {
				Note note = notes.get(id);
				// Header cells follow the data layout: rating and tenor in full mode, then the
				// note's value, then one cell per matching note.
				if (key.equalsIgnoreCase(KEY_SAMPLE_DATA_FULL)) {
					row.add("Rating");
					row.add("Tenor");
				}
				row.add(note.getId());
				for (Note _noteAdj : notesAdj.get(id)) {
					row.add(_noteAdj.getId());
				}
			}
			out.add(row);
			
			for (Date date : notesByDate.keySet()) {
				row = new ArrayList<Object>();	
				row.add(DateUtils.convertDateJavaToNumberExcel(date));
				
				Map<String, Note> _notes = notesByDate.get(date);
				for (String id : notes.keySet()) {
					List<Note> _notesAdj = notesAdj.get(id);
					// Presence is checked only against the main sample's notes for this date;
					// matching notes still go through getValue, which gives a blank where they
					// have no value.
					if (!_notes.containsKey(id)) {
						if (key.equalsIgnoreCase(KEY_SAMPLE_DATA_FULL)) {
							row.add("");
							row.add("");
						}
						row.add("");
						
						for (int i = 0; i < _notesAdj.size(); i++) {
							row.add("");
						}
						continue;
					}
					
					Note note = notes.get(id);
					if (key.equalsIgnoreCase(KEY_SAMPLE_DATA_FULL)) {
						row.add(note.getRating(date));
						row.add(note.getTenor(date));
					}
					Object value = getValue(note.getValues(), date, "");
					row.add(getValue(note.getValues(), date, ""));
					for (Note _noteAdj : _notesAdj) {
						value = getValue(_noteAdj.getValues(), date, "");
						row.add(value);
					}
				}
				out.add(row);
			}
			
			return out;
		}
		
		for (String id : notes.keySet()) {
			Note note = notes.get(id);
			List<Note> _notesAdj = notesAdj.get(id);

			// The full sample key maps to the full note layout, and any other key maps to the
			// yields-only layout.
			List<List<Object>> noteout = toArray(note, _notesAdj, 
					key.equalsIgnoreCase(KEY_SAMPLE_DATA_FULL) ? 
					KEY_NOTE_DATA_FULL :
						KEY_NOTE_DATA_YIELDS);

			for (List<Object> col : TableConverter.transposeList(noteout, "")) {
				out.add(col);
			}
		}
		
		out = TableConverter.transposeList(out, "");
		
		return out;
	}
	
	
	/**
	 * First row holds the field names, second row the field ids, then one row per note.
	 */
	public Object[][] sampleFieldstoArray(Sample sample) {
		
		Map<String, Note> notes = sample.getNotes();
		int n = notes.size();
		// The result has n + 2 rows; the two header rows are filled on the loop's first pass, so
		// with no notes they stay null.
		Object[][] out = new Object[n + 2][];
		int i = 0;
		
		Map<String, String> names = sample.getNames();
		Map<String, Integer> output = sample.isOutput();
		
		// m counts output flags equal to 1, and the header fills one cell per name whose flag is
		// 1. Every name id needs a flag here, since a missing Integer is unboxed for the
		// comparison.
		int m = fieldCount(sample);
		
		for (Note note : notes.values()) {
			
			if (i == 0) {
				int j = 0;
				out[0] = new Object[m];	
				out[1] = new Object[m];	
				
				for (String id : names.keySet()) {
					if (output.get(id) == 1) {
						String name = names.get(id);	
						out[0][j] = name;
						out[1][j] = id;
						j++;
					}
				}
			}
			// Field rows start at index 2, below the names row and the ids row.
			out[i + 2] = fieldsToArray(sample, note);
			i++;
		}
		
		return out;
	}
	
	
	/**
	 * Cells are filled in the note's field-map order, skipping fields with no type or an output
	 * flag other than 1. They line up with the header only when that order agrees with the
	 * sample's names map, and a note with fewer output fields leaves trailing cells null. Numbers
	 * that fail conversion or are NaN, and dates that fail conversion, become blanks; other types
	 * pass through unchanged.
	 */
	private Object[] fieldsToArray(
			Sample sample, Note note) {

		Map<String, Object> terms = note.getFields();
		
		Map<String, Integer> types = sample.getTypes();
		Map<String, Integer> output = sample.isOutput();
		
		int m = fieldCount(sample);
		Object[] out = new Object[m];
		int j = 0;
		for (String id : terms.keySet()) {
			
			Object value = terms.get(id);
			
			Integer type = types.get(id);
			
			Object _value = value;
			
			if (type == null || 
					output.get(id) != 1) {
				continue;
			}
			
			// type 1: numeric field, type 2: date field
			switch (type) {
			case 1:
				_value = converterBasic.toDouble(_value, null);
				if (_value != null && _value.equals(Double.NaN)) {
					_value = null;
				}
				break;
			case 2:
				_value = converterBasic.toDate(_value, null);
				if (_value != null) {
					_value = DateUtils.convertDateJavaToNumberExcel((Date)_value);
				}
				break;
			}
			
			out[j] = _value == null ? "" : _value;
			j++;
		}
		return out;
	}
	
	
	/**
	 * Counts isOutput entries equal to 1, which sets the width m of both the header rows and the
	 * field rows; each flag is unboxed to int, so none may be null.
	 */
	private int fieldCount(Sample sample) {
		int n = 0;
		Map<String, Integer> output = sample.isOutput();
		for (int oi : output.values()) {
			if (oi == 1) {
				n++;
			}
		}
		return n;
	}
}
