/*
 * Runs a Sample through a set of Screen criteria and builds a new Sample that holds only the notes
 * passing every active criterion. Screens and refinements are two separate maps keyed by screen
 * id, but both use the same isEnabled and isSelected flags. Those flags need an entry for each id
 * before screening. While filtering, the class counts rejections per screen and records, per note
 * id, the info string of each criterion that rejected the note.
 */
package torralia.finance.FSTP.lib.model.irb.data.screening;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

public class Screening {

	//====================================================================================================================================
	// ATTRIBUTES
	//====================================================================================================================================
	
	private Sample sample;
	/**
	 * Both maps are keyed by screen id and read together: a screen runs only when both flags are
	 * true.
	 */
	private Map<String, Boolean> isEnabled, isSelected;
	private Map<String, Screen> screens;
	private Map<String, Screen> refinements;
	/**
	 * Per screen id, excludeTotal counts every rejection. excludeNew counts only rejections of
	 * notes not already rejected by an earlier screen in map iteration order.
	 */
	private Map<String, Integer> excludeNew, excludeTotal;
	private Map<String, Map<String, String>> eliminations; // KEY FOR THE TICKER AND VALUE FOR THE MAP OF REMOVALS
	
	
	//====================================================================================================================================
	// CONSTRUCTOR
	//====================================================================================================================================
	
	public Screening() {
		this.screens = new LinkedHashMap<String, Screen>();
		this.refinements = new LinkedHashMap<String, Screen>();
		this.isEnabled = new LinkedHashMap<String, Boolean>();
		this.isSelected = new LinkedHashMap<String, Boolean>();
		this.excludeNew = new LinkedHashMap<String, Integer>();
		this.excludeTotal = new LinkedHashMap<String, Integer>();
		this.eliminations = new LinkedHashMap<String, Map<String, String>>();
	}
	
	/**
	 * Resets each registered screen and refinement and empties the flag and counter maps; the
	 * eliminations map is not emptied here. Because the flags are emptied, they must be set again
	 * before the next screen call.
	 */
	public void clear() {
		
		for (Screen screen : screens.values()) {
			screen.clear();
		}
		
		for (Screen refinement : refinements.values()) {
			refinement.clear();
		}
		
		isEnabled.clear();
		isSelected.clear();
		excludeNew.clear();
		excludeTotal.clear();
	}
	
	
	/**
	 * Copies names, formats, the output flag and types into a fresh Sample, then adds to it each
	 * note that passes. The input sample only supplies notes. isRefinement chooses the refinements
	 * map instead of the screens map.
	 */
	public Sample screen(Sample sample, boolean isRefinement) {
		
		Sample _sample = new Sample();
		
		_sample.setNames(sample.getNames());
		_sample.setFormats(sample.getFormats());
		_sample.setOutput(sample.isOutput());
		_sample.setTypes(sample.getTypes());
		
		Map<String, Note> notes = sample.getNotes();
		
		for (Note note : notes.values()) {
			
			if (isRefinement) {
				screen(_sample, note, refinements);
			} else {
				screen(_sample, note, screens);
			}
		}
		
		return _sample;
	}
	
	
	//====================================================================================================================================
	// SETTERS
	//====================================================================================================================================

	public void setSample(Sample sample) {
		this.sample = sample;
	}
	
	/**
	 * Keyed by getId(), so adding a screen whose id is already present replaces the earlier one.
	 */
	public void addScreen(Screen screen) {
		this.screens.put(screen.getId(), screen);
	}
	
	public void addRefinement(Screen screen) {
		this.refinements.put(screen.getId(), screen);
	}
	
	public void setEnabled(String id, boolean isEnabled) {
		this.isEnabled.put(id, isEnabled);
	}
	
	public void setSelected(String id, boolean isSelected) {
		this.isSelected.put(id, isSelected);
	}
	
	
	//====================================================================================================================================
	// GETTERS
	//====================================================================================================================================
	
	public Sample getSample() {
		return sample;
	}
	
	public Map<String, Screen> getScreens() {
		return screens;
	}
	
	public Map<String, Screen> getRefinements() {
		return refinements;
	}
	
	public Map<String, Boolean> getEnabled() {
		return isEnabled;
	}
	
	public Map<String, Boolean> getSelected() {
		return isSelected;
	}
	
	public Map<String, Integer> getExcludeNew() {
		return excludeNew;
	}
	
	public Map<String, Integer> getExcludeTotal() { 
		return excludeTotal;
	}
	
	public Map<String, Map<String, String>> getEliminations() {
		return eliminations;
	}
	
	//====================================================================================================================================
	// METHODS
	//====================================================================================================================================

	private void screen(Sample sample, Note note, Map<String, Screen> screens) {

		String ticker = note.getId();
		boolean include = true;
		
		for (String id : screens.keySet()) {
			
			// Both flags are unboxed, so each must have an entry for this id. A missing entry
			// yields null and throws NullPointerException.
			if ((isEnabled.get(id)) && (isSelected.get(id))) {
				
				Screen screen = screens.get(id);
				
				boolean _include = screen.screen(note); // COMPANY MEETS CURRENT SCREENING CRITERION
				
				// Example with screens A, B and C in insertion order, where a note fails A and C.
				// excludeTotal is incremented for A and C, excludeNew only for A, and eliminations
				// records both A and C for that note.
				if (!_include) {

					incMapValue(excludeTotal, screen.getId());
					
					if (include) {
						incMapValue(excludeNew, screen.getId());
					}

					if (!eliminations.containsKey(ticker)) {
						eliminations.put(ticker, new LinkedHashMap<String, String>());
					}
					
					eliminations.get(ticker).put(id, screen.getInfo());
				}
				
				// The loop continues after a rejection, so every rejecting screen is counted and
				// recorded, not only the first.
				include = (include && _include);
			}
		}
		
		if (include) { // IF INCLUDE IS TRUE FOR ALL SCREENS
			sample.addNote(note);
		}
		
	}

	
	
	/**
	 * Treats a missing key as 0, so the first call stores 1.
	 */
	private void incMapValue(Map<String, Integer> map, String id) {
		if (!map.containsKey(id)) {
			map.put(id, 0);
		}
		map.put(id, map.get(id) + 1);
	}

}
