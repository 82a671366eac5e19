/*
 * Low-level editing helpers for docx4j WordprocessingML trees: setting or clearing text,
 * inserting, replacing and removing children, and setting run formatting. Most methods first
 * unwrap a JAXBElement to reach the element inside. When a method inserts a node it also sets that
 * node's parent, because removeNode, replaceChild, addSibling and indexof all locate a node
 * through getParent. SdtRun content controls are entered through their SdtContent.
 */
package jedt.action.docx4j.msword.edit;

import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import jedt.action.docx4j.msword.srch.SearchDocx;
import jedt.action.docx4j.msword.traverse.MarshalDocx;
import jedt.action.docx4j.msword.traverse.TraverseDocx;
import jedt.lib.docx4j.msword.Docx4jPar;
import jedt.lib.docx4j.msword.Docx4jSection;

import org.docx4j.XmlUtils;
import org.docx4j.wml.CTShd;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.RFonts;
import org.docx4j.wml.RPr;
import org.docx4j.wml.SdtRun;
import org.docx4j.wml.Text;
import org.jvnet.jaxb2_commons.ppp.Child;

public class EditDocx {

	/**
	 * Map keys read by setRunStyle: the outer keys are rFonts and shd, and the inner keys are
	 * ascii, cs and fill.
	 */
	public final String KEY_RFONTS = "rFonts";
	public final String KEY_ASCII = "ascii";
	public final String KEY_CS = "cs";
	public final String KEY_SHD = "shd";
	public final String KEY_FILL = "fill";

	protected SearchDocx searchDocx = new SearchDocx();
	protected MarshalDocx marshalDocx = new MarshalDocx();
	protected TraverseDocx traverseDocx = new TraverseDocx();

