/*
 * Demo window that runs the default education signalling game for at most 15 iterations of
 * pureStrategyEquilibrium, then prints action counts, beliefs and payoffs to two decimals, the
 * equilibrium flag and the share of irrational agents.
 */
package torralia.game_theory.tmp.app.normal.examples.output;

import javax.swing.JFrame;

import torralia.game_theory.tmp.app.normal.examples.SygnallingWithEducation;

import dalnero.lib.math.algebra.matrix.old.IMatrix;
import dalnero.lib.math.algebra.matrix.old.RMatrix;

public class SignallingGameOutput extends JFrame {
	
	public SignallingGameOutput () {

		SygnallingWithEducation game = new SygnallingWithEducation();
		game.MAX_NUM_ITERATIONS = 15;
		
		game.pureStrategyEquilibrium();
		output(game);
	}
	
	public static void main (String[] args) {
		SignallingGameOutput demo  = new SignallingGameOutput ();
		demo.show();
		demo.pack();		
	}
	
	public void output(SygnallingWithEducation game) {
		IMatrix.print(game.ACTIONS_AGG);
		RMatrix.print(game.BELIEFS, 2);
		RMatrix.print(game.utility(), 2);
		System.out.println(game.IS_EQUILIBRIUM);
		System.out.println(game.shareOfIrrationalAgents());
	}

}
