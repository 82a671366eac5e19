/*
 * Computes a one-way analysis of variance over samples grouped as one list per group, given
 * directly or built from index/value pairs by setPartitionX. runAnova must run before any getter;
 * it fills per-group counts, means, variances and bands, pools all values, and derives sums of
 * squares, degrees of freedom and the F ratio as plain fields. getFValueCritical also needs a
 * Fisher distribution set beforehand and reads the degrees of freedom from the last run.
 */
package dalnero.lib.stats.basic.calc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionF;

import dalnero.iLib.stats.basic.calc.IAnova;

/**
 * Anova Statistics.
 *
 */
public class Anova implements IAnova {

	private List<List<Double>> X;
	private List<Double> x;
	private int G;
	
	private List<Double> muGroups, sigmaGroups;
	private List<List<Double>> ciGroups;
	
	private double mu;
	
	private List<Integer> nGroups;
	private int n;
	private List<Double> sseGroups, mseGroups;
	private double SST, MST;
	private double SSW, MSW;
	private double SSB, MSB;
	private int dfT, dfW, dfB;
	private double F, Fc;
	
	private IDistributionF distrFisher;
	
	/**
	 * Constructor
	 */
	public Anova() {
		
	}
	
	/**
	 * Constructor
	 * @param X samples, one list per group
	 */
	public Anova(List<List<Double>> X) {
		
		this.X = X;
		G = X.size();
	}
	
	@Override
	public void setX(List<List<Double>> X) {
		
		this.X = X;
		G = X.size();
	}
	
	@Override
	public void setPartitionX(List<List<Double>> P) {
		
		// Row 0 of P holds group indices, truncated to int, and row 1 the values; pairing stops at
		// the shorter row. Example: indices [2, 1, 2] with values [5, 3, 7] give X = [[3], [5,
		// 7]], since groups are ordered by ascending index.
		Iterator<Double> gIndices = P.get(0).iterator();
		Iterator<Double> gValues = P.get(1).iterator();
		Double gIndex, gValue;
		
		Map<Integer, List<Double>> gMap = new LinkedHashMap<>();
		List<Double> giValues;
		while (gIndices.hasNext() && gValues.hasNext()) {
			gIndex = gIndices.next();
			gValue = gValues.next();
			if (!gMap.containsKey(gIndex.intValue()))
				gMap.put(gIndex.intValue(), new ArrayList<>());
			
			giValues = gMap.get(gIndex.intValue());
			giValues.add(gValue);
		}
		
		List<Integer> iList = new ArrayList<>(gMap.keySet());
		Collections.sort(iList);
		
		X = new ArrayList<>();
		for (Integer gIndex1 : iList) {
			giValues = gMap.get(gIndex1);
			X.add(giValues);
		}
		
		G = X.size();
	}
	
	@Override
	public void setDistributionFisher(IDistributionF distrFisher) {
		
		this.distrFisher = distrFisher;		
	}

	@Override
	public void runAnova() {
		
		nGroups = new ArrayList<>();
		muGroups = new ArrayList<>();
		sseGroups = new ArrayList<>();
		mseGroups = new ArrayList<>();
		sigmaGroups = new ArrayList<>();
		ciGroups = new ArrayList<>();
		x = new ArrayList<>();
		
		for (List<Double> Xg : X) {
			
			int n = Xg.size();
			Double mu = mean(Xg);
			Double var = variance(Xg);
			Double sigma = Math.sqrt(var);
			
			nGroups.add(n);
			muGroups.add(mu);
			mseGroups.add(var);
			// Sample variance times n - 1 gives the group's sum of squared deviations from its own
			// mean.
			sseGroups.add(((double)(n - 1)) * var);
			sigmaGroups.add(sigma);
			
			List<Double> ci = new ArrayList<>();
			// The band is the group mean plus or minus 1.965 group standard deviations.
			ci.add(mu - 1.965*sigma);
			ci.add(mu + 1.965*sigma);
			ciGroups.add(ci);
			
			x.addAll(Xg);
		}
		
		n = x.size();
		mu = mean(x);
		MST = variance(x);
		SST = ((double)(n - 1)) * MST;
		// SSB sums the groups' own squared deviations and SSW is what remains of SST. Example:
		// groups [1, 3] and [5, 7] give SSB = 2 + 2 = 4, SST = 20, SSW = 16, dfB = 2, dfW = 1, MSB
		// = 2, MSW = 16 and F = 8.
		SSB = 0.0;
		for (Double SSEg : sseGroups)
			SSB += SSEg;
		SSW = SST - SSB;
		
		dfT = n - 1;
		dfB = n - G;
		dfW = G - 1;
		
		// dfB is zero when every group holds one value and dfW is zero with a single group; these
		// double divisions then give NaN or infinity instead of throwing.
		MSB = SSB / dfB;
		MSW = SSW / dfW;
		F = MSW / MSB;
		
	}	
	
	@Override
	public double getMuTotal() {

		return mu;
	}
	
	@Override
	public List<Double> getMuGroups() {		

		return muGroups;
	}
	
	@Override
	public List<Double> getXTotal() {
		
		return x;
	}
	
	@Override
	public List<List<Double>> getCiGroups() {

		return ciGroups;
	}
	
	@Override
	public List<Double> getMseGroups() {

		return mseGroups;
	}
	
	@Override
	public double getSST() {

		return SST;
	}
	
	@Override
	public double getMST() {

		return MST;
	}
	
	@Override
	public double getSSW() {

		return SSW;
	}
	
	@Override
	public double getMSW() {

		return MSW;
	}
	
	@Override
	public double getSSB() {

		return SSB;
	}
	
	@Override
	public double getMSB() {

		return MSB;
	}
	
	@Override
	public int getDfT() {

		return dfT;
	}
	
	@Override
	public int getDfW() {

		return dfW;
	}
	
	@Override
	public int getDfB() {

		return dfB;
	}
	
	@Override
	public double getFValue() {

		return F;
	}
	
	@Override
	public double getFValueCritical(double p) {
		
		// DF1 takes dfW and DF2 takes dfB, matching the numerator MSW and denominator MSB of F; p
		// = 0.05 asks for the 0.95 quantile.
		distrFisher.setParameter(PdfParamName.DF1, (double)dfW);
		distrFisher.setParameter(PdfParamName.DF2, (double)dfB);
		
		Fc = distrFisher.quantile(1.0 - p);
		return Fc;
	}

	private Double mean(List<Double> x) {

		if (x == null)
			return Double.NaN;
		
		// An empty list gives 0 / 0, i.e. NaN.
		return sumDbl(x) / (x.size());
	}
	
	private Double variance(List<Double> x) {
		
		if (x == null)
			return Double.NaN;
		
		int n = x.size();
		double d = n - 1.0;
		
		// A single value has no spread, so 0 is returned instead of dividing by zero.
		if (d == 0)
			return 0.0;
		
		double xm = mean(x);
		double d2 = 0;
		for (Double xi : x) {
			d2 += (xi - xm) * (xi - xm);
		}
		return d2 / d;
	}
	
	private Double sumDbl(List<Double> x) {
		
		Double sum = 0.0;
		for (Double xi : x)
			sum += xi;
		return sum;
	}
}
