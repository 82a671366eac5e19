/*
 * Evaluates ACCOUNTSAVING by building a savings account from a map of terms. A new AccountSaving
 * and InterestCalculator are created, the calculator is attached, and each recognised key in the
 * map is parsed and applied either to the account or to the calculator. The cash flow is built
 * only after all terms are applied, so the iteration order of the map does not change which terms
 * the build sees.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.account;

import java.util.Date;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.Currency;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.Frequency;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IAccountSaving;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.CouponType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.instruments.AccountSaving;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.interest.InterestCalculator;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

/**
 * The class {@code FunctionAccountSaving} defines the function that has the account saving as an output.
 * 
 * @see torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.instruments.AccountSaving
 */
public class FunctionAccountSaving extends FunctionDate {

	/**
	 * Fills args from the node before delegating, since the no-argument evaluate reads only that
	 * field.
	 */
	@Override
	public Object evaluate(INode node) throws EvalException {

		args = getArgumentList(node);

		return evaluate();
	}

	@Override
	public Object evaluate() throws EvalException {

		IAccountSaving accountSaving = new AccountSaving();
		IInterestCalculator interestCalculator = new InterestCalculator();
		accountSaving.setInterestCalculator(interestCalculator);
		
		Map<String, Object> terms = (Map<String, Object>) args.get(0);
		
		for(String key : terms.keySet()) {
			
			// Null entries are skipped, so a term given as null keeps whatever the new account or
			// calculator holds by default.
			if(terms.get(key) == null) {
				continue;
			}
			
			// Every other value is converted with toString and trimmed, so numbers, dates and
			// names may arrive as any object type.
			String value = terms.get(key).toString().trim();
			
			if(key.equals("id")) {
				
				accountSaving.setId(value);
				
			} else if(key.equals("lenderId")) {
			
				accountSaving.setLenderId(value);
				
			} else if(key.equals("lenderName")) {
			
				accountSaving.setLenderName(value);
				
			} else if(key.equals("borrowerId")) {
			
				accountSaving.setBorrowerId(value);
				
			} else if(key.equals("borrowerName")) {
			
				accountSaving.setBorrowerName(value);
				
			} else if(key.equals("currency")) {
			
				accountSaving.setCurrency(Currency.getCurrency(value));
				
			} else if(key.equals("effectiveDate")) {
				
				// Dates are parsed with the dateFormat inherited from FunctionDate.
				Date effectiveDate = DateUtils.convertDateCsvToJava(value, dateFormat);
				accountSaving.setIssueDate(effectiveDate);
				
			} else if(key.equals("maturityDate")) {
				
				Date maturityDate = DateUtils.convertDateCsvToJava(value, dateFormat);
				accountSaving.setMaturityDate(maturityDate);
				
			} else if(key.equals("depositInitial")) {
				
				// Thousands separators are stripped before parsing, so "1,000.50" becomes 1000.5;
				// an unparseable value throws NumberFormatException.
				double depositInitial = Double.parseDouble(value.replaceAll(",", ""));
				accountSaving.setDepositInitial(depositInitial);
				
			} else if(key.equals("depositPeriodic")) {
				
				double depositPeriodic = Double.parseDouble(value.replaceAll(",", ""));
				accountSaving.setDepositPeriodic(depositPeriodic);
				
			} else if(key.equals("interestType")) {
				
				CouponType type = CouponType.getInterestType(value);
				interestCalculator.setCouponType(type);
				
			} else if(key.equals("fixedRate")) {
				
				double r = Double.parseDouble(value.replaceAll(",", ""));
				interestCalculator.setFixedRate(r);
				
			} else if(key.equals("spread")) {
				
				double r = Double.parseDouble(value.replaceAll(",", ""));
				interestCalculator.setSpread(r);
				
			} else if(key.equals("dayCount")) {
				
				DayCount dc = DayCount.getDayCount(value);
				interestCalculator.setDayCount(dc);
				
			} else if(key.equals("paymentFrequency")) {
				
				// Parsed as a double and truncated toward zero, so "12" and "12.0" both give 12
				// before the Frequency lookup.
				int iFreq = (int) Double.parseDouble(value);
				Frequency freq = Frequency.getFrequency(iFreq);
				accountSaving.setFrequency(freq);
				
			} else if(key.equals("withdrawals")) {
				
				// Withdrawals use the raw map value instead of the trimmed string, and its entries
				// are cast without checking to Integer keys and Double values.
				Map<Integer, Double> withdrawals = (Map<Integer, Double>) terms.get(key);
				accountSaving.setWithdrawals(withdrawals);
				
			}
		}
		
		// Runs only after the loop, once every recognised term has been applied; unrecognised keys
		// in the map are ignored.
		accountSaving.buildCashFlow();
		
		return accountSaving;
		
	}
	
	@Override
	public String getUsage() {

		return "IAccountSaving ACCOUNTSAVING(Map terms);";
		
	}
	
	@Override
	public String getDescription() {

		return "Return new saving account with given terms.";
		
	}

}
