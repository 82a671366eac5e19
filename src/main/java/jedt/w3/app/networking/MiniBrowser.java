package jedt.w3.app.networking;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.Silver;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/*
 *  A simple web browser
 */
public class MiniBrowser extends JPanel implements HyperlinkListener
{
	private static final long serialVersionUID = 1L;

	// A panel with navigation controls and a text field for URLs
	JPanel button_panel = new JPanel();
	JButton back = new JButton("< Back");
	JButton forward = new JButton("> Forward");
	JButton go = new JButton("Go");
	JTextField location = new JTextField(35);

	// The browser pane
	JEditorPane display_pane = new JEditorPane();

	// The list of pages visited for back/forward navigation
	ArrayList<java.lang.String> page_list = new ArrayList<java.lang.String>();
	// Position of the page shown in the history, and the position a back/forward move is loading
	int current_index = -1;
	int pending_index = -1;

	public MiniBrowser() 
	{
		// Initialize the back button
		back.setEnabled(false);
		back.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				actionBack();
			}
		});

		// Initialize the forward button
		forward.setEnabled(false);
		forward.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				actionForward();
			}

		});

		// Initialize the go button and text field
		go.setEnabled(true);
		go.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				actionGo();
			}

		});

		// Pressing Enter in the URL field acts like the Go button.
		location.addKeyListener( new KeyAdapter() {

			public void keyReleased(KeyEvent e)
			{
				if( e.getKeyCode() == KeyEvent.VK_ENTER ) 
				{
					actionGo();
				}
			}
		});

		// Populate the button panel
		button_panel.add(back);
		button_panel.add(forward);
		button_panel.add(location);
		button_panel.add(go);

		// Initialize the content pane
		display_pane.setContentType("text/html");
		// HTML pages load before setPage returns, so showPage and the buttons read the page just shown
		display_pane.setEditorKit(new HTMLEditorKit() {
			public Document createDefaultDocument() {
				Document doc = super.createDefaultDocument();
				doc.putProperty("load priority", -1);
				return doc;
			}
		});
		display_pane.setEditable(false);
		display_pane.addHyperlinkListener(this);

		// Now create the GUI
		setLayout(new BorderLayout());
		add(button_panel, BorderLayout.NORTH);
		add(new JScrollPane(display_pane), BorderLayout.CENTER);
	}

	// Navigate to the previous page in page history
	private void actionBack()
	{
		// Find the current page in the history. We'll pick up the page
		// immediately before it
		int index = current_index;

		// Passes false so that moving through the history does not change it. Any failure, such as
		// having no entry before the current one, leaves the page as it is.
		try
		{
			URL target = new URL(page_list.get(index - 1));
			pending_index = index - 1;
			showPage(target, false);
		}
		catch(Exception e){}
	} // End of actionBack()

	// Navigate to the next page in the history
	private void actionForward()
	{
		// Find the current page in the history. We'll pick up the page
		// immediately after it
		int index = current_index;

		// Passes false so the history is kept. Any failure, such as having no entry after the
		// current one, leaves the page as it is.
		try
		{
			URL target = new URL(page_list.get(index + 1));
			pending_index = index + 1;
			showPage(target, false);
		}
		catch(Exception e){}
	} // End of actionForward

	// Navigate to the new page in the text field
	private void actionGo()
	{
		// Get the text from the location field
		URL verified_url = verifyUrl(location.getText());

		if (verified_url != null)
		{
			showPage(verified_url, true);
		}
		else
		{
			showError("Invalid URL");
		}
	} // End of actionGo()

	// Show an error message
	private void showError(String message)
	{
		JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
	} // End of showError()

	// Verify the url address input by the user
	private URL verifyUrl(java.lang.String url)
	{
		// Verify the protocol for the URL
		if(!url.toLowerCase().startsWith("http://")) 
		{
			return null;
		}

		// Verify the format for the URL address
		URL verified_url = null;
		try 
		{
			// The URL constructor rejects malformed text without contacting the server.
			verified_url = new URL(url);
		}
		catch(Exception e)
		{
			return null;
		}

		return verified_url;
	} // End of verifyUrl()

	// Navigate to the given page and add it to the history if required
	public void showPage(URL url, boolean add_tolist)
	{
		// Show the hour glass cursor
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// On any failure the history, buttons and location field stay unchanged and an error
		// dialog is shown. The cursor is reset in either case.
		try 
		{
			//Load the file
			display_pane.setPage(url);
			// The history stores the URL as the pane reports it after loading, because every
			// lookup compares against getPage().
			URL new_url = display_pane.getPage();

			// Add the page to the end of the history
			if (add_tolist)
			{
				// Check if we are in the middle of the page history list
				int list_size = page_list.size();
				// With an empty list there is no current page to look up, so this guard keeps the
				// first load from reading one.
				if (list_size > 0)
				{
					int index = current_index;
					// Loading a new page from the middle of the history drops every entry after
					// the current one. For example, [A, B, C] with B current, then going to D,
					// removes C and gives [A, B, D].
					if (index < list_size -1)
					{
						// Removes from the end downward so the indices still to be removed stay
						// valid.
						for (int i = list_size -1; i > index; i --)
						{
							page_list.remove(i);
						}
					}
				}
				page_list.add(new_url.toString());
				current_index = page_list.size() - 1;
			}
			else
			{
				current_index = (pending_index >= 0) ? pending_index : page_list.indexOf(new_url.toString());
			}

			// Show the new location in the location text field
			location.setText(new_url.toString());
			updateButtons();
		}
		catch (Exception e) 
		{
			showError("Unable to load the page");
		}
		finally
		{
			// Set the "normal" cursor
			setCursor(Cursor.getDefaultCursor());
			pending_index = -1;
		}
	}//End of showPage

	// Update the state of the back and forward buttons
	private void updateButtons()
	{
		// If the page list has less than two pages, they're both off
		if (page_list.size() < 2)
		{
			back.setEnabled(false);
			forward.setEnabled(false);
		}
		else
		{
			// The tracked position identifies the current page even when a URL appears more
			// than once.
			int index = current_index;

			// If index is zero we're at the start of the list
			back.setEnabled(index > 0);

			// If the index isn't the last in the list, enable "forward"
			forward.setEnabled(index < page_list.size() - 1);
		}
	} // End of updateButtons()

	// Respond to hyperlink events
	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		HyperlinkEvent.EventType etype = e.getEventType();

		// Only activation is handled. Entering and leaving a link are ignored.
		if (etype == HyperlinkEvent.EventType.ACTIVATED)
		{
			// Handle frames
			if (e instanceof HTMLFrameHyperlinkEvent)
			{
				// Links that target a frame are resolved inside the current document and do not
				// touch the history.
				HTMLFrameHyperlinkEvent elink = (HTMLFrameHyperlinkEvent) e;
				HTMLDocument doc = (HTMLDocument) display_pane.getDocument();
				doc.processHTMLFrameHyperlinkEvent(elink);
			}
			else
			{
				showPage(e.getURL(), true);
			}
		}
	} // End of hyperlinkUpdate

	public static void main (String [] args)
	{
		try
		{
			// If the look and feel cannot be set, the default one stays in use.
			Plastic3DLookAndFeel.setPlasticTheme(new Silver());
			UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
		}
		catch(Exception e)     { }

		MiniBrowser browser = new MiniBrowser();
		JFrame frame = new JFrame("Mini Browser");
		frame.getContentPane().add(browser);
		frame.setSize(  700, 800);
		frame.setLocationRelativeTo(null);	//center
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);

	} // End of main()
}
