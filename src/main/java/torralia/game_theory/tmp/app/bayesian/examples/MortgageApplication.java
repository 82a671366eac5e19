/*
 * Builds a discretized loan-application game for the GameContSymmLogit base and reports statistics
 * of its solution. The constructor fills grids of types, signals and actions, a uniform prior, the
 * signal likelihoods P and the type values, then passes them to setGame. The constructUtilities
 * override turns acceptance probabilities into utilities. After constructEquilibrium, the getters
 * fold the inherited action-given-type and type-given-action probabilities into acceptance rates,
 * means and standard deviations, and the draw methods plot these in Swing windows.
 */
package torralia.game_theory.tmp.app.bayesian.examples;

import javax.swing.JFrame;

import torralia.game_theory.tmp.lib.bayesian.GameContSymmLogit;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphix;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.lib.math.algebra.matrix.old.RMatrix;

/**
 * This is a prototype example of Bayesian games.
 * 
 * A borrower applies for a loan; the borrower's type is private information,
 * the lender observes a noisy signal about the type and the application is
 * accepted with a logit probability depending on type and action.
 */
public class MortgageApplication extends GameContSymmLogit {
	
	/**
	 * The initial values of types, signals, P, beliefs and actions are replaced by setParameters
	 * before setGame receives them.
	 */
	double[][] types = {{0.1},{1.0},{2.0},{3.0}};   	// borrower types	
	double[][] signals = {{0.1},{0.4},{0.7},{1.0}};		// signals about borrower's type
	double[][] P = {{0.5,0.5,0.0,0.0},{0.25,0.5,0.25,0.0},{0.0,0.25,0.5,0.25},{0.0,0.0,0.5,0.5}};	// conditional probabilities Pr (signal | type) 
	double[] beliefs = {0.25,0.25,0.25,0.25};			// (ex-ante) probabilities for types
	
	double[][] actions = {{0.1},{1.0},{2.0},{3.0}};		// actions
	
	double[][] value_signal = {{}};
	double[][] value_type = {{}};
	
	/**
	 * Logit coefficients: acceptance rises with type and falls with action.
	 */
	double ALPHA_TYPE = 1.0;
	double ALPHA_ACTION = -1.0;
	
	IMatrixStatsCalculator sampleStats;
	
	/**
	 * Indexed [signal][action] and filled by constructProbAcceptGivenSignalAction.
	 */
	public double[][] ACCEPT_PROB;	
	
	JFrame frame = new JFrame("Mortgage application demo");
	
	public MortgageApplication() {
		
		// setValueType sizes value_type from the arrays that setParameters creates, so it must run
		// after it.
		this.setParameters();
		this.setValueType();
		// value_signal stays empty {{}}; value_type is filled by setValueType.
		this.setGame(types, signals, actions, beliefs, P, value_signal, value_type);
	}


	public static void main(String[] args) {
		MortgageApplication demo = new MortgageApplication();
		demo.constructEquilibrium();
		demo.printOutput();
		
		RMatrix.print( demo.getMeanTypeGivenAction(), 2);
		demo.drawMeanTypeGivenAction();
	}
	
	
	
	// construct utilities
	
