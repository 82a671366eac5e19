/*
 * Shows one page of a PDF at a time as an image in a scrollable label, with prev, next, go-to-page
 * and zoom controls on the right. The panel registers itself as a listener on the supplied
 * change-support objects. When a property whose name contains "pdf" arrives carrying an
 * OutputStream, it builds a PDFFile from the stream's bytes and shows page 1. Every handler
 * renders through displayPageAction.getPageImage, using the shared pageNum, lastPageNum and scale
 * fields, and stores the result in img. setApplicationItem must run before setPdfFile or any
 * event, because it creates the labels, field and buttons those methods use; displayPageAction
 * must be set before a file is shown.
 */
package jedt.app.pdf.viewer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jedt.iAction.pdf.viewer.IDisplayPageAction;
import jedt.iApp.pdf.viewer.IDisplayPdfItem;
import com.sun.pdfview.PDFFile;

import jkr.core.app.AbstractApplicationItem;

public class DisplayPdfItem extends AbstractApplicationItem implements
		IDisplayPdfItem {

	// -------------------------------------------
	private IDisplayPageAction displayPageAction;
	/**
	 * Null until setPdfFile runs; the button handlers pass it to the render action unchecked.
	 */
	private PDFFile pdfFile;
	/**
	 * One-based page index once a file is loaded; setPdfFile sets it to 1, and the handlers keep
	 * it within 1..lastPageNum.
	 */
	private int pageNum = 0;
	/**
	 * Page count of the current file, used as the upper clamp for next, go and Enter.
	 */
	private int lastPageNum;;
	/**
	 * Render scale factor that every render call passes to getPageImage. Zoom multiplies or
	 * divides it by 1.2 per press, with no bounds.
	 */
	private double scale = 1.0;
	private Image img;

	@Override
	public void setDisplayPageAction(IDisplayPageAction displayPageAction) {
		this.displayPageAction = displayPageAction;
	}

	@Override
	public void setPropertyChangeSupport(
			Set<PropertyChangeSupport> propertyChangeSupportList) {
		// Each support object gets this item as a listener, so propertyChange receives the events
		// of all of them.
		for (PropertyChangeSupport propertyChangeSupport : propertyChangeSupportList) {
			propertyChangeSupport.addPropertyChangeListener(this);
		}
	}

	@Override
	public void setPdfFile(PDFFile pdfFile) {
		this.pdfFile = pdfFile;

		// Every newly loaded file starts at its first page, even if the previous file was showing
		// a later one.
		this.pageNum = 1;

		this.lastPageNum = pdfFile.getNumPages();
		lNumPages1.setText("num pages:");
		lNumPages2.setText(""+lastPageNum);

		// If rendering returns null, the label keeps the previous file's icon, yet the field still
		// shows 1.
		img = displayPageAction.getPageImage(pdfFile, pageNum, scale);
		if (img!=null) {
			imgLabel.setIcon(new ImageIcon(img));			
		}

		tfGo.setText(""+pageNum);		
	}

	// -------------------------------------------
	JPanel controlPanel;
	JPanel imgPanel;
	JPanel pagePanel;

	JTextField tfGo;
	JButton bPrev, bNext, bGo, bZoomIn, bZoomOut;

	// imgLabel
	JLabel imgLabel;
	JLabel lNumPages1;
	JLabel lNumPages2;

	@Override
	public void setApplicationItem() {

		// imgLabel
		this.imgLabel = new JLabel();

		// imgPanel
		this.imgPanel = new JPanel(new GridBagLayout());
		imgPanel.add(new JScrollPane(imgLabel), new GridBagConstraints(0, 0, 1,
				1, 100.0, 100.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

		// controlPanel
		this.controlPanel = new JPanel(new GridBagLayout());
		// buttons
		this.bPrev = new JButton("prev");
		this.bNext = new JButton("next");
		this.bGo = new JButton("go");
		// text field
		this.tfGo = new JTextField(5);
		// zoom buttons
		this.bZoomIn = new JButton("+");
		this.bZoomOut = new JButton("-");
		// page count labels
		this.lNumPages1 = new JLabel();
		this.lNumPages2 = new JLabel();
		// layout
		controlPanel.add(bPrev, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(40, 5, 0, 5), 0, 0));
		controlPanel.add(bNext, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(30, 5, 0, 5), 0, 0));
		controlPanel.add(tfGo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(30, 5, 0, 5), 0, 0));
		controlPanel.add(bGo, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(10, 5, 0, 5), 0, 0));
		controlPanel.add(bZoomIn, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(30, 5, 0, 5), 0, 0));
		controlPanel.add(bZoomOut, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(30, 5, 0, 5), 0, 0));
		controlPanel.add(lNumPages1, new GridBagConstraints(0, 7, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new java.awt.Insets(30, 5, 0, 5), 0, 0));
		controlPanel.add(lNumPages2, new GridBagConstraints(0, 8, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new java.awt.Insets(10, 5, 0, 5), 0, 0));

		// main panel: pagePanel
		this.pagePanel = new JPanel(new BorderLayout());
		pagePanel.add(imgPanel, BorderLayout.CENTER);
		pagePanel.add(controlPanel, BorderLayout.EAST);

		// actions
		this.setPdfActions();
	}

	@Override
	public JPanel getPanel() {
		return this.pagePanel;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The property name is matched as a case-insensitive substring, so "pdfOut" and "NewPDF"
		// both qualify. The new value must be an OutputStream.
		if (evt.getPropertyName().toLowerCase().contains("pdf")) {
			OutputStream pdfOutputStream = (OutputStream) evt.getNewValue();
			// A stream whose text form starts with "Exception" is how a failure is reported; that
			// text is shown in the label instead of a page.
			if (pdfOutputStream.toString().startsWith("Exception")) {
				this.imgLabel.setText(pdfOutputStream.toString());
			} else {
				try {
					// create a ByteBuffer from the PDF file ---------------------------------------------------
					ByteBuffer buf = null;
					// For a file stream, the file's whole current content is mapped read-only from
					// offset 0 to the channel size. A byte-array stream is copied into a wrapped
					// buffer. Any other stream type leaves buf null.
					if (pdfOutputStream instanceof FileOutputStream) {
						FileChannel channel = ((FileOutputStream)pdfOutputStream).getChannel();
						buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());						
					} else if (pdfOutputStream instanceof ByteArrayOutputStream) {
						buf = ByteBuffer.wrap(((ByteArrayOutputStream)pdfOutputStream).toByteArray());
					}

					// create a PDFFile from the data ---------------------------------------------------
					PDFFile pdfFile = new PDFFile(buf);

					// show the new pdf file
					this.setPdfFile(pdfFile);

				} catch (Exception e) {
					// Any failure while building or showing the file is only printed, and the
					// previous page stays on screen.
					e.printStackTrace();
				}
			}

		}
	}

	// ======================================================================================
	// actions
	// ======================================================================================
	private void setPdfActions() {

		this.bPrev.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamps at the first page; pressing on page 1 re-renders page 1.
				pageNum = pageNum == 1 ? 1 : pageNum - 1;
				
				img = displayPageAction.getPageImage(pdfFile, pageNum, scale);
				if (img!=null) {
					imgLabel.setIcon(new ImageIcon(img));	
					tfGo.setText(""+pageNum);
				}				
				// Revalidate so the scroll pane adopts the new icon size before repainting.
				imgLabel.revalidate();
				DisplayPdfItem.this.repaint();
			}
		});
		this.bNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clamps at the last page; on page 10 of 10 it stays on 10.
				pageNum = (pageNum == lastPageNum) ? lastPageNum : pageNum + 1;
				
				img = displayPageAction.getPageImage(pdfFile, pageNum, scale);
				if (img!=null) {
					imgLabel.setIcon(new ImageIcon(img));
					tfGo.setText(""+pageNum);
				}				
				imgLabel.revalidate();
				DisplayPdfItem.this.repaint();
			}
		});

		this.bGo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Text that is not an integer makes parseInt throw inside the listener. Otherwise
				// the value is clamped: "0" becomes 1, and "15" with 10 pages becomes 10. The
				// field is then rewritten with the clamped number.
				pageNum = Integer.parseInt((tfGo.getText()));
				pageNum = (pageNum <= 1) ? 1 : (
						pageNum >= lastPageNum ? lastPageNum : pageNum
						);
				
				img = displayPageAction.getPageImage(pdfFile, pageNum, scale);
				if (img!=null) {
					imgLabel.setIcon(new ImageIcon(img));
					tfGo.setText(""+pageNum);
				}				
				DisplayPdfItem.this.repaint();
			}
		});
		this.tfGo.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Same parse and clamp as the go button, but the field text is not rewritten,
					// so "15" stays visible while page 10 is shown.
					pageNum = Integer.parseInt((tfGo.getText()));
					pageNum = (pageNum <= 1) ? 1 : (
							pageNum >= lastPageNum ? lastPageNum : pageNum
							);
					img = displayPageAction.getPageImage(pdfFile, pageNum,
							scale);
					if (img!=null) {
						imgLabel.setIcon(new ImageIcon(img));						
					}
					
					DisplayPdfItem.this.repaint();
				}
			}
		});

		// zoom
		this.bZoomIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each press scales by 1.2, so two presses give 1.44. Zoom out divides by the same
				// factor, so in then out returns to about 1.0. The current page is kept.
				scale *= 1.2;
				
				img = displayPageAction.getPageImage(pdfFile, pageNum, scale);
				if (img!=null) {
					imgLabel.setIcon(new ImageIcon(img));
				}				
				DisplayPdfItem.this.repaint();
			}
		});
		this.bZoomOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scale /= 1.2;
				
				img = displayPageAction.getPageImage(pdfFile, pageNum, scale);
				if (img!=null) {
					imgLabel.setIcon(new ImageIcon(img));
				}				
				DisplayPdfItem.this.repaint();
			}
		});

	}

}
