/*
 * Runs principal component analysis for the formula parser. The data argument is turned into a
 * list of rows and handed to the single PCA held by this object, either as data or as omega. The
 * components are then built, and that same PCA object is returned.
 */
package dalnero.lib.jmc.function.stats.basic;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.stats.basic.calc.IPCA;
import dalnero.lib.stats.basic.calc.PCA;

/**
 * The function performs a principal component analysis of a given sample of observations.
 * 
 * @see dalnero.iLib.stats.basic.calc.IPCA
 * @see dalnero.lib.stats.basic.calc.PCA
 * 
 */
public class FunctionPCA extends Function {

	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////
	
	/** object that performs the principal component analysis */
	private IPCA pca;
	
	
	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////

	/**
	 *	Class constructor.
	 */
	public FunctionPCA() {
		pca = new PCA();
	}	
	
	
	/////////////////////////////////////////////////////////////
	////////////////////  public methods  ///////////////////////
	/////////////////////////////////////////////////////////////	

	@Override
	public Object evaluate() throws EvalException {
		// A List argument is used as it is; any other argument is assumed to be an IMatrixDbl and
		// is converted with getMatrixDbl.
		List<List<Double>> X = (args.get(0) instanceof List) ?
		    (List<List<Double>>)args.get(0) :
		    ((IMatrixDbl)args.get(0)).getMatrixDbl();
		// The optional second argument is a numeric flag: PCA(M, 1) takes the setOmega path, while
		// PCA(M) or PCA(M, 0) takes the setX path.
		boolean isOmega = args.size() >= 2 ? ((Number)args.get(1)).intValue() > 0 : false;
		
		if (isOmega)
			pca.setOmega(X);
		else
			pca.setX(X);
		pca.buildComponents();
		
		// The returned object is the field itself, so a later evaluate on this function rebuilds
		// the object that an earlier call returned.
		return pca;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "IPCA PCA(IMatrixDbl M);";
	}

	@Override
	public String getDescription() {
		return "Return the object that performs principal component analysis.";
	}
	
	//*************************************************//

}
