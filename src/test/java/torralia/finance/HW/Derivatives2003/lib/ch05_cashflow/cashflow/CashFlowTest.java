package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.CouponType;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.instruments.Bond;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.interest.InterestCalculator;

public class CashFlowTest {

	/** A bond of 100 at 6% (ACT/365) issued 1 Jan 2003, paying on 1 Jan 2004, day 365: 106 on that date, nothing on others. */
	@Test
	public void cashFlowOnADate() {
		Bond bond = new Bond();
		Map<Integer, Double> cashFlow = new LinkedHashMap<Integer, Double>();
		cashFlow.put(0, 0.0);
		cashFlow.put(365, 0.0);
		bond.setCashFlow(cashFlow);
		bond.setIssueDate(new GregorianCalendar(2003, 0, 1).getTime());
		bond.setPrincipal(100);
		InterestCalculator interest = new InterestCalculator();
		interest.setCouponType(CouponType.FIXED);
		interest.setFixedRate(0.06);
		interest.setDayCount(DayCount.ACT_365);
		bond.setInterestCalculator(interest);
		bond.buildCashFlow();
		assertEquals(106, bond.getCashFlow(new GregorianCalendar(2004, 0, 1).getTime()), 1e-12);
		assertEquals(0, bond.getCashFlow(new GregorianCalendar(2003, 6, 1).getTime()), 0);
	}
}
