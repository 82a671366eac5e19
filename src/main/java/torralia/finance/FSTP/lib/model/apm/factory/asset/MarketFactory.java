package torralia.finance.FSTP.lib.model.apm.factory.asset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;
import torralia.finance.FSTP.lib.model.apm.asset.market.Market;
import torralia.finance.FSTP.lib.model.apm.asset.market.MarketValue;

/**
 * MarketFactory
 *
 */
public class MarketFactory extends AssetFactory {

    /**
     * A separate factory builds the firms, so firm values come from its own rng.
     */
    private FirmFactory firmFactory = new FirmFactory();

    public MarketFactory() {
        // This replaces the value factory already created in the field initializer of
        // AssetFactory.
        assetValueFactory = new AssetValueFactory();
    }

    /**
     * This function builds market
     *
     * @param name market name
     * @param index index of market in assets collection
     * @param T lifetime
     * @param rf risk-free rate
     * @param states states of underlying state variable
     * @param mktAccounts accounts of balance sheet of market
     * @param mktParams parameters of market
     * @param firmAccounts firm accounts
     * @param firmParams firm parameters
     *
     * @return instance of {@link Market}
     */
    public
    Market buildMarket(String name, int index, double T, double rf,
                       Map<String, Double> states, Map<String, Object> mktAccounts, Map<String, Double> mktParams,
                       Map<String, Map<String, Object>> firmAccounts, Map<String /* name */, Map<String, Double>> firmParams
    )
    {
        // set market accounts, state variable, parameters etc.
        Market mkt = (Market)buildAsset(Market.class, name, index, T, rf,
                states, mktAccounts, mktParams);

        MarketValue valueM = mkt.getValue();

        // add firms
        List<Firm> firms = new ArrayList<>();
        // Firm indices start at 1 and follow the iteration order of firmParams.
        int k = 1;
        for(String fname : firmParams.keySet()) {
            // Firms are listed by firmParams; a name missing from firmAccounts gives null accounts
            // and setAccounts will throw.
            Map<String, Object> accounts = firmAccounts.get(fname);
            Map<String, Double> params = firmParams.get(fname);

            double ak = ((Number) params.get("a")).doubleValue();
            double bk = ((Number) params.get("b")).doubleValue();
            double sigmak = ((Number) params.get("sigma")).doubleValue();

            // set firm accounts, statistics, etc.
            Firm firm = firmFactory.buildFirm(fname, k, T, rf,
                    mkt.getX0(), mkt.getX1(), accounts, ak, bk, sigmak, valueM);
            firms.add(firm);
            k++;
        }

        mkt.setFirms(firms);

        return mkt;
    }

    /**
     * This function builds market from pre-exiting market
     *
     * @param market parent market
     * @param name name of market
     * @param index index of market
     * @param T lifetime
     * @return instance of {@link Market}
     */
    public
    Market buildMarket(Market market,
                       String name, int index, double T
    )
    {
        Market _market = (Market)buildAsset(market, name, index, T);

        List<Firm> firms = market.getFirms();

        List<Firm> _firms = new ArrayList<>();
        for(Firm firm : firms) {
            // Each firm keeps its name and index, while its value is re-timed to T.
            Firm _firm = firmFactory.buildFirm(firm, firm.getName(), firm.getIndex(), T);
            _firms.add(_firm);
        }

        _market.setFirms(_firms);

        return _market;
    }
}
