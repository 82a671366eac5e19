package jkr.parser.lib.utils.www;

import java.util.LinkedHashMap;
import java.util.Map;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

/**
 * HTML fragment helpers on htmlcleaner: repair a fragment, take its text, read a link.
 */
public class HtmlUtils {

	/**
	 * Returns the fragment as well-formed HTML: unclosed tags are closed, attribute values quoted
	 * and entities written out, so that tag searches on it find balanced tags.
	 */
	public static String adjustHtml(String html) {
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		// The cleaner wraps the fragment in html, head and body. Taking the inner HTML of body
		// keeps those wrappers out of the result. The search is not recursive, and the root is
		// used when there is no body.
		TagNode body = root.findElementByName("body", false);
		return cleaner.getInnerHtml(body == null ? root : body).trim();
	}

	/**
	 * The text of the fragment without tags, entities decoded and white space runs made single
	 * spaces.
	 */
	public static String getText(String html) {
		TagNode root = new HtmlCleaner().clean(html);
		return root.getText().toString().replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
	}

	/**
	 * Reads the first link (a tag) of the code into a map of its attributes (href, title...) and
	 * its text under "text"; an empty map when there is no link.
	 */
	public static Map<String, String> parseLink(String link) {
		Map<String, String> linkMap = new LinkedHashMap<String, String>();
		// The search is recursive, so a link nested at any depth is found.
		TagNode a = new HtmlCleaner().clean(link).findElementByName("a", true);
		if (a == null) return linkMap;
		linkMap.putAll(a.getAttributes());
		// Put after the attributes, so an attribute named "text" is overwritten by the link text.
		linkMap.put("text", a.getText().toString().trim());
		return linkMap;
	}

}
