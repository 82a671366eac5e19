package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * The operator of getting a data column with a given name of an ITableElement.
 * It has a table and a column name, and returns a column object which is a list of elements.
 * The operator also allows to get the names of all columns using the "_headers" key,
 * and the whole table data using the "_data" key.
 *
 */
public class GetTableString extends OperatorPair<ITableElement<Object>, String, List> {

    /**
     * A key to get headers of a table
     */
    public final static String KEY_HEADERS = "_headers";

    /**
     * A key to get the data of a table
     */
    public final static String KEY_DATA = "_data";

    @Override
    public List transform(ITableElement<Object> tbl, String colName) {

        // The reserved keys are checked before any column lookup, so a real column named
        // "_headers" or "_data" can never be read through this operator.
        if (colName.equals(KEY_HEADERS)) {
            List<Object> headers = new ArrayList<>();
            for (String _colName : tbl.getColNames()) {
                headers.add(_colName);
            }

            return headers;
        }

        if (colName.equals(KEY_DATA)) {
            return tbl.getTableData();
        }

        // Any other name goes straight to the table; what an unknown name returns is left to
        // getColData.
        List<Object> col = tbl.getColData(colName);
        return col;
    }

    @Override
    public String getDescription() {
        return "Get table column with a given column name.";
    }

}
