package dalnero.iAction.stats.symbolic.parser;

import java.awt.event.ActionListener;
import java.util.List;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.parser.iLib.stats.IStatsDataParser;

/**
 * An action for matrix parsing
 */
public interface IParseMatrixAction extends ActionListener {

    /**
     * Sets the table container
     *
     * @param tc
     *            the input table container
     */
    public void setTableContainer(ITableContainer tc);

    /**
     * Sets the stats data parser
     *
     * @param statsDataParser
     *            the stats data parser
     */
    public void setStatsDataParser(IStatsDataParser statsDataParser);

    /**
     * Sets the abstract application item.
     *
     * @param matrixParserItem
     *            the abstract application item
     */
    public void setMatrixParserItem(IAbstractApplicationItem matrixParserItem);

    /**
     * Returns the column names of the parsed matrix.
     */
    public List<String> getColNames();

    /**
     * Returns the values of the parsed matrix.
     */
    public List<List<Double>> getX();

}
