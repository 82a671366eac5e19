package torralia.finance.FSTP.lib.model.apm.factory.asset;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;
import torralia.finance.FSTP.lib.model.apm.asset.firm.FirmValue;
import torralia.finance.FSTP.lib.model.apm.asset.market.MarketValue;
import torralia.finance.FSTP.lib.model.apm.state.State;

/**
 * Firm Factory
 */
public class FirmFactory extends AssetFactory {

    private Random rng = new Random();

    public FirmFactory() {}

    /**
     * This function builds an instance of Firm
     *
     * @param name name of firm
     * @param index index of firm in market
     * @param T lifetime
     * @param rf risk-free rate
     * @param states states for underlying variable
     * @param accounts accounts
     * @param params parameters of model
     * @return instance of Firm
     */
    public
    Firm buildFirm(String name, int index, double T, double rf,
                   Map<String, Double> states,
                   Map<String, Object> accounts,
                   Map<String, Double> params)
    {
        // set accounts, state varibles, etc.
        Firm firm = (Firm) buildAsset(Firm.class, name, index, T, rf,
                                      states, accounts, params);

        // set parameters and statistics
        List<State> X1 = firm.getX1();
        // Read after buildAsset has set the accounts and states.
        Double r = firm.getReturn();
        Double sigma = ((Number) params.get("sigma")).doubleValue();

        // With no market, a is taken as the excess return r minus rf, b as 1 and V0 stays at 1.
        setFirmValue(firm, X1,
                T, rf, sigma, r - rf, 1.0, null);

        return firm;
    }

    /**
     * This function build Firm from pre-existing parameters
     *
     * @param name name of firm
     * @param index index of asset in a collection
     * @param T lifetime
     * @param rf risk-free rate
     * @param X0 initial state variable
     * @param X1 state variables
     * @param accounts list of accounts
     * @param a parameter a[k] in CAPM
     * @param b parameter b[k] in CAPM
     * @param sigmaF residual standard variation for CAPM
     * @param valueM income/cash flow distribution of market
     * @return instance of {@link Firm}
     */
    public
    Firm buildFirm(String name, int index, double T, double rf,
                   State X0, List<State> X1,
                   Map<String, Object> accounts,
                   double a, double b, double sigmaF, MarketValue valueM)
    {
        // set accounts, state varibles, etc.
        Firm firm = new Firm();
        firm.setName(name);
        firm.setIndex(index);
        firm.setT(T);
        firm.setRf(rf);

        firm.setX0(X0);
        firm.setX1(X1);

        setAccounts(firm, accounts);

        // set parameters and statistics
        setFirmValue(firm, X1,
                T, rf, sigmaF, a, b, valueM);

        return firm;
    }

    /**
     * This function builds firm from existing parameters
     *
     * @param firm parent firm
     * @param name name of firm
     * @param index index of firm
     * @param T lifetime
     * @return instance of {@link Firm}
     */
    public
    Firm buildFirm(Firm firm, String name, int index, double T) {
        Firm _firm = (Firm)buildAsset(firm, name, index, T);
        // The copy takes the parent's own isParent flag rather than being marked as a child.
        _firm.setParent(firm.isParent());

        FirmValue value = firm.getValue();

        FirmValue _value = _firm.getValue();
        _value.setAlpha(value.getAlpha());
        _value.setBeta(value.getBeta());
        _value.setSigmaIdiosyncratic(value.getSigmaIdiosyncratic());

        Map<State, Double> _eps = value.getEpsilon();
        // The epsilon map is shared by reference with the parent firm.
        _value.setEpsilon(_eps);

        return _firm;
    }

    // set firm value parameters: value0, value1, statePrices, stateDistribution, etc.
    protected
    void setFirmValue(Firm firm, List<State> states,
                      double T, double rf,
                      double sigmaF, double a, double b, MarketValue valueM)
    {
        Map<State, Double> V1 = new LinkedHashMap<>();
        for(State state : states) {
            double Xi = state.getState();
            // Each state gets a fresh Gaussian draw, so repeated builds give different V1 unless
            // rng is seeded.
            double eps = rng.nextGaussian();

            double xi = Math.log(Xi);

            // The log value is a + rf + b*(log Xi - rf) + sigmaF*eps; with a 0, rf 0.05, b 1 and
            // sigmaF 0 this gives log Xi, so V1i equals Xi.
            double v1i = a + rf + b*(xi - rf) + sigmaF * eps;
            double V1i = Math.exp(v1i);

            V1.put(state, V1i);
        }

        double V0 = 1d;
        if(valueM != null) {
            Map<State, Double> Q = valueM.getStatePrices().getPdf();

            // V0 is the sum of V1 weighted by the market state prices; every state in V1 must be a
            // key in Q, or unboxing null throws.
            V0 = 0d;
            for (State state : V1.keySet()) {
                double V1i = V1.get(state);
                double pi = Q.get(state);
                V0 = V0 + V1i * pi;
            }
        }

        double r = a + rf + (valueM == null ? 0d : b*(valueM.getReturn()-rf));
        double sigmaM = (valueM == null ? 0d : valueM.getSigma());
        // Total volatility joins the systematic and idiosyncratic parts, e.g. b 1, sigmaM 0.2 and
        // sigmaF 0.15 give 0.25.
        double sigma = Math.sqrt(b*b*sigmaM*sigmaM + sigmaF*sigmaF);

        FirmValue value = (FirmValue) assetValueFactory.buildAssetValue(FirmValue.class, V0, V1, r, sigma, rf, T);
        // link asset to value
        value.setAsset(firm);
        value.setAlpha(a);
        value.setBeta(b);
        value.setSigmaIdiosyncratic(sigmaF);

        firm.setValue(value);
    }
}
