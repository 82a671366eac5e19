/*
 * Simulates a linear regression by adding given residual vectors to the fitted part. The
 * constructor reads the sample size, design matrix X and slopes beta from the regression once;
 * nextRecord(i) puts the i-th residual vector into a new record, and the model function sets that
 * record's y from beta, X and the residual through the matrix calculator. estimate does no work
 * here.
 */
package dalnero.lib.stats.simulation.model;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.simulation.model.ISimulationLinReg;
import dalnero.iLib.stats.simulation.model.record.ISRecord;
import dalnero.iLib.stats.simulation.model.record.ISRecordLinReg;
import dalnero.lib.stats.simulation.model.record.SRecordLinReg;

public class SimulationLinReg 
								extends 
								SimulationModel<ISRecordLinReg>
								implements 
								ISimulationLinReg
{

	
	protected IRegressionLinear 
							regressionLinear;
	
	
	protected List<List<Double>> 
							X;
	protected List<Double>
							beta;
	/**
	 * One residual vector per draw, indexed by the i passed to nextRecord, so it needs at least as
	 * many entries as the largest i plus one.
	 */
	protected List<List<Double>> 
							residuals;
	
	
	protected Double 	
							mu;
	protected Double	
							sigma;
	
	
	public SimulationLinReg(
							IRegressionLinear regressionLinear,
							List<List<Double>> residuals) 
	{
		super(regressionLinear.getN());
		
		this.regressionLinear = regressionLinear;
		
		X = regressionLinear.getX();
		beta = regressionLinear.getSlope();
		this.residuals = residuals;
		
		type = "model-linreg";
		
		modelFunction = new ModelFunctionLinReg();
		
	}
	
	
	@Override
	public void estimate() {}
	
	
	protected class ModelFunctionLinReg
							implements
							IFunctionX<ISRecordLinReg, ISRecordLinReg>
	{
		
		@Override
		public ISRecordLinReg value(ISRecordLinReg rec) 
		{
			List<Double> res = rec.getRes();
			
			// The term built from beta and X is the same for every record; only res changes
			// between draws, and both parts are weighted by 1.
			List<Double> y = 
						matrixCalculator.linsum_xy(
								1., 
								matrixCalculator.times_xAc(beta, X, 1.),
								1.,
								res);
			
			rec.setY(y);
			
			return rec;
			
		}
		
		@Override
		public void setParameter(
								String name, 
								Object value) 
										throws ClassCastException 
		{}
		
		@Override
		public Object getParameter(String name) 
		{
			return null;
		}
		
	}
	
	
	@Override
	public ISRecord nextRecord(int i) 
	{
		ISRecordLinReg record = 
								new SRecordLinReg();
		
		List<Double> res = residuals.get(i);
		record.setRes(res);
		
		return record;
		
	}
	
}
