/*
 * Parses a block of delimited text held by the matrix parser item into column names and numeric
 * rows whenever the action fires. The three setters must run first, because actionPerformed reads
 * attributes from the item and calls the parser without null checks. Each run replaces the lists,
 * and the getters expose those lists. Before any run, the getters return null.
 */
package dalnero.action.stats.symbolic.parser;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.annotations.aspects.browse.TableName;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.parser.iLib.stats.IStatsDataParser;

import dalnero.iAction.stats.symbolic.parser.IParseMatrixAction;

/**
 * Parses the text of the matrix parser item into column names and data rows.
 *
 */
public class ParseMatrixAction implements IParseMatrixAction {

	private IStatsDataParser statsDataParser;
	private IAbstractApplicationItem matrixParserItem;

	@TableContainer
	ITableContainer tableContainer;

	@TableName(id = "tableName")
	String tableName;

	@ColNames(id = "colNames")
	List<String> colNames;

	/**
	 * The annotation ties the rows in X to the column names and table name fields by their ids,
	 * and actionPerformed sets all three in the same run.
	 */
	@TableEntry(colName = "colNames", tableNameList = "tableName")
	List<List<Double>> X;

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.symbolic.parser.IParseMatrixAction#setTableContainer(jkr.datalink.iLib.data.component.table.ITableContainer)
	 */
	@Override
	public void setTableContainer(final ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.symbolic.parser.IParseMatrixAction#setStatsDataParser(jkr.parser.iLib.stats.IStatsDataParser)
	 */
	@Override
	public void setStatsDataParser(final IStatsDataParser statsDataParser) {
		this.statsDataParser = statsDataParser;
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.symbolic.parser.IParseMatrixAction#setMatrixParserItem(jkr.core.iApp.IAbstractApplicationItem)
	 */
	@Override
	public void setMatrixParserItem(
			final IAbstractApplicationItem matrixParserItem) {
		this.matrixParserItem = matrixParserItem;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {

		// Fresh lists on each run keep rows from an earlier parse out of the result. Lists handed
		// out by the getters before this run keep their old contents.
		this.colNames = new ArrayList<String>();
		this.X = new ArrayList<List<Double>>();
		final String data = (String) this.matrixParserItem.getAttribute("parserText");
		final String delimiter = (String) this.matrixParserItem.getAttribute("delimiter");
		this.tableName = (String) this.matrixParserItem.getAttribute("tableId");
		// A null delimiter attribute falls back to a comma.
		this.statsDataParser.parseData(data, this.X, this.colNames,
				(delimiter == null) ? "," : delimiter);
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.symbolic.parser.IParseMatrixAction#getColNames()
	 */
	@Override
	public List<String> getColNames() {
		return this.colNames;
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.symbolic.parser.IParseMatrixAction#getX()
	 */
	@Override
	public List<List<Double>> getX() {
		return this.X;
	}
}
