package torralia.finance.FSTP.lib.model.cmo;

/*
 * Default implementation of transh
 */

public class Tranche 
{
	//name
	private String name;
	
	//tranch ranking
	private TrancheRanking rankingLoss;
	private TrancheRanking rankingAmortization;
	
	//tranch cash-flow and valuation
	private TrancheValue value;
    
    //principle
    private double principle;
    
    //coupons
    private Double[] coupons;
    
    //cash-flows
    private Double[] balances;
    private Double[] losses;
    private Double[] amortization;
    
    //payout
    private Double[] payout;
    
    //constructor
    public Tranche(int periodCount)
    {
    	//initialize rankings
    	rankingLoss = new TrancheRanking();
    	rankingAmortization = new TrancheRanking();
    	
    	//initialize coupons
        coupons = new Double[periodCount];
        
        //initialize cash-flows
        balances = new Double[periodCount];
        losses = new Double[periodCount];
        amortization = new Double[periodCount];
        
        //initialize total cash-flow
        payout = new Double[periodCount];
        
        //initialize transh valuation
        value = new TrancheValue();
    }
    
    //setters
    
    //set name
    public void setName(String name)
    {
    	this.name = name;
    }
    
    //set principle
    public void setPrinciple(Double principle)
    {
    	this.principle = principle;
    	// Keeps the valuation principal in step with this tranche.
    	value.setPrincipal(principle);
    }
    
    //set coupon cash-flow
    public void setCoupon(Double coupon, int i)
    {
    	coupons[i] = coupon;
    	// Adds to payout instead of replacing it, so calling twice in one period counts the coupon
    	// twice unless payout is reset first.
    	payout[i] = (payout[i] == null ? 0.0 : payout[i]) + coupon;
    }
    
    //set balance cash-flow
    public void setBalance(Double balance, int i)
    {
    	balances[i] = balance;
    }
    
    //set losses cash-flow
    public void setLoss(Double loss, int i)
    {
    	losses[i] = loss;
    }
    
    //set amortization cash-flow
    public void setAmortization(Double amort, int i)
    {
    	amortization[i] = amort;
    	// Accumulates into payout like setCoupon; coupon 5 plus amortization 20 gives payout 25
    	// when payout started at 0.
    	payout[i] = (payout[i] == null ? 0.0 : payout[i]) + amort;
    }
    
    public void setPayout(Double value, int i)
    {
    	payout[i] = value;
    }
    
    //getters

    //name
    public String getName()
    {
    	return name;
    }
    
    //principle
    public double getPrinciple()
    {
    	return principle;
    }
    
    //loss or amortization ranking
	public TrancheRanking getRanking(boolean isLossRanking)
	{
		return (isLossRanking ? rankingLoss : rankingAmortization);
	}
	
	//return cash-flow
	public Double[] getCashFlow(int type)
	{
		// Any key other than losses, amortization or coupon, including KEY_PAYOUT and
		// KEY_BALANCES, returns payout.
		switch(type)
		{
		case CMO.KEY_LOSSES:
			return losses;
		case CMO.KEY_AMORTIZATION:
			return amortization;
		case CMO.KEY_COUPON:
			return coupons;
		default:
			return payout;
		}
	}
    
	//coupons, balances, losses and amortisation
	
	public Double[] getCoupons()
	{
		return coupons;
	}
	
	public Double[] getBalances()
	{
		return balances;
	}
	
	public Double[] getLosses()
	{
		return losses;
	}
	
	public Double[] getAmortization()
	{
		return amortization;
	}
	
	//single period 
	
	public Double getCoupon(int i)
	{
		return coupons[i];
	}
	
	public Double getBalance(int i)
	{
		return balances[i];
	}
	
	public Double getLoss(int i)
	{
		return losses[i];
	}
	
	public Double getAmortization(int i)
	{
		return amortization[i];
	}
	
	//transh valuation
	public TrancheValue getValue()
	{
		return value;
	}
}
