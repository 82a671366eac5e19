/*
 * Decides whether one Note passes one filtering criterion, using the field stored under id in the
 * note's field map. Types 1 and 2 test the value against the range [paramMin, paramMax]. Any other
 * type matches the trimmed value against a table of selected options. The include flag inverts
 * either test, and keepBlank decides null or blank values. Each call to screen also rewrites info
 * with a readable account of the tested value, and compareTo puts type -1 screens after the rest,
 * those with fewer options first.
 */
package torralia.finance.FSTP.lib.model.irb.data.screening;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.irb.converter.FieldFormatter;
import torralia.finance.FSTP.lib.model.irb.data.Note;

import jkr.core.utils.data.DateUtils;

public class Screen implements Comparable<Screen> {

	//====================================================================================================================================
	// ATTRIBUTES
	//====================================================================================================================================
	
	private int type; // 1: NUMERIC RANGE, 2: DATE RANGE, OTHERWISE: OPTIONS (-1 SORTED LAST)
	private String id, name;
	private String format;
	/**
	 * Raw Comparable bounds. Their runtime class must be comparable with the note's field values,
	 * because screen casts the field value and calls compareTo against them; for type 1, clear
	 * sets them to Double.
	 */
	private Comparable paramMin, paramMax;
	/**
	 * Maps an option value to its selected flag; LinkedHashMap keeps insertion order. Values
	 * absent from this map fall back to keepBlank in screen.
	 */
	private Map<String, Boolean> options;
	
	private boolean include, keepBlank;
	
	private FieldFormatter formatter;
	
	private String info;
	
	
	//====================================================================================================================================
	// CONSTRUCTOR
	//====================================================================================================================================
	
	public Screen(String id, int type, String format) {
		
		this.id = id;
		this.type = type;
		this.format = format;
		
		this.include = true;
		this.keepBlank = true;
		
		// Must exist before clear() runs below, because clear empties it.
		this.options = new LinkedHashMap<String, Boolean>();
		
		formatter = new FieldFormatter();
		
		clear();
	}
	
	/**
	 * Resets the screen to an unbounded filter: options are emptied, numeric bounds become minus
	 * and plus infinity, and date bounds span 1900 to 3000. Bounds of other types are left
	 * untouched. A later setType does not reset the bounds until clear is called again.
	 */
	public void clear() {
		
		options.clear();
		
		if (type == 1) {
			
			paramMin = Double.NEGATIVE_INFINITY;
			paramMax = Double.POSITIVE_INFINITY;
			
		} else if (type == 2) {
			
			paramMin = DateUtils.convertDateCsvToJava("01/01/1900", "dd/MM/yyyy");
			paramMax = DateUtils.convertDateCsvToJava("31/12/3000", "dd/MM/yyyy");
		}
		
	}
	
	
	/**
	 * Returns true when the note is kept by this criterion.
	 */
	public boolean screen(Note note) {
		
		Map<String, Object> fields = note.getFields();
		Object value = fields.get(id);
		
		if (value != null) {
			
			boolean isRetained;
			
			// Bounds are inclusive when include is set. With [0; 10], the value 10 is kept and
			// 10.5 is dropped. With include false, only values strictly below 0 or above 10 are
			// kept, so 10 is dropped.
			if ((type == 1) || (type == 2)) {
				Comparable _value = (Comparable) value;
				info = formatter.format(_value, format) + ": [" + formatter.format(paramMin, format) + "; "
						+ formatter.format(paramMax, format) + "]";
				if (include) {
					isRetained = (_value.compareTo(paramMin) >= 0) && (_value.compareTo(paramMax) <= 0);
				} else {
					isRetained = (_value.compareTo(paramMin) < 0) || (_value.compareTo(paramMax) > 0); 
				}
			} else { // OPTION
				String _value = value.toString().trim();
				info = _value + ": " + ((include) ? "not included" : "excluded");
				// A blank option value returns keepBlank directly, so include does not invert it.
				if (_value.equals("")) {
					return keepBlank;
				}
				// An unlisted value takes keepBlank as its flag, and include then treats it like a
				// listed flag. For example, keepBlank true with include false drops the value.
				boolean isSelected = (options.containsKey(_value)) ? options.get(_value).booleanValue() : keepBlank; // TODO: default value?
				isRetained = (include) ? isSelected : !isSelected;
			}
			
			return isRetained;
		}
		
		// A field that is missing or null is decided by keepBlank alone.
		return keepBlank; // TODO: default value?
	}
	
	
	//====================================================================================================================================
	// SETTERS
	//====================================================================================================================================
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setParameters(Comparable<?> paramMin, Comparable<?> paramMax) { // FOR STAGE TYPE
		this.paramMin = paramMin;
		this.paramMax = paramMax;
	}
	
	public void addOption(String option, boolean isSelected) { // FOR OPTION TYPE
		options.put(option, isSelected);
	}
	
	public void setKeepBlank(boolean keepBlank) {
		this.keepBlank = keepBlank;
	}
	
	public void setInclude(boolean include) {
		this.include = include;
	}
	
	
	//====================================================================================================================================
	// GETTERS
	//====================================================================================================================================
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public int getType() {
		return type;
	}
	
	public boolean isInclude() {
		return include;
	}
	
	public Comparable<?> getParamMin() {
		return paramMin;
	}
	
	public Comparable<?> getParamMax() {
		return paramMax;
	}
	
	public Map<String, Boolean> getOptions() {
		return options;
	}
	
	public String getInfo() {
		return info;
	}
	
	
	//====================================================================================================================================
	// ORDERING
	//====================================================================================================================================

	@Override
	public int compareTo(Screen screen) {
		
		// Example: two type -1 screens with 3 and 5 options compare as -1, so the smaller one
		// sorts first. Pairs where neither is type -1 compare as equal.
		if ((type == -1) && (screen.type == -1)) { // sort options by number of options
			
			int n1 = this.options.size();
			int n2 = screen.options.size();
			
			return (n1 > n2) ? 1 : ((n1 < n2) ? -1 : 0);
		}
		
		if ((this.type == -1) && (screen.type != -1)) {
			return 1;
		}
		
		if ((this.type != -1) && (screen.type == -1)) {
			return -1;
		}
		
		return 0;
	}


}
