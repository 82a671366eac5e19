/*
 * Displays web pages in an HTML pane. A URL typed into the top field, or a clicked link, is loaded
 * with setPage. On success the field shows the loaded location; on an IOException an error dialog
 * appears. The pane sits in a scroll pane inside output_panel, which sits inside io_panel at the
 * centre. A mouse click on the panel resizes output_panel and notifies listeners registered
 * through addProperyChangeListener.
 */
package jedt.w3.app.networking;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/* ReadServerFile:
 *
 *  The user passes this class a URL to display in this panel
 */

public class ReadServerFile extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	protected JTextField enterURL;
	protected JEditorPane contentsArea;
	protected PropertyChangeSupport changeSupport;

	public ReadServerFile()
	{
		enterURL = new JTextField("Enter URL here");
		changeSupport = new PropertyChangeSupport(this);
		contentsArea = new JEditorPane();
		
		// Builds the GUI at once, so the panel is ready as soon as it is constructed.
		setWebBrowserGUI();
	}

	public void startBrowser()
	{
	
		setWebBrowserGUI();
	}
	
	public void setWebBrowserGUI()
	{
		setLayout(new BorderLayout());
		enterURL.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						// Enter in a JTextField fires this event. With no action command set, the
						// command is the field's current text.
						getThePage(event.getActionCommand());
					}
				});
		add(enterURL, BorderLayout.NORTH);
	
		contentsArea.setText("Area to display server response");
		contentsArea.setEditable(false);
		contentsArea.setContentType("text/html");
		contentsArea.addHyperlinkListener(
				new HyperlinkListener()
				{
					public void hyperlinkUpdate(HyperlinkEvent event)
					{
						if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
						{
							getThePage(event.getURL().toString());
						}
					}
				}
		);
	
		// io_panel and output_panel are declared at the end of the class. Their initializers still
		// run before the constructor body, so both exist here.
		add(io_panel, BorderLayout.CENTER);
		io_panel.setLayout(new GridBagLayout());
		output_panel.setLayout(new GridBagLayout());
	
		output_panel.add(new JScrollPane(contentsArea),new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Spans two columns. Internal padding of 650 by 200 enlarges the minimum size of
		// output_panel.
		io_panel.add(output_panel, new GridBagConstraints(0, 0, 2, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 650, 200));
			
		addMouseListener(
				new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						output_panel.setPreferredSize( new Dimension(500,200) );
						// The old and new values differ (false and true), so PropertyChangeSupport
						// always delivers this event, with an empty property name.
						changeSupport.firePropertyChange("", false, true);
					}
				});
	
	}

	public void addProperyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener(listener);
	}

	private void getThePage(String location)
	{
		try
		{
			// If this throws, the text field keeps its old text. Only a successful load updates it
			// to the new location.
			contentsArea.setPage(location);
			enterURL.setText(location);
		}
		catch(IOException ioException)
		{
			JOptionPane.showMessageDialog(this, "Error retrieving specified URL", "Bad URL", JOptionPane.ERROR_MESSAGE);
		}		
	}

	public void refresh()
	{
		// Only makes the panel visible; it does not reload the page.
		setVisible(true);
	}
	
	public JPanel io_panel = new JPanel();
	public JPanel output_panel = new JPanel();
	
}
