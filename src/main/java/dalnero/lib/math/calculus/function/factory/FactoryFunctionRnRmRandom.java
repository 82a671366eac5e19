/*
 * Builds random vector functions of two vector arguments whose values are discrete distributions.
 * Linear shifts every state of a noise distribution by A·x + B·y and keeps its probabilities,
 * while Deterministic puts all mass on the single value of a wrapped function. Each instance keeps
 * one result distribution object and refills it on every value call, so a distribution returned
 * earlier changes when the same function is evaluated again.
 */
package dalnero.lib.math.calculus.function.factory;

import java.util.Hashtable;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

public class FactoryFunctionRnRmRandom {
	
	
	public Linear getLinearFunction(Double[][] A, Double[][] B, IDistributionDiscrete<Double[]> noise){
		return new Linear(A,B,noise);
	}

	
	public Deterministic getDeterministicFunction(IFunctionXY<Double[], Double[], Double[]> fun, 
			Class<IDistributionDiscrete<Double[]>> distFactory){
		return new Deterministic(fun, distFactory);
	}
	

	/**
	 * Parameter calls do nothing here: setParameter ignores its input and getParameter gives null
	 * for every name.
	 */
	public static abstract class TemplateFunction<X> implements IFunctionXY<Double[], Double[], X>{

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) throws ClassCastException {return null;}
		
	}
	
	
	public static class Linear extends TemplateFunction<IDistributionDiscrete<Double[]>>{

		
		private Double[][] A;
		private Double[][] B;
		private IDistributionDiscrete<Double[]> noise;
		private IDistributionDiscrete<Double[]> z;
		
		public Linear(Double[][] A, Double[][] B, IDistributionDiscrete<Double[]> noise){
			this.A = A;
			this.B = B;
			this.noise = noise;
			// The clone is the container that value refills; noise itself is only read, so its
			// states and probabilities stay as given.
			this.z = noise.cloneDistribution();
		}

		@Override
		public IDistributionDiscrete<Double[]> value(Double[] x, Double[] y) {
			if(z==null) return null;
			// v = A·x + B·y, where A has one row per output component and at least x.length
			// columns, and B at least y.length columns; for example A=[[2]], x=[1], B=[[1]], y=[3]
			// gives v=[5].
			Double[] v = new Double[A.length];
			for(int i=0; i<A.length; i++){
				v[i] = 0.0;
				for(int j=0; j<x.length; j++){
					v[i] = v[i] + A[i][j]*x[j];
				}
				for(int j=0; j<y.length; j++){
					v[i] = v[i] + B[i][j]*y[j];
				}
			}			
			Map<Double[], Double> zDistribution = new Hashtable<Double[], Double>();
			// Each noise state s becomes v+s with probability pdf(s), so with v=[5] and states
			// [-1] and [1] at 0.5 each, z holds [4] and [6] at 0.5; each state needs at least
			// A.length components, and array keys hash by identity, so equal shifted vectors stay
			// separate entries.
			for(Double[] state: noise.getStates()){
				Double[] vn = new Double[A.length];
				for(int i=0; i<A.length; i++){
					vn[i] = v[i] + state[i];
				}
				zDistribution.put(vn, noise.pdf(state));
			}
			z.setDistribution(zDistribution);
			return z;
		}
		
	}
	
	public static class Deterministic extends TemplateFunction<IDistributionDiscrete<Double[]>>{
		
		private IFunctionXY<Double[], Double[], Double[]> fun;
		private IDistributionDiscrete<Double[]> z;
				
		public Deterministic(IFunctionXY<Double[], Double[], Double[]> fun, 
				Class<IDistributionDiscrete<Double[]>> distFactory) {
			this.fun = fun;
			try {
				// The class needs an accessible no-argument constructor; on failure the trace is
				// printed and z stays unset.
				this.z = distFactory.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassCastException e){
				e.printStackTrace();
			}
		}

		@Override
		public IDistributionDiscrete<Double[]> value(Double[] x, Double[] y) {
			Double[] f = this.fun.value(x, y);
			Map<Double[], Double> fDistribution = new Hashtable<Double[], Double>();
			fDistribution.put(f, 1.0);
			z.setDistribution(fDistribution);
			return z;
		}
	}

}
