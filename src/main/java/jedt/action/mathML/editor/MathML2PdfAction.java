/*
 * Converts MathML to PDF in two stages on a background thread: a MathML2XlsFoAction turns the
 * input into XSL-FO text, and an XlsFo2PdfAction renders that text into PDF bytes. The calling
 * order is reset, setMathMLInputStream, optionally setPdfOutputStream, then convertMathML2Pdf,
 * which returns at once. Results arrive as property change events named "Xls-Fo file generated"
 * and "pdf file generated", and progress can be read from isRunning, message and the exception
 * getters. A stage signals failure by producing text that starts with "Exception", which ends the
 * run after the event for that stage.
 */
package jedt.action.mathML.editor;

import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jedt.iAction.mathML.editor.IMathML2PdfAction;
import jedt.iAction.mathML.editor.IMathML2XlsFoAction;
import jedt.iAction.mathML.editor.IXlsFo2PdfAction;

import jkr.annotations.thread.Message;
import jkr.annotations.thread.Status;

public class MathML2PdfAction extends PropertyChangeSupport implements
		IMathML2PdfAction {

	private static final long serialVersionUID = 1L;

	private IMathML2XlsFoAction mathML2XlsFoAction;
	private IXlsFo2PdfAction xlsFo2PdfAction;

	private InputStream mathMLInputStream;
	private OutputStream pdfOutputStream;

	private String exceptionMessage;
	private boolean isExceptionThrown;

	@Status
	private boolean isRunning = false;

	@Message
	private String message;

	public MathML2PdfAction() {
		// Events fire with the empty string as their source rather than this action.
		super("");
		this.mathML2XlsFoAction = new MathML2XlsFoAction();
		this.xlsFo2PdfAction = new XlsFo2PdfAction();
		try {
			this.pdfOutputStream = new ByteArrayOutputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setMathMLInputStream(InputStream mathMLInputStream) {
		this.mathMLInputStream = mathMLInputStream;
	}

	@Override
	public void setPdfOutputStream(OutputStream pdfOutputStream) {
		this.pdfOutputStream = pdfOutputStream;
	}

	@Override
	public void reset() {
		try {
			if (this.mathMLInputStream != null) {
				this.mathMLInputStream.close();
			}
			if (this.pdfOutputStream != null) {
				this.pdfOutputStream.close();
			}

			// After closing, a fresh in-memory buffer is installed, so a custom PDF stream must be
			// set again after each reset.
			this.pdfOutputStream = new ByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void convertMathML2Pdf() {

		// A daemon thread, so an unfinished conversion does not keep the JVM alive at exit.
		Thread t = new Thread(new Conversion());
		t.setDaemon(true);
		t.start();
	}

	@Override
	public OutputStream getPdfOutputStream() {
		return this.pdfOutputStream;
	}

	@Override
	public boolean isExceptionThrown() {
		return this.isExceptionThrown;
	}

	@Override
	public String getExceptionMessage() {
		return this.exceptionMessage;
	}

	private class Conversion implements Runnable {

		@Override
		public void run() {

			MathML2PdfAction.this.isExceptionThrown = false;

			try {
				MathML2PdfAction.this.isRunning = true;

				MathML2PdfAction.this.message = "1. mathML to xls-fo";

				MathML2PdfAction.this.mathML2XlsFoAction.reset();

				MathML2PdfAction.this.mathML2XlsFoAction
						.setMathMLInputStream(MathML2PdfAction.this.mathMLInputStream);

				MathML2PdfAction.this.mathML2XlsFoAction.convertMathML2XlsFo();

				OutputStream xlsFoOutputStream = MathML2PdfAction.this.mathML2XlsFoAction
						.getXlsFoOutputStream();
				// The cast holds because MathML2XlsFoAction.reset always installs a
				// ByteArrayOutputStream and no other stream is set on it here.
				String xlsFoContent = ((java.io.ByteArrayOutputStream) xlsFoOutputStream)
						.toString("UTF-8");

				if (xlsFoContent.startsWith("Exception")) {
					MathML2PdfAction.this.isExceptionThrown = true;
					MathML2PdfAction.this.exceptionMessage = xlsFoContent;

					MathML2PdfAction.this.message = "2. mathML to xls-fo \nconversion failed";
					MathML2PdfAction.this.isRunning = false;

					// The event fires on failure too, carrying the error text, so listeners get
					// the stage 1 output in both branches.
					MathML2PdfAction.this.firePropertyChange(
							"Xls-Fo file generated", null, xlsFoContent);

					return;
				} else {
					MathML2PdfAction.this.firePropertyChange(
							"Xls-Fo file generated", null, xlsFoContent);
				}

				MathML2PdfAction.this.message = "2. xls-fo to pdf";
				MathML2PdfAction.this.xlsFo2PdfAction.reset();

				MathML2PdfAction.this.xlsFo2PdfAction
						.setXlsFoInputStream(new ByteArrayInputStream(
								xlsFoContent.getBytes("UTF-8")));

				// PDF bytes go first to a private buffer, so error text can be checked before
				// anything reaches the caller's stream.
				ByteArrayOutputStream pdfBuffer = new ByteArrayOutputStream();
				MathML2PdfAction.this.xlsFo2PdfAction
						.setPdfOutputStream(pdfBuffer);

				MathML2PdfAction.this.xlsFo2PdfAction.convertXlsFo2Pdf();

				// toString decodes with the platform charset; only the "Exception" prefix matters
				// here, and a real PDF starts with "%PDF", which takes the success branch.
				String pdfContent = pdfBuffer.toString();

				if (pdfContent.startsWith("Exception")) {
					MathML2PdfAction.this.isExceptionThrown = true;
					MathML2PdfAction.this.exceptionMessage = pdfContent;

					MathML2PdfAction.this.message = "3. xls-fo to pdf \nconversion failed";
					MathML2PdfAction.this.isRunning = false;
					// On failure the error text is copied into the output stream only when that
					// stream is an in-memory buffer.
					if (MathML2PdfAction.this.pdfOutputStream instanceof ByteArrayOutputStream) {
						pdfBuffer.writeTo(MathML2PdfAction.this.pdfOutputStream);
					}

					MathML2PdfAction.this.firePropertyChange("pdf file generated", null,
									MathML2PdfAction.this.pdfOutputStream);

					return;
				} else {
					pdfBuffer.writeTo(MathML2PdfAction.this.pdfOutputStream);
					MathML2PdfAction.this.pdfOutputStream.flush();
					MathML2PdfAction.this.firePropertyChange("pdf file generated", null,
									MathML2PdfAction.this.pdfOutputStream);
				}

				MathML2PdfAction.this.message = "3. conversion completed";
			} catch (Exception e) {
				// An exception from either stage is only printed; isExceptionThrown stays false
				// and isRunning is cleared below.
				e.printStackTrace();
			}

			MathML2PdfAction.this.isRunning = false;
		}

	}
}
