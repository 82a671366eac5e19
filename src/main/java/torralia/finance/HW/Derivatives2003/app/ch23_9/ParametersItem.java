package torralia.finance.HW.Derivatives2003.app.ch23_9;

import java.util.Set;

import javax.swing.JPanel;

import torralia.finance.HW.Derivatives2003.iApp.ch23_9.IParametersItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.iLib.IAttributeHolder;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

/**
 * Application Item for input parameters and function specifications.
 */
public class ParametersItem extends AbstractApplicationItem implements IParametersItem {

	private IPanelBuilderKR09 panelBuilder;
	private IPanelKR09 panelKR09;
	
	private ISymbolicFunctionR1 symbolicFunction;
	
	/** function f(r) */
	private ISymbolicFunctionR1 fr;
	
	/** inverse function f^{-1}(r) */
	private ISymbolicFunctionR1 frInv;
	
	/** time dependent function theta(t) */
	private ISymbolicFunctionR1 theta;
	
	/** time dependent function A(t) */
	private ISymbolicFunctionR1 at;

	/** time dependent function sigma(t) */
	private ISymbolicFunctionR1 sigma;

	/** r(0) */
	private double r0;
	/** delta t */
	private double dt;
	/** T */
	private double T;
	
	JPanel parametersPanel;

	/*============================================================
	 * 
	 * Constructor and Setters for Dependent Objects 
	 * 
	 *============================================================*/
	@Override
	public void setPanelBuilder(IPanelBuilderKR09 panelBuilder) {
		this.panelBuilder = panelBuilder;
	}
	
	/*============================================================
	 * 
	 * Constructor and Setters for Options
	 * 
	 *============================================================*/

	/** 
	 * call this method before {@code setModel}.
	 */
	@Override 
	public void setSymbolicFunction(ISymbolicFunctionR1 symbolicFunction) {
		this.symbolicFunction = symbolicFunction;
	}
	
	/**
	 * create the parameters panel from the panel builder
	 */
	@Override
	public void setApplicationItem() {
		// panelBuilder must be set beforehand, and getAttribute needs panelKR09 built here.
		panelKR09 = panelBuilder.createPanelInstance();
		parametersPanel = panelKR09.getPanel();
	}
	
	@Override
	public void setModel() {
		// Numeric inputs are parsed from the panel text; an absent component makes getAttribute
		// return null and parseDouble throws.
		r0 = Double.parseDouble((String) getAttribute("r0"));
		dt = Double.parseDouble((String) getAttribute("dt"));
		T = Double.parseDouble((String) getAttribute("T"));

		String strFr = (String) getAttribute("fr");
		String strFrInv = (String) getAttribute("frInv");
		String strTheta = (String) getAttribute("theta");
		String strAt = (String) getAttribute("at");
		String strSigma = (String) getAttribute("sigma");

		try {
			// Each function is a fresh instance of the class of symbolicFunction, so
			// setSymbolicFunction must be called before this method.
			fr = (ISymbolicFunctionR1) symbolicFunction.getClass().newInstance();
			fr.setStrFunctionR1(replaceArgToX0("r", strFr));
			
			frInv = (ISymbolicFunctionR1) symbolicFunction.getClass().newInstance();
			frInv.setStrFunctionR1(replaceArgToX0("r", strFrInv));
			
			
			theta = (ISymbolicFunctionR1) symbolicFunction.getClass().newInstance();
			theta.setStrFunctionR1(replaceArgToX0("t", strTheta));

			at = (ISymbolicFunctionR1) symbolicFunction.getClass().newInstance();
			at.setStrFunctionR1(replaceArgToX0("t", strAt));

			sigma = (ISymbolicFunctionR1) symbolicFunction.getClass().newInstance();
			sigma.setStrFunctionR1(replaceArgToX0("t", strSigma));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Cannot create function from parameters", e);
		}
	}
	
	@Override
	public JPanel getPanel() { return parametersPanel; }

	/*============================================================
	 * 
	 * Object Getters
	 * 
	 *============================================================*/
	/**
	 * get the text of the panel component whose ID matches the key.
	 * 
	 * @param key is ComponentAttribute ID label
	 */
	@Override
	public Object getAttribute(Object key) {

		// Components are looked up by their ID label; only the first match is used if several
		// share an ID.
		Set<IAttributeHolder> compCollection = panelKR09.getCollection(ComponentAttribute.ID.getLabel(),
				(String) key);

		if (compCollection != null && compCollection.iterator().hasNext()) {
			IComponentKR09 comp = (IComponentKR09) compCollection.iterator().next();
			return comp.getText(false);
		} else {
			return null;
		}

	}

	@Override
	public ISymbolicFunctionR1 getThetaFunction() { 
		return theta; 
	}
	

	/**
	 * within a function string, replace an argument with "x0" if the argument is not contained in other variables.
	 * 
	 * if an argument starts with the starting letter of another variable, it is not matched.
	 * e.g. "realPrice" has "r", "e", etc.
	 * e.g. "expPrice" has "e", "x", etc.
	 * @param arg, an argument of a function
	 * @param str, function string
	 * @return adjusted function string
	 */
	private String replaceArgToX0(String arg, String str) {
		
		// Characters of str before the next kept match are copied into strAdj; istr marks the
		// index of the last replaced arg so slicing resumes just after it.
		String strAdj = "";
		int nstr = str.length();
		int istr = -1;
		int ir = str.indexOf(arg);
		while (ir >= 0) {
			char c = ' ';
			// The character before the match is checked, or the one after when the match is at
			// index 0, or '(' when arg is the whole string.
			if (ir > 0) 
				c = str.charAt(ir-1);
			else if (ir < nstr-1)
				c = str.charAt(ir+1);
			else
				c = '(';
			
			// A match is replaced only when the checked neighbour is an operator or bracket. For
			// "2*r+1" with arg "r", '*' precedes r, giving "2*x0+1".
			if (c == '+' || c == '-' || c == '*' || c == '/' 
			|| c == '(' || c == ')') {
				// Only the first character after istr is skipped, so this slicing assumes arg is
				// one character long, as all callers pass here.
				strAdj += str.substring(istr+1,ir) + "x0";
				istr = ir;
			}
			ir = str.indexOf(arg, ir+1);
		}
		strAdj += str.substring(istr+1);
		
		return strAdj;
	}


}
