/*
 * Formula function BONDDATA flattens a bond's per-period cash records into a string table with
 * seven columns. Rows are the keys of getBondCashFlows, in its iteration order. Principal
 * outstanding, principal paid, interest accrued and interest paid come from each period's map.
 * Interest payable and total paid are looked up by the same key in two separate maps.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.output;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionBondData extends Function {

	@Override
	public Object evaluate() throws EvalException {

		IBond bond = (IBond) args.get(0);

		Map<Integer, Map<CashType, Double>> bondCashFlows = bond.getBondCashFlows();
		// Periods missing from this map or from getCashFlow show 0 rather than being skipped, so
		// every column stays the same length as dates.
		Map<Integer, Double> iPayableFlow = bond.getInterestPayable();
		Map<Integer, Double> cashFlow = bond.getCashFlow();

		List<String> dates = new ArrayList<>();
		List<String> pOutstanding = new ArrayList<>();
		List<String> pPaid = new ArrayList<>();
		List<String> iAccrued = new ArrayList<>();
		List<String> iPaid = new ArrayList<>();
		List<String> iPayable = new ArrayList<>();
		List<String> totalPaid = new ArrayList<>();

		// This formatter uses the default locale, so output separators follow the platform locale.
		NumberFormat nf = NumberFormat.getInstance();

		for (Integer t : bondCashFlows.keySet()) {
			
			dates.add(FormatUtils.format(t));

			Map<CashType, Double> cash = bondCashFlows.get(t);

			// All four cash types must be present for every period; a null value makes
			// NumberFormat.format throw.
			pOutstanding.add(nf.format(cash.get(CashType.PRINCIPAL_OUTSTANDING)));
			pPaid.add(nf.format(cash.get(CashType.PRINCIPAL_PAID)));
			iAccrued.add(nf.format(cash.get(CashType.INTEREST_ACCRUED)));
			iPaid.add(nf.format(cash.get(CashType.INTEREST_PAID)));
			iPayable.add(nf.format(iPayableFlow.containsKey(t) ? iPayableFlow.get(t) : 0.));
			totalPaid.add(nf.format(cashFlow.containsKey(t) ? cashFlow.get(t) :0.));
		}

		String id = bond.getId();
		
		// The title uses the bond id, or the identity hash code when the id is null.
		ITableElement<String> table = new AppTable<>((id == null ? "bond: " + bond.hashCode() : "bond: " + id));
		table.addColum("dates", dates);
		table.addColum(CashType.PRINCIPAL_OUTSTANDING.getLabel(), pOutstanding);
		table.addColum(CashType.PRINCIPAL_PAID.getLabel(), pPaid);
		table.addColum(CashType.INTEREST_ACCRUED.getLabel(), iAccrued);
		table.addColum(CashType.INTEREST_PAID.getLabel(), iPaid);
		table.addColum(CashType.INTEREST_PAYABLE.getLabel(), iPayable);
		table.addColum(CashType.TOTAL_PAID.getLabel(), totalPaid);
				
		return table;
	}

	@Override
	public String getUsage() {
		
		return "ITableElement BONDDATA(IBond bond)";
	}

	@Override
	public String getDescription() {
		
		return "return bond data as a table with columns (date, principal outstanding, principal paid, "
				+ "interest accrued, interest paid, interest payable)";
	}

}
