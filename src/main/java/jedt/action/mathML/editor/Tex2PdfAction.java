/*
 * Chains four conversion stages on a background daemon thread: TeX to MathML, MathML to XSL-FO,
 * XSL-FO to PDF, and XSL-FO to an AWT preview. Callers set the input stream, the PDF output
 * stream, the folder path and the two output flags, then call convertTex2Pdf, which returns at
 * once. Each stage's output is read back as a string and fed to the next stage as a fresh UTF-8
 * byte stream. Output beginning with "Exception" marks a failure: it becomes the exception message
 * and ends the chain. Progress reaches listeners as property change events and through the
 * annotated isRunning and message fields.
 */
package jedt.action.mathML.editor;

import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jedt.iAction.mathML.editor.IMathML2XlsFoAction;
import jedt.iAction.mathML.editor.ITex2MathMLAction;
import jedt.iAction.mathML.editor.ITex2PdfAction;
import jedt.iAction.mathML.editor.IXlsFo2AwtAction;
import jedt.iAction.mathML.editor.IXlsFo2PdfAction;

import jkr.annotations.thread.Message;
import jkr.annotations.thread.Status;

public class Tex2PdfAction extends PropertyChangeSupport implements ITex2PdfAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stage objects are created once and reused across runs; Conversion resets each one before
	 * giving it new input.
	 */
	private ITex2MathMLAction tex2MathMLAction;
	private IMathML2XlsFoAction mathML2XlsFoAction;
	private IXlsFo2PdfAction xlsFo2PdfAction;
	private IXlsFo2AwtAction xlsFo2AwtAction;
	

	private InputStream texInputStream;
	private OutputStream pdfOutputStream;
	
	private String folderPath = "";

	private String exceptionMessage;
	private boolean isExceptionThrown;
	
	/**
	 * Both flags default to false, so unless they are set, a run stops once the XSL-FO has been
	 * produced.
	 */
	private boolean isBuildPdfOutput;
	private boolean isBuildAwtOutput;
	
	/**
	 * Set true when a run starts and false on every exit path of Conversion, including the early
	 * failure returns.
	 */
	@Status private boolean isRunning = false;
	@Message private String message;
	
	public Tex2PdfAction() 
	{
		// PropertyChangeSupport needs a non-null source; the empty string becomes the source of
		// every event fired here.
		super("");
		
		this.tex2MathMLAction = new Tex2MathMLAction();
		this.mathML2XlsFoAction = new MathML2XlsFoAction();
		this.xlsFo2PdfAction = new XlsFo2PdfAction();
		this.xlsFo2AwtAction = new XlsFo2AwtAction();
		
		try{
			this.pdfOutputStream = new ByteArrayOutputStream();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	@Override
	public void setFolderPath(String folderPath) 
	{
		this.folderPath = folderPath;
		this.tex2MathMLAction.setFolderPath(this.folderPath);
	}
	
	@Override
	public void setTexInputStream(InputStream texInputStream) 
	{
		this.texInputStream = texInputStream;
	}

	@Override
	public void setPdfOutputStream(OutputStream pdfOutputStream) 
	{
		this.pdfOutputStream = pdfOutputStream;
	}
	
	@Override
	public void setBuildPdfOutput(boolean isBuildPdfOutput)
	{
		this.isBuildPdfOutput = isBuildPdfOutput;
	}
	
	@Override
	public void setBuildAwtOutput(boolean isBuildAwtOutput)
	{
		this.isBuildAwtOutput = isBuildAwtOutput;
	}

	@Override
	public void reset() 
	{
		try{
			if(this.texInputStream != null) this.texInputStream.close();
			if(this.pdfOutputStream != null) this.pdfOutputStream.close();
			
			// The caller's stream is closed and replaced with a new buffer, so setPdfOutputStream
			// must be called after reset to direct output elsewhere.
			this.pdfOutputStream = new ByteArrayOutputStream();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}	
	}
	
	@Override
	public void convertTex2Pdf() 
	{
		// A daemon thread does not keep the JVM alive; callers learn that the run is complete from
		// events or by polling isRunning.
		Thread thread = new Thread(new Conversion());
		thread.setDaemon(true);
		thread.start();
	}
	
	private class Conversion implements Runnable
	{
		@Override
		public void run() 
		{
			Tex2PdfAction.this.isExceptionThrown = false;
			
			try
			{
				Tex2PdfAction.this.isRunning = true;
				// With null as the old value, PropertyChangeSupport fires on every call, so
				// repeated runs still notify listeners.
				Tex2PdfAction.this.firePropertyChange("tex file input", null, Tex2PdfAction.this.texInputStream);
				
				Tex2PdfAction.this.message = "1. tex to mathML";
				Tex2PdfAction.this.tex2MathMLAction.reset();
				Tex2PdfAction.this.tex2MathMLAction.setTexInputStream(Tex2PdfAction.this.texInputStream);
				Tex2PdfAction.this.tex2MathMLAction.convertTex2MathML();
				
				OutputStream mathMLOutputStream = Tex2PdfAction.this.tex2MathMLAction.getMathMLOutputStream();
				// The TeX stage's output must be a ByteArrayOutputStream; otherwise the cast
				// throws and the catch below ends the run.
				String mathMLContent = ((ByteArrayOutputStream)mathMLOutputStream).toString("UTF-8");
				
				// A stage reports failure in its output: error text starting with "Exception"
				// takes the place of the result, and it is still fired to listeners before the run
				// returns.
				if(mathMLContent.startsWith("Exception"))
				{
					Tex2PdfAction.this.isExceptionThrown = true;
					Tex2PdfAction.this.exceptionMessage = mathMLContent;
					Tex2PdfAction.this.message = "1. tex to mathML \nconversion failed";
					Tex2PdfAction.this.isRunning = false;
					Tex2PdfAction.this.firePropertyChange("mathML file generated", null, mathMLContent);
					return; 
				}
				else 
					Tex2PdfAction.this.firePropertyChange("mathML file generated", null, mathMLContent);
				
				Tex2PdfAction.this.message = "2. mathML to xls-fo";
				Tex2PdfAction.this.mathML2XlsFoAction.reset();
				// A new stream over the re-encoded string is needed because the stage's reset
				// closes whatever input it held.
				Tex2PdfAction.this.mathML2XlsFoAction.setMathMLInputStream(new ByteArrayInputStream(mathMLContent.getBytes("UTF-8")));
				Tex2PdfAction.this.mathML2XlsFoAction.convertMathML2XlsFo();
				
				OutputStream xlsFoOutputStream = Tex2PdfAction.this.mathML2XlsFoAction.getXlsFoOutputStream();
				String xlsFoContent = ((ByteArrayOutputStream)xlsFoOutputStream).toString("UTF-8");
				
				if(xlsFoContent.startsWith("Exception"))
				{
					Tex2PdfAction.this.isExceptionThrown = true;
					Tex2PdfAction.this.exceptionMessage = xlsFoContent;
					Tex2PdfAction.this.message = "2. mathML to xls-fo \nconversion failed";
					Tex2PdfAction.this.isRunning = false;
					Tex2PdfAction.this.firePropertyChange("Xls-Fo file generated", null, xlsFoContent);
					return; 
				}
				
				Tex2PdfAction.this.firePropertyChange("Xls-Fo file generated", null, xlsFoContent);
				
				if(Tex2PdfAction.this.isBuildPdfOutput)
				{
					Tex2PdfAction.this.message = "3. xls-fo to pdf";
					Tex2PdfAction.this.xlsFo2PdfAction.reset();
					Tex2PdfAction.this.xlsFo2PdfAction.setXlsFoInputStream(new ByteArrayInputStream(xlsFoContent.getBytes("UTF-8")));
					// The PDF stage gets a private buffer because it closes its output in a
					// finally block. The copy afterwards keeps the caller's stream open and lets
					// the prefix check run first. Reading the buffer after it is closed works,
					// because closing a ByteArrayOutputStream has no effect.
					ByteArrayOutputStream pdfBuffer = new ByteArrayOutputStream();
					Tex2PdfAction.this.xlsFo2PdfAction.setPdfOutputStream(pdfBuffer);
					Tex2PdfAction.this.xlsFo2PdfAction.convertXlsFo2Pdf();
					
					String pdfContent = pdfBuffer.toString();
					
					if(pdfContent.startsWith("Exception"))
					{
						Tex2PdfAction.this.isExceptionThrown = true;
						Tex2PdfAction.this.exceptionMessage = pdfContent;
						Tex2PdfAction.this.message = "3. xls-fo to pdf \nconversion failed";
						Tex2PdfAction.this.isRunning = false;
						// On failure the error text is copied only into an in-memory target, never
						// into a caller-supplied file or socket stream.
						if(Tex2PdfAction.this.pdfOutputStream instanceof ByteArrayOutputStream)
							pdfBuffer.writeTo(Tex2PdfAction.this.pdfOutputStream);
						Tex2PdfAction.this.firePropertyChange("pdf file generated", null, Tex2PdfAction.this.pdfOutputStream);
						return; 
					}
					else
					{
						pdfBuffer.writeTo(Tex2PdfAction.this.pdfOutputStream);
						Tex2PdfAction.this.pdfOutputStream.flush();
						Tex2PdfAction.this.firePropertyChange("pdf file generated", null, Tex2PdfAction.this.pdfOutputStream);
					}
				}
				
				// Runs independently of the PDF branch, so both can execute in one run; the AWT
				// stage's output is not read here.
				if(Tex2PdfAction.this.isBuildAwtOutput)
				{
					Tex2PdfAction.this.message = "4. xls-fo to awt";
					Tex2PdfAction.this.xlsFo2AwtAction.reset();
					Tex2PdfAction.this.xlsFo2AwtAction.setXlsFoInputStream(new ByteArrayInputStream(xlsFoContent.getBytes("UTF-8")));
					Tex2PdfAction.this.xlsFo2AwtAction.convertXlsFo2Awt();
				}
				
				Tex2PdfAction.this.message = "5. conversion completed";
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
			
			Tex2PdfAction.this.isRunning = false;
		}
	}
	
	@Override
	public OutputStream getPdfOutputStream() 
	{
		return pdfOutputStream;
	}

	@Override
	public boolean isExceptionThrown() 
	{
		return isExceptionThrown;
	}

	@Override
	public String getExceptionMessage() 
	{
		return exceptionMessage;
	}

}
