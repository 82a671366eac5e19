/*
 * Keeps a balance sheet and a profit-and-loss statement together with one id-keyed map of their
 * standard accounts, so that per-account adjustments (REPLACE, GR, ADD) and projections can be
 * applied across both. set must run first: it clears the map and metrics, loads the standard
 * accounts of each non-null statement and records firstPeriod. projectAccounts then resizes every
 * account to the new dates by truncating or carrying the last value forward. Next it applies the
 * requested adjustments, and last it derives fixed assets, intangibles, current tax, retained
 * earnings, OCI and cash in that order. Ids not in the map get a zero-valued account created on
 * demand.
 */
package torralia.finance.FSTP.lib.fsa.calculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.adjustment.IAccountAdjustment;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorAccountingModel;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AccountAdd;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AccountGrowthRate;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AccountReplace;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AdjustmentCash;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AdjustmentFixedAssets;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AdjustmentIntangibles;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AdjustmentOCI;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AdjustmentRetainedEarnings;
import torralia.finance.FSTP.lib.fsa.account.adjustment.AdjustmentTax;

public class CalculatorAccountingModel implements ICalculatorAccountingModel {

    private IFinancialStatement BS;
    private IFinancialStatement PL;

    private Map<String,IAccount> accounts;

    /**
     * Smallest number of dates among the loaded statements, e.g. a BS with 5 dates and a PL with 4
     * gives 4; -1 means set found neither statement, and the value is passed unchanged to every
     * derived-account handler.
     */
    private int firstPeriod = -1;

    /**
     * Shared with AccountAdd and with the tax, retained earnings and cash derivations; set refills
     * it from the statements and getAccount registers each newly created account in it.
     */
    private ICalculatorMetrics calculatorMetrics = new CalculatorMetrics();

    private IAccountAdjustment accountAdd;
    private IAccountAdjustment accountReplace;
    private IAccountAdjustment accountGR;

    public CalculatorAccountingModel(){
        accounts = new LinkedHashMap<>();
        // account adjustment handlers
        accountAdd = new AccountAdd(calculatorMetrics);
        accountReplace = new AccountReplace();
        accountGR = new AccountGrowthRate();
    }

    @Override
    public void set(IFinancialStatement BS, IFinancialStatement PL, Double taxRate) {

        // reset accounts
        accounts.clear();
        // Metrics are cleared together with the map so accounts from a previously loaded statement
        // pair do not remain alongside the new ones.
        calculatorMetrics.clear();

        // init BS
        if(BS != null) {

            // set BS
            this.BS = BS;

            // first period number
            firstPeriod = BS.getDates().size();

            // standard accounts init
            for(IAccount account: BS.getAccountsStandard().values()){
                // Keyed by account id; a PL standard account with the same id, loaded below,
                // overwrites this entry.
                accounts.put(account.getId(), account);
            }

            // set metrics source data
            calculatorMetrics.setBalanceSheet(BS);

        }

        // init PL
        if(PL != null) {

            // set PL
            this.PL = PL;

            // first period number
            firstPeriod = firstPeriod < 0 ? PL.getDates().size() :
                    Math.min(firstPeriod, PL.getDates().size());

            // standard accounts init
            for(IAccount account: PL.getAccountsStandard().values()){
                accounts.put(account.getId(), account);
            }

            // set metrics source data
            calculatorMetrics.setProfitLoss(PL);

        }

        // set tax rate metrics data
        calculatorMetrics.setTaxRate(taxRate);

    }

    @Override
    public void adjustAccounts(
            List<String> accounts, List<String> names,
            List<List<Object>> values, Map<String, String> adjType
    ){

        // The three lists are walked in step: the i-th id takes the i-th name and the i-th value
        // list, so names and values need at least as many entries as accounts or next() throws
        // NoSuchElementException.
        Iterator<String> _names = names.iterator();
        Iterator<List<Object>> _values = values.iterator();

        for(String id : accounts){

            String name = _names.next();

            List<Object> adjValues = _values.next();

            // getAccount creates a zero-filled account when the id is not yet in the map, so an
            // adjustment can target an account absent from the loaded statements.
            IAccount account = getAccount(id);

            // An id with no entry in adjType yields a null type, which valuesAdjustment ignores.
            valuesAdjustment(account, name, adjValues, adjType.get(id));

        }

    }

    @Override
    public void projectAccounts(
            List<String> accounts,
            List<String> names, List<List<Object>> values, Map<String, String> projType,
            List<Date> dates){

        // adjust dates projection
        int n = dates.size();
        // Dates are replaced first so each statement reports the projection length n, then
        // projectConst resizes every account in its tree to n values before any adjustment reads
        // them.
        if(BS != null){
            // set new dates projection
            BS.setDates(dates);
            // adjust const accounts = last avail period
            projectConst(BS.getRoot(), n);
        }
        if(PL != null){
            // set new dates projection
            PL.setDates(dates);
            // adjust const accounts = last avail period
            projectConst(PL.getRoot(), n);
        }

        // adjust the given accounts
        Iterator<String> _names = names.iterator();
        Iterator<List<Object>> _values = values.iterator();

        for(String id : accounts){

            String name = _names.next();

            List<Object> accValues = _values.next();

            IAccount account = getAccount(id);

            valuesAdjustment(account, name, accValues, projType.get(id));

        }

        // adjust derived accounts
        derivedAccountsAdjustment();

    }

