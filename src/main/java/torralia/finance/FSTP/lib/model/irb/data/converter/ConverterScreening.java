/*
 * Builds three tables from a Screening: a screen definition table, a count table holding
 * excludeNew and excludeTotal per screen, and a table listing each ticker of the eliminations map
 * against the union of info ids recorded for them. The definition and count tables give each
 * enabled screen one header row followed by one row per option or a single range row, so they can
 * be placed side by side. The isRefinement flag selects the refinement screens instead of the main
 * ones, and both use the same enabled map.
 */
package torralia.finance.FSTP.lib.model.irb.data.converter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.irb.data.screening.Screen;
import torralia.finance.FSTP.lib.model.irb.data.screening.Screening;

public class ConverterScreening {
	

	public List<List<Object>> screensToArray(Screening screening, 
			boolean isRefinement) {
		Sample sample = screening.getSample();
		return screensToArray(
				isRefinement ? screening.getRefinements() : screening.getScreens(), 
						sample.getFormats(), screening.getEnabled());
	}
	
	
	public List<List<Object>> screeningOutput(Screening screening, 
			boolean isRefinement) {
		return screeningOutput(
				enabledScreens(isRefinement ? screening.getRefinements() : screening.getScreens(), 
						screening.getEnabled()), 
						screening.getExcludeNew(), screening.getExcludeTotal());
	}
	
	/**
	 * A screen is kept only when its entry is Boolean.TRUE, so a missing or null entry counts as
	 * disabled; the LinkedHashMap keeps the screens map's order, matching the order of the
	 * definition rows.
	 */
	private Map<String, Screen> enabledScreens(Map<String, Screen> screens, 
			Map<String, Boolean> screensEnabled) {
		Map<String, Screen> enabled = new LinkedHashMap<String, Screen>();
		for (String id : screens.keySet()) {
			if (Boolean.TRUE.equals(screensEnabled.get(id))) {
				enabled.put(id, screens.get(id));
			}
		}
		return enabled;
	}
	
	
	public List<List<Object>> eliminationOutput(Screening screening) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		Map<String, Note> notes = screening.getSample().getNotes();
		Map<String, Map<String, String>> eliminations = screening.getEliminations();
		// Header columns are Ticker, Issue Name and Count, followed by every info id found under
		// any ticker, so each row fills its cells by id.
		Set<String> ids = getIdSet(eliminations);
		List<Object> row = new ArrayList<Object>();
		row.add("Ticker");
		row.add("Issue Name");
		row.add("Count");
		for (String id : ids) {
			row.add(id);
		}
		out.add(row);
		
		for (String ticker : eliminations.keySet()) {
			Map<String, String> infos = eliminations.get(ticker);
			
			row = new ArrayList<Object>();
			row.add(ticker);
			// The issue name is blank when the ticker is not a note of the sample. Count is the
			// number of info entries for this ticker, so two recorded ids give 2, and ids the
			// ticker lacks get blank cells.
			row.add(notes.containsKey(ticker) ? notes.get(ticker).getName() : "");
			row.add(infos.size());
			for (String id : ids) {
				row.add(infos.containsKey(id) ? infos.get(id) : "");
			}
			out.add(row);
		}
		return out;
	}
	
	/**
	 * LinkedHashSet keeps ids in the order they are first met across tickers, which fixes the
	 * column order of the elimination table.
	 */
	private Set<String> getIdSet(Map<String, Map<String, String>> eliminations) {
		Set<String> ids = new LinkedHashSet<String>();
		for (Map<String, String> infos : eliminations.values()) {
			for (String id : infos.keySet()) {
				if (!ids.contains(id)) {
					ids.add(id);
				}
			}
		}
		return ids;
	}
	

	private List<List<Object>> screensToArray(Map<String, Screen> screens, 
			Map<String, String> formats, Map<String, Boolean> screensEnabled) {
		List<List<Object>> _screens = new ArrayList<List<Object>>();
		
		String margin = margin();
		for (String id : screens.keySet()) {
			// Every screen id needs an entry in screensEnabled here, as the Boolean is unboxed
			// directly rather than compared with Boolean.TRUE.
			if (screensEnabled.get(id).booleanValue()) {
				Screen screen = screens.get(id);
				int type = screen.getType();
				String fmt = formats.containsKey(id) ?
						formats.get(id) : "";
			
				List<Object> rec = new ArrayList<Object>();
				// A screen with no format or an empty format is labelled "text".
				rec.add(fmt.equals("") ? "text" : fmt);
				rec.add(id);
				_screens.add(rec);
				
				// type -1: screen over a set of options, otherwise a [min, max] range
				if (type == -1) {
					// Option rows follow the key order of the screen's options map and are
					// indented by margin() under the screen's id.
					Set<String> options = screen.getOptions().keySet();
					for (String option : options) {
						rec = new ArrayList<Object>();
						rec.add("");
						rec.add(margin + option);
						_screens.add(rec);
					}
				} else {
					rec = new ArrayList<Object>();
					rec.add("");
					rec.add(margin + "Parameter range [min, max]");
					_screens.add(rec);
				}
			}
		}
		return _screens;
	}
	
	
	/**
	 * Row count per screen matches screensToArray, one header plus one row per option or one range
	 * row, so both outputs line up row by row. Disabled screens are dropped before this is called,
	 * as screensToArray skips them, so the two stay aligned.
	 */
	private List<List<Object>> screeningOutput(Map<String, Screen> screens, 
			Map<String, Integer> excludeNew, Map<String, Integer> excludeTotal) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		for (String id : screens.keySet()) {
			Screen screen = screens.get(id);
			
			List<Object> rec = new ArrayList<Object>();
			rec.add(excludeNew.containsKey(id) ? excludeNew.get(id) : "");
			rec.add(excludeTotal.containsKey(id) ? excludeTotal.get(id) : "");
			out.add(rec);
			
			int type = screen.getType();
			
			if (type == -1) {
				// These blank rows mirror the option or range rows of screensToArray, so the
				// counts appear only on each screen's header row.
				for (int i = 0; i < screen.getOptions().size(); i++) {
					rec = new ArrayList<Object>();
					rec.add("");
					rec.add("");
					out.add(rec);
				}
			} else {
				rec = new ArrayList<Object>();
				rec.add("");
				rec.add("");
				out.add(rec);
			}
		}
		return out;
	}


	/**
	 * Six spaces of indent that set option and range labels apart from screen ids.
	 */
	private String margin() {
		return "      ";
	}
}
