package dalnero.lib.stats.markov.discrete.calculator;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackwardCtrl;
import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionForwardCtrl;
import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;
import dalnero.iLib.stats.markov.factory.calculator.IFactoryFunctionCtrl;
import dalnero.iLib.stats.markov.factory.discrete.IFactoryMarkovTreeCtrl;
import dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionBackwardCtrl;
import dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionForwardCtrl;
import dalnero.lib.stats.markov.exception.ValidatorMarkovCtrl;
import dalnero.lib.stats.markov.factory.calculator.FactoryFunctionCtrl;

/**
 * The Class CalculatorMarkovCtrl, defines the Markov process for discrete valued support.
 *
 * @param <X> the generic type for the value
 * @param <Y> the generic type for the state
 * @param <N> the generic type for the state nodes
 */
public class CalculatorMarkovCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>> 
extends CalculatorMarkov<X, N>
implements ICalculatorMarkovCtrl<X, Y, N> {
	
	/** The control process */
	protected ITreeMarkovCtrl<X, Y, N> markovProcess;
	
	/** The forward recursion */
	protected IRecursionForwardCtrl<X, Y, N> forwardRecursion;
	
	/** The backward recursion */
	protected IRecursionBackwardCtrl<X, Y, N> backwardRecursion;
	
	/** The tree factory */
	protected IFactoryMarkovTreeCtrl<X, Y, N> factoryMarkovTreeCtrl;
	
	/** The control function */
	protected IFunctionX<List<Object>, IActionMarkov<Y>> controlFunction;
	
	/** The control mapping */
	protected Map<Integer, Map<N, IActionMarkov<Y>>> controlMapping;
	
	/** The objective control mapping */
	protected Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> objectiveCtrlMapping;
	
	/** The value control mapping */
	protected Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> valueCtrlMapping;
	
	/** The is maximization */
	protected boolean isMaximization = true;
	
	/** The option to solve for optimization */
	protected boolean runOptimization = true;
	
	/**
	 * Instantiates a new markov calculator, with validator.
	 *
	 * @param factoryCtrl the tree factory
	 */
	@SuppressWarnings("unchecked")
	public CalculatorMarkovCtrl(IFactoryMarkovTreeCtrl<X, Y, N> factoryCtrl) {
		// The parent constructor runs first, so the validator and function factory set below
		// replace whatever it assigned, and they must exist before the default functions are set.
		super();
		forwardRecursion = new RecursionForwardCtrl<X, Y, N>();
		backwardRecursion = new RecursionBackwardCtrl<X, Y, N>();
		factoryMarkovTreeCtrl = factoryCtrl;
		validatorMarkov = new ValidatorMarkovCtrl<>();
		factoryFunction = new FactoryFunctionCtrl<>();
		// This call depends on factoryFunction having just been replaced with the control-aware
		// factory.
		setDefautFunctions();
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov#setModel(java.lang.Object)
	 */
	@Override
	public void setModel(Object process) {
		super.setModel(process);
		// The parent stores the process first; this keeps a typed reference to the same object for
		// the control recursion.
		markovProcess = (ITreeMarkovCtrl<X, Y, N>) process;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl
	 * #setCalculator(dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl, java.util.Map)
	 */
	@Override
	public void setCalculator(ITreeMarkovCtrl<X, Y, N> markovProcess, 
			Map<String, Object> params) {
		// The model must be set before the parameters, because the "control" parameter hands
		// markovProcess to the tree factory.
		setModel(markovProcess);
		setParameters(params);
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.lib.stats.markov.discrete.calculator.CalculatorMarkov#setParameter(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setParameter(String key, Object value) {
		super.setParameter(key, value);
		
		// The parent handles the shared keys first; only the control keys are handled here.
		if (key.equals("control")) {
			// A "control" value is either a full control function or a single action, which
			// becomes a constant control function.
			if (value instanceof IFunctionX) {
				controlFunction = (IFunctionX<List<Object>, IActionMarkov<Y>>) value;
			} else {
				IActionMarkov<Y> action = (IActionMarkov<Y>) value;
				controlFunction = 
						((IFactoryFunctionCtrl) factoryFunction).getFunctionControlConstant(action);
			}
			// This needs markovProcess and factoryMarkovTreeCtrl to be set.
			factoryMarkovTreeCtrl.setControlFunction(markovProcess, controlFunction);
		} else if (key.equals("is-maximization")) {
			// A Boolean is used as is, and any number above zero means maximization, so 1 is true
			// and 0 or -1 is false.
			isMaximization = (value instanceof Boolean) ? ((Boolean) value).booleanValue() : 
				((Number) value).intValue() > 0;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov
	 * #runCalculator(java.lang.String)
	 */
	@Override
	public Object runCalculator(String method) {
		Object v = null;
		if (method.equals("value-function")) {
			// The flag is reset on every run, because a previous "value-bullet-function" run
			// leaves it false.
			runOptimization = true;
			v = runBackwardRecursion();
		} else if (method.equals("value-bullet-function")) {
			runOptimization = false;
			// The default actions are fixed on the tree before the recursion runs, so it evaluates
			// them without optimizing over controls.
			markovProcess.setActionsDefault();	// no optimization for control
			v = runBackwardRecursion();
		} else {
			v = super.runCalculator(method);
		}
		return v;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov#runBackwardRecursion()
	 */
	@Override
	public Double runBackwardRecursion() {
		// For minimization, both functions have their sign reversed, so the same maximizing
		// recursion gives the minimum. The returned value is then the negated minimum; for
		// example, a cost of 5 comes back as -5.
		IFunctionX<List<Object>, Double> _terminalFunction = (isMaximization) ? 
				terminalFunction : 
				factoryFunction.reverseFunctionSign(terminalFunction);
		IFunctionX<List<Object>, Double> _objectiveFunction = (isMaximization) ? 
				objectiveFunction :
				factoryFunction.reverseFunctionSign(objectiveFunction);
		
		// Discounting is passed unchanged, because only the rewards change sign.
		Double v = backwardRecursion.runBackwardRecursion(markovProcess, 
				_objectiveFunction, _terminalFunction, discountFunction, runOptimization);
		// Every mapping is refreshed from the recursion after each run, so the getters reflect
		// only the latest run.
		terminalMapping = backwardRecursion.getTerminalMapping();
		objectiveMapping = backwardRecursion.getObjectiveMapping();
		objectiveCtrlMapping = backwardRecursion.getObjectiveCtrlMapping();
		discountMapping = backwardRecursion.getDiscountMapping();
		valueMapping = backwardRecursion.getValueMapping();
		valueCtrlMapping = backwardRecursion.getValueCtrlMapping();
		
		// get the control mapping
		controlMapping = backwardRecursion.getControlMapping();
		
		return v;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl
	 * #getMarkovProcess()
	 */
	@Override
	public ITreeMarkovCtrl<X, Y, N> getMarkovProcess() {
		return markovProcess;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl
	 * #getObjectiveCtrlMapping()
	 */
	@Override
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> getObjectiveCtrlMapping() {
		return objectiveCtrlMapping;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl
	 * #getValueCtrlMapping()
	 */
	@Override
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> getValueCtrlMapping() {
		return valueCtrlMapping;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl
	 * #getControlFunction()
	 */
	@Override
	public IFunctionX<List<Object>, IActionMarkov<Y>> getControlFunction() {
		return controlFunction;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl
	 * #getControlMapping()
	 */
	@Override
	public Map<Integer, Map<N, IActionMarkov<Y>>> getControlMapping() {
		return controlMapping;
	}

}
