/*
 * Serializes a Swing HTML document back to HTML text: setHtmlDocument supplies the document and
 * getWebContent writes it through an editor kit.
 */
package jedt.w3.action.browser;

import java.io.StringWriter;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import jedt.w3.iAction.browser.ILoadHtmlDocumentAction;

public class LoadHtmlDocumentAction implements ILoadHtmlDocumentAction {

    private HTMLDocument htmlDocument;

    public LoadHtmlDocumentAction() {
    }


    //  *************************************************************************
    //  public: set
    //  *************************************************************************
    public void setHtmlDocument(HTMLDocument htmlDocument) { 
        this.htmlDocument = htmlDocument; 
    }
    
    //  *************************************************************************
    //  public: gets
    //  *************************************************************************
    public String getWebContent() { 
        final StringWriter strWriter = new StringWriter();
        try {
            // Writes from offset 0 with a fixed length bound of 1000000 characters; any exception
            // is printed and the method falls through to the empty string.
            kit.write(strWriter, htmlDocument, 0, 1000000);
            return strWriter.toString();
        } catch(Exception e) { e.printStackTrace(); 
        } 
        return "";
    }

    
   /**
    * Static, so one kit is shared by every instance.
    */
   private static HTMLEditorKit kit = new HTMLEditorKit();
   
}
