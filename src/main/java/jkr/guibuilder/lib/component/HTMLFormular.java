/*
 * Shows an HTML page in a read-only editor pane and, when a form input is submitted, turns the
 * URL-encoded form data into a key/value map and posts it to the form's action URL on background
 * threads. A submission enters through the FormView hook, which calls setData and then sendRequest
 * in that order, so the map exists before the request is built from it. A daemon thread raises the
 * running flag, starts a second daemon thread for the HTTP POST and fires a 'waiting response'
 * event every 100 ms until the flag drops. Listeners get 'data', 'request send', 'waiting
 * response', 'response received' or 'request failed' events, all but the first from those
 * background threads.
 */
package jkr.guibuilder.lib.component;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.FormView;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import jkr.annotations.thread.Message;
import jkr.annotations.thread.Status;
import jkr.guibuilder.iLib.component.IHTMLFormular;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class HTMLFormular implements IHTMLFormular {
	
	private static final long serialVersionUID = 1L;
	
	/** Map with the data of the form */
	private Map<String,String> resultMap;
	
	/** Response of the url*/
	private String response;
	
	/** Action URL */
	private String url;
	
	/**Editor Pane which contains the html page with the form*/
	private JEditorPane editorPane;
	
	/** Listener */
	private List<PropertyChangeListener> listenerList;
	
	/** Status attribute which is true if the data are send to the action url and false after the response is received*/
	@Status
	private boolean isRunning = false;
	/** Message attribute which can be fired to inform the listener*/
	@Message
	private String message;
	
	/**
	 * Public constructor
	 */
	public HTMLFormular() {
		this.listenerList = new ArrayList<>();
		this.editorPane = new JEditorPane();
		this.editorPane.setContentType("text/html");
		this.editorPane.setEditable(false);
		this.editorPane.setEditable(false);
		this.editorPane.setEditorKit(
		new HTMLEditorKit() {
		 public ViewFactory getViewFactory()
		 {
		   return new HTMLFactory()
		   {
		     public View create(Element elem)
		     {
		       Object o =
		         elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
		       if (o instanceof HTML.Tag)
		       {
		         HTML.Tag kind = (HTML.Tag) o;
		         // Only INPUT elements get the custom FormView; every other element, and elements
		         // whose name is not a tag, fall back to the default factory.
		         if (kind == HTML.Tag.INPUT)
		         {
		           return new FormView(elem)
		           {
		            // Swing calls this with the form's URL-encoded data on submission; overriding
		            // it routes the data into this class's own POST instead of the view's default
		            // handling.
		            protected void submitData(String data) {
		            	setData(data);
		            	sendRequest();
		            }
		           };
		         }
		       }
		       return super.create(elem);
		     }
		   };
		 }
		});
	}
	
	@Override
	public Map<String, String> getResult() {
		// Null until the first submission; after a successful request the same map also holds the
		// response body under the key 'response'.
		return this.resultMap;
	}
	
	@Override
	public JEditorPane getEditorPane() {
		return this.editorPane;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.listenerList.add(listener);
	}
	
	private void sendRequest() {
		// The URL comes from the first action attribute found in the pane's HTML text, so a page
		// with several forms posts to the first form's action.
		String formContent = this.editorPane.getText();
		int iStart = formContent.indexOf("action=\"");
		int iEnd = formContent.indexOf("\"", iStart + "action=\"".length());
		this.url = formContent.substring(iStart + "action=\"".length(), iEnd);
		Thread requestThread = new Thread(new RequestSender());
		requestThread.setDaemon(true);
		requestThread.start();	
	}
	
	private void setData(String data) {
		// A fresh map per submission: 'a=1&b=x+y' decodes to a=1 and b=x y, and a repeated key
		// keeps its last value.
		this.resultMap = new HashMap<>();
		StringTokenizer st = new StringTokenizer(data, "&");
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			//transform the characters;
			String key = null;
			String value = null;
			try {
				key = URLDecoder.decode(token.substring(0,token.indexOf("=")), "UTF-8");
				value = URLDecoder.decode(token.substring(token.indexOf("=")+1, token.length()), "UTF-8");
			} catch (UnsupportedEncodingException ex) {
			    ex.printStackTrace();
			}
			this.resultMap.put(key,value);
		}
		this.firePropertyChange("data", null, data);
	}
	
	private void firePropertyChange(String propertyName, String oldValue, String newValue) {
		for (PropertyChangeListener listener : this.listenerList) {
			// A new event per listener, fired on whatever thread calls this method, so listeners
			// may run off the Swing event thread.
			PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
			listener.propertyChange(event);
		}
	}
	
	/**
	 * Sender class, which is executed in a separate thread
	 *
	 */
	private class RequestSender implements Runnable {
		
		public RequestSender() {
			
		}
		
		@Override
		public void run() {
			// The flag is set before the connection thread starts, so a fast response or failure
			// that clears it is not overwritten.
			isRunning = true;
			//Connection thread
			Thread connectionThread = new Thread(new Connection());
			connectionThread.setDaemon(true);
			connectionThread.start();
			//Wait thread
			String dots = "";
			while(isRunning) {
				// Cycles the progress text from one dot up to eleven, then to empty, then back to
				// one dot.
				dots = (dots.length() > 10) ? "" : dots + ".";
				firePropertyChange("waiting response", null, dots);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Connection class, which is executed in a separate thread
	 *
	 */
	private class Connection implements Runnable {
		
		@Override
		public void run() {
			HttpClient client = new HttpClient();
			try {
				HttpMethod method = setRequestMethod();
				message = "request send to " + url;
				firePropertyChange("request send", null, message);
				client.executeMethod(method);
				response = method.getResponseBodyAsString().trim();
				isRunning = false;
				// The short pause lets the waiting loop, which checks the flag every 100 ms, stop
				// before 'response received' is fired.
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
				isRunning = false;
				message = "request to " + url + " failed";
				firePropertyChange("request failed", null, message);
				return;
			}
			// Reached only when the request completed without an exception.
			resultMap.put("response", response);
			message = "response received from " + url;
			firePropertyChange("response received", null, message);
		}
		
		private HttpMethod setRequestMethod() {
			PostMethod post = new PostMethod((url.startsWith("http://") || url.startsWith("https://") ? "" : "http://") + url);
			post.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
			for (String key : resultMap.keySet()) {
				post.addParameter(key, resultMap.get(key));
			}
		    return post;
		}
	}
}
