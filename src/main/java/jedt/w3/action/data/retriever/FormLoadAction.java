/*
 * Swing action that loads a page into an HTML form component. On each action it fetches the text
 * at the configured URL, keeps it as urlContent, parses it into a fresh HTMLDocument and installs
 * that document in the form's editor pane. setHtmlFormular and setUrl must be called before the
 * action fires; the fetch and parse run on the calling thread.
 */
package jedt.w3.action.data.retriever;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import jedt.w3.iAction.data.retriever.IFormLoadAction;

import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.component.IHTMLFormular;

public class FormLoadAction implements IFormLoadAction {

    private HTMLEditorKit kit;
    private String urlContent;
    private String charSet;
    private IHTMLFormular htmlFormular;
    private String url;
    
    /**
     * Content is decoded as cp1251 when read from the connection.
     */
    public FormLoadAction() {
        charSet = "cp1251";
        kit = new HTMLEditorKit();
    }

    //  *************************************************************************
    //  public: set
    //  *************************************************************************
    public void setHtmlFormular(IHTMLFormular htmlFormular) {
        this.htmlFormular = htmlFormular;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    
    //  *************************************************************************
    //  public: gets
    //  *************************************************************************
    public IHTMLFormular getHtmlFormular() {
        return htmlFormular;
    }
 
    public String getUrlContent() {
        return urlContent;
    }
    
    //  *************************************************************************
    //  public: action
    //  *************************************************************************
    public void actionPerformed(ActionEvent e) {
        loadHtmlDocument(url);
    }

    
    //  *************************************************************************
    //  private: utils
    //  *************************************************************************
    private void loadHtmlDocument(String url) {
        // Stored even if parsing later fails, so getUrlContent reflects the last fetch; a failed
        // fetch stores an empty or partial string.
        urlContent = getWebContent(url);

        final HTMLDocument htmlDoc = (HTMLDocument)kit.createDefaultDocument();
        // Tells the Swing HTML parser to ignore a charset meta tag, so such a tag does not abort
        // the read; the text is already decoded.
        htmlDoc.putProperty("IgnoreCharsetDirective",true);
        
        try {
            // getBytes and the reader both use the platform default charset, so the encoding and
            // decoding steps match.
            InputStream inpStream = new ByteArrayInputStream(urlContent.getBytes());
            kit.read(new InputStreamReader(inpStream),htmlDoc,0);
            // Only reached when reading succeeded; on an exception the pane keeps its previous
            // document.
            htmlFormular.getEditorPane().setDocument(htmlDoc);
        } catch(Exception e) { e.printStackTrace(); }
    }
    
    private String getWebContent(String strUrl) {
        URL url = getProperUrl(strUrl);
        if (url == null) return "";
        
        String line;
        StringBuilder strBuilder = new StringBuilder();
        try {
            URLConnection urlc = url.openConnection();
            BufferedReader br = new BufferedReader(new InputStreamReader(urlc.getInputStream(),charSet));
            while((line = br.readLine()) != null)
                strBuilder.append(line.trim() + "\r\n"); 
        } catch(Exception e) { e.printStackTrace(); } 
        
        return strBuilder.toString();
    }

    private URL getProperUrl(String url) {
        url = (url.startsWith("www.")? "http://" : "") + url;
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:/")) 
            return PathResolver.getResourceUrl(url,this.getClass());

        try { return new URL(url);
        } catch(MalformedURLException e) { return null; }
    }
    
    
}
