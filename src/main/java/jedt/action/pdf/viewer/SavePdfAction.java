/*
 * Saves PDF bytes held in memory to a named file. The stream to save is either set directly or
 * replaced whenever the registered PropertyChangeSupport fires any event. saveOutput writes it to
 * outFolderPath/outFileName.pdf, so the folder and name must be set first.
 */
package jedt.action.pdf.viewer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jedt.iAction.pdf.viewer.ISavePdfAction;

import jkr.core.utils.resolver.PathResolver;

public class SavePdfAction implements ISavePdfAction
{
    private String outFolderPath;
    private String outFileName;
    private OutputStream pdfOutputStream;

    public SavePdfAction()
    {
    }

    
    @Override
    public void setPropertyChangeSupport(PropertyChangeSupport propertyChangeSupport)
    {
        // Listens to every property of the given support, not one named property, so each event it
        // fires reaches propertyChange.
        propertyChangeSupport.addPropertyChangeListener(this);
    }
    
    
    @Override
    public void setPdfOutputStream(OutputStream pdfOutputStream)
    {
        this.pdfOutputStream = pdfOutputStream;
    }
    
    
    /**
     * Setat folderul in care se va salva fisierul procesat.
     * @param outFolderPath Folderul in care se va salva fisierul procesat.
     */
    @Override
    public void setOutFolderPath(String outFolderPath)
    {
        // The folder is stored as resolved by PathResolver against this class, not as given.
        this.outFolderPath = PathResolver.getResourcePath(outFolderPath, getClass());
    }
    
    
    /**
     * Setat numele fisierului procesat.
     * @param outFileName Numele fisierului procesat.
     */
    @Override
    public void setOutFileName(String outFileName)
    {
        this.outFileName = outFileName;
    }
    
    
    /**
     * Salveaza fisierul cu outputul.
     */
    @Override
    public void saveOutput()
    {
        try
        {
            writeToFile(this.pdfOutputStream);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Every event's new value is cast to OutputStream, so firing a value of another type
        // throws ClassCastException.
        this.pdfOutputStream = (OutputStream) evt.getNewValue();
    }
    
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // private methods
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private void writeToFile (OutputStream content) throws Exception
    {
        File file = setFile();
        // Append is false, so an existing file is overwritten. Only a ByteArrayOutputStream
        // contributes bytes; any other stream type leaves the file empty.
        FileOutputStream out = new FileOutputStream(file, false);

        if(content instanceof ByteArrayOutputStream)
        {
            out.write(((ByteArrayOutputStream)content).toByteArray());
        }

        out.flush();
        out.close();
    }
    
    
    private File setFile() throws Exception
    {
        // With folder "/out" and name "report" the target is "/out/report.pdf"; the folder itself
        // must already exist for createNewFile to succeed.
        File file = new File(this.outFolderPath + "/" + this.outFileName + ".pdf");
        if (! file.exists()) {
            file.createNewFile();
        }
        return file;
    }

}
