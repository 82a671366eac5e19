package torralia.finance.HW.Derivatives2003.iLib.ch12_option;

import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

/**
 * IDerivative, an interface of a derivative
 */
public interface IDerivative {

    //
    // settings

    /**
     * Set the parameters of option.
     * @param spot current price of an asset
     * @param strike strike price of an option
     * @param rate riskless interest rate
     * @param volatility volatility of an underlying asset
     * @param maturityPeriod maturity of an option in year basis
     * @param dividend rate of dividend rate of an asset
     */
    void setParameters(double spot, double strike, double rate,
                       double volatility, double maturityPeriod, double dividend);

    /**
     * Set a parameter of option by key
     * @param key string key of the parameter
     * @param value value of the parameter
     */
    void setParameter(String key, double value);

    /**
     * Set the normal distribution.
     * @param distributionNormal normal distribution
     */
    void setDistributionNormal(IDistributionNormalR1 distributionNormal);


    //
    // methods: get

    /**
     * Get the type of this derivative.
     * @return type
     */
    DerivativeType getType();

    /**
     * Get a value of the derivative for given parameters.
     * @return derivative value
     */
    double getDerivativePrice();

    /**
     * Takes no arguments, so the payoff comes from parameters already set on this instance.
     */
    double getPayoff();

    /**
     * Get greeks.
     * @param greek greek
     * @param inputs input values of the greek
     * @return outputs
     */
    List<Double> getGreek(Greeks greek, List<Double> inputs);
}
