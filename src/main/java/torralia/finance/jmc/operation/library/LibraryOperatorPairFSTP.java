/*
 * Registers the FSTP operators for the binary-operator library. Three dispatchers are built: one
 * to get a field, one to evaluate with a right operand, and one to assign with a right operand.
 * Each dispatcher links a pair of left and right operand classes to one operator instance. All
 * pairs are added before each dispatcher is stored in the library under its own symbol, so a
 * formula reaches these operators only through that symbol and the operand types.
 */
package torralia.finance.jmc.operation.library;

import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.Assets;
import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;
import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.calculator.CalculatorCMO;
import torralia.finance.FSTP.lib.model.ov.calculator.AssetTreeCalculator;
import torralia.finance.jmc.operation.FSTP.cmo.GetCMOCalcKey;
import torralia.finance.jmc.operation.FSTP.cmo.GetCMOKey;
import torralia.finance.jmc.operation.FSTP.irb.asset.AssignKeyAsset;
import torralia.finance.jmc.operation.FSTP.irb.asset.AssignKeyAssets;
import torralia.finance.jmc.operation.FSTP.irb.asset.GetAssetKey;
import torralia.finance.jmc.operation.FSTP.irb.asset.GetAssetsIndex;
import torralia.finance.jmc.operation.FSTP.irb.asset.GetAssetsKey;
import torralia.finance.jmc.operation.FSTP.irb.asset.GetAssetsKeys;
import torralia.finance.jmc.operation.FSTP.irb.calculator.EvalCalcFSTP;
import torralia.finance.jmc.operation.FSTP.ov.EvalCalcAssetTree;
import torralia.finance.jmc.operation.FSTP.ov.GetCalcAssetTree;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.AssignRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EvalRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

/**
 * The dispatcher fields are set only when registerOperators runs and are null before then.
 */
public class LibraryOperatorPairFSTP extends LibraryOperatorPair {

	//properties
	
	protected IOperatorPairClass get;
	protected IOperatorPairClass evalR;
	protected IOperatorPairClass assignR;

	//methods

	@Override
	protected void registerOperators() {

		get = new GetClass();
		evalR = new EvalRightClass();
		assignR = new AssignRightClass();

		// Assets takes three right-operand types: a String key, a Map of keys and a Number index,
		// each with its own operator.
		get.addOperator(Asset.class, String.class, new GetAssetKey());
		get.addOperator(Assets.class, String.class, new GetAssetsKey());
		get.addOperator(Assets.class, Map.class, new GetAssetsKeys());
		get.addOperator(Assets.class, Number.class, new GetAssetsIndex());
		// The diamond lets the compiler infer the generic type arguments of the asset-tree
		// operator.
		get.addOperator(AssetTreeCalculator.class, Map.class, new GetCalcAssetTree<>());
		
		// For CMO objects and CMO calculators, the right operand is a parameter Map, not a single
		// key.
		get.addOperator(CMO.class, Map.class, new GetCMOKey());
		get.addOperator(CalculatorCMO.class, Map.class, new GetCMOCalcKey());

		evalR.addOperator(CalculatorAPM.class, Map.class, new EvalCalcFSTP());
		evalR.addOperator(AssetTreeCalculator.class, Map.class, new EvalCalcAssetTree<>());

		// Here the String is on the left and the asset is on the right, the reverse of the get
		// registrations above.
		assignR.addOperator(String.class, Asset.class, new AssignKeyAsset());
		assignR.addOperator(String.class, Assets.class, new AssignKeyAssets());

		// Each dispatcher is stored only after all its pairs are added, so it is complete when it
		// is published.
		library.put(get.getSymbol(), get);
		library.put(evalR.getSymbol(), evalR);
		library.put(assignR.getSymbol(), assignR);

	}

}
