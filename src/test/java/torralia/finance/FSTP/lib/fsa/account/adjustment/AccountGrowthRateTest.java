/*
 * Applies adjustments to an Account built with no statement and checks its list of values
 * afterwards. As the replace and add checks show, a null entry leaves that period's value
 * unchanged, and periods past the end of the adjustment list keep theirs.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.calculator.CalculatorMetrics;

public class AccountGrowthRateTest {

	@Test
	public void ratesForTheFirstPeriodsKeepTheLaterPeriods() {
		IAccount account = new Account(null, 0);
		account.setValues(new ArrayList<Double>(Arrays.asList(2.0, 4.0, 6.0)));
		// The rate 0.5 for period 1 grows the value before it: 2 * 1.5 = 3, and the list keeps its
		// 3 entries.
		new AccountGrowthRate().adjust(account, null, Arrays.asList(null, 0.5), new LinkedHashMap<String, IAccount>());
		assertEquals(3, account.getValues().size());
		assertEquals(3.0, account.getValues().get(1), 0);
	}

	/** Without a statement no child can be added, so the adjustment goes into the account's own values. */
	@Test
	public void replaceAndAddKeepTheOtherValuesOfAnAccountWithoutStatement() {
		IAccount account = new Account(null, 0);
		account.setValues(new ArrayList<Double>(Arrays.asList(2.0, 4.0, 6.0)));
		new AccountReplace().adjust(account, null, Arrays.asList(null, 5.0), new LinkedHashMap<String, IAccount>());
		assertEquals(Arrays.asList(2.0, 5.0, 6.0), account.getValues());
		// Add sums position by position: [2, 5, 6] plus [1, 1] gives [3, 6, 6].
		new AccountAdd(new CalculatorMetrics()).adjust(account, null, Arrays.asList(1.0, 1.0), new LinkedHashMap<String, IAccount>());
		assertEquals(Arrays.asList(3.0, 6.0, 6.0), account.getValues());
	}
}
