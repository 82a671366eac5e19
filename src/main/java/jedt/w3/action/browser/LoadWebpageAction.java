/*
 * Fetches the text behind a URL or resource path, decoded as cp1251, one trimmed line at a time,
 * with CRLF line endings.
 */
package jedt.w3.action.browser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import jedt.w3.iAction.browser.ILoadWebpageAction;

import jkr.core.utils.resolver.PathResolver;

public class LoadWebpageAction implements ILoadWebpageAction {


    public LoadWebpageAction() {
    }


    //  *************************************************************************
    //  public: action
    //  *************************************************************************
    public String getWebContent(String strUrl) {
        URL url = getProperUrl(strUrl);
        // An unresolvable or malformed address yields an empty string rather than an exception.
        if (url == null) return "";
        
        String line;
        StringBuilder strBuilder = new StringBuilder();
        try {
            URLConnection urlc = url.openConnection();
            BufferedReader br = new BufferedReader(new InputStreamReader(urlc.getInputStream(),charSet));
            // On a read failure the stack trace is printed and the lines read so far are returned.
            while((line = br.readLine()) != null)
                strBuilder.append(line.trim() + "\r\n"); 
        } catch(Exception e) { e.printStackTrace(); } 
        
        return strBuilder.toString();
    }

    //  *************************************************************************
    //  private: utils
    //  *************************************************************************
    private URL getProperUrl(String url) {
        url = (url.startsWith("www.")? "http://" : "") + url;
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:/")) 
            return PathResolver.getResourceUrl(url,this.getClass());

        try { return new URL(url);
        } catch(MalformedURLException e) { return null; }
    }


    private String charSet = "cp1251"; 
    
}
