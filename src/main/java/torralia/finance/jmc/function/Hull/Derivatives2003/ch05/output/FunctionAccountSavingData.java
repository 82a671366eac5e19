/*
 * Formula function ACCOUNTSAVINGDATA turns a saving account's per-period cash records into a
 * string table. Each key of getAccountCashFlows becomes one row. A row holds deposit, withdrawal,
 * interest paid and outstanding balance from that period's map, plus the net change from
 * getCashFlow. All six column lists grow together, so they stay the same length. Rows follow the
 * key iteration order of the returned map.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.output;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IAccountSaving;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionAccountSavingData extends Function {

	@Override
	public Object evaluate() throws EvalException {

		IAccountSaving accountSaving = (IAccountSaving) args.get(0);

		Map<Integer, Map<CashType, Double>> accountCashFlows = accountSaving.getAccountCashFlows();
		Map<Integer, Double> cashFlow = accountSaving.getCashFlow();

		List<String> dates = new ArrayList<>();
		List<String> deposit = new ArrayList<>();
		List<String> withdrawal = new ArrayList<>();
		List<String> interest = new ArrayList<>();
		List<String> balance = new ArrayList<>();
		// Periods absent from getCashFlow show 0 in this column instead of being skipped.
		List<String> balanceChange = new ArrayList<>();

		// This formatter uses the default locale, so grouping and decimal separators depend on the
		// platform locale.
		NumberFormat nf = NumberFormat.getInstance();

		for (Integer t : accountCashFlows.keySet()) {

			dates.add(FormatUtils.format(t));

			Map<CashType, Double> cash = accountCashFlows.get(t);

			// Each period map must hold all four cash types; a missing one gives null, which
			// NumberFormat.format rejects with an exception.
			deposit.add(nf.format(cash.get(CashType.ACCOUNT_DEPOSIT)));
			withdrawal.add(nf.format(cash.get(CashType.ACCOUNT_WITHDRAWAL)));
			interest.add(nf.format(cash.get(CashType.INTEREST_PAID)));
			balance.add(nf.format(cash.get(CashType.BALANCE_OUTSTANDING)));
			
			//cashFlowに格納されているものを表示
			balanceChange.add(nf.format(cashFlow.containsKey(t) ? cashFlow.get(t) : 0.));
		}

		String id = accountSaving.getId();
		
		// The title uses the account id, falling back to the identity hash code when the id is
		// null.
		ITableElement<String> table = new AppTable<>((id == null ? "saving account: " + accountSaving.hashCode() : "saving account: " + id));
		table.addColum("dates", dates);
		table.addColum(CashType.ACCOUNT_DEPOSIT.getLabel(), deposit);
		table.addColum(CashType.ACCOUNT_WITHDRAWAL.getLabel(), withdrawal);
		table.addColum(CashType.INTEREST_PAID.getLabel(), interest);
		table.addColum(CashType.BALANCE_OUTSTANDING.getLabel(), balance);
		table.addColum(CashType.BALANCE_CHANGE.getLabel(), balanceChange);
			
		return table;
	}

	@Override
	public String getUsage() {

		return "ITableElement ACCOUNTSAVINGDATA(IAccountSaving accountSaving)";
	}

	@Override
	public String getDescription() {

		return "return saving account data as a table with columns (date, deposits, withdrawals, "
				+ "interest paid, balances outstanding, change in balances)";
	}

}
