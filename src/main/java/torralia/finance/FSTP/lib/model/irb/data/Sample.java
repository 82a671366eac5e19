/*
 * Groups notes by id with per-field metadata maps (names, formats, types, output flags) and
 * answers date-based queries by scanning every note. Dates are gathered from each note's value
 * series. Per-date views of values, ratings, tenors and notes include a note only if it has data
 * for that date. Notes keep insertion order, so per-date maps list ids in the order the notes were
 * added.
 */
package torralia.finance.FSTP.lib.model.irb.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Sample {

	/**
	 * Notes list
	 */
	private Map<String, Note> notes;
	/**
	 * Fields Description
	 */
	private Map<String, String> names;
	/**
	 * Fields Format
	 */
	private Map<String, String> formats;
	/**
	 * Fields Type
	 */
	private Map<String, Integer> types;
	/**
	 * Fields Output
	 */
	private Map<String, Integer> isOutput;	

	public Sample(){
		this.notes = new LinkedHashMap<String, Note>();
		this.names = new LinkedHashMap<String, String>();
		this.formats = new LinkedHashMap<String, String>();
		this.types = new LinkedHashMap<String, Integer>();
		this.isOutput = new LinkedHashMap<String, Integer>();
	}
	
	
	public void setNames(Map<String, String> names){
		this.names = names;
	}

	public void setFormats(Map<String, String> formats){
		this.formats = formats;
	}
	
	public void setTypes(Map<String, Integer> types){
		this.types = types;
	}
	
	public void setOutput(Map<String, Integer> isOutput){
		this.isOutput = isOutput;
	}
		
	public void addNote(Note note){
		// Keyed by the note's id; a second note with the same id replaces the first.
		this.notes.put(note.getId(), note);
	}
	
	public void setNotes(Map<String, Note> notes){
		this.notes = notes;
	}

	public void setYields(Map<Date, Map<String, Double>> yields){
		for(Note note: this.notes.values()){
			// Every note's values are cleared first, so notes absent from the yields map end up
			// with empty series.
			note.getValues().clear();
		}
		for(Date date: yields.keySet()){
			Map<String, Double> _yields = yields.get(date);
			
			for(String id: _yields.keySet()){
				Double _yield = _yields.get(id);
				// Each id in yields must already be a note here; an unknown id makes get return
				// null and throws NullPointerException.
				this.notes.get(id).getValues().put(date, _yield);
			}
		}
	}	
	
	public Map<String, String> getNames(){
		return this.names;
	}
	
	public Map<String, String> getFormats(){
		return this.formats;
	}	
	
	public Map<String, Integer> getTypes(){
		return this.types;
	}	
	
	public Map<String, Integer> isOutput(){
		return this.isOutput;
	}		
	
	public Map<String, Note> getNotes(){
		return this.notes;
	}
	
	public Note getNote(String id){
		return this.notes.get(id);
	}
	
	public List<Date> getDates(){
		
		Set<Date> dates = new LinkedHashSet<Date>();
		for(Note note: this.notes.values()){
			for(Date date: note.getValues().keySet()){
				// The set already ignores duplicates, so the contains check only skips a redundant
				// add.
				if(!dates.contains(date))
					dates.add(date);
			}
		}
		
		List<Date> _dates = new ArrayList<Date>(dates);
		// Sorted chronologically, so callers such as getNotesByDate see dates in order even though
		// notes were scanned in insertion order.
		Collections.sort(_dates);		
		
		return _dates;
	}
	
	/**
	 * Calls getNotes(date) once per date, and each call scans all notes, so the work grows with
	 * dates times notes.
	 */
	public Map<Date, Map<String, Note>> getNotesByDate(){

		Map<Date, Map<String, Note>> notesByDate = 
				new LinkedHashMap<Date, Map<String, Note>>();
		
		List<Date> dates = getDates();
		
		for(Date date: dates){
			Map<String, Note> notes = getNotes(date);
			notesByDate.put(date, notes);
		}
		return notesByDate;
	}	
	
	public Map<String, Note> getNotes(Date date){

		Map<String, Note> _notes = new LinkedHashMap<String, Note>();
		
		for(String id: this.notes.keySet()){
			Note note = this.notes.get(id);
			Map<Date, Double> _values = note.getValues();
			if(_values.containsKey(date))
				_notes.put(id, note);
		}		
		return _notes;
	}	
	
	public Map<String, Double> getValues(Date date){

		Map<String, Double> values = new LinkedHashMap<String, Double>();
		
		for(String id: this.notes.keySet()){
			Note note = this.notes.get(id);
			Map<Date, Double> _values = note.getValues();
			if(_values.containsKey(date))
				values.put(id, _values.get(date));
		}		
		return values;
	}
	
	public Map<String, String> getRatings(Date date){
		
		Map<String, String> ratings = new LinkedHashMap<String, String>();
		
		for(String id: this.notes.keySet()){
			Note note = this.notes.get(id);
			String rating = note.getRating(date);
			// Leaves out notes whose rating for this date is empty; by Note.getRating that means
			// either no rating for this date while other dates have one, or an empty default.
			if(!rating.equals(""))
				ratings.put(id, rating);
		}		
		return ratings;
	}	
	
	public Map<String, Double> getTenors(Date date){
		
		Map<String, Double> tenors = new LinkedHashMap<String, Double>();
		
		for(String id: this.notes.keySet()){
			Note note = this.notes.get(id);
			Double tenor = note.getTenor(date);
			// Skips negative tenors, which includes the -1 that Note.getTenor returns for an
			// unknown date.
			if(tenor >= 0)
				tenors.put(id, tenor);
		}		
		return tenors;
	}
	
	public Map<String, String> getCurrencies(){
		
		Map<String, String> currencies = new LinkedHashMap<String, String>();
		
		for(String id: this.notes.keySet()){
			Note note = this.notes.get(id);
			// Unlike the per-date lookups, every note is included, with a null value if it has no
			// currency field.
			currencies.put(id, note.getCurrency());
		}		
		return currencies;
	}	
	
	public Sample copy(){
		
		Sample sample = new Sample();
		
		sample.names = this.names;
		sample.formats = this.formats;
		sample.types = this.types;
		sample.isOutput = this.isOutput;
		// The new sample shares the same note and metadata maps, so adding a note to either sample
		// affects both.
		sample.notes = this.notes;
		
		return sample;
	}
	
}