    @Override
    public IFinancialStatement getBalanceSheet(){
        return this.BS;
    }

    @Override
    public IFinancialStatement getProfitAndLoss(){
        return this.PL;
    }

    /**
     * Fits the values of the account and of all its descendants to n periods. With values [1,2,3],
     * n=2 gives [1,2], n=5 appends [3,3] giving [1,2,3,3,3], and an empty list becomes n zeros.
     */
    private void projectConst(IAccount account, int n){

        List<Double> values = account.getValues();

        int m = values.size();

        if(m > n) {

            // Removes from the last index downward so the indices still to be removed stay valid
            // while the list shrinks.
            for (int i = m - 1; i >= n; i--) {

                values.remove(i);

            }

        }else if(m != 0){

            // Only reached with m between 1 and n, so m-1 is a valid index; when m equals n the
            // loop below adds nothing.
            Double vlast = values.get(m-1);

            // values after last avail period
            List<Double> _values = new ArrayList<>();
            for(int i = m; i < n; i++){
                _values.add(vlast);
            }
            // append _values
            account.appendValues(_values, true);

        }else{

            // values == 0 for all periods
            setValues(account, 0d, n);

        }

        // children
        for(IAccount child: account.getChildList()){

            projectConst(child, n);

        }

    }


    /**
     * Apply the adjustment of the given type (REPLACE, GR or ADD) to the account
     */
    private void valuesAdjustment(
            IAccount account, String name, List<Object> valuesAdj, String type
    ){

        // Type matching ignores case; a null or unrecognised type, or a null account, leaves the
        // account unchanged.
        if(type != null
        ){

            if( type.equalsIgnoreCase("REPLACE")
                    && account != null
            ) {

                accountReplace.adjust(account, name, valuesAdj, accounts);

            }
            else if( type.equalsIgnoreCase("GR")
                    && account != null
            ){

                accountGR.adjust(account, name, valuesAdj, accounts);

            }
            else if( type.equalsIgnoreCase("ADD")
                    && account != null
            ){

                accountAdd.adjust(account, name, valuesAdj,accounts);

            }

        }

    }

    /**
     * The derivations run in this fixed order, each reading and writing the shared accounts map
     * with the same firstPeriod; each target account is created with zeros by getAccount when
     * absent.
     */
    private void derivedAccountsAdjustment(){

        IAccount fixed = getAccount(AccountName.ASSETS_FIXED.getId());
        IAccountAdjustment fixedAdj = new AdjustmentFixedAssets();
        fixedAdj.derive(fixed, firstPeriod, accounts);

        IAccount intan = getAccount(AccountName.INTANGIBLES.getId());
        IAccountAdjustment intanAdj = new AdjustmentIntangibles();
        intanAdj.derive(intan, firstPeriod, accounts);

        IAccount tax = getAccount(AccountName.TAX_INCOME_CURRENT.getId());
        IAccountAdjustment taxAdj = new AdjustmentTax(calculatorMetrics);
        taxAdj.derive(tax, firstPeriod, accounts);

        IAccount re = getAccount(AccountName.RETAINED_EARNINGS.getId());
        IAccountAdjustment reAdj = new AdjustmentRetainedEarnings(calculatorMetrics);
        reAdj.derive(re, firstPeriod, accounts);

        IAccount oci = getAccount(AccountName.OCI.getId());
        IAccountAdjustment ociAdj = new AdjustmentOCI();
        ociAdj.derive(oci, firstPeriod, accounts);

        IAccount cash = getAccount(AccountName.CASH.getId());
        IAccountAdjustment cashAdj = new AdjustmentCash(calculatorMetrics);
        cashAdj.derive(cash, firstPeriod, accounts);

    }

    /**
     * On a miss, builds an Account for the statement matching the AccountName's type (null for any
     * other type). It zero-fills the account to that statement's number of dates and attaches it
     * to the statement's root and standard accounts. It also registers it in the map and the
     * metrics, so later lookups return the same instance.
     */
    private IAccount getAccount(String id){

        IAccount account = accounts.get(id);

        // new account for all periods with 0
        if(account == null){

            AccountName accountName = AccountName.getAccountName(id);

            IFinancialStatement fs =
                    accountName.getType().equals(FinancialStatementType.BS) ? BS :
                            accountName.getType().equals(FinancialStatementType.PL) ? PL : null;

            // new account in folder root
            account = new Account(fs, accountName, 0);

            // With no matching statement no values are set here and the account is attached to no
            // statement, yet it is still stored in the map and metrics.
            if(fs != null) {
                // set values = 0 for fs periods
                setValues(account, 0d, fs.getDates().size());
                // add account to fs folder root
                fs.getRoot().addChild(account);
                // add account to fs standard accounts
                fs.addAccountStandard(account);
            }

            // add account to accounts map
            accounts.put(id, account);

            // add account to calculator metrics
            calculatorMetrics.addAccount(account);

            return account;

        }

        return account;

    }

    private void setValues(IAccount account, Double c, int n){
        account.setValues(valueList(c, n));
    }

    /**
     * Builds a list of n copies of c; an n of zero or less gives an empty list.
     */
    private List<Double> valueList(Double c, int n){
        List<Double> values = new ArrayList<>();
        for(int i = 0; i < n; i++){
            values.add(c);
        }
        return values;
    }

}
