package jkr.parser.lib.jmc.formula.operator.pair.search;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Search a string for the matches of a regular expression pattern.
 *
 */
public class SearchStringPattern extends OperatorPair<String, Pattern, Object> {

	@Override
	public Object transform(String x, Pattern y) {
		// The list stays empty when nothing matches.
		List<String> matches = new ArrayList<String>();
		Matcher m = y.matcher(x);
		// Matches do not overlap; find steps past empty matches, so a pattern like a* still ends.
		while (m.find()) {
			// Only the whole match is kept; capture groups are not returned.
			matches.add(m.group());
		}
		return matches;
	}

	/**
	 * Get the description of the class.
	 */
	@Override
	public String getDescription() {
		return "Returns the list of all matches of a regular expression pattern in a string.";
	}

}
