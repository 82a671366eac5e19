/*
 * Declares a boolean test on a DOM Element, used to choose XML elements.
 */
package jkr.datalink.iLib.file.xml;

import org.w3c.dom.Element;

public interface IXmlElementFilter {
	
	boolean filterElement(Element element);
}
