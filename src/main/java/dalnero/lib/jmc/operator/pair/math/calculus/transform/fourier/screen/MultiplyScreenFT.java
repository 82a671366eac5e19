/*
 * Composes two Fourier screens into a new OutputScreenFT whose name joins the operand names with
 * an asterisk. For example, screens named "low" and "high" give "low*high".
 */
package dalnero.lib.jmc.operator.pair.math.calculus.transform.fourier.screen;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT;
import dalnero.lib.jmc.objects.math.calculus.transform.OutputScreenFT;

/**
 * Create a composite screen as a composition of two given screens.
 */
public class MultiplyScreenFT extends OperatorPair<IScreenFT, IScreenFT, IScreenFT> {

	@Override
	public IScreenFT transform(IScreenFT x, IScreenFT y) {
		OutputScreenFT objScreen = new OutputScreenFT();
		// y is added before x, so the composite holds the right operand's screen first.
		objScreen.addScreenFT(y);
		objScreen.addScreenFT(x);
		objScreen.setName(x.getName() + "*" + y.getName());
		return objScreen;
	}

	@Override
	public String getDescription() {
		return "Create a composite screen as a composition of two given screens.";
	}

}
