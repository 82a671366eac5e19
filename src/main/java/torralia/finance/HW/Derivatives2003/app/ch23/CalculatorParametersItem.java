/*
 * Reads tree-model settings from a properties-backed parameter panel and pushes them into a
 * symbolic diffusion process and a diffusion tree. runApplicationItem first loads the properties,
 * seeding a default theta(t) if absent. setCalculatorParameters then parses x0, maturity, step
 * count and coupon frequency, computes dt, copies every function of the shared container into the
 * diffusion library, sets the process string with r rewritten to x, configures the tree and
 * creates the transition pdf calculator by class name. The save button reruns that parsing.
 * theta(t) and sigma(t) go through fields in both directions, and getAttribute also answers dt
 * from its field.
 */
package torralia.finance.HW.Derivatives2003.app.ch23;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iApp.ch23.ICalculatorParametersItem;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.lib.data.math.factory.FactoryFunctionXn;

import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.ITransitionPdfCalculator;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.symbolic.diffusion.ISymbolicDiffusionR1;

public class CalculatorParametersItem extends ParametersItem
		implements ICalculatorParametersItem {

	// tree
	private ITransitionPdfCalculator<IStateShortRate> transitionPdfCalculator;
	private ITreeDiffusionCtrlR1<IStateShortRate> diffusionStateTree;

	private IDistributionNormalR1 N;
	private ISymbolicFunctionRn symbolicFunction;
	private ISymbolicDiffusionR1 symbolicDiffusionR1;

	// parameters
	private int numTreeSteps;
	private int couponFrequency;

	private double T;
	private double dt;
	private IFunctionX<List<Double>, Double> ftheta;
	private IFunctionX<List<Double>, Double> fsigma;

	private double x0;
	private double xmin;
	private double xmax;
	private double alpha;
	private int nx;
	private int sampleSize;
	private double principal;

	private double a;
	private double b;
	private double sigma;
	private double strike;
	private String interest;
	private boolean isOptionOnly;
	
	private IFunctionRnContainer functionRnContainer;
	private IDifferentiation differentiation;

	public CalculatorParametersItem() {
		super("Application Parameters");
	}

	@Override
	public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer) {
		this.functionRnContainer = functionRnContainer;
	}

	@Override
	public void setSymbolicDiffusionR1(ISymbolicDiffusionR1 symbolicDiffusionR1) {
		this.symbolicDiffusionR1 = symbolicDiffusionR1;
	}

	@Override
	public void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunction) {
		this.symbolicFunction = symbolicFunction;
	}


	@Override
	public void setDistributionNormalR1(IDistributionNormalR1 N) {
		this.N = N;
	}

	@Override
	public void setDifferentiation(IDifferentiation differentiation) {
		this.differentiation = differentiation;
	}

	@Override
	public void setDiffusionStateTree(ITreeDiffusionCtrlR1<IStateShortRate> diffusionStateTree) {
		this.diffusionStateTree = diffusionStateTree;
	}

	@Override
	public Object getField(String objId) {
		return null;
	}

	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		bSaveParams.setText("save parameters");
		bSaveParams.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setCalculatorParameters();
			}
		});
	}

	@Override
	public void runApplicationItem() {
		setParameters();
		setCalculatorParameters();
	}

	@Override
	public Map<String, String> getPathToAttributeMap() {
		// Insertion-ordered, so the pairs come out in the order they are put.
		Map<String, String> pairs = new LinkedHashMap<>();
		pairs.put("maturity", "" + T);
		pairs.put("number of tree steps", "" + numTreeSteps);
		pairs.put("dt", "" + dt);
		// Calls toString on the process, so symbolicDiffusionR1 must already be set.
		pairs.put("process", symbolicDiffusionR1.toString());
		// Empty while no transition pdf calculator is named: the run action's tree has its own.
		pairs.put("transition pdf calculator", transitionPdfCalculator == null ? "" : transitionPdfCalculator.getClass().getSimpleName());
		pairs.put("sigma", "" + sigma);
		return pairs;
	}

	private void setCalculatorParameters() {
		try {
			// Values come back as strings; a missing key gives null, and parsing null or bad text
			// throws. The catch below handles it, and fields parsed before the failure keep their
			// new values.
			x0 = Double.parseDouble(getAttribute("x0"));
			T = Double.parseDouble(getAttribute("maturity"));
			numTreeSteps = Integer.parseInt(getAttribute("numTreeSteps"));
			couponFrequency = Integer.parseInt(getAttribute("couponFrequency"));
			// The integer count is widened to double, e.g. T = 1.0 and 4 steps give dt = 0.25;
			// zero steps give Infinity (NaN when T is also 0) rather than an exception.
			dt = T / numTreeSteps;
			// Every named function in the shared container, including the default theta(t), is
			// added to the process library before the process string is set.
			Map<String, IFunctionX<List<Double>, Double>> nameToFunMap = functionRnContainer.getNameToFunctionMap();
			for (String fname : nameToFunMap.keySet()) {
				symbolicDiffusionR1.addFunctionToLibrary(fname, nameToFunMap.get(fname));
			}
			symbolicDiffusionR1.setStrDiffusionProcess(replaceRtoX(getAttribute("process")));
			// The tree starts from the single state x0.
			diffusionStateTree.setStates(Arrays.asList(new Double[] { x0 }));
			diffusionStateTree.setNumberPeriods(numTreeSteps);
			// transition pdf calculator class is read from the parameters
			Class<? extends ITransitionPdfCalculator> trPdfCalcClass = (Class<? extends ITransitionPdfCalculator>) Class
					.forName(getAttribute("transPdfCalc.class"));
			// newInstance needs an accessible no-argument constructor; a bad class name or a
			// failing constructor lands in the catch, and the previous calculator stays in place.
			transitionPdfCalculator = trPdfCalcClass.newInstance();
			transitionPdfCalculator.setDistributionNormal(N);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setParameters() {
		// Seeds theta(t) with a constant 0.0 only when it is absent, so the container holds a
		// theta(t) even if the properties set none; a later setAttribute("theta(t)") replaces it.
		if (functionRnContainer.getFunction("theta(t)") == null)
			functionRnContainer.addFunction("theta(t)", FactoryFunctionXn.getConst(0.0, 1));

		setProperties("resources/torralia/finance/Hull/Derivatives2003/app/ch23/CalculatorInputParameters.properties");
	}
	
	@Override
	public String getAttribute(Object key) {
		// dt is computed rather than read from the panel, so it reflects the last
		// setCalculatorParameters run.
		if (key.equals("dt"))
			return "" + dt;
		if (key.equals("theta(t)"))
			return ((ISymbolicFunctionRn) ftheta).convertToString();
		if (key.equals("sigma(t)"))
			return ((ISymbolicFunctionRn) fsigma).convertToString();
		return (String) super.getAttribute(key);
	}

	@Override
	public void setAttribute(Object key, Object value) {
		if (key.equals("theta(t)")){
			try {
				// Makes a fresh instance of the injected function's class on each call, so earlier
				// ftheta objects already in the container are not altered; the string is parsed
				// with r rewritten to x.
				ftheta = (IFunctionX<List<Double>, Double>) symbolicFunction.getClass().newInstance();
				((ISymbolicFunctionRn) ftheta).setStrFunctionRn(replaceRtoX((String) value), 1);
				functionRnContainer.addFunction("theta(t)", ftheta);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (key.equals("sigma(t)")){
			try {
				fsigma = (IFunctionX<List<Double>, Double>) symbolicFunction.getClass().newInstance();
				((ISymbolicFunctionRn) fsigma).setStrFunctionRn(replaceRtoX((String) value), 1);
				// Stored in the container under "fsigma(t)", so setCalculatorParameters copies it
				// into the process library under that name.
				functionRnContainer.addFunction("fsigma(t)", fsigma);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			super.setAttribute(key, value);
		}
	}

	// replaces the variable r by x where it stands next to an operator or bracket
	private String replaceRtoX(String strFr) {
		// Builds the result by copying the text between replaced positions. An r is replaced only
		// when the character before it is one of + - * / ( ), or, at index 0, when the character
		// after it is. E.g. "sqrt(r)": the r at index 2 follows 'q' and stays, while the r at
		// index 5 follows '(' and becomes x, giving "sqrt(x)".
		String strFx = "";
		int nstr = strFr.length();
		// istr marks the last replaced index; -1 makes copying start at 0.
		int istr = -1;
		for (int ir=strFr.indexOf("r"); ir>=0; ir=strFr.indexOf("r", ir+1)) {
			// A lone "r" has no neighbour, so the '(' default turns it into "x".
			char c = (ir>0) ? strFr.charAt(ir-1) : (ir<nstr-1) ? strFr.charAt(ir+1) : '(';
			if (c=='+' || c=='-' || c=='*' || c=='/' || c=='(' || c==')') {
				strFx = strFx + strFr.substring(istr+1, ir) + "x";
				istr = ir;
			}
		}
		strFx = strFx + strFr.substring(istr+1);
		return strFx;
	}
}
