package torralia.finance.FSTP.lib.model.apm.factory.asset;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.AssetValue;
import torralia.finance.FSTP.lib.model.apm.asset.Assets;
import torralia.finance.FSTP.lib.model.apm.asset.account.Account;
import torralia.finance.FSTP.lib.model.apm.asset.account.AccountName;
import torralia.finance.FSTP.lib.model.apm.asset.account.AccountParam;
import torralia.finance.FSTP.lib.model.apm.asset.account.Accounts;
import torralia.finance.FSTP.lib.model.apm.factory.FactoryAPM;
import torralia.finance.FSTP.lib.model.apm.state.State;

/**
 * Asset Factory
 */
public class AssetFactory extends FactoryAPM {

    protected AssetValueFactory assetValueFactory = new AssetValueFactory();

    public AssetFactory() {}

    /**
     * This functions builds an asset
     *
     * @param cls class of asset for instantiation: should extend {@link Asset}
     * @param name name of asset
     * @param index index of asset in the assets collection
     * @param T lifetime of asset
     * @param rf risk-free rate
     * @param states map with states of underlying state variable
     * @param accounts map with accounts
     * @param params map with parameters
     * @return instance of Asset
     */
    public
    Asset buildAsset(Class cls,
                     String name, int index, double T, double rf,
                     Map<String, Double> states, Map<String, Object> accounts,
                     Map<String, Double> params)
    {
        // Any failure in reflection, a missing parameter or a failed cast is printed and turns
        // into a null return, so callers must check for null.
        try {
            Asset asset = (Asset) cls.newInstance();

            asset.setName(name);
            asset.setIndex(index);
            asset.setT(T);
            asset.setRf(rf);

            // Accounts must be set before the states, because setStates derives x0 from the book
            // values of debt and equity.
            setAccounts(asset, accounts);
            setStates(asset, states);

            // "sigma" must be present in params, otherwise the unboxing throws and the method
            // returns null.
            Double sigma = ((Number) params.get("sigma")).doubleValue();

            Double V0 = asset.getX0().getValue();
            Map<State, Double> V1 = new LinkedHashMap<>();
            for(State X1i : asset.getX1())
                V1.put(X1i, X1i.getValue());

            // The return is read from the asset after accounts and states are set, so it reflects
            // them.
            double r = asset.getReturn();
            // The value class comes from the asset's own default value, so each Asset subclass
            // picks its value type through its constructor.
            AssetValue value =
                    assetValueFactory.buildAssetValue(asset.getValue().getClass(), V0, V1, r, sigma, rf, T);
            asset.setValue(value);
            return asset;
        }
        catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This function builds an asset from pre-defined state variable
     *
     * @param asset asset to re-build
     * @param name new asset name
     * @param index index in assets collection
     * @param T lifetime of asset
     * @return instance of Asset
     */
    public
    Asset buildAsset(Asset asset,
                     String name, int index, double T)
    {
        // The states are copied by index and value, so the new asset holds no reference to the
        // parent's states; the map links old to new for re-mapping the distributions.
        List<State> X1 = asset.getX1();
        List<State> _X1 = new ArrayList<>();
        Map<State, State> stateMap = new LinkedHashMap<>();
        for(State X1i : X1) {
            State _state = new State();
            _state.setIndex(X1i.getIndex());
            _state.setValue(X1i.getValue());
            _X1.add(_state);
            stateMap.put(X1i, _state);
        }

        return buildAsset(asset, name, index, T, stateMap);
    }

    /**
     * This function builds assets for various horizons
     *
     * @param clsAssets class for assets: should extent Assets<A>
     * @param asset asset to take take state variable, accounts etc. from
     * @param Ts list of horizons
     * @param <A> type of asset
     * @return Assets<A>
     */
    public <A extends Asset>
    Assets<A> buildAssets(Class clsAssets,
                          A asset,
                          List<Double> Ts)
    {
        try {
            Assets<A> assets = (Assets<A>) clsAssets.newInstance();
            int k = 0;
            String name = asset.getName();
            for (Double T : Ts) {
                // Each horizon gets the suffix "-k" and index k starting at 0, e.g. horizons 1.0
                // and 2.0 for "A" give "A-0" and "A-1".
                A _asset = (A) buildAsset(asset, name + "-" + k, k, T);
                // T is set again on the copy because the re-build keeps the parent's lifetime and
                // applies T only to the value.
                _asset.setT(T);
                assets.addAsset(_asset);
                k++;
            }
            return assets;
        }
        catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This function allows for re-building an asset
     * Note: it can be used for re-scaling state variables
     *
     * @param asset asset for re-build
     * @param name name of asset
     * @param index index of asset among assets
     * @param T lifetime of asset
     * @param stateMap map for re-scaling
     * @return instance of Asset
     */
    public
    Asset buildAsset(Asset asset, String name, int index, double T,
                     Map<State, State> stateMap)
    {
        try {
            // Reflection needs a public no-argument constructor on the concrete asset class.
            Asset _asset = (Asset) asset.getClass().newInstance();
            _asset.setIndex(index);
            _asset.setName(name);
            // The lifetime is taken from the parent, not from T; T reaches only the value's
            // distributions.
            _asset.setT(asset.getT());
            _asset.setRf(asset.getRf());

            State X0 = asset.getX0();
            State _X0 = new State(); // single instance x0 (should be shared among states)
            _X0.setIndex(X0.getIndex());
            _X0.setValue(X0.getValue());
            _asset.setX0(_X0);

            List<State> X1 = new ArrayList<>();
            // The new states are taken in the map's iteration order, so a LinkedHashMap keeps them
            // in the parent's order.
            for(State X1i : stateMap.values())
                X1.add(X1i);

            _asset.setX1(X1);

            Accounts accounts = asset.getAccounts();
            Accounts _accounts = new Accounts();
            // The account map is copied so that changes to the new asset's accounts leave the
            // parent alone.
            Map<AccountName, Account> _data = copyMap(accounts.getAccountsMap());
            _accounts.setAccountsMap(_data);
            _asset.setAccounts(_accounts);

            AssetValue value = asset.getValue();
            AssetValue _value =
                    assetValueFactory.buildAssetValue(value, T, stateMap);

            // The value is linked back to the new asset, not to the parent.
            _value.setAsset(_asset);
            _asset.setValue(_value);
            return _asset;
        }
        catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // internal functions

    // generation of mapping from states to their underlying variables
    protected
    void setStates(Asset asset, Map<String, Double> states) {
        // x0 is total book value: senior debt plus subordinated debt plus equity.
        Double X0 = getX0(asset.getAccounts());

        State _X0 = new State(); // single instance x0 (should be shared among states)
        _X0.setIndex(0);
        _X0.setValue(X0);
        asset.setX0(_X0);

        // "X-min", "X-max" and "X-count" are required; X-min and X-max must be positive for the
        // logarithm, and X-count must be at least 2 or dx divides by zero.
        double Xmin = ((Number) states.get("X-min")).doubleValue();
        double Xmax = ((Number) states.get("X-max")).doubleValue();
        int n = ((Number) states.get("X-count")).intValue();

        double xmin = Math.log(Xmin);
        double xmax = Math.log(Xmax);
        // The grid is evenly spaced in log terms, so the levels are geometric, e.g. X-min 1, X-max
        // 100 and X-count 3 give 1, 10, 100.
        double dx = (xmax - xmin) / (n-1);

        List<State> X1 = new ArrayList<>();

        double Xi = Xmin;
        double xi = xmin;
        for (int i=0; i<n; i++) {
            State _state = new State();
            _state.setIndex(i);
            _state.setState(Xi);
            X1.add(_state);
            xi += dx;
            // Xi is recomputed from xi instead of being multiplied up, so rounding does not build
            // up along the grid.
            Xi = Math.exp(xi);
        }

        asset.setX1(X1);
    }

    // generation of account map from the input data
    protected
    void setAccounts(Asset asset, Map<String, Object> accounts) {

        Accounts _accounts = new Accounts();

        for(String key : accounts.keySet()) {
            AccountName name = AccountName.getAccountName(key);
            Account account = new Account();
            Object value = accounts.get(key);

            // An account entry is either a map of named parameters or a single number, which is
            // taken as the book value.
            if(value instanceof Map) {
                Map<String, Double> params = (Map<String, Double>) value;
                boolean hasValueFMV = false;
                for(String pname : params.keySet()) {
                    AccountParam param = AccountParam.getAccountParam(pname);
                    Double pvalue = params.get(pname);

                    account.addAccountParam(param, pvalue);

                    if(param.equals(AccountParam.VALUE_BOOK)) {
                        account.setValueBook(pvalue);
                    }
                    else if(param.equals(AccountParam.VALUE_FMV)) {
                        account.setValueFMV(pvalue);
                        hasValueFMV = true;
                    }
                }

                // Without an explicit fair market value, the book value is used in its place.
                if(!hasValueFMV) {
                    account.setValueFMV(account.getValueBook());
                }
            }
            else {
                account.setValueBook(((Number)value).doubleValue());
            }
            // A repeated account name replaces the earlier entry.
            _accounts.setAccount(name, account);
        }
        asset.setAccounts(_accounts);
    }

    // get x0 value of state variable
    protected
    double getX0(Accounts accounts) {
        Double D1 = accounts.getAccountBookValue(AccountName.ACCOUNT_DEBT_SENIOR);
        Double D2 = accounts.getAccountBookValue(AccountName.ACCOUNT_DEBT_SUBORDINATED);
        Double E = accounts.getAccountBookValue(AccountName.ACCOUNT_EQUITY);

        // Unboxing throws when any of the three accounts is missing.
        Double x0 = D1 + D2 + E;
        return x0;
    }
}
