/*
 * Formula function CASHFLOWDATA lists an ICashFlow's getCashFlow map as a two-column string table
 * of period key and amount. There is one row per key in the map's iteration order, and both values
 * are formatted through FormatUtils.format.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.output;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionCashFlowData extends Function{

	@Override
	public Object evaluate() throws EvalException {

		ICashFlow cashFlowObj = (ICashFlow) args.get(0);
		
		List<String> dates = new ArrayList<>();
		List<String> values = new ArrayList<>();
		
		Map<Integer, Double> cashFlow = cashFlowObj.getCashFlow();
		// An empty map yields a table with two empty columns.
		for (Integer t : cashFlow.keySet()) {
			
			dates.add(FormatUtils.format(t));
			
			Double d = cashFlow.get(t);
			values.add(FormatUtils.format(d));
		}
		
		// The table title is whatever toString returns for the cash flow object.
		ITableElement<String> table = new AppTable<>(cashFlowObj.toString());
		table.addColum("dates", dates);
		table.addColum("cash flows", values);
		
		return table;
	}

	@Override
	public String getUsage() {

		return "ITableElement CASHFLOWDATA(ICashFlow cashFlow);";
	}

	@Override
	public String getDescription() {

		return "Return the table with cash flow data in the form [date, value].";
	}

}
