package dalnero.lib.stats.regression.arma;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.stats.regression.arma.IAR;
import dalnero.iLib.stats.regression.linear.RegressionType;
import dalnero.lib.stats.regression.linear.OLS;

public class AR extends OLS implements IAR {

	protected int p;
	protected List<List<Double>> Xk;
	protected List<List<Double>> Yk;

	protected List<Double> bXk;
	protected List<Double> bYk;

	public AR(int n, int p) {
		// The regression uses n - p observations because the first p values are consumed as lags.
		super(n - p);
		this.p = p;
		type = RegressionType.AR;
	}

	@Override
	public void setX(List<List<Double>> _Xk) {
		Xk = new ArrayList<List<Double>>();

		for (List<Double> _Xki : _Xk) {
			List<Double> Xki = new ArrayList<Double>();
			int i = 0;
			for (Double _Xkij : _Xki) {
				// The counter i runs per series, so only the first n values of each series
				// are kept.
				if (i < n) {
					Xki.add(_Xkij);
				}
				i++;
			}
			Xk.add(Xki);
		}
		r = Xk.size() + p;
		X = new ArrayList<List<Double>>();
		for (List<Double> Xki : Xk) {
			X.add(Xki);
		}
		// the lagged y rows follow the X rows, whichever of setX and setY comes first
		if (Yk != null) {
			X.addAll(Yk);
		}
		setConstant();

	}

	@Override
	public <E> void setY(List<E> y) {

		super.setY(y);

		Yk = new ArrayList<List<Double>>();
		// Yk holds p lagged copies of y; lag i takes elements i through n + i - 1.
		for (int i = 1; i <= p; i++) {
			List<Double> Yki = new ArrayList<Double>();
			int j = 0;
			for (Double yj : this.y) {
				if (j >= i && j < n + i) {
					Yki.add(yj);
				}
				j++;
			}
			Yk.add(Yki);
		}
		// the dependent variable is y over the n observations of the lags, and X is rebuilt with
		// the new lagged rows (with no other regressors when setX has not been called)
		this.y = new ArrayList<Double>(this.y.subList(0, n));
		setX(Xk == null ? new ArrayList<List<Double>>() : Xk);

	}

	@Override
	public void estimate() {

		super.estimate();

		bXk = new ArrayList<Double>();
		bYk = new ArrayList<Double>();

		int m = X.size();
		int i = 0;
		for (Double bi : b) {
			// Coefficients are split by position: the first m - p belong to X columns, the
			// remaining p to the lagged y terms.
			if (i < m - p) {
				bXk.add(bi);
			} else {
				bYk.add(bi);
			}
			i++;
		}
	}

	@Override
	public List<List<Double>> getXk() {
		return Xk;
	}

	@Override
	public List<List<Double>> getYk() {
		return Yk;
	}

	@Override
	public List<Double> getSlopeXk() {
		return bXk;
	}

	@Override
	public List<Double> getSlopeYk() {
		return bYk;
	}

}
