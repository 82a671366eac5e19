/*
 * Assembles the statistics operator library. Six binary operator classes are created, and each is
 * given type-specific implementations through addOperator with a left and a right operand class.
 * Each class is then stored in the inherited library map under its own symbol. Several left types
 * are registered with more than one right type, so the class of the right operand decides which
 * implementation applies. registerOperators must run before the map holds any of these symbols.
 */
package dalnero.lib.jmc.operator.pair.stats.library;

import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EvalRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import dalnero.iLib.stats.R.IRConsole;
import dalnero.iLib.stats.R.IROutput;
import dalnero.iLib.stats.basic.calc.IPCA;
import dalnero.iLib.stats.markov.diffusion.calculator.R1.ICalculatorDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.calculator.R1.ICalculatorDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov;
import dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;
import dalnero.lib.jmc.operator.pair.stats.R.EvalRConsoleList;
import dalnero.lib.jmc.operator.pair.stats.R.EvalRConsoleString;
import dalnero.lib.jmc.operator.pair.stats.R.GetRConsoleString;
import dalnero.lib.jmc.operator.pair.stats.R.GetROutputMap;
import dalnero.lib.jmc.operator.pair.stats.R.GetROutputString;
import dalnero.lib.jmc.operator.pair.stats.basis.GetPcaString;
import dalnero.lib.jmc.operator.pair.stats.process.markov.DivideMarkovCtrlR1;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcDiffusionCtrlR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcDiffusionR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcMarkovCtrlR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcMarkovR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetDiffusionCtrlR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetMarkovCtrlR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetMarkovR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.MinusMarkovCtrlR1;
import dalnero.lib.jmc.operator.pair.stats.process.markov.PlusMarkovCtrlR1;
import dalnero.lib.jmc.operator.pair.stats.process.markov.RunCalcMarkov;
import dalnero.lib.jmc.operator.pair.stats.process.markov.RunCalcMarkovCtrl;
import dalnero.lib.jmc.operator.pair.stats.process.markov.TimesMarkovCtrlR1;
import dalnero.lib.jmc.operator.pair.stats.regression.GetNonLinearReg1DString;

public class LibraryOperatorPairStats extends LibraryOperatorPair {
	
	/**
	 * Operator class for the get symbol; it collects field lookups on PCA, R, regression and
	 * Markov objects.
	 */
	protected IOperatorPairClass get;
	
	/**
	 * Operator class for the evalR symbol; it holds R console evaluation and the Markov calculator
	 * entries.
	 */
	protected IOperatorPairClass evalR;

	/**
	 * Each arithmetic operator class receives only one implementation here, for a controlled
	 * Markov tree on the left and a Number on the right.
	 */
	protected IOperatorPairClass plus;

	protected IOperatorPairClass minus;
	
	protected IOperatorPairClass times;
	
	protected IOperatorPairClass divide;

	
	/**
	 * Each call builds new operator instances and puts them into the map again, so a repeated call
	 * replaces the earlier objects under the same symbols rather than adding to them.
	 */
	protected void registerOperators() {

		this.get = new GetClass();
		this.evalR = new EvalRightClass();
		this.plus = new PlusClass();
		this.minus = new MinusClass();
		this.times = new MultiplyClass();
		this.divide = new DivideClass();

		
		// get		
		this.get.addOperator(IPCA.class, String.class, new GetPcaString());
		// An R console with a String on the right is a get lookup here, while under evalR the same
		// pair of types is evaluated.
		this.get.addOperator(IRConsole.class, String.class, new GetRConsoleString());
		// IROutput is registered twice: a String right operand selects GetROutputString and a Map
		// right operand selects GetROutputMap.
		this.get.addOperator(IROutput.class, String.class, new GetROutputString());
		this.get.addOperator(IROutput.class, Map.class, new GetROutputMap());
		this.get.addOperator(IRegressionNonLinear1D.class, String.class, new GetNonLinearReg1DString());	
		// Markov: tree objects
		this.get.addOperator(ITreeMarkovR1.class, Map.class, 
				new GetMarkovR1Key<>());	
		// Tree and calculator lookups take a Map of parameters rather than a String, so one call
		// can carry a field name together with options such as add-headers.
		this.get.addOperator(ITreeMarkovCtrlR1.class, Map.class, 
				new GetMarkovCtrlR1Key<>());			
		this.get.addOperator(ITreeDiffusionR1.class, Map.class, 
				new GetDiffusionCtrlR1Key<>());
		// Markov: calculator objects
		this.get.addOperator(ICalculatorMarkovR1.class, Map.class, 
				new GetCalcMarkovR1Key<>());
		this.get.addOperator(ICalculatorMarkovCtrlR1.class, Map.class, 
				new GetCalcMarkovCtrlR1Key<>());		
		// Diffusion calculator lookups first try the plain Markov calculator fields and fall back
		// to diffusion keys such as state-params only when that returns null.
		this.get.addOperator(ICalculatorDiffusionR1.class, Map.class, 
				new GetCalcDiffusionR1Key<>());
		// The controlled variant tries the controlled Markov calculator lookup first, then the
		// controlled diffusion lookup on the calculator's process.
		this.get.addOperator(ICalculatorDiffusionCtrlR1.class, Map.class, 
				new GetCalcDiffusionCtrlR1Key<>());
		
		// evalR
		this.evalR.addOperator(IRConsole.class, String.class, new EvalRConsoleString());
		// A List on the right selects EvalRConsoleList instead of EvalRConsoleString.
		this.evalR.addOperator(IRConsole.class, List.class, new EvalRConsoleList());
		// Markov: calculator objects
		this.evalR.addOperator(ICalculatorMarkov.class, Map.class, new RunCalcMarkov<>());
		// Calculators also take a Map under evalR, the same right operand type that the get
		// lookups use, so only the operator symbol separates the two uses.
		this.evalR.addOperator(ICalculatorMarkovCtrl.class, Map.class, new RunCalcMarkovCtrl<>());
		
		// operators for Markov objects
		// plus
		this.plus.addOperator(ITreeMarkovCtrlR1.class, Number.class, 
				new PlusMarkovCtrlR1<>());
		
		// minus
		this.minus.addOperator(ITreeMarkovCtrlR1.class, Number.class, 
				new MinusMarkovCtrlR1<>());
				
		// times
		this.times.addOperator(ITreeMarkovCtrlR1.class, Number.class, 
				new TimesMarkovCtrlR1<>());
		
		// divide
		this.divide.addOperator(ITreeMarkovCtrlR1.class, Number.class, 
				new DivideMarkovCtrlR1<>());
		
		
		// Each class is stored under the symbol it reports through getSymbol, so the symbol
		// strings come from the operator classes and not from this library.
		this.library.put(this.get.getSymbol(), this.get);
		this.library.put(this.evalR.getSymbol(), this.evalR);
		this.library.put(this.plus.getSymbol(), this.plus);
		this.library.put(this.minus.getSymbol(), this.minus);
		this.library.put(this.times.getSymbol(), this.times);
		this.library.put(this.divide.getSymbol(), this.divide);
		
	}

	
}
