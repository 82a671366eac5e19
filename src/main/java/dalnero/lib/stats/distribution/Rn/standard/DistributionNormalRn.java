/*
 * Models an n-dimensional normal density. setParameter stores a mean vector and a covariance given
 * as one shared variance, a list of per-axis variances or a full matrix. For the covariance it
 * also caches the inverse, the determinant and the normalizer A, and pdf reads only those cached
 * values plus mu. The shared-variance branch sizes its matrices by the current n, so set MEAN
 * before a scalar VARIANCE; the list and matrix branches reset n from their own size.
 */
package dalnero.lib.stats.distribution.Rn.standard;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.Rn.standard.IDistributionNormalRn;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

public class DistributionNormalRn implements IDistributionNormalRn {
	private IMatrixCalculator M;
	private IMatrixStructureCalculator MS;
	private List<Double> mu;
	private List<List<Double>> sigma, sigmaInv;
	/**
	 * Both are rebuilt with sigma on every VARIANCE call: A equals (2π)^(-n/2) / sqrt(sigmaDet),
	 * and pdf multiplies by it without recomputing.
	 */
	private double sigmaDet;
	private double A;

	/**
	 * Starts at 1 in the no-argument constructor, so a scalar variance set before any mean builds
	 * a 1x1 covariance.
	 */
	private int n;

	public DistributionNormalRn() {
		this.M = new MatrixCalculator();
		this.MS = new MatrixStructureCalculator();
		this.n = 1;
	}

	public DistributionNormalRn(int n) {
		this();
		this.n = n;
		this.mu = MS.zeros(n);
		// Unit variance on each axis: identity sigma and sigmaInv, determinant 1, n-dimensional normalizer.
		setParameter(PdfParamName.VARIANCE, 1d);
	}

	@Override
	public void setParameter(PdfParamName paramName, Object paramValue) {
		// Keeps the caller's list as mu and resets n to its length; sigma, sigmaInv, sigmaDet and
		// A are not rebuilt, so a change of dimension needs a fresh VARIANCE call afterwards.
		if (paramName.equals(PdfParamName.MEAN)) {
			this.mu = (List<Double>) paramValue;
			this.n = this.mu.size();
		} else if (paramName.equals(PdfParamName.VARIANCE)) {
			// The value's shape picks the branch: a Number, a list whose first element is a
			// Number, or otherwise a list of rows; an empty list fails at get(0).
			if (paramValue instanceof Number) {
				double s2 = ((Number) paramValue).doubleValue();
				this.sigma = new ArrayList<List<Double>>();
				this.sigmaInv = new ArrayList<List<Double>>();
				for (int i = 0; i < this.n; i++) {
					List<Double> isigma = new ArrayList<Double>();
					List<Double> isigmaInv = new ArrayList<Double>();
					for (int j = 0; j < this.n; j++) {
						isigma.add(i == j ? s2 : 0d);
						isigmaInv.add(i == j ? 1d / s2 : 0d);
					}
					this.sigma.add(isigma);
					this.sigmaInv.add(isigmaInv);
				}

				this.sigmaDet = 1d;
				// Worked example: n=2, s2=4 gives A = 1/(2π) times 1/2 twice = 1/(8π), and
				// sigmaDet = 16, matching 1/(2π·sqrt(16)).
				this.A = 1d / Math.pow(2 * Math.PI, this.n / 2d);
				for (int i = 0; i < this.n; i++) {
					this.sigmaDet *= s2;
					this.A *= 1d / Math.sqrt(s2);
				}
			} else {
				if (((List<?>) paramValue).get(0) instanceof Number) {
					List<Double> vsigma = (List<Double>) paramValue;
					// n comes from the number of variances, so a mean of another length no longer
					// matches sigma.
					this.n = vsigma.size();
					this.sigma = new ArrayList<List<Double>>();
					this.sigmaInv = new ArrayList<List<Double>>();
					int i = 0;
					for (Double s2i : vsigma) {
						List<Double> isigma = new ArrayList<Double>();
						List<Double> isigmaInv = new ArrayList<Double>();
						for (int j = 0; j < this.n; j++) {
							isigma.add(i == j ? s2i : 0d);
							isigmaInv.add(i == j ? 1d / s2i : 0d);
						}
						this.sigma.add(isigma);
						this.sigmaInv.add(isigmaInv);
						i++;
					}

					this.sigmaDet = 1d;
					this.A = 1d / Math.pow(2 * Math.PI, this.n / 2d);
					for (Double s2i : vsigma) {
						this.sigmaDet *= s2i;
						this.A *= 1d / Math.sqrt(s2i);
					}
				} else {
					// The matrix is kept as given; its inverse and determinant are computed once
					// here rather than on each pdf call.
					this.sigma = (List<List<Double>>) paramValue;
					this.sigmaInv = M.inverse_A(this.sigma);
					this.sigmaDet = M.det_A(this.sigma);
					this.n = this.sigma.size();
					this.A = 1d / Math.pow(2 * Math.PI, this.n / 2d) * 1d / Math.sqrt(this.sigmaDet);
				}
			}
		}
	}

	@Override
	public Double pdf(List<Double> x) {
		// dx = x - mu, then dx2 is the quadratic form dxᵀ·sigmaInv·dx. For n=1, mu=0, variance 1
		// and x=1, dx2=1 and p = e^(-1/2)/sqrt(2π) ≈ 0.242.
		List<Double> dx = M.linsum_xy(1d, x, -1d, this.mu);
		Double dx2 = M.times_xAy(dx, this.sigmaInv, dx);
		Double p = this.A * Math.exp(-dx2 / 2d);
		return p;
	}

	@Override
	public Double cdf(List<Double> x) {
		return 0d;
	}

	@Override
	public List<Double> quantile(Double p) {
		return null;
	}

	@Override
	public List<Double> next() {
		return null;
	}

	@Override
	public List<List<Double>> next(int sampleSize) {
		// Gathers sampleSize results of next() in order; zero or a negative size returns an empty
		// list.
		List<List<Double>> sample = new ArrayList<List<Double>>();
		for (int i = 0; i < sampleSize; i++) {
			List<Double> xi = next();
			sample.add(xi);
		}

		return sample;
	}

}
