/*
 * A Swing browser panel with a location field above a scrollable HTML pane. Pressing Enter in the
 * field, or activating a non-frame hyperlink, calls loadHtmlDocument. That method fetches the page
 * text through ILoadWebpageAction and renders it into a fresh HTMLDocument. It then hands the same
 * text to the tag-search action and the source view when they are set. Frame hyperlinks are
 * handled by the current document instead of being fetched again. setApplicationItem must run
 * before any load, since it creates the field and the pane.
 */
package jedt.w3.app.browser;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import jedt.w3.iAction.browser.ILoadWebpageAction;
import jedt.w3.iAction.browser.ISearchTagAction;
import jedt.w3.iApp.browser.IBrowserItem;
import jedt.w3.iApp.browser.IViewSourceItem;

import jkr.core.app.AbstractApplicationItem;

public class BrowserItem extends AbstractApplicationItem implements IBrowserItem {

	// variables
	private String webContent;

	// actions
	private ILoadWebpageAction loadWebpageAction;
	private ISearchTagAction searchTagAction;

	// loader parameters
	private boolean hyperLinkEvent = false;
	private String charsetName = "utf-8";
	private String isLoadedTag = "<div";
	private int maxLoadingTime = 30;

	// other items
	private IViewSourceItem viewSourceItem;

	// panels
	JPanel browserPanel;
	JEditorPane contentPane;
	JTextField location;
	JScrollPane contentScroll;

	@Override
	public void setLoadWebpageAction(ILoadWebpageAction loadWebpageAction) {
		this.loadWebpageAction = loadWebpageAction;
	}

	@Override
	public void setSearchTagAction(ISearchTagAction searchTagAction) {
		this.searchTagAction = searchTagAction;
	}

	@Override
	public void setViewSourceItem(IViewSourceItem viewSourceItem) {
		this.viewSourceItem = viewSourceItem;
	}

	@Override
	public void setIsLoadedTag(String isLoadedTag) {
		this.isLoadedTag = isLoadedTag;
	}

	@Override
	public void setMaxLoadingTime(int maxLoadingTime) {
		this.maxLoadingTime = maxLoadingTime;
	}

	@Override
	public void setApplicationItem() {
		browserPanel = new JPanel(new GridBagLayout());
		location = new JTextField();
		// Weight 100 across and 0 down lets the field stretch horizontally while staying one line
		// high. The scroll pane below takes all vertical space.
		browserPanel.add(location, new GridBagConstraints(0, 0, 1, 1, 100, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		location.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					loadHtmlDocument(location.getText());
				}
			}
		});

		setContentPane();
	}

	@Override
	public JPanel getPanel() {
		return browserPanel;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {

		javax.swing.event.HyperlinkEvent.EventType etype = e.getEventType();
		if (etype == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
			if (e instanceof HTMLFrameHyperlinkEvent) {
				HTMLFrameHyperlinkEvent elink = (HTMLFrameHyperlinkEvent) e;
				HTMLDocument doc = (HTMLDocument) contentPane.getDocument();
				doc.processHTMLFrameHyperlinkEvent(elink);
			} else {
				hyperLinkEvent = true;
				loadHtmlDocument(e.getURL().toString());				
				hyperLinkEvent = false;
			}
		}
	}

	
	private void loadHtmlDocument(String url) {

		webContent = loadWebpageAction.getWebContent(url);
		// The location text is updated before rendering because setPageContent reads it as the
		// document's base URL.
		location.setText(url);
		
		try {
			// A rendering failure, such as location text that is not a valid URL, is only printed.
			// The search action and source view still receive the new content.
			setPageContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (searchTagAction != null)
			searchTagAction.setWebContent(webContent);		
		
		if (viewSourceItem != null)
			viewSourceItem.setWebContent(webContent);
	
		repaint();
	}

	private void setContentPane() {
		contentPane = new JEditorPane();
		contentPane.setContentType("text/html");
		contentPane.setEditable(false);
		contentPane.addHyperlinkListener(this);
		contentPane.setFont(new Font("Verdana", Font.PLAIN, 10));

		contentScroll = new JScrollPane(contentPane);
		browserPanel.add(contentScroll, new GridBagConstraints(0, 1, 1, 1, 100, 100, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	private void setPageContent() throws Exception{

		HTMLEditorKit kit = new HTMLEditorKit();
		HTMLDocument doc = (HTMLDocument)kit.createDefaultDocument();
		// The bytes are decoded back with the same charsetName used to encode them.
		InputStreamReader in = new InputStreamReader(new ByteArrayInputStream(webContent.getBytes(charsetName)), charsetName);
		// With this property the HTML kit ignores a charset meta tag instead of signalling a
		// charset change, since the text has already been decoded.
		doc.putProperty("IgnoreCharsetDirective", true);
		kit.read(in, doc, 0);
		
		contentPane.setDocument(doc);
		// The base lets relative links resolve against the location. It is set after setDocument,
		// so a malformed location still leaves the new page displayed, and the exception
		// propagates to loadHtmlDocument.
		doc.setBase(new URL(location.getText()));
	}

	private class LoaderClass implements Runnable {

		private URL url;

		public LoaderClass(URL url) {
			this.url = url;
		}

		@Override
		public void run() {
			// wait until the loaded-tag shows up or the time limit (in seconds) passes
			int loadingTime = 0;
			// Example: with maxLoadingTime 30 the loop ends after at most 30 one-second sleeps. It
			// ends sooner once the pane's text contains isLoadedTag, which defaults to "<div".
			while (loadingTime < maxLoadingTime && contentPane.getText().contains(isLoadedTag) == false) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				loadingTime++;
			}
			location.setText(url.toString());
			searchTagAction.setWebContent(webContent);
		}

	}

}
