/*
 * A Swing panel that shows MathML text and converts it to PDF. It registers itself as a listener
 * on every PropertyChangeSupport it is given. Any event whose property name contains "mathml", in
 * any letter case, replaces the pane text with the new value. The run button resets the
 * MathML-to-PDF action, gives it the pane text as a UTF-8 stream and starts the conversion.
 * runApplicationItem points the status panel at that action. statusPanel must be set before
 * setApplicationItem, which places the status panel's panel.
 */
package jedt.app.mathML.editor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import jedt.iAction.mathML.editor.IMathML2PdfAction;
import jedt.iApp.mathML.editor.IMathMLItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

public class MathMLItem extends AbstractApplicationItem implements
		IMathMLItem {

	private IMathML2PdfAction mathML2PdfAction;
	private IStatusPanel statusPanel;
	
	JPanel mathMLPanel;
	JPanel bottomPanel;
	JPanel topPanel;
	JPanel messagePanel;
	JTextPane mathMLTextPane;
	JButton bRun;

	@Override
	public void setPropertyChangeSupport(
			Set<PropertyChangeSupport> propertyChangeSupportList) {
		// Adds this item as a listener to each support, so changes fired by any of them reach
		// propertyChange.
		for (PropertyChangeSupport propertyChangeSupport : propertyChangeSupportList) {
			propertyChangeSupport.addPropertyChangeListener(this);
		}
		
	}

	@Override
	public void setMathML2PdfAction(IMathML2PdfAction mathML2PdfAction) {
		this.mathML2PdfAction = mathML2PdfAction;
	}

	@Override
	public void setStatusPanel(IStatusPanel statusPanel) {
		this.statusPanel = statusPanel;
		this.statusPanel.setProgressVisible(false);
	}

	@Override
	public void setApplicationItem() {

		mathMLPanel = new JPanel(new GridBagLayout());

		bRun = new JButton(new ImageIcon(PathResolver.getResourcePath(
				"resources/jkr/icons/pdf.jpg", this.getClass())));
		bRun.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				try {
					// The action is reset first so that a previous run's input is not reused.
					mathML2PdfAction.reset();
					
					// The current pane text, including manual edits, is what gets converted.
					mathML2PdfAction.setMathMLInputStream(new ByteArrayInputStream(
							mathMLTextPane.getText().getBytes("UTF-8")));

					mathML2PdfAction.convertMathML2Pdf();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		
		
		topPanel = new JPanel(new GridBagLayout());

		messagePanel = statusPanel.getPanel();
		// The empty label has all the horizontal weight, which pushes the status panel to the
		// right edge.
		topPanel.add(
				new JLabel(""),
				new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		topPanel.add(messagePanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));
		
		mathMLPanel.add(
				topPanel,
				new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));

		
		mathMLTextPane = new JTextPane();
		// The text pane sits in the middle row and takes all spare space in both directions.
		mathMLPanel.add(new JScrollPane(mathMLTextPane),
				new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));


		bottomPanel = new JPanel(new GridBagLayout());
		// As in the top row, the weighted empty label keeps the run button at the right.
		bottomPanel.add(new JLabel(""), new GridBagConstraints(0, 0, 1, 1, 100.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		bottomPanel.add(bRun, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 20), 0, 0));
		mathMLPanel.add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 100.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		
		mathMLTextPane.requestFocusInWindow();

	}

	@Override
	public void runApplicationItem() {
		// The status panel follows the conversion action, and its timer starts the regular
		// refresh.
		statusPanel.setInspectedObject(mathML2PdfAction);
		statusPanel.startTimer();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Matches names such as "MathML" or "latexMathML" by a case-insensitive substring test.
		// The new value is cast to String.
		if (evt.getPropertyName().toLowerCase().contains("mathml")) {
			String mathMLContent = (String) evt.getNewValue();
			mathMLTextPane.setText(mathMLContent);
			repaint();
		}

	}

	@Override
	public JPanel getPanel() {
		return mathMLPanel;
	}

}
