/*
 * Builds a Screening over a Sample whose types, formats and notes were loaded beforehand.
 * setScreening creates a Screen for each field whose screen or refinement flag is 1, collects the
 * non-empty values of text fields as options, and adds both lists in sorted order.
 * setScreeningParameters then reads a flat key list in which a key naming a screen starts a block,
 * and the rows after it supply that screen's bounds or option choices; this is applied first to
 * screens and then to refinements.
 */
package torralia.finance.FSTP.lib.model.irb.data.factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;
import torralia.finance.FSTP.lib.fsa.converter.ConverterBasic;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.irb.data.screening.Screen;
import torralia.finance.FSTP.lib.model.irb.data.screening.Screening;

import jkr.core.utils.data.DateUtils;

public class FactoryScreening {
	
	// Values
	
	private IConverterBasic converterBasic;
	
	// INITIALIZE
		
	public FactoryScreening() {
		
		converterBasic = new ConverterBasic();
		
	}

	// SETTERS
	
	public Screening setScreening(Sample sample, String[] ids, Object[] screens,
			Object[] refinements) {
		
		Screening screening = new Screening();
		screening.setSample(sample);
		
		// SCREENS, REFINEMENTS
		
		int n = ids.length;
		// types.get is unboxed further down, so every id must have a type code in the sample.
		Map<String, Integer> types = sample.getTypes(); // {-1: Other, 1: Numeric, 2: Date}
		Map<String, Note> notes = sample.getNotes();
		List<Screen> screenList = new ArrayList<>();
		List<Screen> refinementList = new ArrayList<>();
		
		for (int i = 0; i < n; i++) {
			
			String id = ids[i].trim();
			int _screenEnabled = converterBasic.toInt(screens[i], 0);
			int _refinementEnabled = converterBasic.toInt(refinements[i], 0);
			
			// Only the value 1 turns a flag on; any other number counts as off.
			screening.setEnabled(id, (_screenEnabled == 1) || (_refinementEnabled == 1));
			
			int type = types.get(id);
					
			if ((_screenEnabled == 1) || (_refinementEnabled == 1)) { // if at least one is enabled
				
				String format = sample.getFormats().get(id);
				// When both flags are 1, this same Screen instance is added to both lists.
				Screen screen = new Screen(id, type, format);
				
				if (type == -1) { // Other
					
					for (Note note : notes.values()) {
						
						Map<String, Object> fields = note.getFields();
						Object value = fields.get(id);
						
						if (value != null) {
							
							String _value = value.toString().trim();
							
							if (!_value.equals("")) { // not empty
							
								// Text options start unselected and are drawn from every note's
								// value for this field.
								screen.addOption(_value, false);
								
							}
							
						}
						
					}
					
				}
				
				if (_screenEnabled == 1) {
					
					screenList.add(screen);
					
				}
				if (_refinementEnabled == 1) {
					
					refinementList.add(screen);
					
				}
				
			}
			
		}
		
		// Both lists use the natural ordering of Screen.
		Collections.sort(screenList);
		Collections.sort(refinementList);
		
		for (Screen screen : screenList) { // add in sorted order
			
			screening.addScreen(screen);
			
		}
		for (Screen screen : refinementList) { // add in sorted order
			
			screening.addRefinement(screen);
			
		}

		return screening;
		
	}
	
	public void setScreeningParameters(Screening screening, String[] keys, Object[][] values) {
		
		setScreeningParameters(screening, screening.getScreens(), keys, values);
		setScreeningParameters(screening, screening.getRefinements(), keys, values);
		
	}
	
	private void setScreeningParameters(Screening screening, Map<String, Screen> screens, String[] keys,
			Object[][] values) {
		
		int n = keys.length;
		
		// With fewer than two keys, a block cannot hold both a header and a parameter row, so
		// nothing is set.
		if (n <= 1) {
			
			return;
			
		}
		
		// Open ends for date ranges when a bound cell is empty.
		Date dMin = DateUtils.convertDateCsvToJava("01/01/1900", "dd/MM/yyyy");
		Date dMax = DateUtils.convertDateCsvToJava("31/12/3000", "dd/MM/yyyy");
		
		// These carry across iterations: rows after a screen key apply to that screen until the
		// next screen key, and rows before any screen key are ignored.
		Screen screen = null;
		int type = -1;
		
		for (int i = 0; i < n; i++) {
			
			String key = keys[i].trim();
			Object[] value = values[i];
			// Each row has two cells; on a header row the first is the include flag, and on a
			// parameter row the two are the bounds or the option flags.
			Double v1 = converterBasic.toDouble(value[0], null);
			Double v2 = converterBasic.toDouble(value[1], null);
			
			if (screens.containsKey(key)) {
				
				screen = screens.get(key);
				
				type = screen.getType();
				
				// The screen is in include mode only when the first cell is 1; it is selected when
				// either cell is 1.
				if ((v1 != null) && (v1 == 1.)) {
					
					screen.setInclude(true);
					
				} else {
					
					screen.setInclude(false);
					
				}
				
				screening.setSelected(key, ((v1 != null) && (v1 == 1.)) || ((v2 != null) && (v2 == 1.)));
				
			} else {
				
				if (screen != null) {
				
					if (type == 1) { // double
						
						// Missing numeric bounds become infinities, so the row (null, 5) gives the
						// range from negative infinity to 5.
						screen.setParameters((v1 == null) ? Double.NEGATIVE_INFINITY : v1,
								(v2 == null) ? Double.POSITIVE_INFINITY : v2);
						
					} else if (type == 2) { // date
						
						Date d1 = converterBasic.toDate(value[0], null);
						Date d2 = converterBasic.toDate(value[1], null);
						
						screen.setParameters((d1 == null) ? dMin : d1, (d2 == null) ? dMax : d2);
						
					} else { // string
						
						// The key itself is the option, and its flag comes from the first cell for
						// include screens and from the second cell otherwise; for an include
						// screen, the row "AA" (1, null) adds AA as selected.
						if (screen.isInclude()) {
							
							screen.addOption(key, (v1 == null) ? false : (v1 == 1.));
							
						} else {
							
							screen.addOption(key, (v2 == null) ? false : (v2 == 1.));
							
						}
						
					}
					
				}
				
			}
			
		}
		
	}

}
