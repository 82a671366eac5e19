/*
 * Cleans up a docx4j main document part. It joins neighbouring runs that share formatting, joins
 * neighbouring Text pieces inside a run, deletes runs whose trimmed text matches a given string,
 * and strips quoted attributes out of XML strings. Nodes are found through SearchDocx XPath
 * queries, their text is read through TraverseDocx, and they are deleted through
 * EditDocx.removeNode. mergeNodes runs the run merge before the text merge, so Text pieces that
 * the first pass brings into one run are joined by the second.
 */
package jedt.action.docx4j.msword.edit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

import jedt.action.docx4j.msword.srch.SearchDocx;
import jedt.action.docx4j.msword.traverse.TraverseDocx;

import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.BooleanDefaultTrue;
import org.docx4j.wml.CTShd;
import org.docx4j.wml.HpsMeasure;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.RFonts;
import org.docx4j.wml.RPr;
import org.docx4j.wml.Text;

public class CleanDocx {

	private EditDocx editDocx = new EditDocx();
	private SearchDocx searchDocx = new SearchDocx();
	private TraverseDocx traverseDocx = new TraverseDocx();

	/**
	 * Returns {runs removed, Text nodes removed}. The order matters because mergeRunNodes appends
	 * whole child lists, leaving several Text children side by side that mergeTextNodes then folds
	 * together.
	 */
	public int[] mergeNodes(MainDocumentPart part) {
		int irun = mergeRunNodes(part);
		int itxt = mergeTextNodes(part);
		return new int[] {irun, itxt};
	}

	/**
	 * Deletes every run found by the //w:r query whose text, with surrounding whitespace trimmed,
	 * equals text exactly and case-sensitively; a run holding more text than the target is kept.
	 * Returns the number of runs removed.
	 */
	public int removeRunNodes(MainDocumentPart part, String text) {
		List<Object> nodes = searchDocx.searchNodesByXPath(part, "//w:r");
		int count = 0;
		for (Object node : nodes) {
			String _text = traverseDocx.getText(node);
			if (text.equals(_text.trim())) {
				editDocx.removeNode(node);
				count++;
			}
		}
		return count;
	}

	/**
	 * Produces one result per input string, in the same order, by applying the single-string
	 * version to each.
	 */
	public List<String> removeNameSpaces(List<String> xmls, String namespace) {
		List<String> _xmls = new ArrayList<>();
		for (String xml : xmls) {
			String _xml = removeNameSpaces(xml, namespace);
			_xmls.add(_xml);
		}
		return _xmls;
	}

	/**
	 * Cuts out each occurrence of namespace together with the next quoted value. For example, with
	 * namespace xmlns:w, the string <a xmlns:w="u" b="1"/> gives i at the x, ia and ib at the two
	 * quotes around u, and the result <a b="1"/>. It recurses until no occurrence is left, or
	 * until the first occurrence found has no quoted value after it.
	 */
	public String removeNameSpaces(String xml, String namespace) {
		int i = xml.indexOf(namespace);
		if (i < 0) {
			return xml;
		}
		int ia = xml.indexOf("\"", i);
		int ib = xml.indexOf("\"", ia+1);
		if (ia >= 0 && ib > ia) {
			// Cutting at i-1 also drops the one character just before the match, which is the
			// separating space in the example above.
			String _xml = xml.substring(0, i-1) + xml.substring(ib+1);
			return removeNameSpaces(_xml, namespace);
		}
		return xml;
	}

