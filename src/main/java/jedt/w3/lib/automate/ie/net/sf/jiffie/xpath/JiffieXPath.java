/*
 * Compiles an XPath expression with Jaxen so it is evaluated against documents through the
 * DocumentNavigator singleton.
 */
package jedt.w3.lib.automate.ie.net.sf.jiffie.xpath;

import org.jaxen.BaseXPath;
import org.jaxen.JaxenException;

public class JiffieXPath extends BaseXPath
{
    public JiffieXPath(String xpathExpr) throws JaxenException
    {
        super(xpathExpr, DocumentNavigator.getInstance());
    }
}
