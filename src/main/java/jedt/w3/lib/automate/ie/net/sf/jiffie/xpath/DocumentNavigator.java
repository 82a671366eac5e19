package jedt.w3.lib.automate.ie.net.sf.jiffie.xpath;

import org.jaxen.Navigator;

/**
 * Navigator of the XPath expressions: walks a W3C DOM document (the browser's DOM is not
 * reachable here), through jaxen's DOM navigator.
 */
public class DocumentNavigator extends org.jaxen.dom.DocumentNavigator {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns jaxen's shared DOM navigator, not an instance of this subclass.
	 */
	public static Navigator getInstance() {
		return org.jaxen.dom.DocumentNavigator.getInstance();
	}
}
