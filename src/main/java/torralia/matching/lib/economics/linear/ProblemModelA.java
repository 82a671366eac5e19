/*
 * Builds a linear matching model from feature-loading matrices AM/AW, precision matrices
 * OMEGA_M/OMEGA_W and mean vectors. gramSchmidt turns AM/AW into CM/CW, and solve2 needs CM/CW to
 * be set before it runs. solve2 transforms the precisions into that basis, takes their Cholesky
 * factors, and derives the matrix M and the offset m. solveDynamic runs solve2 T times, rewriting
 * the OMEGA fields from M after each step and recording snapshots. testEquilibrium reads M, so it
 * needs a prior solve. All results are left in public fields.
 */
package torralia.matching.lib.economics.linear;

import java.util.LinkedList;

import dalnero.lib.math.algebra.matrix.old.RMatrix;

public class ProblemModelA {

    //Inverse variance of current opposite sex features of male/female embedded in marginal utility gain/loss (which is then discounted)
    public double OMEGA_M[][] = {{2,-0.3,0},{-0.3,1,0},{0,0,0.5}};
    public double OMEGA_W[][] = {{4,-0.3,0},{-0.3,1,0},{0,0,1}};

    public double MU_M[] = {0,0,0};
    public double MU_W[] = {0,0,0};
    /**
     * These values are computed from the default mean vectors. The full constructor recomputes
     * them from the vectors it receives.
     */
    public int nm = MU_M.length;
    public int nw = MU_W.length;
    public double AM[][] =  {{1,0.5,0},{0,1,0},{1,0,0.2}};
    public double AW[][] = {{0.5,2,0},{1,0,0},{0,1,0.2}};

    // model solution
    public double CM[][];
    public double CW[][];
    public double M[][];
    public double Mtilde[][];
    public double m[];
    public double OMEGAtilde_M[][];
    public double OMEGAtilde_W[][];
    public double Lm[][];
    public double Lw[][];
    public double Ch1[][];
    public double Ch2[][];

    // dynamic model weights
    public double smm  = 0.8; //weight man assign to his changing relationship with woman (remaining 0.2 is relationship with man)
    public double smw  = 0.2; //weight woman assign to changing relationship with man (remaining 0.8 is relationship with woman)
    /**
     * These are computed once at construction, so assigning smm or smw later does not update swm
     * or sww.
     */
    public double swm  = 1-smm;
    public double sww  = 1-smw;

    public LinkedList Mlist,OMEGA_Mlist,OMEGA_Wlist;

    public double PCM[][];
    public double PCW[][];

    public ProblemModelA() {

    }

    /**
     * The arrays are stored by reference, not copied.
     */
    public ProblemModelA(double AM[][],double AW[][],
                         double OMEGA_M[][],double OMEGA_W[][],
                         double MU_M[],double MU_W[]) {

        this.OMEGA_M = OMEGA_M;
        this.OMEGA_W = OMEGA_W;
        this.MU_M = MU_M;
        this.MU_W = MU_W;
        this.nm = MU_M.length;
        this.nw = MU_W.length;
        this.AM = AM;
        this.AW = AW;

    }

    public void solve() {

        gramSchmidt();
        solve2();

        return;

    }

    public void solve2() {

        // This is CM·OMEGA_M·CMᵀ. The Cholesky step below requires the result to be symmetric
        // positive definite.
        OMEGAtilde_M = RMatrix.multiply(RMatrix.multiply(CM, OMEGA_M), RMatrix.transpose(CM));

        OMEGAtilde_W = RMatrix.multiply(RMatrix.multiply(CW, OMEGA_W), RMatrix.transpose(CW));

        Lm = RMatrix.chol(OMEGAtilde_M);
        Lw = RMatrix.chol(OMEGAtilde_W);

        Mtilde = RMatrix.multiply(Lw, RMatrix.inverse(Lm));

        // M = CW⁻¹·Mtilde·CM, so CW must be invertible.
        M = RMatrix.multiply(RMatrix.inverse(CW), RMatrix.multiply(Mtilde, CM));

        // With the default zero means, m comes out as the zero vector.
        m = RMatrix.subtract(MU_M, RMatrix.multiply(M, MU_W));

        return;

    }

    public void gramSchmidt() {

        CM = RMatrix.gramSchmidtNorm(AM);
        CW = RMatrix.gramSchmidtNorm(AW);

        return;

    }

    /**
     * Reads M and OMEGA_M, so solve must already have run.
     */
    public void testEquilibrium() {

        Ch1 = RMatrix.multiply(
                RMatrix.multiply(M, OMEGA_M),
                RMatrix.transpose(M));
        Ch2 = RMatrix.gramSchmidtNorm(RMatrix.multiply(AW, M));

        return;

    }

    public void solveDynamic(int T) {

        Mlist = new LinkedList();
        OMEGA_Mlist = new LinkedList();
        OMEGA_Wlist = new LinkedList();

        double IM[][] = RMatrix.eye(nm);
        double IW[][] = RMatrix.eye(nw);
        double Smm[][] = RMatrix.multiply(smm,IM);
        double Smw[][] = RMatrix.multiply(smw,IM);
        double Swm[][] = RMatrix.multiply(swm,IW);
        double Sww[][] = RMatrix.multiply(sww,IW);

        double Mt[][], OMEGA_Mt[][], OMEGA_Wt[][];
        double Cm[][], Cw[][];

        // Runs only once, because AM and AW do not change inside the loop.
        gramSchmidt();

        for (int t=0; t<T; t++) {

            solve2();
            // The snapshots are copied so that later iterations do not change the stored entries.
            Mt = RMatrix.copy(this.M);
            OMEGA_Mt = RMatrix.copy(this.OMEGA_M);
            OMEGA_Wt = RMatrix.copy(this.OMEGA_W);
            Mlist.add(Mt);
            OMEGA_Mlist.add(OMEGA_Mt);
            OMEGA_Wlist.add(OMEGA_Wt);

            // Uses the M from this step's solve2. With the defaults, Cm = 0.8·I + 0.2·M and Cw =
            // 0.2·I + 0.8·M.
            Cm = RMatrix.add(Smm , RMatrix.multiply(Swm , M));
            Cw = RMatrix.add(Smw , RMatrix.multiply(Sww , M));

            // Each precision matrix is updated from its own previous value.
            OMEGA_M = RMatrix.multiply(RMatrix.multiply(Cm, OMEGA_M), RMatrix.transpose(Cm));
            OMEGA_W = RMatrix.multiply(RMatrix.multiply(Cw, OMEGA_W), RMatrix.transpose(Cw));

        }

        // The decomposition is applied to the matrices updated after the last snapshot, so they
        // differ from the final list entries. With T = 0 the lists stay empty and the initial
        // matrices are decomposed.
        PCM = RMatrix.eig(OMEGA_M);
        PCW = RMatrix.eig(OMEGA_W);

        return;

    }

}