	/**
	 * Joins each group of adjacent Text children of a run into the first one of that group and
	 * drops the rest; returns how many Text nodes were dropped.
	 */
	public int mergeTextNodes(MainDocumentPart part) {

		int mergeCount = 0;

		List<Object> nodes = searchDocx.searchNodesByXPath(part, "//w:r");

		for (Object node : nodes) {

			Object _node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;

			if (_node instanceof R) {

				List<Object> childs = ((R) _node).getContent();
				// Only runs with two or more children can hold neighbouring Text nodes.
				if (childs != null && childs.size() >= 2) {

					Text txtnode = null;
					List<Object> txtnodes = new ArrayList<>();
					StringBuilder text = new StringBuilder();

					for (Object child : childs) {

						Object _child = (child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child;

						if (_child instanceof Text) {
							text.append(((Text) _child).getValue());

							// The first Text of a group keeps the joined value and is marked
							// xml:space="preserve" so that leading or trailing spaces gathered
							// from its neighbours are kept.
							if (txtnode == null) {
								txtnode = (Text) _child;
								txtnode.setSpace("preserve");
							} else {
								// The list element itself, wrapped or not, is stored so that
								// childs.remove below finds it.
								txtnodes.add(child);
							}
						} else if (txtnode != null) {
							txtnode.setValue(text.toString());
							txtnode = null;
							text.setLength(0);
						}
					}

					// The end of the child list closes the last open group.
					if (txtnode != null) {
						txtnode.setValue(text.toString());
					}

					mergeCount += txtnodes.size();
					// Removal waits until the loop is done, because removing from childs while
					// iterating it with for-each would throw ConcurrentModificationException.
					for (Object child : txtnodes) {
						childs.remove(child);
					}
				} else if (childs != null && childs.size() == 1) {

					Object child = childs.get(0);
					Object _child = (child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child;
					if (_child instanceof Text) {
						((Text) _child).setSpace("preserve");
					}
				}
			}
		}

		return mergeCount;
	}

	/**
	 * In each paragraph, a chain of runs standing next to each other whose styles equal those of
	 * the chain's first run is folded into that first run, and the other runs of the chain are
	 * removed. For example, [R1 bold "a", R2 bold "b", R3 plain "c"] leaves R1 holding "a" and
	 * "b", removes R2, starts a new chain at R3, and counts 1.
	 */
	public int mergeRunNodes(MainDocumentPart part) {

		int mergeCount = 0;

		List<Object> nodes = searchDocx.searchNodesByXPath(part, "//w:p");

		for (Object node : nodes) {

			Object _node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;

			if (_node instanceof P) {

				List<Object> childs = ((P) _node).getContent();
				R runPrev = null;
				List<Object> runs = new ArrayList<>();

				for (Object child : childs) {

					Object _child = (child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child;

					if (_child instanceof R) {

						if (runPrev == null) {
							runPrev = (R) _child;
						} else if (hasEqualStyles(runPrev, (R) _child)) {
							appendRunNode(runPrev, (R) _child);
							runs.add(child);
						} else {
							runPrev = (R) _child;
						}
					} else {
						// Any non-run child, such as a bookmark marker, breaks the chain, so runs
						// on either side of it are never joined.
						runPrev = null;
					}
				}

				mergeCount += runs.size();
				// Removal comes after the loop for the same reason as in mergeTextNodes.
				for (Object child : runs) {
					childs.remove(child);
				}
			}
		}

		return mergeCount;
	}

	/**
	 * Appends r2's children, in order, to the end of r1's content. r2 is left in place here, and
	 * mergeRunNodes removes it from the paragraph afterwards.
	 */
	private void appendRunNode(R r1, R r2) {

		List<Object> r1Childs = r1.getContent();
		List<Object> r2Childs = r2.getContent();

		if (r1Childs != null && r2Childs != null) {

			for (Object r2Child : r2Childs) {
				r1Childs.add(r2Child);
			}
		}
	}

	/**
	 * Only the ascii and complex-script fonts, size, shading fill, bold, italic and colour are
	 * compared; all other properties are ignored. A property set on one run but not the other
	 * counts as different.
	 */
	private boolean hasEqualStyles(R r1, R r2) {

		RPr rPr1 = r1.getRPr();
		RPr rPr2 = r2.getRPr();

		// When both runs have properties, each property group below is compared in turn. Fonts,
		// size and shading each return false straight away if only one run has that group.
		if (rPr1 != null && rPr2 != null) {

			boolean b = true;

			RFonts f1 = rPr1.getRFonts();
			RFonts f2 = rPr2.getRFonts();

			if (f1 != null && f2 != null) {
				b &= isEqual(f1.getCs(), f2.getCs());
				b &= isEqual(f1.getAscii(), f2.getAscii());
			} else if ((f1 == null && f2 != null) || (f1 != null && f2 == null)) {
				return false;
			}

			HpsMeasure sz1 = rPr1.getSz();
			HpsMeasure sz2 = rPr2.getSz();

			if (sz1 != null && sz2 != null) {
				b &= isEqual(sz1.getVal(), sz2.getVal());
			} else if ((sz1 == null && sz2 != null) || (sz1 != null && sz2 == null)) {
				return false;
			}

			CTShd shd1 = rPr1.getShd();
			CTShd shd2 = rPr2.getShd();

			if (shd1 != null && shd2 != null) {
				b &= isEqual(shd1.getFill(), shd2.getFill());
			} else if ((shd1 == null && shd2 != null) || (shd1 != null && shd2 == null)) {
				return false;
			}

			// A missing bold or italic counts as off, so it matches an explicit false value.
			b &= isOn(rPr1.getB()) == isOn(rPr2.getB());
			b &= isOn(rPr1.getI()) == isOn(rPr2.getI());
			b &= isEqual(rPr1.getColor() == null ? null : rPr1.getColor().getVal(),
					rPr2.getColor() == null ? null : rPr2.getColor().getVal());

			return b;

		} else if (rPr1 == null && rPr2 == null) {
			return true;
		}

		return false;
	}

	/**
	 * Treats a missing element as off; otherwise the element's val decides.
	 */
	private boolean isOn(BooleanDefaultTrue v) {
		return v != null && v.isVal();
	}

	/**
	 * Two nulls are equal, a null and a non-null differ, and otherwise equals decides.
	 */
	private boolean isEqual(Object o1, Object o2) {
		return (o1 == null) ? (o2 == null) : (o2 == null) ? false : o1.equals(o2);
	}

}
