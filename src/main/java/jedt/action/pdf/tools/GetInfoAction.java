/*
 * Reads a PDF's document information dictionary and formats each entry as a "key: value" line. On
 * any failure the error is printed and whatever text was built so far, often empty, is returned.
 */
package jedt.action.pdf.tools;

import com.lowagie.text.pdf.PdfReader;

import java.util.Iterator;
import java.util.Map;

import jedt.iAction.pdf.tools.IGetInfoAction;

public class GetInfoAction implements IGetInfoAction
{

    @Override
    public String getFileInfo(String pdfFilePath)
    {
        StringBuilder infoBuilder = new StringBuilder();

        try 
        {
            // load pdf file
            PdfReader reader = new PdfReader(pdfFilePath);

            // prepare information string
            Map<String, String> info = reader.getInfo();

            // Line order follows the map's own iteration order.
            Iterator<String> keySet = info.keySet().iterator();
            while (keySet.hasNext()) 
            {
                String key = keySet.next();
                String value = info.get(key);
                infoBuilder.append(key + ": " + value + "\n");
            }

        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        return infoBuilder.toString();
    }
}
