/*
 * Wraps one action value and gives it value-based equality, ordering and printing. equals,
 * compareTo and toString all go through the null, NaN and type-aware comparison helpers at the
 * bottom, so two nodes holding numerically equal numbers of different boxed types compare as
 * equal.
 */
package dalnero.lib.math.calculus.set.node;

import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.IActionNode;

public class ActionNode<Y> implements IActionNode<Y> {

	protected Y stateAction;
	
	public ActionNode()
	{
	}

	public ActionNode(Y action)
	{
		this.stateAction = action;
	}
	
	@Override
	public void setStateAction(Y y) {

		this.stateAction = y;
	}

	@Override
	public Y getStateAction() {
		
		return this.stateAction;
	}
	
	@Override
	public boolean equals(Object _node) {

		Y _y = ((IActionNode<Y>)_node).getStateAction();

		// Two null actions are equal, a null and a non-null action never are, and two non-null
		// actions are equal exactly when compareTo returns 0.
		boolean eq = stateAction==null && _y==null ? true:
			         (stateAction!=null && _y!=null ? this.compareTo((IActionNode<Y>)_node)==0:
			         															false);
		return eq;
	}

	@Override
	public int hashCode()
	{
		return this.stateAction==null ? 0:this.stateAction.hashCode();
	}
	
	@Override
	public int compareTo(IActionNode<Y> node) {

		Y _y = node.getStateAction();
		
		return compareObjects(stateAction,_y);
	}
	
	@Override
	public String toString() 
	{
		String sout = "";
		
		if(isUndefined(this.stateAction))
		{
			sout = "";
		}
		else if(this.stateAction instanceof Number)
		{
			// Whole-looking numbers print without a fraction: 3.0000001 gives "3", while 2.5 gives
			// "2.5"; a null or NaN action prints as an empty string.
			Number num = Double.parseDouble(this.stateAction.toString());

			sout = Math.abs(num.doubleValue()-num.intValue()) < 1E-6 ? 
					
					num.intValue() + "" : 
			
					num.doubleValue() + "";
		}
		else
		{
			sout = this.stateAction.toString();
		}

		return sout;		
	}

	/**
	 * Compares pairwise up to the shorter list's length and returns the first nonzero result, so
	 * [1] and [1, 2] compare as 0.
	 */
	protected int compareLists(List<Object> x,List<Object> _x)
	{
		Iterator<Object> itx  = x.iterator();
		Iterator<Object> _itx = _x.iterator();
		while(itx.hasNext() && _itx.hasNext())
		{
			Object xi  = itx.next();
			Object _xi = _itx.next();

			int cmp = compareObjects(xi,_xi);
			if(cmp !=0)
			{
				return cmp;
			}
		}

		return 0;
	}
	
	protected int compareObjects(Object y, Object _y)
	{
		// Null sorts before any non-null value.
		if(y==null || _y==null)
		{
			return y==null && _y==null ? 0 : (y==null ? -1:+1); 
		}
		else
		{
			// Numbers are tested before Comparable so that mixed types such as Integer 2 and
			// Double 2.5 are compared as doubles instead of reaching Integer.compareTo with a
			// Double.
			if(y instanceof Number && _y instanceof Number)
			{
				Double dy  = ((Number) y).doubleValue();
				Double _dy = ((Number)_y).doubleValue();

				return dy.compareTo(_dy);
			}
			else if(y instanceof Comparable<?> && _y instanceof Comparable<?>)
			{
				return ((Comparable)y).compareTo((Comparable)_y);
			}
			else if(y instanceof List<?> && _y instanceof List<?>)
			{
				return compareLists((List)y, (List)_y);
			}
			else
			{	
				// Values of unrelated types fall back to comparing their string forms.
				return y.toString().compareTo(_y.toString());
			}
		}
	}	
	
	protected boolean isUndefined(Y y)
	{
		if(y==null)
		{
			return true;
			
		}
		else if(y instanceof Number)
		{
			// Double.equals matches NaN against NaN, so this reports true for a NaN number.
			return Double.valueOf(((Number)y).doubleValue()).equals(Double.NaN) ? true:false;
		}
		else
		{
			return false;
		}
	}
}
