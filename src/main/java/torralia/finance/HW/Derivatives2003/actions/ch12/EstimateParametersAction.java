/*
 * Estimates mean-reversion inputs from a price series and writes them back to the parameter panel
 * as 4-decimal text. actionPerformed differences the prices, regresses each change on the previous
 * price with a constant, and reads the slope, its standard error and the residual spread from
 * linearRegressionEstimation. Range and centre values come from the min, max and mean helpers over
 * the same prices. The price vector needs at least two points for the regression to have any rows.
 */
package torralia.finance.HW.Derivatives2003.actions.ch12;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iActions.ch12.IEstimateParametersAction;
import torralia.finance.HW.Derivatives2003.iApp.ch12.IParametersItem;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;

public class EstimateParametersAction implements IEstimateParametersAction {

	private IParametersItem 		parametersItem;
	private IStatsDataVector		statsDataVector;
	private IRegressionLinear 		linearRegressionEstimation;

	
	@Override
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	@Override
	public void setLinearRegressionEstimation(
			IRegressionLinear linearRegressionEstimation) {
		this.linearRegressionEstimation = linearRegressionEstimation;
	}

	@Override
	public void setStatsDataVector(IStatsDataVector statsDataVector) {
		this.statsDataVector = statsDataVector;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// load price data
		List<Double> 			price = this.statsDataVector.getVector();
		int 					n = price.size();
		// transformations
		List<Double>			lny = new ArrayList<Double>();
		List<Double>			dy = new ArrayList<Double>();
		List<Double>			dlny = new ArrayList<Double>();
		// For n prices this yields n-1 steps; step i pairs price i-1 with price i.
		for ( int i = 1; i < n; i++ ) {
			double pPrev = price.get(i-1);
			double pi = price.get(i);
			lny.add( Math.log(pPrev) );
			dy.add( pi - pPrev );
			dlny.add( Math.log(pi) - Math.log(pPrev) );
		}
		List<Double>			y = new ArrayList<Double>();
		List<List<Double>>		X = new ArrayList<List<Double>>();
		// dy = k (S_mean - S) + e
		y = dy; 
		// The regressor is the first n-1 prices, matching dy row by row: the change from step i-1
		// to i against the level at i-1.
		X.add( price.subList(0, n - 1) );
		this.linearRegressionEstimation.setY(y);
		this.linearRegressionEstimation.setX(X);
		this.linearRegressionEstimation.setParameter("include-const", true);
		this.linearRegressionEstimation.set();
		this.linearRegressionEstimation.estimate();
		this.linearRegressionEstimation.doStatistics(true, true);
		// update fields
		parametersItem.setAttribute("Smin", Converter.dblToString(0.9 * min(price), 4, false) );
		parametersItem.setAttribute("Smax", Converter.dblToString(1.1 * max(price), 4, false) );
		double meanPrice = mean(price);
		parametersItem.setAttribute("K", Converter.dblToString(meanPrice, 4, false) );
		parametersItem.setAttribute("S0", Converter.dblToString(meanPrice, 4, false) );
		parametersItem.setAttribute("Smean", Converter.dblToString(meanPrice, 4, false) );
		// Under dy = k (S_mean - S) + e the coefficient on S is -k, which is why the slope at
		// position 1 is negated before it is stored.
		double k = this.linearRegressionEstimation.<Double>getSlope().get(1);
		double sigma_k = this.linearRegressionEstimation.<Double>getStDev().get(1);
		double sigma = this.linearRegressionEstimation.getS();
		parametersItem.setAttribute("k", Converter.dblToString( -k, 4, false) );
		parametersItem.setAttribute("sigma", Converter.dblToString( sigma, 4, false) );
		// The standard error of that slope is stored scaled by 1.645.
		parametersItem.setAttribute("sigma_k", Converter.dblToString( 1.645 * sigma_k, 4, false) );
		// repaint
		parametersItem.repaint();
	}

	/**
	 * An empty list returns positive infinity, and max below returns negative infinity.
	 */
	private double min(List<Double> y) {
		double miny = Double.POSITIVE_INFINITY;
		for ( Double yi : y) {
			miny = Math.min(miny, yi);
		}
		return miny;
	}

	private double max(List<Double> y) {
		double maxy = Double.NEGATIVE_INFINITY;
		for ( Double yi : y) {
			maxy = Math.max(maxy, yi);
		}
		return maxy;
	}

	/**
	 * An empty list gives 0.0 / 0 and so NaN.
	 */
	private double mean(List<Double> y) {
		double meany = 0.0;
		for ( Double yi : y) {
			meany += yi;
		}
		return meany / y.size();
	}

}
