/*
 * Converts an XSL-FO input stream to PDF with Apache FOP and writes the result to the configured
 * output stream. Fonts are looked up in a font directory resolved relative to this class, which is
 * passed to FOP as a file URL through the user agent. An identity transformer feeds the parsed
 * input into FOP's SAX handler. Errors are not thrown but written into the output as "Exception :
 * " followed by the stack frames. The stream is closed in every case, so reset is required before
 * reuse.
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

import jedt.iAction.mathML.editor.IXlsFo2PdfAction;

import jkr.core.utils.resolver.PathResolver;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;

public class XlsFo2PdfAction implements IXlsFo2PdfAction
{
	private InputStream xlsFoInputStream;
	private OutputStream pdfOutputStream = new ByteArrayOutputStream();
	
	public XlsFo2PdfAction() 
	{
		
	}

	@Override
	public void setXlsFoInputStream(InputStream xlsFoInputStream) 
	{
		this.xlsFoInputStream = xlsFoInputStream;
	}

	@Override
	public void setPdfOutputStream(OutputStream pdfOutputStream) 
	{
		this.pdfOutputStream = pdfOutputStream;
	}
	
	@Override
	public void reset()
	{
		try
		{
			if(this.xlsFoInputStream != null) this.xlsFoInputStream.close();
			// This also closes a stream supplied through setPdfOutputStream.
			if(this.pdfOutputStream != null) this.pdfOutputStream.close();
			
			this.pdfOutputStream = new ByteArrayOutputStream();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}	
	}

	
	@Override
	public void convertXlsFo2Pdf() 
	{
		FopFactory fopFactory = FopFactory.newInstance();
		
		try{
			// The resolved resource path is turned into a URL by prefixing "file:".
			String basePath = PathResolver.getResourcePath("resources/jkr/datalink/fonts/", this.getClass());
			String baseUrl = "file:"+ basePath;
			
			FOUserAgent userAgent = fopFactory.newFOUserAgent();
			userAgent.setFontBaseURL(baseUrl);
			// The Fop is bound to this user agent here, so the font base URL must be set before
			// this call.
			Fop fop = fopFactory.newFop("application/pdf", userAgent, this.pdfOutputStream);
			
			
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();
			transformer.setParameter("versionParam", "2.0");

			Source src = new StreamSource(this.xlsFoInputStream);

			Result res = new SAXResult(fop.getDefaultHandler());
			// If any step above throws, nothing is rendered and the catch block writes the error
			// text instead.
			transformer.transform(src, res);
		}
		catch(Exception exception)
		{
			// the stack trace is written to the output so callers can detect the failure
			StringBuilder outBuilder = new StringBuilder();
			// Tex2PdfAction checks for the prefix "Exception" to tell this error text apart from
			// PDF output.
			outBuilder.append("Exception : \n");
			
			for(StackTraceElement elm : exception.getStackTrace())
			{
				outBuilder.append(elm.toString() + "\n");
			}
			
			try
			{
				String exception0 = outBuilder.toString(); 
				System.out.println(exception0);
				this.pdfOutputStream.write(exception0.getBytes("UTF-8"));
				this.pdfOutputStream.flush();
			}
			catch(Exception exception1)
			{
				exception1.printStackTrace();
			}
		}
		finally{
			try
			{
				// Runs after success and failure alike, so the output written by this object is
				// closed after every conversion.
				this.pdfOutputStream.close();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}
	
	@Override
	public OutputStream getPdfOutputStream() 
	{
		return this.pdfOutputStream;
	}
}
