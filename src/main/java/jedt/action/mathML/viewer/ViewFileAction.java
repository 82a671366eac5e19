/*
 * Loads a MathML file for display, putting the raw text into an optional editor pane and the
 * parsed DOM into a JEuclid MathComponent. Both components are injected through setters, and the
 * MathComponent must be set before loadDocument is called. loadDocument reads the file twice, once
 * as text and once as XML.
 */
package jedt.action.mathML.viewer;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JEditorPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jedt.iAction.mathML.viewer.IViewFileAction;

import net.sourceforge.jeuclid.awt.MathComponent;

import org.w3c.dom.Document;

public class ViewFileAction implements IViewFileAction
{
    // user-interface components
    private MathComponent mathComponent;
    private JEditorPane srcPane;
    private String mathmlFilePath;
    private Document document;

    public ViewFileAction()
    {
    }

    @Override
    public void setMathComponent(MathComponent mathComponent) 
    {
        this.mathComponent = mathComponent;
    }

    @Override
    public void setSrcPane(JEditorPane srcPane) 
    {
        this.srcPane = srcPane;
    }

    @Override
    public void loadDocument(String mathmlFilePath) throws Exception
    {
        this.mathmlFilePath = mathmlFilePath;
        
        // The source pane is optional; without it only the rendered view is updated.
        if(this.srcPane != null) viewFileSrc();
        
        InputStream fis = new FileInputStream(this.mathmlFilePath);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // The factory keeps its defaults, so parsing is not namespace-aware.
        document = builder.parse(fis);
        
        // The preferred size is reset to 300 by 400 on every load.
        this.mathComponent.setPreferredSize(new Dimension(300, 400));
        this.mathComponent.setDocument(document);

        fis.close();
    }

    
    private void viewFileSrc() throws Exception
    {
        InputStream fis = new FileInputStream(this.mathmlFilePath);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        StringBuilder strBuilder = new StringBuilder();
        String line = null;
        
        while ((line = br.readLine()) != null) 
        {
            // Lines are rejoined with a newline whatever the file's original line endings were,
            // after decoding in the platform default charset.
            strBuilder.append(line + "\n");
        }
        br.close();
        fis.close();
        
        srcPane.setText(strBuilder.toString());
        srcPane.revalidate();
        srcPane.repaint();
    }
    
}
