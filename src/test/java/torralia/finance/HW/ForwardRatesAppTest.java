/*
 * Checks that the cash-flow application reads forward rates from a database table and values a
 * bond on them. Each test first writes its own table through JDBC, then builds the application
 * from its XML and runs the item's actions. It reads the results from private fields by
 * reflection. Each table is dropped in a finally block so that a later run starts empty.
 */
package torralia.finance.HW;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplicationItem;

/** Hull ch. 5 reads its forward rates from the local MariaDB table named by the panel (2003, quarterly: 2003_Q). */
public class ForwardRatesAppTest {

	/** Creates the table {@code table} (d DATE, rate DOUBLE) anew with the rows {date, rate}. */
	static void createRatesTable(Statement st, String table, Object[][] rows) throws Exception {
		// The drop comes first so that a table left over from an interrupted run cannot make
		// CREATE fail; the backticks quote names that begin with digits.
		st.execute("DROP TABLE IF EXISTS `" + table + "`");
		st.execute("CREATE TABLE `" + table + "` (d DATE, rate DOUBLE)");
		// One prepared statement is reused for every row; the date strings are passed as text for
		// the DATE column to convert.
		try (PreparedStatement ps = st.getConnection().prepareStatement("INSERT INTO `" + table + "` VALUES (?, ?)")) {
			for (Object[] row : rows) {
				ps.setString(1, (String) row[0]);
				// Each rate must be a Double, hence the literals 4.0 and not 4; an Integer would
				// fail the cast.
				ps.setDouble(2, (Double) row[1]);
				ps.executeUpdate();
			}
		}
	}

	@Test
	public void forwardRatesAreReadFromTheDatabase() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/suite", "suite", "suite");
				Statement st = c.createStatement()) {
			createRatesTable(st, "2003_Q", new Object[][] {{"2003-03-31", 5.25}, {"2003-06-30", 5.5}});
			try {
				Map<String, IAbstractApplicationItem> items = ApplicationFactory
						.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch05/CashFlow.xml").getApplicationItemMap();
				IAbstractApplicationItem item = items.get("CalculatorParametersItem");
				// The action is invoked with a null event, so it must not read the event.
				Object action = CalibrationAppTest.field(item, item.getClass(), "loadDataAction");
				((java.awt.event.ActionListener) action).actionPerformed(null);
				// "%" format: 5.25 and 5.5 are read as 0.0525 and 0.055, and handed to the parameters item
				@SuppressWarnings("unchecked")
				Map<java.util.Date, Double> rates = (Map<java.util.Date, Double>) CalibrationAppTest.field(item, item.getClass(), "forwardRates");
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				// Both rows must come back, and the lookups below only match if the keys equal
				// dates parsed the same way, at midnight in the default time zone.
				assertEquals(2, rates.size());
				assertEquals(0.0525, rates.get(f.parse("2003-03-31")), 1e-12);
				assertEquals(0.055, rates.get(f.parse("2003-06-30")), 1e-12);
			} finally {
				// The statement is still open here, because try-with-resources closes it only
				// after this finally block.
				st.execute("DROP TABLE `2003_Q`");
			}
		}
	}

	/**
	 * A bond of 100 at 6% a year, paid quarterly (ACT/365) from 31/03/2003 to 31/03/2004, valued on 31/03/2003 on the
	 * forward rates 4%, 5%, 6%, 7% of the quarters starting 31/03, 30/06, 30/09, 31/12/2003: the coupons are
	 * 6 * 91/365 = 1.4959 and 6 * 92/365 = 1.5123, the discount factors 1/(1 + 0.04 * 91/365) = 0.990126, 0.977803,
	 * 0.963236, 0.946713, so NPV = 100.5041; its price 100 gives the yield 6.14%.
	 */
	@Test
	public void bondCashFlowsAndNpvOnTheForwardRates() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/suite", "suite", "suite");
				Statement st = c.createStatement()) {
			createRatesTable(st, "2003npv_Q", new Object[][] {{"2003-03-31", 4.0}, {"2003-06-30", 5.0}, {"2003-09-30", 6.0}, {"2003-12-31", 7.0}});
			try {
				IAbstractApplicationItem item = CalibrationAppTest.buildOnCopiedProperties("resources/torralia/finance/Hull/Derivatives2003/app/ch05/CashFlow.xml",
						"CalculatorParametersItem", "resources/torralia/finance/Hull/Derivatives2003/app/ch05/CalculatorParameters.properties")
						.get("CalculatorParametersItem");
				// This value points the panel at the table created above, whose name adds _Q to
				// it.
				item.setAttribute("dataSource.@panel.iRateDate", "2003npv");
				item.setAttribute("maturityDate", "31/03/2004");
				((javax.swing.JButton) item.getComponent("/component[@id='saveParams']")).doClick();
				Object run = CalibrationAppTest.field(item, item.getClass(), "runCalculatorAction");
				// The first date is the valuation date, which carries no cash flow, hence "0" at
				// the head of cashFlow.
				assertEquals(java.util.Arrays.asList("31/03/2003", "30/06/2003", "30/09/2003", "31/12/2003", "31/03/2004"),
						CalibrationAppTest.field(run, run.getClass(), "pmntDates"));
				// The last flow is the 100 repaid plus the 91-day coupon 1.4959.
				assertEquals(java.util.Arrays.asList("0", "1.4959", "1.5123", "1.5123", "101.4959"),
						CalibrationAppTest.field(run, run.getClass(), "cashFlow"));
				@SuppressWarnings("unchecked")
				java.util.List<String> output = (java.util.List<String>) CalibrationAppTest.field(run, run.getClass(), "outputValue");
				// The tolerance 1e-4 matches values kept to four decimals; entry 0 is the yield
				// and entry 1 the NPV.
				assertEquals(0.0614, Double.parseDouble(output.get(0)), 1e-4);
				assertEquals(100.5041, Double.parseDouble(output.get(1)), 1e-4);
			} finally {
				st.execute("DROP TABLE `2003npv_Q`");
			}
		}
	}
}
