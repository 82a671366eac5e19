/*
 * Combines the image files from one folder into a single PDF, one element per image, and can empty
 * that folder afterward. Files that iText cannot load as images are skipped with their path
 * printed, so non-image files in the folder do not stop the conversion.
 */
package jedt.action.pdf.tools;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;

import jedt.iAction.pdf.tools.IImagesToPdfAction;

public class ImagesToPdfAction implements IImagesToPdfAction
{
    ImageFileFilter imageFileFilter = new ImageFileFilter();

    
    @Override
    public void convertImagesToPdf(String imgFolderPath, String pdfFolderPath, String pdfFileName) 
    {
        try 
        {
            Document document = new Document();
            // The folder and file name are joined with "/", and the folder must already exist;
            // only the file itself is created.
            File pdfFile = new File(pdfFolderPath + "/" + pdfFileName);
            
            if (!pdfFile.exists())
            {
                pdfFile.createNewFile();
            }
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile.getAbsolutePath()));

            document.open();
            
            File imgFolder = new File(imgFolderPath);
            if(imgFolder.exists() && imgFolder.isDirectory())
            {
                // Every entry is tried in the order listFiles returns it, which is not guaranteed
                // to be sorted.
                for(File imgFile: imgFolder.listFiles())
                {
                    String imgFilePath = imgFile.getAbsolutePath();
                    try
                    {
                        Image img = Image.getInstance(imgFilePath);
                        document.add(img);
                    }
                    catch(Exception e)
                    {
                        System.out.println(imgFilePath);
                    }
                }
            }

            document.close();

            writer.close();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    
    @Override
    public void clearImageFolder(String imgFolderPath) 
    {
        File imgFolder = new File(imgFolderPath);
        
        if(imgFolder.exists() && imgFolder.isDirectory())
        {
            // Deletes every entry; non-empty subfolders stay because File.delete fails on them,
            // and failures are not reported.
            for(File imgFile: imgFolder.listFiles())
            {
                imgFile.delete();
            }
        }
    }

    
    /**
     * Accepts files whose lowercased name ends with jpg, png or gif, so "photo.JPG" passes but
     * "a.jpeg" does not.
     */
    private class ImageFileFilter implements FileFilter
    {
        private final String[] okFileExtensions =  
            new String[] {"jpg", "png", "gif"};

        @Override
        public boolean accept(File file) 
        {
            for (String extension : okFileExtensions)
            {
                if (file.getName().toLowerCase().endsWith(extension))
                {
                    return true;
                }
            }
            return false;
        }
    }

}
