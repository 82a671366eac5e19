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

	@Test
	public void forwardRatesAreReadFromTheDatabase() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/suite", "suite", "suite");
				Statement st = c.createStatement()) {
			st.execute("DROP TABLE IF EXISTS `2003_Q`");
			st.execute("CREATE TABLE `2003_Q` (d DATE, rate DOUBLE)");
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO `2003_Q` VALUES (?, ?)")) {
				for (Object[] row : new Object[][] {{"2003-03-31", 5.25}, {"2003-06-30", 5.5}}) {
					ps.setString(1, (String) row[0]);
					ps.setDouble(2, (Double) row[1]);
					ps.executeUpdate();
				}
			}
			try {
				Map<String, IAbstractApplicationItem> items = ApplicationFactory
						.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch05/CashFlow.xml").getApplicationItemMap();
				IAbstractApplicationItem item = items.get("CalculatorParametersItem");
				Object action = CalibrationAppTest.field(item, item.getClass(), "loadDataAction");
				((java.awt.event.ActionListener) action).actionPerformed(null);
				// "%" format: 5.25 and 5.5 are read as 0.0525 and 0.055, and handed to the parameters item
				@SuppressWarnings("unchecked")
				Map<java.util.Date, Double> rates = (Map<java.util.Date, Double>) CalibrationAppTest.field(item, item.getClass(), "forwardRates");
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				assertEquals(2, rates.size());
				assertEquals(0.0525, rates.get(f.parse("2003-03-31")), 1e-12);
				assertEquals(0.055, rates.get(f.parse("2003-06-30")), 1e-12);
			} finally {
				st.execute("DROP TABLE `2003_Q`");
			}
		}
	}
}