	@Override
	public void constructUtilities(){
		
		// CONDITIONAL_PROB must be built first, because constructProbAcceptGivenSignalAction reads
		// it.
		constructConditionalProbabilities();		
		constructProbAcceptGivenSignalAction();
		
		UTILITIES = new double[TYPES.length][SIGNALS.length][ACTIONS.length];		
		// The utility for type i, signal j and action k is the acceptance chance for that signal
		// and action times the type's value; for example, 0.6 × 0.2362 ≈ 0.1417.
		for(int i = 0; i < TYPES.length; i++)
			for(int j = 0; j < SIGNALS.length; j++)
				for(int k = 0; k < ACTIONS.length; k++)
					UTILITIES[i][j][k] = ACCEPT_PROB[j][k]*VALUE_TYPE[i][k];		
	}
	
	
	// Pr (accept | type, action) = exp(alpha*type + beta*action) / (1 + exp(alpha*type + beta*action) )
	public double getProbAcceptGivenTypeAction(int i, int k){
		// With type 0.5 and action 0.2, exp(0.3) ≈ 1.350, so the result is 1.350 / 2.350 ≈ 0.574.
		double P = Math.exp(ALPHA_TYPE*TYPES[i][0] + ALPHA_ACTION*ACTIONS[k][0]);
		return P/(1.0 + P);
	}
	
	
	/**
	 * Averages the type-level logit over types, weighted by CONDITIONAL_PROB[k][j][i], which is
	 * indexed by action, signal and type. The result stays within (0,1) when those weights sum to
	 * one for a fixed k and j.
	 */
	public double getProbAcceptGivenSignalAction(int j, int k){
		double P = 0.0;
		for(int i = 0; i < TYPES.length; i++){
			double a = getProbAcceptGivenTypeAction(i,k);
			P += CONDITIONAL_PROB[k][j][i]*a;
		}		
		return P;
	}
	
	
	// fill ACCEPT_PROB with Pr (accept | signal, action) for all signals and actions
	public void constructProbAcceptGivenSignalAction(){
		ACCEPT_PROB = new double[SIGNALS.length][ACTIONS.length];
		for(int j = 0; j < SIGNALS.length; j++)
			for(int k = 0; k < ACTIONS.length; k++)
				ACCEPT_PROB[j][k] = getProbAcceptGivenSignalAction(j,k);
	}
	
	
	/**
	 * Value of an accepted application for type i at action k: the type-scaled benefit
	 * type * action^a less the cost c * action.
	 */
	public void setValueType(){
		// With type 0.5 and action 0.4 this gives 0.5·sqrt(0.4) − 0.2·0.4 ≈ 0.316 − 0.08 = 0.236.
		// Type 0 gives −0.2·action, which is never positive.
		double c = 0.2, a = 0.5;
		double[] actions_ = new double[actions.length];
		for(int k = 0; k < actions.length; k++) 
			actions_[k] = actions[k][0];		
		value_type = new double[types.length][actions.length];
		for(int i = 0; i < types.length; i++)
			for(int k = 0; k < actions.length; k++)
				value_type[i][k] = types[i][0]*Math.pow(actions_[k], a) - c*actions_[k];
	}
	
	
	// set parameters (discretized types, signals, actions and conditional probabilities)
	public void setParameters(){
		// Each grid is i/10 for i = 0..9, so types, signals and actions run from 0.0 to 0.9 and
		// each prior weight is 0.1.
		int NUM_TYPES = 10;
		int NUM_SIGNALS = 10;
		int NUM_ACTIONS = 10;
		types = new double[NUM_TYPES][1];
		signals = new double[NUM_SIGNALS][1];
		actions = new double[NUM_ACTIONS][1];
		
		beliefs = new double[NUM_TYPES];
		P = new double[NUM_TYPES][NUM_SIGNALS];

		for(int i = 0; i < NUM_TYPES; i++){
			types[i][0] = (double) i/NUM_TYPES;
			beliefs[i] = 1.0/NUM_TYPES;
		}
		
		for(int j = 0; j < NUM_SIGNALS; j++)
			signals[j][0] = (double) j/NUM_SIGNALS;
		
		for(int k = 0; k < NUM_ACTIONS; k++)
			actions[k][0] = (double) k/NUM_ACTIONS;
		
		//set conditional probability P (signal j | type i) proportional to exp(-(type_j - type_i)^2 / (2*sigma2))
		
		double[] ptotal = new double[NUM_TYPES];
		
		// Signal j is placed at types[j], so NUM_SIGNALS must not exceed NUM_TYPES. With sigma2 =
		// 1 and gaps of at most 0.9, the raw weights fall only from 1 to exp(−0.405) ≈ 0.667
		// before normalization.
		double sigma2 = 1.0;
		for(int i = 0; i < NUM_TYPES; i++)
			for(int j = 0; j < NUM_SIGNALS; j++){
				P[i][j] = Math.exp(-(types[j][0]-types[i][0])*(types[j][0]-types[i][0])/(2.0*sigma2));
				ptotal[i] += P[i][j];
			}
		//normalization
		for(int i = 0; i < NUM_TYPES; i++)
			for(int j = 0; j < NUM_SIGNALS; j++)
				P[i][j] = P[i][j]/ptotal[i];
	}
	
	
	/**
	 * For each type, averages the type-action logit over that type's inherited action
	 * distribution, where prob_ik is indexed [type][action].
	 */
	public double[] getProbAcceptGivenType(){
		double[] prob_ = new double[TYPES.length];		
		double[][] prob_ik = getProbActionGivenType();
		for(int i = 0; i < TYPES.length; i++)
			for(int k = 0; k < ACTIONS.length; k++){
				double a = getProbAcceptGivenTypeAction(i,k);
				prob_[i] += a*prob_ik[i][k];
			}
		return prob_;
	}
	
		
	/**
	 * Takes the same average over types for each action, using type-given-action weights indexed
	 * [action][type].
	 */
	public double[] getProbAcceptGivenAction(){
		double[] prob_ = new double[ACTIONS.length];		
		double[][] prob_ki = getProbTypeGivenAction();
		
		for(int k = 0; k < ACTIONS.length; k++)
			for(int i = 0; i < TYPES.length; i++){
				double a = getProbAcceptGivenTypeAction(i,k);
				prob_[k] += a*prob_ki[k][i];
			}
		return prob_;
	}
	
		
	public double[] getMeanActionGivenType(){
		double[] mean_ = new double[TYPES.length];		
		double[] actions_ = getActions();
		double[][] prob_ik = getProbActionGivenType();
		
		for(int i = 0; i < TYPES.length; i++){
			for(int k = 0; k < ACTIONS.length; k++) mean_[i] += actions_[k]*prob_ik[i][k];
		}
		return mean_;
	}

	
	/**
	 * stdev_ first accumulates the variance around getMeanActionGivenType and is then
	 * square-rooted per type. The probability table is fetched twice: once here and once inside
	 * the mean.
	 */
	public double[] getStdevActionGivenType(){
		double[] stdev_ = new double[TYPES.length];		
		double[] actions_ = getActions();
		double[][] prob_ik = getProbActionGivenType();
		double[] mean_ = getMeanActionGivenType();
		
		for(int i = 0; i < TYPES.length; i++){
			for(int k = 0; k < ACTIONS.length; k++) stdev_[i] += (actions_[k]-mean_[i])*(actions_[k]-mean_[i])*prob_ik[i][k];
			stdev_[i] = Math.sqrt(stdev_[i]);
		}
		return stdev_;
	}
	
	
	public double[] getMeanTypeGivenAction(){
		double[] mean_ = new double[ACTIONS.length];		
		double[] types_ = getTypes();
		double[][] prob_ki = getProbTypeGivenAction();
		
		for(int k = 0; k < ACTIONS.length; k++){
			for(int i = 0; i < TYPES.length; i++) mean_[k] += types_[i]*prob_ki[k][i];
		}
		return mean_;
	}
		
	
	/**
	 * Mirrors getStdevActionGivenType, with types weighted by the type-given-action probabilities.
	 */
	public double[] getStdevTypeGivenAction(){
		double[] stdev_ = new double[ACTIONS.length];		
		double[] types_ = getTypes();
		double[][] prob_ki = getProbTypeGivenAction();
		double[] mean_ = getMeanTypeGivenAction();
		
		for(int k = 0; k < ACTIONS.length; k++){
			for(int i = 0; i < TYPES.length; i++) stdev_[k] += (types_[i]-mean_[k])*(types_[i]-mean_[k])*prob_ki[k][i];
			stdev_[k] = Math.sqrt(stdev_[k]);
		}
		return stdev_;
	}
	
	
	/**
	 * Flattens the single-column TYPES grid into the x-values the plots use.
	 */
	public double[] getTypes(){
		double[] types_ = new double[TYPES.length];
		for(int i = 0; i < TYPES.length; i++) types_[i] = TYPES[i][0];
		return types_;		
	}
	
	
	public double[] getActions(){
		double[] actions_ = new double[ACTIONS.length];
		for(int k = 0; k < ACTIONS.length; k++) actions_[k] = ACTIONS[k][0];
		return actions_;
	}
	
	
	
