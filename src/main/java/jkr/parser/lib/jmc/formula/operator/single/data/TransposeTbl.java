/*
 * Builds a transposed copy of a string table. TableConverter transposes the source rows, and the
 * result goes into a fresh instance from newInstance, which is then given generated column names;
 * the input table is only read.
 */
package jkr.parser.lib.jmc.formula.operator.single.data;

import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.converter.TableConverter;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * TransposeTbl operator class that can be used to transform
 * tables into transposed tables.
 *
 */
public class TransposeTbl
        extends OperatorSingle<ITableElement<String>, ITableElement<String>> {

    public TransposeTbl() {
        super();
    }

    @Override
    public ITableElement<String> transform(ITableElement<String> tbl) {
        List<List<String>> data = tbl.getTableData();
        ITableElement<String> _tbl = tbl.newInstance();
        List<List<String>> _data = TableConverter.transposeList(data, null);
        List<String> _colNames = new ArrayList<String>();
        // Names run from C1 to Cn, where n is the row count of the transposed data; for example,
        // three rows give C1, C2, C3.
        for (int i = 1; i <= _data.size(); i++) _colNames.add("C" + i);
        _tbl.resetTableData(_colNames, _data);
        return _tbl;
    }

    @Override
    public String getDescription() {
        return "Return a transposed table.";
    }
}
