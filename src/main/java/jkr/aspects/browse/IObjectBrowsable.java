/*
 * An XML-serializable object that accepts Swing components to browse, each under a name.
 */
package jkr.aspects.browse;

import javax.swing.JComponent;

import jkr.aspects.serialize.IXmlSerializable;

public interface IObjectBrowsable extends IXmlSerializable{

	public void setBrowsableObject(String name, JComponent object);
}
