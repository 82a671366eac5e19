/*
 * Renders one page of a PDFRenderer document to an AWT image sized by a scale factor. It returns
 * null when the page or its bounding box is missing or when rendering fails.
 */
package jedt.action.pdf.viewer;

import java.awt.Image;
import java.awt.Rectangle;

import jedt.iAction.pdf.viewer.IDisplayPageAction;
import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

public class DisplayPageAction implements IDisplayPageAction 
{
    
    @Override
    public Image getPageImage(PDFFile pdfFile, int pageNum, double scale) 
    {
        PDFPage page = pdfFile.getPage(pageNum);
        if(page != null && page.getBBox() != null)
        {
            // Bounding-box sizes are truncated to ints before scaling, so a 612.5 by 792 box at
            // scale 1.5 gives a 918 by 1188 image.
            int width = (int) page.getBBox().getWidth();
            int height = (int) page.getBBox().getHeight();
            Rectangle rect = new Rectangle(0, 0, width, height);
            
            try
            {
                Image img = page.getImage((int) (scale * rect.width), 
                        (int) (scale * rect.height), 
                        rect, // crop area
                        null); // no observer
                
                return img;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

}
