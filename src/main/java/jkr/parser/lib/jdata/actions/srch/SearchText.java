/*
 * Scans the action's text for a set of word patterns and records the words that follow each
 * pattern within each occurrence window. execute calls addNextSearchObject repeatedly. Each call
 * finds the earliest position of every pattern, ends the window at the next repeat of any pattern,
 * and stores one record. The text is then cut at that repeat and searched again, until no repeat
 * remains or the search count is reached. All records go into a single result map under
 * SRCH_OBJECT.
 */
package jkr.parser.lib.jdata.actions.srch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchText extends SearchAction {

	// Text patterns to search for, each mapped to the number of words read after it.
	private Map<String, Integer> textPattrns;
	/**
	 * Extra characters treated as word separators in addition to Java whitespace.
	 */
	private Set<Character> whiteSpaces;

	private String naValue = "N/A";

	private boolean idAppend = false;
	/**
	 * A negative value means there is no limit on the number of records.
	 */
	private int searchCount = -1;

	public SearchText() {

		whiteSpaces = new LinkedHashSet<Character>();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setParameters(Map<String, Object> parameters) {

		super.setParameters(parameters);

		for (String key : parameters.keySet()) {

			Object value = parameters.get(key);

			if (key.equals(SearchAction.SRCH_WORDS)) {

				textPattrns = (Map<String, Integer>) value;
			} else if (key.equals(SearchAction.SRCH_WHITESPACES)) {

				List<String> ws = (List<String>) value;

				for (String wsi : ws) {

					// Only the first character of each string is used.
					whiteSpaces.add(wsi.charAt(0));
				}
			} else if (key.equals("id-append")) {

				// Accepts both "1" and 1; any value above zero adds the action id to each record.
				int iAppend = value instanceof String ? Integer.parseInt((String) value) : ((Number) value).intValue();
				idAppend = iAppend > 0;
			} else if (key.equals(SearchAction.SRCH_COUNT)) {

				searchCount = ((Number) value).intValue();
			}
		}
	}

	public void setWords(Map<String, Integer> words) {

		textPattrns = words;
	}

	public void setText(String text) {

		this.text = text;
	}

	@Override
	public List<Map<String, Object>> execute() {

		// results is cleared here, so one call never returns records from a previous call.
		results.clear();

		List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();

		String _text = text;
		int srchIndex = addNextSearchObject(_text, res);
		int iCount = 1;

		// Stops when a window has no following repeat or searchCount records have been made;
		// searchCount 2 gives at most two records.
		while (srchIndex > 0 && (iCount < searchCount || searchCount < 0)) {

			// The next window starts at the repeat, measured in the text that was already cut.
			_text = _text.substring(srchIndex);
			srchIndex = addNextSearchObject(_text, res);
			iCount++;
		}

		Map<String, Object> _res = new LinkedHashMap<String, Object>();
		_res.put(SearchAction.SRCH_OBJECT, res);

		results.add(_res);

		isRunning = false;
		timeEnd = System.currentTimeMillis();

		return results;
	}

	public Map<String, Integer> getWords() {

		return textPattrns;
	}

	private int addNextSearchObject(String text, List<Map<String, Object>> results) {

		Map<String, Integer> iStart = getIndex(text);

		int iMin = getMinIndex(iStart);

		if (iMin < 0) {

			return -1;
		}

		int iNext = getNextIndex(text, iStart);

		Map<String, Object> res = new LinkedHashMap<String, Object>();

		if (idAppend) {

			res.put("id", this.id);
		}

		for (String key : iStart.keySet()) {

			int index = iStart.get(key);

			// A pattern counts only if it appears before the next window starts; otherwise the
			// record gets naValue, "N/A".
			if (index >= 0 && (index < iNext || iNext < 0)) {

				int wCount = ((Number) textPattrns.get(key)).intValue();

				// Reading starts right after the pattern: for key "Price:" and count 1 in "Price:
				// 12 EUR", the value is "12".
				String value = getSearchValue(text, index + key.length(), wCount);

				res.put(key, value);
			} else {

				res.put(key, this.naValue);
			}
		}

		results.add(res);

		return iNext;
	}

	private Map<String, Integer> getIndex(String text) {

		Map<String, Integer> indices = new LinkedHashMap<String, Integer>();

		for (String key : textPattrns.keySet()) {

			int index = text.indexOf(key);

			indices.put(key, index);
		}

		return indices;
	}

	private int getNextIndex(String text, Map<String, Integer> indices) {

		int iNext = -1;

		for (String key : indices.keySet()) {

			int index = indices.get(key);

			if (index >= 0) {

				// The search resumes one character past the end of the match, so for key "ab"
				// found at 0 it resumes at 3.
				int _index = text.indexOf(key, index + key.length() + 1);

				if (_index >= 0) {

					iNext = iNext < 0 ? _index : Math.min(iNext, _index);
				}
			}
		}

		return iNext;
	}

	private int getMinIndex(Map<String, Integer> indices) {

		int index = -1;

		for (int _index : indices.values()) {

			if (_index >= 0) {

				index = index < 0 ? _index : Math.min(index, _index);
			}
		}

		return index;
	}

	private String getSearchValue(String text, int iFrom, int wordCount) {

		StringBuilder srchValue = new StringBuilder();

		StringBuilder sWord = new StringBuilder();

		int iWord = 0;
		// Starting with a space makes separators right after the pattern be skipped instead of
		// producing an empty word.
		char cPrev = ' ';

		for (char c : text.substring(iFrom).toCharArray()) {

			if (iWord >= wordCount) {

				break;
			}

			if (isWhiteSpace(c)) {

				if (!isWhiteSpace(cPrev)) {

					srchValue.append((iWord == 0 ? "" : " ") + sWord);

					sWord = new StringBuilder();
					iWord++;
				}
			} else {

				sWord.append(c);
			}

			cPrev = c;
		}

		// Adds the last word when the text ends before wordCount separators have been seen; this
		// word may be empty.
		if (iWord < wordCount) {

			srchValue.append((iWord == 0 ? "" : " ") + sWord);
		}

		return srchValue.toString();
	}

	private boolean isWhiteSpace(char c) {

		return Character.isWhitespace(c) || whiteSpaces.contains(c);
	}
}
