/*
 * Wraps two FX model calculations as spreadsheet functions. swap builds a CalculatorSwapFX from an
 * FX curve and a discount curve through FactoryCalculatorSwapFX. implied derives an implied FX
 * CurveFX from two swap curves, discount factors and a spot price series. The two functions share
 * no state.
 */
package torralia.finance.lib.server.functions.FSTP.model.fx;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.model.fx.calculator.CalculatorImpliedFX;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;
import torralia.finance.FSTP.lib.model.swap.data.CurveSwap;
import torralia.finance.FSTP.lib.model.swap.factory.FactoryCalculatorSwapFX;
import torralia.finance.lib.server.functions.FSTP.model.FSTPFunctions;

public class FxFunctions extends FSTPFunctions
{	
	// swap calculator
	//---------------------------------------------------------------

    // create calculator
    //---------------------------------------------------------------
    @XLFunction(category="AC.finance.fx",	help="set the FX swap calculator",
    argHelp=
    {
    		"curveA - curve with forward rates or cross-currency swap curve",
			"curveB - curve with discount factors or fixed-to-float swap curve"
    })
    public static CalculatorSwapFX swap(CurveFX curveFX, CurveDiscounts curveDiscounts)
    {
    	try	{

			// A new factory is built on each call; any exception it raises is printed and null is
			// returned to the caller.
			FactoryCalculatorSwapFX factory = new FactoryCalculatorSwapFX();
			CalculatorSwapFX calc = factory.setCalculatorSwapFX(curveFX, curveDiscounts);
			return calc;

    	} catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	return null;
	}

    // implied FX
    //---------------------------------------------------------------
	@XLFunction(category="AC.finance.fx",	help="Calculate implied FX curve",
    argHelp = {"crvFrom - currency A float-to-fixed swap curve",
    		"crvTo - currency A float - to - currency B fixed swap curve",
    		"discounts - discount factors"
    		})
    public static CurveFX implied(CurveSwap crvFrom, CurveSwap crvTo, CurveDiscounts discounts,
    		Series spotPrice)
    {
		// Unlike swap, this method has no try block, so any exception from impliedFX propagates to
		// the caller instead of becoming null.
		CalculatorImpliedFX calculatorImpliedFX = new CalculatorImpliedFX();
        CurveFX crv = calculatorImpliedFX.impliedFX(crvFrom, crvTo, discounts, spotPrice);
		return crv;
	}
}
