package jkr.parser.iLib.stats;

import java.util.List;

import jkr.datalink.iLib.data.stats.IStatsDataLabels;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

/**
 * Parses numeric or textual tables, in row or column layout, into vectors and labels for
 * statistical analysis.
 */
public interface IStatsDataParser {

	/**
	 * Parse data for statistical analysis
	 * @param fieldId Field unique identifier
	 * @param values Values (e.g. numerical vector)
	 * @param labels Text labels, indicating type of parsed data
	 * @param format Format of the matrix ROW or COL
	 */
	public void parseData(String fieldId, List<List<Double>> values, List<String> labels, String format);

	/**
	 * Parse rows of numerical data into matrix ready for statistical analysis
	 * @param rowsValues Rows of textual data for parsing
	 * @param valuesTable Structured values (in type of matrix)
	 */
	public void parseDataRows(List<List<String>> rowsValues, List<List<Double>> valuesTable);

	/**
	 * Parse given data table (list of values for row format) into the vector(s). 
	 * @param rowsValues Table of values (each row corresponds to one observation)
	 * @param fieldId Field unique identifier
	 * @param types List of types corresponding to given
	 * @param begin Starting index of data columns
	 * @param end Ending index of data columns
	 * @return List of parsed vector(s)
	 */
	public List<IStatsDataVector> parseDataRows(List<List<String>> rowsValues, String fieldId, List<String> types, int begin, int end);

	/**
	 * Parse given data table (list of values for column format) into the vector(s). 
	 * @param columnsValues Table of values (each column corresponds to the observation)
	 * @param fieldId Field unique identifier
	 * @param types List of types corresponding to given
	 * @param begin Starting index of data columns
	 * @param end Ending index of data columns
	 * @return List of parsed vector(s)
	 */
	public List<IStatsDataVector> parseDataCols(List<List<String>> columnsValues, String fieldId, List<String> types, int begin, int end);

	/**
	 * Parse statistical labels for parsed data 
	 * @param fieldId Field unique identifier
	 * @param labels Given data labels
	 * @return Mapped statistical labels
	 */
	public IStatsDataLabels getStatsDataLabels(String fieldId, List<String> labels);

}
