package jedt.action.xml.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import jedt.iAction.xml.editor.ITransformXmlFileAction;

import jkr.core.utils.resolver.PathResolver;

/**
 * The class <code>TransformXmlFileAction</code> is an action for transforming an XML input stream 
 * to an output stream using an XSLT template file. It has the following bean properties:
 * <pre>
 * xmlInputStream       : Input  stream of the XML to be transformed.
 * xmlOutputStream      : Output stream receiving the transformed XML.
 * xsltTemplateFilePath : XSLT template file used for the transformation.
 * baseFolderPath       : Folder passed to the template as parameter "base_dir".
 * </pre>
 * The transformation runs in a daemon thread. When it starts, it fires property change event 
 * "XLST Transformation Started." When it completes, it fires property change event 
 * "XLST Transformation Completed." When an exception is thrown, the stack trace is written to the 
 * output stream and property change event "XLST Transfomation: Exception Thrown." is fired.
 */
public class TransformXmlFileAction extends PropertyChangeSupport implements ITransformXmlFileAction {

	private static final long serialVersionUID = 1L;
	
	
	private String baseFolderPath;
	
	// XML to be transfered
	private InputStream xmlInputStream;
	private OutputStream xmlOutputStream;
	
	// XSLT template file used for transformation
	private String xsltTemplateFilePath;
	
	// task
	private Conversion conversionThread; /* task */

	// constructor
	public TransformXmlFileAction() {
		// Events are fired with this action's own name as property name, so the source bean name
		// given here is just a placeholder.
		super("");
	}

	
	/**
	 * Set base folder path in which files '.xsl' can be loaded
	 *  
	 * @param baseFolderPath
	 */
	@Override
	public void setBaseFolderPath(String baseFolderPath){		
		this.baseFolderPath = PathResolver.getResourcePath(baseFolderPath, this.getClass());
	}
	
	
	/**
	 * Set the XML file input stream
	 * 
	 * @param xmlInputStream
	 */
	@Override
	public void setXmlInputStream(InputStream xmlInputStream){
		this.xmlInputStream = xmlInputStream;
	}

	/**
	 * Set the XML file output stream
	 * 
	 * @param xmlOutputStream
	 */
	@Override
	public void setXmlOutputStream(OutputStream xmlOutputStream){
		this.xmlOutputStream = xmlOutputStream;
	}

	/**
	 * Set the file path of the XSLT template file used for XML file transformation
	 * 
	 * @param xsltTemplateFilePath
	 */
	@Override
	public void setXsltTemplateFilePath(String xsltTemplateFilePath){		
		this.xsltTemplateFilePath = PathResolver.getResourcePath(xsltTemplateFilePath, this.getClass());
	}

	
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener){
		super.addPropertyChangeListener(listener);		
	}
	
	/**
	 * Execute the action for XML file transformation
	 */
	@Override
	public void transforXmlFile(){
		// create thread
		conversionThread = new Conversion();
		
		// run task
		Thread thread = new Thread(conversionThread);
		// As a daemon thread, the transformation does not keep the JVM alive; it can be cut off if
		// the application exits first.
		thread.setDaemon(true);
		thread.start();
	}
	
	
	private class Conversion implements Runnable{
		
		@Override
		public void run() {
			// Events pass null for both old and new values. PropertyChangeSupport delivers an
			// event only when those differ or either is null, so every one of these is fired.
			firePropertyChange("XLST Transformation Started.", null, null);
			
			try {
				transformXml();
				firePropertyChange("XLST Transformation Completed.", null, null);
			} catch (Exception e) {
				// The exception itself is not passed on; listeners learn only that it failed, and
				// the trace is in the output stream.
				firePropertyChange("XLST Transfomation: Exception Thrown.", null, null);				
			}
		
		}
	}
	
	/**
	 * This will transform XML from xmlInputStream and write the transformed 
	 * XML to xmlOutputStream
	 * @throws Exception 
	 */
	private void transformXml() throws Exception {

		// The streams are read from the fields when the thread runs, so changing them after
		// transforXmlFile() starts can affect a run already under way.
		try {
			
			// XSLT Template
			File xsltTemplateFile = new File(xsltTemplateFilePath);

			// Various input sources
			Source xmlSource = new StreamSource(xmlInputStream);
			Source xsltSource = new StreamSource(xsltTemplateFile);

			// Various output sources
			Result result = new StreamResult(xmlOutputStream);

			// Start transformation
			TransformerFactory transFact = TransformerFactory.newInstance();
	        Transformer trans = transFact.newTransformer(xsltSource);
	        
	        // Base directory
	        trans.setParameter("base_dir", baseFolderPath);
	        
	        // transformation
	        trans.transform(xmlSource, result);
			
	        // The output stream is closed on success, so each stream serves one transformation
	        // only.
	        xmlOutputStream.close();
	        
		} catch (Exception e) {
		
			// to display the content of exception
			StringBuilder outBuilder = new StringBuilder();
			outBuilder.append("Exception : \n");
			for(StackTraceElement elm:e.getStackTrace()){
				outBuilder.append( elm.toString() + "\n" );
			}
			try{
				// The trace goes into the same output stream as the result, after whatever the
				// transformer already wrote.
				xmlOutputStream.write(outBuilder.toString().getBytes("UTF-8"));
				xmlOutputStream.flush();
				xmlOutputStream.close();
			} catch(Exception e1){
				e1.printStackTrace();				
			}
			
			// The rethrow lets Conversion.run fire the exception event rather than the completion
			// event.
			throw e;
		}

	}

}
