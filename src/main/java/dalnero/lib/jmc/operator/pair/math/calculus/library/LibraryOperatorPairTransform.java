/*
 * Registers pair operators that act on discrete sets in Rn, Fourier output screens and wavelet
 * functions. registerOperators creates nine operator classes, attaches concrete operators keyed by
 * the left and right operand classes, then stores every class in the library under its own symbol.
 * Wavelet functions combine with a Number throughout; plus and multiply accept the number on
 * either side, while scale, the two shifts and concat accept it only on the right.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.library;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ConcatClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PowerClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ScaleClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ShiftLeftClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ShiftRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;
import dalnero.lib.jmc.objects.math.calculus.transform.OutputScreenFT;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.fourier.screen.MultiplyScreenFT;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.set.MinusSet;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.set.MinusSetNum;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.set.MultiplySet;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.set.PlusSet;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.set.PlusSetNum;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet.AddNumWav;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet.AddWavNum;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet.ConcatWavNum;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet.ScaleWavNum;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet.ShiftLeftWavNum;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet.ShiftRightWavNum;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet.TimesNumWav;
import dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet.TimesWavNum;

public class LibraryOperatorPairTransform extends LibraryOperatorPair{
	/**
	 * All nine fields are replaced with new instances on each registerOperators call.
	 */
	protected IOperatorPairClass      plus;
	protected IOperatorPairClass      minus;
	protected IOperatorPairClass      mult;
	protected IOperatorPairClass      divide;
	protected IOperatorPairClass      power;
	protected IOperatorPairClass      scale;
	protected IOperatorPairClass      shiftL;
	protected IOperatorPairClass      shiftR;
	protected IOperatorPairClass      concat;

	@Override
	protected void registerOperators() {
		plus   = new PlusClass();
		minus  = new MinusClass();
		mult   = new MultiplyClass();
		// divide and power receive no addOperator calls in this method, yet both are still put
		// into the library below.
		divide = new DivideClass();
		power  = new PowerClass();
		scale  = new ScaleClass();
		shiftL = new ShiftLeftClass();
		shiftR = new ShiftRightClass();
		concat = new ConcatClass();

		// A set can be offset by a single Number or combined with a vector of doubles, with the
		// set on the left in both cases.
		plus.addOperator(ISetDiscreteRn.class  ,Number.class   ,new PlusSetNum());
		plus.addOperator(ISetDiscreteRn.class  ,IVectorDbl.class,new PlusSet());
		plus.addOperator(IWavFunction.class    ,Number.class   ,new AddWavNum());
		plus.addOperator(Number.class          ,IWavFunction.class,new AddNumWav());

		// minus has only set-first pairings here, with no Number-first or wavelet form.
		minus.addOperator(ISetDiscreteRn.class,Number.class   ,new MinusSetNum());
		minus.addOperator(ISetDiscreteRn.class,IVectorDbl.class,new MinusSet());

		// Multiplication pairs like with like for sets and for screens, and a wavelet with a
		// Number in either order.
		mult.addOperator(ISetDiscreteRn.class,ISetDiscreteRn.class,new MultiplySet());
		mult.addOperator(OutputScreenFT.class,OutputScreenFT.class,new MultiplyScreenFT());
		mult.addOperator(IWavFunction.class  ,Number.class    ,new TimesWavNum());
		mult.addOperator(Number.class        ,IWavFunction.class  ,new TimesNumWav());

        // Scale, left shift, right shift and concat each take exactly one pairing: a wavelet on
        // the left and a Number on the right.
        scale.addOperator(IWavFunction.class  ,Number.class    ,new ScaleWavNum());

        shiftL.addOperator(IWavFunction.class  ,Number.class    ,new ShiftLeftWavNum());

        shiftR.addOperator(IWavFunction.class  ,Number.class    ,new ShiftRightWavNum());

        concat.addOperator(IWavFunction.class  ,Number.class    ,new ConcatWavNum());

		//register operators
		library.put(plus.getSymbol()  , plus  );
		// Each class goes into the library under the symbol it reports, so the key comes from the
		// object, not from the field name.
		library.put(minus.getSymbol() , minus );
		library.put(mult.getSymbol()  , mult  );
		library.put(divide.getSymbol(), divide);
		library.put(power.getSymbol() , power );
		library.put(scale.getSymbol() , scale );
		library.put(shiftL.getSymbol(), shiftL );
		library.put(shiftR.getSymbol(), shiftR );
		library.put(concat.getSymbol(), concat );
	}

}
