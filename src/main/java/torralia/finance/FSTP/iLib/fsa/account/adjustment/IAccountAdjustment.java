/*
 * Declares adjust, taking an IAccount, a string id, a taxonomy list and keyed variable accounts,
 * and derive, taking an IAccount, an integer period and keyed metric accounts.
 */
package torralia.finance.FSTP.iLib.fsa.account.adjustment;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;

public interface IAccountAdjustment {

    //
    // Base account adjustments
    //

    <X> void adjust(IAccount account, String stringId, List<X> taxonomy, Map<String, IAccount> financialVariables);

    //
    // Metric adjustments
    //

    <X> void derive(IAccount account, int period, Map<String, IAccount> financialMetrics);

}