	/**
	 * Searches depth-first and overwrites only the first Text found. For example, in [R[Tab,
	 * T"a"], R[T"b"]] only "a" is replaced. Returns false when there is no Text under node.
	 */
	public boolean setFirstTextNode(Object node, String text) {

		Object _node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;

		if (_node instanceof Text) {

			((Text) _node).setValue(text);
			return true;

		} else if (_node instanceof SdtRun) {

			ContentAccessor content = (ContentAccessor) ((SdtRun) _node).getSdtContent();
			return setFirstTextNode(content, text);

		} else if (_node instanceof ContentAccessor) {

			List<Object> childs = ((ContentAccessor) _node).getContent();
			if (childs != null && childs.size() > 0) {
				for (Object child : childs) {
					if (setFirstTextNode(child, text)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Empties the value of every Text under node but keeps the Text nodes themselves.
	 */
	public void clearText(Object node) {

		Object _node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;

		if (_node instanceof Text) {

			((Text) _node).setValue("");

		} else if (_node instanceof SdtRun) {

			ContentAccessor content = (ContentAccessor) ((SdtRun) _node).getSdtContent();
			clearText(content);

		} else if (_node instanceof ContentAccessor) {

			List<Object> childs = ((ContentAccessor) _node).getContent();
			if (childs != null && childs.size() > 0) {
				for (Object child : childs) {
					clearText(child);
				}
			}
		}
	}

	/**
	 * Replaces all of the run's children with a single Text that MarshalDocx builds from text.
	 */
	public void setText(R run, String text) {
		removeChilds(run);
		Text txt = marshalDocx.unmarshalText(text);
		addChild(run, txt);
	}

	/**
	 * Replaces all of the paragraph's children with a single run that MarshalDocx builds from
	 * text.
	 */
	public void setText(P par, String text) {
		removeChilds(par);
		R run = marshalDocx.unmarshalRun(text);
		addChild(par, run);
	}

	/**
	 * Puts parent in the place of child inside the child's parent, then appends child to parent,
	 * so parent wraps child.
	 */
	public void replaceParent(Object parent, Object child) {
		ContentAccessor _parent = (ContentAccessor) ((parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent);
		Child _child = (Child) ((child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child);
		// This must come before addChild, because replaceChild finds child's position through
		// child's current parent, and addChild then changes that parent.
		replaceChild(child, (Child) _parent);
		addChild(_parent, _child);
	}

	/**
	 * The unwrapped child is added to the parent's content, and its parent is set to the unwrapped
	 * parent.
	 */
	public void addChild(Object parent, Object child) {
		ContentAccessor _parent = (ContentAccessor) ((parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent);
		Child _child = (Child) ((child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child);
		_parent.getContent().add(_child);
		setParent(_child, _parent);
	}

	/**
	 * The index follows List.add rules, so it must lie between 0 and the size of the content, or
	 * an IndexOutOfBoundsException is thrown.
	 */
	public void addChild(Object parent, Object child, int index) {
		ContentAccessor _parent = (ContentAccessor) ((parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent);
		Child _child = (Child) ((child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child);
		_parent.getContent().add(index, _child);
		setParent(_child, _parent);
	}

	/**
	 * Looks up child as passed, wrapped or not, in its parent's content. If it is not found,
	 * nothing changes.
	 */
	public void replaceChild(Object child, Child childNew) {
		Child _child = (Child) ((child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child);
		Object parent = _child.getParent();
		ContentAccessor _parent = (ContentAccessor) ((parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent);
		List<Object> _childs = _parent.getContent();
		int index = _childs.indexOf(child);
		if (index >= 0) {
			_childs.set(index, childNew);
			setParent(childNew, _parent);
		}
	}

	/**
	 * Nodes that are not content holders are left untouched.
	 */
	public void removeChilds(Object parent) {
		Object _parent = (parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent;
		if (_parent instanceof ContentAccessor) {
			List<Object> childs = ((ContentAccessor) _parent).getContent();
			childs.clear();
		}
	}

	/**
	 * Removes the last child. An empty parent is a no-op.
	 */
	public void removeChild(Object parent) {
		ContentAccessor _parent = (ContentAccessor) ((parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent);
		List<Object> childs = _parent.getContent();
		int n = childs.size();
		if (n > 0) {
			childs.remove(n - 1);
		}
	}

	/**
	 * Removes the first element equal to child. Nothing happens if child is absent or parent is
	 * not a content holder.
	 */
	public void removeChild(Object parent, Object child) {
		Object _parent = (parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent;
		if (_parent instanceof ContentAccessor) {
			((ContentAccessor) _parent).getContent().remove(child);
		}
	}

	/**
	 * An index outside the content throws IndexOutOfBoundsException.
	 */
	public void removeChild(Object parent, int index) {
		ContentAccessor _parent = (ContentAccessor) ((parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent);
		_parent.getContent().remove(index);
	}

	/**
	 * Finds the node's parent through getParent, removes the node from it, and returns that parent
	 * so callers can keep editing around the gap.
	 */
	public Object removeNode(Object node) {
		Child _node = (Child) ((node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node);
		Object _parent = _node.getParent();
		removeChild(_parent, _node);
		return _parent;
	}

	/**
	 * Each paragraph of the section is removed from its own parent through removeNode.
	 */
	public void removeSection(Docx4jSection section) {
		List<Docx4jPar> pars = section.getContents();
		for (Docx4jPar par : pars) {
			P p = par.getParagraph();
			removeNode(p);
		}
	}

	/**
	 * Inserts sibling directly after node. For example, [A, B] with addSibling(A, X) becomes [A,
	 * X, B]. If node is not found in its parent's content, nothing is inserted.
	 */
	public void addSibling(Object node, Object sibling) {
		Child _node = (Child) ((node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node);
		Object parent = _node.getParent();
		ContentAccessor _parent = (ContentAccessor) ((parent instanceof JAXBElement) ? XmlUtils.unwrap(parent) : parent);
		List<Object> _nodes = _parent.getContent();
		int index = _nodes.indexOf(node);
		if (index >= 0) {
			_nodes.add(index + 1, sibling);
			setParent(sibling, parent);
		}
	}

	/**
	 * Returns -1 when child, as passed, is not found in its parent's content.
	 */
	public int indexof(Object child) {
		Child _child = (Child) ((child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child);
		Object _parent = _child.getParent();
		if (_parent instanceof JAXBElement) {
			_parent = XmlUtils.unwrap(_parent);
		}
		List<Object> _childs = ((ContentAccessor) _parent).getContent();
		return _childs.indexOf(child);
	}

	/**
	 * Creates run properties if the run has none. Each rFonts or shd entry replaces the whole
	 * element with a new one holding only the values given, so {rFonts: {ascii: "Arial"}} drops
	 * any existing cs font. Unknown keys and nodes that are not runs are ignored.
	 */
	public void setRunStyle(Object node, Map<String, Map<String, Object>> params) {

		Object _node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;

		if (_node instanceof R) {

			R run = (R) _node;

			if (run.getRPr() == null) {
				run.setRPr(new RPr());
			}

			RPr rPr = run.getRPr();

			for (String key : params.keySet()) {

				Map<String, Object> value = params.get(key);

				if (key.equals(KEY_RFONTS)) {

					RFonts fonts = new RFonts();

					for (String ikey : value.keySet()) {
						Object ivalue = value.get(ikey);
						if (ikey.equals(KEY_ASCII)) {
							fonts.setAscii((String) ivalue);
						} else if (ikey.equals(KEY_CS)) {
							fonts.setCs((String) ivalue);
						}
					}

					rPr.setRFonts(fonts);

				} else if (key.equals(KEY_SHD)) {

					CTShd shd = new CTShd();

					for (String ikey : value.keySet()) {
						Object ivalue = value.get(ikey);
						if (ikey.equals(KEY_FILL)) {
							shd.setFill((String) ivalue);
						}
					}

					rPr.setShd(shd);
				}
			}
		}
	}

	/**
	 * Drops all run properties, not just those that setRunStyle sets.
	 */
	public void removeRunStyle(Object node) {
		Object _node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;
		if (_node instanceof R) {
			((R) _node).setRPr(null);
		}
	}

	/**
	 * A node that is neither a run, an SdtRun nor a content holder has no style.
	 */
	public boolean hasStyle(Object node) {

		Object _node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;

		// A run without properties counts as having no style; its children are not examined.
		if (_node instanceof R) {

			if (((R) _node).getRPr() != null) {
				return true;
			}

		} else if (_node instanceof SdtRun) {

			ContentAccessor content = (ContentAccessor) ((SdtRun) _node).getSdtContent();
			return hasStyle(content);

		} else if (_node instanceof ContentAccessor) {

			List<Object> childs = ((ContentAccessor) _node).getContent();
			if (childs != null && childs.size() > 0) {
				for (Object child : childs) {
					if (hasStyle(child)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Unwraps the child before setting its parent reference.
	 */
	private void setParent(Object child, Object parent) {
		Child _child = (Child) ((child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child);
		_child.setParent(parent);
	}

}
