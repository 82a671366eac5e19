package jedt.iAction.xml.editor;

import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An interface for transforming action object (<code>TransformXmlFileAction</code>) for XML file.
 * It is used for relaying action between MITC (<code>JMathTypeController</code>) and XML transforming related classes.
 * 
 * @see jedt.action.xml.editor.TransformXmlFileAction
 *   
 */
public interface ITransformXmlFileAction {
	/**
	 * Set the base path of folder that contains all source files.
	 * @param baseFolderPath base folder path.
	 */
	public void setBaseFolderPath(String baseFolderPath);
	
	/**
	 * Set <code>InputStream</code> of the XML data to be transformed.
	 * @param xmlInputStream <code>InputStream</code> object that stores the XML data.
	 */
	public void setXmlInputStream(InputStream xmlInputStream);
	
	/**
	 * Set <code>OutputStream</code> object for saving XML transformed from <code>transforXmlFile</code>.
	 * @param xmlOutputStream transformed XML object in <code>OutputStream</code>.
	 */
	public void setXmlOutputStream(OutputStream xmlOutputStream);
	
	/**
	 * Set XSLT template file path. File path is set relatively from <code>baseFolderPath</code>.
	 * @param xsltFilePath XSLT transformation file.
	 */
	public void setXsltTemplateFilePath(String xsltFilePath);
	
	/**
	 * <code>PropertyChangeListener</code> for monitoring change of value from this object.
	 * @param listener <code>PropertyChangeListener</code> object to be added. 
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);
	
	/**
	 * Transform source XML data to target XML data using XSL.
	 */ 
	public void transforXmlFile();
}
