/*
 * Sends one HTML form as an HTTP POST with Apache Commons HttpClient on background threads. setUrl
 * and setRequestData configure the request. actionPerformed raises the running flag and starts a
 * sender thread, which starts a connection thread and refreshes a timestamped status message every
 * 100 ms until the connection clears the flag. The response body ends up in the parameter map
 * under the key "response", and listeners are told when the request goes out and when the response
 * arrives.
 */
package jedt.w3.action.data.retriever;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import jedt.w3.iAction.data.retriever.IFormRequestAction;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class FormRequestAction implements IFormRequestAction {

	private Map<String,String> resultMap;
	private String response;
	private String url;
	private boolean isRunning = false;
	private String message = "";
	private Calendar cal;
	private String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
	private List<PropertyChangeListener> listenerList = new ArrayList<PropertyChangeListener>();


	public FormRequestAction() {
	}

    //  *************************************************************************
    //  set
    //  *************************************************************************
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Parses a URL-encoded body into a fresh map using UTF-8, so "a=1&b=x%20y" gives a→1 and b→"x
	 * y". The response is later added to this same map, so call this again before each request, or
	 * the old response is sent as a parameter.
	 */
	public void setRequestData(String data) {
	    resultMap = new HashMap<String,String>();
		StringTokenizer st = new StringTokenizer(data, "&");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			String key = null;
			String value = null;
			try {
				key	= URLDecoder.decode(token.substring(0, token.indexOf("=")),"UTF-8");
				value = URLDecoder.decode(token.substring(token.indexOf("=")+1,token.length()),"UTF-8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			resultMap.put(key,value);
		}

	}

    //  *************************************************************************
    //  public: action
    //  *************************************************************************
	public void actionPerformed(ActionEvent e) {
		// Set before the thread starts, so a caller polling right after this call sees the request
		// as running.
		isRunning = true;
		Thread requestThread = new Thread(new RequestSender());
		requestThread.setDaemon(true);
		requestThread.start();
	}

    public void addPropertyChangeListener(PropertyChangeListener listener) {
		listenerList.add(listener);
	}
	
	//  *************************************************************************
	//  public: gets
	//  *************************************************************************
	public Map<String,String> getResultMap() {
	    return resultMap;
	}
	
	public String getMessage() {
		return message;
	}	

	public boolean isRunning() {
		return isRunning;
	}
	
	private String getTime() {
		cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(cal.getTime());
	}
	
	/**
	 * Listeners run on the firing thread, here the connection thread, and receive a null old
	 * value.
	 */
	private void firePropertyChange(String propertyName,String oldValue,String newValue) {
		for(PropertyChangeListener listener : listenerList) {
			PropertyChangeEvent event = new PropertyChangeEvent(this,propertyName,oldValue,newValue);
			listener.propertyChange(event);
		}
	}
	
	//  *************************************************************************
	//  classes
	//  *************************************************************************
	private class RequestSender implements Runnable {
		
		public RequestSender() {
		}
		
		public void run() {
			Thread connectionThread = new Thread(new Connection());
			connectionThread.setDaemon(true);
			connectionThread.start();
			
			while(isRunning) {
				message = getTime() + " request is being processed...";
				try {
					Thread.sleep(100);
				} catch(InterruptedException e) { e.printStackTrace(); }
			}
		}
	}

	private class Connection implements Runnable {
		
		public void run() {
		    HttpMethod method = setRequestMethod();
        	HttpClient client = new HttpClient();
        	response = "";
			try {
				firePropertyChange("request send",null,"request send to " + url);
				client.executeMethod(method);
				// With no response body the trim throws; the catch then stores an empty
				// response value.
				response = method.getResponseBodyAsString().trim();
				message = getTime() + " response received."; 
				// Clearing the flag also ends the sender's status loop; the response is put in the
				// map only after the following sleep.
				isRunning = false;
				Thread.sleep(100);
			} catch(Exception e) { e.printStackTrace(); isRunning = false; }
			// On any failure this stores the empty string assigned before the request.
			resultMap.put("response",response);

			firePropertyChange("response received",null,"");
		}
		
		
	    private HttpMethod setRequestMethod() {
	    	final PostMethod post = new PostMethod((url.startsWith("http://") || url.startsWith("https://")? "" : "http://") + url);
	    
	    	/* set Content-Type for POST methods */
			post.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");

			/* set method parameters */
	    	for(final String key : resultMap.keySet()) 
	    		post.addParameter(key,resultMap.get(key));
	    	
	    	return post;	
	    }		

	}

}
