package dalnero.lib.math.calculus.set.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;

import dalnero.lib.math.calculus.set.node.Rn.RnNode;

public class SetDiscreteRnRm<NX extends IRnNode, NY extends IRnNode> 
		extends SetDiscreteRn<NX> implements ISetDiscreteRnRm<NX, NY> {
	
	protected List<IConstraintXY<List<Double>,List<Double>>> constraintsXY;
	
	/**
	 * This field hides the inherited size, so getSize here returns the inherited one, which counts
	 * the adds made by the superclass.
	 */
	protected int size = 0;
	
	
	/*------------------------- CONSTRUCTORS ------------------------------*/		
	
	public SetDiscreteRnRm(NX root){
		super(root);
	}
	
	
	public SetDiscreteRnRm(){
		this((NX) new RnNode());
	}
	
	
	
	/*------------------------- GETTERS ------------------------------*/
	
	public int getSize() {
		return super.size;
	}
	
	
	public List<IConstraintXY<List<Double>,List<Double>>> getConstraintsXY() {
		return constraintsXY;
	}
	
	
	public void setConstraintsXY(List<IConstraintXY<List<Double>,List<Double>>> constraintsXY) {
		this.constraintsXY = constraintsXY;
	}
	

}
