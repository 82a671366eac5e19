package dalnero.lib.math.optim.ddop;

import dalnero.lib.math.algebra.matrix.old.RMatrix;

/**
 * Linear-quadratic problem 
 */
public class LinearQuadratic {
	// constraint maps
	public double[][] R;	// state diag matrix nxn 
	public double[][] Q;	// control diag matrix mxm 
	public double[][] A;	// mapping matrix nxn 
	public double[][] B;	// mapping matrix nxm 
	public double[][] AT;	// transpose matrix nxn 
	public double[][] BT;	// transpose matrix mxn 
	public double[][] P;	// solution matrix nxn 
	public double[][] F;	// solution matrix mxn
	
	// paths
	public double[][] xpath;		// time path n x T
	public double[][] upath; 		// time path m x T
	public double[][] mupath;		// time path n x T
	public double[] x0;		// initial state
	public int T;			// time dimension
	public double beta = 1;

	// solve
	public int MAX_NUM_ITERATIONS = 100;
	public int NUM_ITERATIONS = 0;
	public double EPS = 0.00001;
	public boolean isOpt = false;
	
	public LinearQuadratic(double[][] aA, double[][] aB, double[][] aR, double[][] aQ, double[] ax0) {
		// store problem properties
		A = aA;
		B = aB;
		R = aR;
		Q = aQ;
		x0 = ax0;
		// transposes
		AT = RMatrix.transpose(A);
		BT = RMatrix.transpose(B);
	}

	/**
	 * Iterates the discounted Riccati map until successive P differ by less than EPS in norm or
	 * MAX_NUM_ITERATIONS is reached; P must be set before the first call, since it is read on the
	 * first pass.
	 */
	public void riccatiIterations() {
		// The non-short-circuit & evaluates both sides, which changes nothing here because both
		// are plain reads.
		while (!isOpt & NUM_ITERATIONS < MAX_NUM_ITERATIONS) {

			double[][] C1 = RMatrix.add(R, RMatrix.multiply(beta,RMatrix.multiply(AT, RMatrix.multiply(P, A))));
			double[][] C2 = RMatrix.multiply(BT, RMatrix.multiply(P, A));
			// C3 is the inverse of Q + beta*B'PB, so that sum must be invertible at every
			// iteration.
			double[][] C3 = RMatrix.inverse(RMatrix.add(Q,RMatrix.multiply(beta,RMatrix.multiply(BT, RMatrix.multiply(P, B)))));
			F = RMatrix.multiply(beta,RMatrix.multiply(C3, C2));
			 
			// update P and check convergence
			double[][] Pn = RMatrix.subtract(C1,RMatrix.multiply(beta,RMatrix.multiply(RMatrix.transpose(C2), F)));
			// Convergence compares the old P with the new one before P is replaced, so the final P
			// is the one that passed the test.
			isOpt = (dist(P,Pn) < EPS);
			// isOpt stays true after convergence, so a second call does nothing until isOpt is
			// reset.
			P = Pn;
			NUM_ITERATIONS++;
		}
	}

	/**
	 * Needs F and P from riccatiIterations; x0 must have length n. The parameter T shadows the
	 * field T, which is left unchanged.
	 */
	public void path(int T) {
		// vectors
		xpath = new double[T][R.length];
		upath = new double[T][Q.length];
		mupath = new double[T][R.length];

		// initial state
		xpath[0] = x0;
		
		// path
		for (int t = 0; t < T; t++) {
			// Feedback control u_t = -F x_t; mu_t = P x_t.
			upath[t] = RMatrix.changeSign(RMatrix.multiply(F,xpath[t]));
			mupath[t] = RMatrix.multiply(P,xpath[t]);
			// The last step computes no next state, so exactly T states are produced.
			if (t < T-1) xpath[t+1] = RMatrix.add(RMatrix.multiply(A, xpath[t]), RMatrix.multiply(B, upath[t]));
		}
		// Rows are built per time step and then transposed, giving the n x T and m x T layouts
		// stated above.
		xpath = RMatrix.transpose(xpath);
		upath = RMatrix.transpose(upath);
		mupath = RMatrix.transpose(mupath);
	}

	public double dist(double[][] a, double[][] b) {
		return RMatrix.norm(RMatrix.subtract(a, b));
	}
}