	public void printOutput(){
	}
	
	public void drawProbAcceptGivenType(){
		double[] types_ = getTypes();
		double[] prob_ = getProbAcceptGivenType();
		
		MyDrawable2D plot_ = new OOGraphix();
		plot_.setPanel();
		plot_.addLine("c1", LineType.LINE, types_, prob_);
		showPlot("Pr (accept | type)", plot_);
	}
	
	public void drawProbAcceptGivenAction(){
		double[] actions_ = getActions();
		double[] prob_ = getProbAcceptGivenAction();
		
		MyDrawable2D plot_ = new OOGraphix();
		plot_.setPanel();
		plot_.addLine("c1", LineType.LINE, actions_, prob_);
		showPlot("Pr (accept | action)", plot_);
	}
	
	public void drawMeanTypeGivenAction(){
		double[] actions_ = getActions();
		double[] mean_ = getMeanTypeGivenAction();
		
		// Also prints the means, so main prints them twice.
		RMatrix.print(mean_, 2);
		MyDrawable2D plot_ = new OOGraphix();
		plot_.setPanel();
		plot_.addLine("c1", LineType.LINE, actions_, mean_);
		showPlot("mean (type | action)", plot_);
	}
	
	
	public void drawValueTypeAction(){
		int NUM_CURVES = 5;
		// Integer division sets the row stride. With 10 types, step is 2 and rows 0, 2, 4, 6 and 8
		// are drawn; with fewer than five types, step is 0 and every curve repeats row 0.
		int step = (int) Math.floor(TYPES.length/NUM_CURVES);	
		
		double[] actions_ = getActions();
		MyDrawable2D plot_ = new OOGraphix();
		plot_.setPanel();
		int j = 0;
		for(int i = 0; i < NUM_CURVES; i++){
			double[] value_ = VALUE_TYPE[j];
			plot_.addLine("c" + i, LineType.LINE, actions_, value_);
			j += step;
		}
		showPlot("value(type, action)", plot_);
	}
	
	
	public void drawUtilTypeAction(){
		int NUM_CURVES = 5;
		// Uses the same stride as drawValueTypeAction, over rows of the inherited
		// getUtilTypeAction table.
		int step = (int) Math.floor(TYPES.length/NUM_CURVES);	
		
		double[] actions_ = getActions();
		double[][] utility_ = getUtilTypeAction();
		MyDrawable2D plot_ = new OOGraphix();
		plot_.setPanel();
		int j = 0;
		for(int i = 0; i < NUM_CURVES; i++){
			double[] util_ = utility_[j];			
			plot_.addLine("c" + i, LineType.LINE, actions_, util_);
			j += step;
		}
		showPlot("utility(type, action)", plot_);
	}
		
	
	/**
	 * Each call opens a separate 400 by 400 window holding the plot's panel.
	 */
	public void showPlot(String title, MyDrawable2D plot_){
		JFrame frame_ = new JFrame();
		frame_.setTitle(title);
		frame_.getContentPane().add(plot_.getPanel());
		frame_.setSize(400, 400);
		frame_.setVisible(true);
	}
	
}
