package torralia.finance.FSTP.lib.model.apm.factory.asset;

import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.AssetValue;
import torralia.finance.FSTP.lib.model.apm.factory.FactoryAPM;
import torralia.finance.FSTP.lib.model.apm.factory.state.StateDistributionFactory;
import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.apm.state.StateDistribution;

/**
 * Factory of Asset Value
 *
 */
public class AssetValueFactory extends FactoryAPM {

    private StateDistributionFactory distributionFactory = new StateDistributionFactory();

    public AssetValueFactory() {}

    /**
     * This function builds instance of {@link AssetValue}
     *
     * @param assetClass class of asset value; should extend the {@link AssetValue}
     * @param V0 initial value of asset
     * @param V1 Map with values of asset for each state 1:(i; Xi; Vi)
     * @param r expected return
     * @param sigma standard deviation of asset return
     * @param rf risk-free rate
     * @param T lifetime
     * @return instance of {@link AssetValue}, or null if it cannot be built
     */
    public
    AssetValue buildAssetValue(Class<? extends AssetValue> assetClass,
                               double V0, Map<State, Double> V1, double r, double sigma, double rf, double T) {
        try {
            // Reflection needs a public no-argument constructor on assetClass.
            AssetValue value            = assetClass.newInstance();

            value.setReturn(r);
            value.setSigma(sigma);
            value.setV0(V0);
            value.setV1(V1);

            // D is the real-world distribution built with the log drift r minus sigma squared over 2.
            StateDistribution D = distributionFactory.buildStateDistribution(V0, V1, r - sigma*sigma/2, sigma, T);
            // Q, the state prices, uses the risk-neutral log drift rf minus sigma squared over 2,
            // e.g. rf 0.05 and sigma 0.2 give 0.03.
            StateDistribution Q = distributionFactory.buildStateDistribution(V0, V1, rf - sigma*sigma/2, sigma, T);

            value.setStateDistribution(D);
            value.setStatePrices(Q);

            return value;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This function builds an asset value from another instance of asset value
     *
     * @param value pre-existing instance of asset value
     * @param T lifetime
     * @param stateMap map for re-scaling
     * @return instance of {@link AssetValue}
     */
    public
    AssetValue buildAssetValue(AssetValue value, double T, Map<State, State> stateMap) {
        try {
            AssetValue _value           = value.getClass().newInstance();
            _value.setReturn(value.getReturn());
            _value.setSigma(value.getSigma());

            _value.setV0(value.getV0());
            // V1 and both distributions are re-keyed through stateMap, so they use the new state
            // instances in place of the parent's.
            _value.setV1(copyMap(value.getV1(), stateMap));

            _value.setStateDistribution(
                    distributionFactory.buildStateDistribution(value.getStateDistribution(), T, stateMap));
            _value.setStatePrices(
                    distributionFactory.buildStateDistribution(value.getStatePrices(), T, stateMap));

            return _value;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
