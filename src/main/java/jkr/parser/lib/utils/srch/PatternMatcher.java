/*
 * Tests text against keywords and regular expressions, all case-insensitive, and reports which of
 * them matched. Keywords match as plain substrings, and regexps as compiled patterns found
 * anywhere in the text. Each group is combined by OR or AND per its flag, with the keyword result
 * carried into the regexp group. The matched terms are returned joined by semicolons.
 */
package jkr.parser.lib.utils.srch;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class PatternMatcher {
	private List<String> keywords;
	private List<String> regexps;
	private List<Pattern> patterns;
	
	private boolean keywordOr = true;
	private boolean regexpOr = true;
	
	public PatternMatcher() {
		this.keywords = new ArrayList<String>();
		this.regexps = new ArrayList<String>();
		this.patterns = new ArrayList<Pattern>();
	}
	
	
	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}
	
	/**
	 * Clears the stored list in place, which after setKeywords is the list the caller passed in.
	 */
	public void setKeyword(String keyword) {
		this.keywords.clear();
		this.keywords.add(keyword);
	}
	
	public void setRegexps(List<String> regexps) {
		this.regexps = regexps;
		patterns.clear();
		
		for(String regexp : regexps) {
			// DOTALL lets a dot cross line breaks, so a pattern can span multi-line text.
			Pattern pattern = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
			patterns.add(pattern);
		}
	}
	
	public void setRegexp(String regexp) {
		this.regexps.clear();
		this.patterns.clear();
		
		this.regexps.add(regexp);
		Pattern pattern = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
		
		patterns.add(pattern);
	}
	
	public void setKeywordOr(boolean keywordOr) {
		this.keywordOr = keywordOr;
	}
	
	public void setRegexpOr(boolean regexpOr) {
		this.regexpOr = regexpOr;
	}
	
	public String matchPattern(String input) {
		// With nothing configured every input matches, signalled by an empty string rather than
		// null.
		if(keywords.size() == 0 && regexps.size() == 0) return "";
		
		String out = null;
		// The seed is false for OR and true for AND, so OR needs one hit and AND needs every term,
		// e.g. AND keywords [a,b] give "a;b" on "ab" but null on "b".
		boolean hasPattern = keywords.size() > 0 ? !keywordOr : !regexpOr;
		int i = 0;
		for(String keyword : keywords) {
			boolean pattrn = this.containsPattern(input, keyword);			
			hasPattern = keywordOr ? pattrn || hasPattern : pattrn && hasPattern;
						
			if(pattrn && hasPattern) {
				out = new StringBuilder().append(i == 0 ? "" : out + ";").append(keyword).toString();
				i++;
			}
		}
		
		for(Pattern pattern : patterns) {
			boolean pattrn = this.containsPattern(input, pattern);
			hasPattern = regexpOr ? pattrn || hasPattern : pattrn && hasPattern;
						
			if(pattrn && hasPattern) {
				out = new StringBuilder().append(i == 0 ? "" : out + ";").append(pattern.toString()).toString();
				i++;
			}
		}
		
		return hasPattern ? out : null;
	}
	
	public String matchRowPattern(List<String> row) {
		StringBuilder _row = new StringBuilder();
		
		// Cells are joined with no separator, so a term can match across cells, e.g. ["ab","cd"]
		// matches "bc".
		for(String xi : row) _row.append(xi);
		
		return matchPattern(_row.toString());
	}
	
	public boolean containsPattern(String input, String keyword) {
		if(keyword != null) {
			// A null or empty keyword counts as a match.
			if(StringUtils.containsIgnoreCase(input, keyword) || keyword.equals(""))
				return true;
			else return false;
		} else return true;
	}
	
	public boolean containsPattern(String input, Pattern pattern) {
		if(pattern != null) {			
			Matcher matches = pattern.matcher(input);
			return matches.find();
		} else return true;
	}
	
	public boolean containsPattern(String input, String keyword, Pattern pattern) {
		if(keyword == null) {
			// A non-null keyword takes precedence and the pattern is ignored; both null counts as
			// a match.
			if(pattern == null) return true;
			else return containsPattern(input, pattern);
		} else return containsPattern(input, keyword);
	}


	public List<String> getKeywords() {
		return keywords;
	}


	public List<String> getRegexps() {
		return regexps;
	}


	public List<Pattern> getPatterns() {
		return patterns;
	}


	public boolean isKeywordOr() {
		return keywordOr;
	}

	public boolean isRegexpOr() {
		return regexpOr;
	}
	
	
}
