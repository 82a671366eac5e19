/*
 * Memory-maps the whole file read-only and hands the mapped buffer to PDFFile. Any failure is
 * printed and returned to the caller as null.
 */
package jedt.action.pdf.viewer;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import jedt.iAction.pdf.viewer.ILoadPdfAction;
import com.sun.pdfview.PDFFile;

public class LoadPdfAction implements ILoadPdfAction 
{
    
    @Override
    public PDFFile loadPdfFromFile(String pdfFilePath) 
    {
        try
        {
            RandomAccessFile raf = new RandomAccessFile(pdfFilePath, "r");
            FileChannel channel = raf.getChannel();
            ByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            // Closing the file here does not invalidate the buffer, since a mapping stays valid
            // after its channel is closed.
            raf.close();
            return new PDFFile(buf);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
