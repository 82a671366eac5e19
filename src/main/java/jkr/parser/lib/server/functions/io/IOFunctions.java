/*
 * Excel-callable functions that move two-dimensional data between worksheet arrays or lists and
 * CSV files. Both export entry points lead into the list-based exportcsv. That method joins the
 * folder and file name, turns every cell into a string (optionally transposing) and hands the rows
 * to a CsvFile. importcsv builds the path the same way, reads the table back as strings and turns
 * it into objects. The transpose argument is read through intValue, so a null transpose throws.
 */
package jkr.parser.lib.server.functions.io;

import java.util.ArrayList;
import java.util.List;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.core.utils.converter.Converter;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iLib.data.component.table.ICsvFile;
import jkr.datalink.lib.data.component.table.CsvFile;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.ServerFunctions;
import jkr.parser.lib.server.utils.ServerConverter;

public class IOFunctions extends ServerFunctions
{
    /**
     * The type argument is never read; every call is routed to the array-based exportcsv whatever
     * its value.
     */
    @XLFunction(
        category="AC.data.io",
        help="export data",
        argHelp={"data - exported data array",
                 "type - export type (currently supports only 'csv'", 
                 "folderPath - path to csv file folder",
                 "fileName - csv file name",
                 "transpose - if 1, then exported data array is transposed"})    
    public static String export(Object[][] data, String type, 
                                String folderPath, String fileName, Number transpose) throws ServerException
    {
        return exportcsv(data, folderPath, fileName, transpose);
    }

    @XLFunction(
        category="AC.data.io",
        help="export array[][] data to a csv file",
        argHelp={"data - exported data", 
                 "folderPath - csv file folder path",
                 "fileName - csv file name",
                 "transpose - if 1, then exported data array is transposed"})    
    public static String exportcsv(Object[][] data, 
                         String folderPath, String fileName, Number transpose) throws ServerException
    {
        // No transposing at this step (false); the transpose flag is applied once, when the list
        // overload turns cells into strings.
        List<List<Object>> _data = ServerConverter.toList(data, false);
        return exportcsv(_data, folderPath, fileName, transpose);
    }
    
    @XLFunction(
        category="AC.data.io",
        help="export list data to a csv file",
        argHelp={"data - exported data (two-dimensional list)", 
                 "folderPath - csv file folder path",
                 "fileName - csv file name",
                 "transpose - if 1, then exported data array is transposed"})    
    public static <X> String exportcsv(List<List<X>> data, 
                         String folderPath, String fileName, Number transpose) throws ServerException
    {
        String filePath = PathResolver.concatPaths(folderPath, fileName);
        
        ICsvFile csvFile = new CsvFile();
        csvFile.setFilePath(filePath);
    
        // Transposes only when the integer part is positive: 1 or 1.5 transposes, while 0.9
        // truncates to 0 and does not.
        List<List<String>> _data = Converter.toString(data, transpose.intValue() > 0);
        
        csvFile.resetTableData(new ArrayList<String>(), _data);
        
        // The message names only fileName, not the joined path.
        return new StringBuilder("Data exported to '").append(fileName).append("'").toString();
    }

    @XLFunction(
        category="AC.data.io",
        help="import csv file",
        argHelp={"folderPath - csv file folder path",
                 "fileName - csv file name",
                 "transpose - if 1, then imported data array is transposed"})    
    public static List<List<Object>> importcsv(String folderPath, String fileName, Number transpose) throws ServerException
    {
        String filePath = PathResolver.concatPaths(folderPath, fileName);
        
        ICsvFile csvFile = new CsvFile();
        csvFile.setFilePath(filePath);
        
        List<List<String>> data = csvFile.getTableData();
        
        // Uses the same truncating test as export, since >= 1 on an int matches > 0; 0.5 does not
        // transpose.
        List<List<Object>> _data = Converter.toObject(data, transpose.intValue() >= 1);
        
        return _data;
    }
}
