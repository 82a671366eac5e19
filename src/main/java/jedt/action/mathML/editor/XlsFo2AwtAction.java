/*
 * Renders an XSL-FO input stream through Apache FOP using the AWT preview output type. An identity
 * transformer, created without a stylesheet, pipes the parsed input into FOP's SAX handler.
 * Failures are not thrown: the stack frames are written to the output stream after the header
 * "Exception : ", so callers can detect them by that prefix. The output stream is closed after
 * every conversion, so reset must run before the object is used again.
 */
package jedt.action.mathML.editor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import jedt.iAction.mathML.editor.IXlsFo2AwtAction;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;

public class XlsFo2AwtAction implements IXlsFo2AwtAction
{
	private InputStream xlsFoInputStream;
	/**
	 * Starts as an in-memory buffer; reset replaces it with a new one.
	 */
	private OutputStream awtOutputStream = new ByteArrayOutputStream();
	
	public XlsFo2AwtAction() 
	{

	}

	@Override
	public void setXlsFoInputStream(InputStream xlsFoInputStream) 
	{
		this.xlsFoInputStream = xlsFoInputStream;
	}

	@Override
	public void setAwtOutputStream(OutputStream awtOutputStream) 
	{
		this.awtOutputStream = awtOutputStream;
	}
	
	
	@Override
	public void reset()
	{
		try
		{
			if(this.xlsFoInputStream != null) this.xlsFoInputStream.close();
			// This also closes a stream supplied through setAwtOutputStream.
			if(this.awtOutputStream != null) this.awtOutputStream.close();
			
			this.awtOutputStream = new ByteArrayOutputStream();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}	
	}

	
	@Override
	public void convertXlsFo2Awt() 
	{
		// A new factory is made for each conversion, so no FOP state carries over between calls.
		FopFactory fopFactory = FopFactory.newInstance();

		try{
			Fop fop = fopFactory.newFop("application/X-fop-awt-preview", this.awtOutputStream);

			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();

			Source src = new StreamSource(this.xlsFoInputStream);

			Result res = new SAXResult(fop.getDefaultHandler());
			transformer.transform(src, res);
		}
		catch(Exception exception)
		{
			// the stack trace is written to the output so callers can detect the failure
			StringBuilder outBuilder = new StringBuilder();
			outBuilder.append("Exception : \n");
			
			// Only the stack frames are recorded under the fixed header, not the exception's type
			// or message.
			for(StackTraceElement elm : exception.getStackTrace())
			{
				outBuilder.append(elm.toString() + "\n");
			}
			
			try
			{
				String exception0 = outBuilder.toString(); 
				System.out.println(exception0);
				this.awtOutputStream.write(exception0.getBytes("UTF-8"));
				this.awtOutputStream.flush();
			}
			catch(Exception exception1)
			{
				exception1.printStackTrace();
			}
		}
		finally{
			try
			{
				// Runs after success and failure alike, including after the error text has been
				// written.
				this.awtOutputStream.close();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}
	
	@Override
	public OutputStream getAwtOutputStream() 
	{
		return this.awtOutputStream;
	}
}
