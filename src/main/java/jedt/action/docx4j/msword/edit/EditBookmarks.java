/*
 * Builds a map from bookmark name to the top-level body nodes covered by that bookmark, then reads
 * those nodes as text or key=value pairs, or deletes them. loadBookmarks produces the map that the
 * other public methods take as input. Bookmark starts and ends are recognised when they stand
 * directly in the body, and also when nested inside paragraphs or other content holders, in which
 * case getBookmarkInfo finds them. Text is read through TraverseDocx and nodes are deleted through
 * EditDocx.
 */
package jedt.action.docx4j.msword.edit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import jedt.action.docx4j.msword.traverse.TraverseDocx;

import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.CTBookmark;
import org.docx4j.wml.CTMarkupRange;
import org.docx4j.wml.ContentAccessor;

public class EditBookmarks {

	public static final String KEY_BOOKMARKS = "bookmarks";
	/**
	 * These keys label the entries of the map built by getBookmarkInfo. KEY_ID_END holds the end
	 * marker node itself, not its id.
	 */
	public static final String KEY_ID_START = "id-start";
	public static final String KEY_ID_END = "id-end";
	public static final String KEY_NAME_START = "name-start";
	public static final String KEY_NAME_END = "name-end";

	private EditDocx editDocx = new EditDocx();
	private TraverseDocx traverseDocx = new TraverseDocx();

	/**
	 * Returns one string per node recorded under name, in document order. An unknown name gives an
	 * empty list.
	 */
	public List<String> getBookmarkContent(String name, Map<String, List<Object>> bookmarks) {

		List<String> content = new ArrayList<>();

		List<Object> nodes = bookmarks.get(name);
		if (nodes != null) {

			for (Object node : nodes) {

				String text = traverseDocx.getText(node);
				content.add(text);
			}

			return content;
		}

		return content;
	}

	/**
	 * Splits each node's text at its first "=". For example, "color=red=dark" gives key "color"
	 * and value "red=dark". Text with no "=" or starting with "=" is skipped, and a repeated key
	 * takes the later value but keeps its first position.
	 */
	public Map<String, String> getBookmarkMapping(String name, Map<String, List<Object>> bookmarks) {

		Map<String, String> mapping = new LinkedHashMap<>();
		List<String> content = getBookmarkContent(name, bookmarks);

		for (String text : content) {

			int index = text.indexOf("=");
			if (index > 0) {
				String key = text.substring(0, index);
				String value = text.substring(index + 1);
				mapping.put(key, value);
			}
		}

		return mapping;
	}

	/**
	 * Removes every node recorded under name from its parent, markers included. The map entry
	 * itself stays.
	 */
	public void deleteBookmark(String name, Map<String, List<Object>> bookmarks) {

		List<Object> nodes = bookmarks.get(name);
		if (nodes != null) {
			for (Object node : nodes) {
				editDocx.removeNode(node);
			}
		}
	}

	/**
	 * idToName holds the bookmarks that are open at the current point in the walk. Each plain node
	 * is recorded under every open name, so overlapping bookmarks share nodes. A start opens its
	 * name and an end records itself and then closes its name.
	 */
	public Map<String, List<Object>> loadBookmarks(MainDocumentPart part) {

		Map<BigInteger, String> idToName = new LinkedHashMap<>();
		Map<String, List<Object>> bookmarks = new LinkedHashMap<>();

		List<Object> content = part.getContent();

		for (Object node : content) {

			Object _node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;

			if (_node instanceof CTBookmark) {

				BigInteger id = ((CTBookmark) _node).getId();
				String name = ((CTBookmark) _node).getName();

				idToName.put(id, name);
				addMappingRecord(name, node, bookmarks);

			} else if (_node instanceof CTMarkupRange) {

				BigInteger id = ((CTMarkupRange) _node).getId();
				// An end whose id was never opened gives a null name, so the node is recorded
				// under the null key.
				String name = idToName.get(id);

				addMappingRecord(name, node, bookmarks);
				idToName.remove(id);

			} else if (_node instanceof ContentAccessor) {

				Map<String, Object> info = getBookmarkInfo((ContentAccessor) _node);

				// A holder that contains a start is recorded only under that new bookmark's name,
				// not under the other bookmarks already open.
				if (info.containsKey(KEY_ID_START)) {

					BigInteger id = (BigInteger) info.get(KEY_ID_START);
					String name = (String) info.get(KEY_NAME_START);

					idToName.put(id, name);
					addMappingRecord(name, node, bookmarks);
				}

				// For an end found inside a holder, the end marker itself is recorded, not the
				// holder.
				if (info.containsKey(KEY_ID_END)) {

					Object markup = info.get(KEY_ID_END);
					CTMarkupRange _markup = (CTMarkupRange)
							((markup instanceof JAXBElement) ? XmlUtils.unwrap(markup) : markup);

					BigInteger id = _markup.getId();
					String name = idToName.get(id);

					addMappingRecord(name, markup, bookmarks);
					idToName.remove(id);
				}

				// A holder with no markers counts as ordinary content of every open bookmark.
				if (!info.containsKey(KEY_ID_START) && !info.containsKey(KEY_ID_END)) {

					for (String name : idToName.values()) {

						addMappingRecord(name, node, bookmarks);
					}
				}

			} else {

				for (String name : idToName.values()) {

					addMappingRecord(name, node, bookmarks);
				}
			}
		}

		return bookmarks;
	}

	/**
	 * Searches the holder depth-first. A later start or end, including one merged in from a nested
	 * holder, overwrites an earlier one, so only the last of each is reported. For example, a
	 * paragraph holding a start with id 3 and name "x" and then an end gives id-start=3,
	 * name-start="x" and id-end set to that end node.
	 */
	public Map<String, Object> getBookmarkInfo(ContentAccessor p) {

		Map<String, Object> info = new HashMap<>();

		List<Object> childs = p.getContent();

		for (Object child : childs) {

			Object _child = (child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child;

			if (_child instanceof CTBookmark) {

				BigInteger id = ((CTBookmark) _child).getId();
				String name = ((CTBookmark) _child).getName();

				info.put(KEY_ID_START, id);
				info.put(KEY_NAME_START, name);

			} else if (_child instanceof CTMarkupRange) {

				info.put(KEY_ID_END, child);

			} else if (_child instanceof ContentAccessor) {

				Map<String, Object> _info = getBookmarkInfo((ContentAccessor) _child);

				for (String _key : _info.keySet()) {
					Object _value = _info.get(_key);
					info.put(_key, _value);
				}
			}
		}

		return info;
	}

	/**
	 * Creates the list for a key on first use and keeps insertion order.
	 */
	private void addMappingRecord(String key, Object value, Map<String, List<Object>> mapping) {
		if (!mapping.containsKey(key)) {
			mapping.put(key, new ArrayList<Object>());
		}
		mapping.get(key).add(value);
	}

}
