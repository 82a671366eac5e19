/*
 * One node of a ranking tree, holding a parent, an ordered list of child tranches, a rank, a
 * weight and a pro-rata flag. Each Tranche owns two of these, one for losses and one for
 * amortization, so the same tranche can sit in two different trees. The cash-flow calculator walks
 * the children and reads their weight and pro-rata flag to split an amount among them.
 */
package torralia.finance.FSTP.lib.model.cmo;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.FSTP.lib.model.cmo.factory.FactoryCMO;

/*
 * ranking tree
 */

public class TrancheRanking 
{
    //hold parent
    private Tranche parent;

    //group of children
    private List<Tranche> childs;
    
    //ranking
    private Double rank;
	
    //ranking weight
	private Double weight;
	
	//pro-rata allocation
    private boolean isProRata;
    
    //constructor
    public TrancheRanking()
    {
    	// List order matters: children that are neither pro-rata nor weighted take the remaining
    	// amount one after another in this order.
    	childs = new ArrayList<Tranche>();
        rank = FactoryCMO.RANK_DEFAULT;
        weight = FactoryCMO.WEIGHT_DEFAULT;
        isProRata = FactoryCMO.ISPRORATA_DEFAULT;
    }
    
    //set parent ranking
    public void setParent(Tranche parent)
    {
        this.parent = parent;
    }
    
    //add child ranking
    public void addChild(Tranche child)
    {
        childs.add(child);
    }
    
    //rank
    public void setRank(double rank)
    {
        this.rank = rank;
    }
    
    //ranking weight
    public void setWeight(double weight)
    {
        this.weight = weight;
    }
    
    //pro-rata
    public void setProRata(boolean isProRata)
    {
        this.isProRata = isProRata;
    }
    
    //tranche group getters
    public Tranche getParent()
    {
        return parent;
    }
    
    public List<Tranche> getChilds()
    {
        return childs;
    }
    
    //ranking
    public Double getRank()
    {
        return rank;
    }
    
    //ranking weight
    public Double getWeight()
    {
        return weight;
    }
    
    //pro-rata
    public boolean isProRata()
    {
        return isProRata;
    }
}
