/*
 * Types whose XML description is built from the bean file they name.
 */
package jkr.aspects.serialize;

public interface IXmlSerializable {
	
	public String getXmlDescriptor(String objName);
	public String getClassXmlFilePath();
}
