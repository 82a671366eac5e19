/*
 * Integrates along x over [a, b] in binCountX strips a quantity built from how Gxz changes between
 * z and z + dz, weighted by Pxy. Each strip reads Gxz at its four corners and Pxy once.
 */
package dalnero.lib.math.calculus.integration;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.integration.IIntegrateR21;
import dalnero.iLib.math.calculus.integration.IntegrateR2Rule;

public class IntegrateR21 extends Integrate implements IIntegrateR21 {
	private IntegrateR2Rule integrateRule;
	private int binCountX;
	
	public IntegrateR21() {
		super();
		integrateRule = IntegrateR2Rule.RULE_RECTANGULAR;
		binCountX = 50;
	}
	
	@Override
	public void setIntegrateRule(IntegrateR2Rule integrateRule) {
		this.integrateRule = integrateRule;
	}

	@Override
	public void setBinCountX(int binCountX) {
		this.binCountX = binCountX;
	}

	@Override
	public double integrate(IFunctionX<List<Double>, Double> Gxz, IFunctionX<List<Double>, Double> Pxy, Double z,
			Double dz, Double a, Double b) {
		Double v = 0.0;
		
		double dx = (b - a) / binCountX;
		double p;
		
		List<Double> args = new ArrayList<Double>();
		args.add(0.0);
		args.add(0.0);
		
        double xi = a;
        for (int i = 1; i <= binCountX; ++i) {
        	args.set(0, xi);
        	args.set(1, z);
        	double y11 = Gxz.value(args);
        	
        	args.set(1, z + dz);
        	double y12 = Gxz.value(args);        	

        	args.set(0, xi + dx);
        	double y22 = Gxz.value(args);
        	
        	args.set(1, z);
        	double y21 = Gxz.value(args);
        	
        	args.set(0, xi + dx / 2.0);
        	// Pxy takes the strip's middle x and, as its second argument, the mean of the four G
        	// values.
        	args.set(1, (y11 + y12 + y21 + y22) / 4.0);
        	p = Pxy.value(args);
        	
        	// The change of G in z at both strip edges is averaged and made positive. For example,
        	// y11 = 1, y12 = 3, y21 = 2, y22 = 6 gives |4 + 2| / 2 = 3, which is then multiplied
        	// by dx and p.
        	double dv = dx * p * Math.abs(y22 - y21 + (y12 - y11)) / 2.0;
        	v += dv;
        	
        	xi += dx;
        }
		return v;
	}

	@Override
	public IntegrateR2Rule getIntegrateRule() {
		return integrateRule;
	}

	@Override
	public int getBinCountX() {
		return binCountX;
	}
}
