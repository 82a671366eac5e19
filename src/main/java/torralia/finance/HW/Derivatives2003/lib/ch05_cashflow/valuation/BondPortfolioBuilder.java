/*
 * Portfolio builder with only a no-argument constructor and no state.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation;

/**
 * Portfolio Builder  
 * 
 */
public class BondPortfolioBuilder {
	
	public BondPortfolioBuilder() {
	}	
	
}
