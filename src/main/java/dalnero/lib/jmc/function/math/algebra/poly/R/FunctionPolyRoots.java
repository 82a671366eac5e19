/*
 * Takes a polynomial argument, typically one built by FunctionPoly. It asks a DdoglegSolver for
 * its roots and returns that list of complex values unchanged.
 */
package dalnero.lib.jmc.function.math.algebra.poly.R;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.R.IRootFinder;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.space.real.IRx;
import dalnero.lib.math.calculator.algebra.polynom.R.rootfinder.DdoglegSolver;

public class FunctionPolyRoots extends Function
	{

	@Override
	public Object evaluate() throws EvalException
		{
		// Raw cast, so the argument must implement IRPolynom or evaluation fails here.
		IRPolynom<IRx> poly = (IRPolynom)args.get(0);
		
		// A new solver is created on every evaluation, so no solver state carries over between
		// calls.
		IRootFinder finder = new DdoglegSolver();
		
		List<ICz> roots = finder.getRoots(poly);
		
		return roots;
		}

	@Override
	public String getUsage()
		{
		return "List<ICz> POLYROOTS(Polynomial poly)";
		}

	@Override
	public String getDescription()
		{
		return "Return the List of complex polynomial roots";
		}

	}
