package jkr.parser.iLib.table;

import java.util.List;

/**
 * Splits separated text into rows or columns and guesses the data type of each column.
 */
public interface ITableParser {

	/**
	 * Parses text rows with data splitted through given separator into data columns  
	 * @param text Text to be sliced [lines separted wit \n]
	 * @param separator Value(s) separator
	 * @return Columns with data
	 */
	public List<List<String>> parseTextToCols(String text, char separator);

	/**
	 * Parses text rows with data splitted through given separator into data rows 
	 * @param text Text to be sliced [lines separted wit \n]
	 * @param separator Value(s) separator
	 * @return Rows with data
	 */
	public List<List<String>> parseTextToRows(String text, char separator);

	/**
	 * Parses textual rows with data splitted through given separator into data rows 
	 * @param rows Data rows with field values to be split
	 * @param separator Value(s) separator
	 * @return Rows with data
	 */
	public List<List<String>> parseLinesToRows(List<String> rows, char separator);

	/**
	 * Parses textual rows with data splitted through given separator into data columns 
	 * @param rows Data rows with field values to be split
	 * @param separator Value(s) separator
	 * @return Columns with data
	 */
	public List<List<String>> parseLinesToCols(List<String> rows, char separator);

	/**
	 * Parses textual table with data splitted through given separator into (data) columns  
	 * @param line One line to be split [lines separted wit \n]
	 * @param separator Value(s) separator
	 * @return Line of table splitted into token(s)
	 */
	public List<String> parseLine(String line, char separator);

	/**
	 * Parses single row of textual-symbolic table, splitted through given separator 
	 * @param row Row with symbolic values
	 * @param separator Value(s) separator
	 * @return Row with symbolic data fields
	 */
	public List<String> parseRowSymbolic(String row, char separator);

	/**
	 * Parses textual-symbolic table with data splitted through given separator, each row shall start with field/tag name
	 * @param table Symbolic data table
	 * @param separator Value(s) separator, only first occurrence of the separator marks the label, next statement may be interpreted as data   
	 * @return List of rows starting with field name and its symbolic data fields
	 */
	public List<List<String>> parseTableSymbolic(String table, char separator);

	/**
	 * Recognize type of the field [INT, DBL, NUM, STR]
	 * @param cols Data fields
	 * @return List of recognized data types [INT, DBL, etc.]
	 */
	public List<String> getDataTypes(List<List<String>> cols);

}
