/*
 * Registers the transform functions in the inherited functionLibrary when the library is
 * constructed, one new instance per uppercase name; MAV is backed by a class from the vector
 * package rather than from the transform packages.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionMAV;
import dalnero.lib.jmc.function.math.calculus.transform.fourier.FunctionDownsample;
import dalnero.lib.jmc.function.math.calculus.transform.fourier.FunctionFFT;
import dalnero.lib.jmc.function.math.calculus.transform.fourier.FunctionSpectrogram;
import dalnero.lib.jmc.function.math.calculus.transform.fourier.screen.FunctionObjScreenFT;
import dalnero.lib.jmc.function.math.calculus.transform.fourier.screen.FunctionScreenFT;
import dalnero.lib.jmc.function.math.calculus.transform.wavelet.FunctionWav;
import dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform.FunctionWavAdd;
import dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform.FunctionWavEval;
import dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform.FunctionWavPeriodic;
import dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform.FunctionWavScale;
import dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform.FunctionWavShift;

/**
 * Transform iFunction library.
 *
 */
public class LibraryFunctionTransform extends LibraryFunction {

	/**
	 * super() runs first so the LibraryFunction constructor finishes before any entry is put.
	 */
	public LibraryFunctionTransform() {
		super();
		registerFunctions();
	}
	
	// register functions
	private void registerFunctions() {
		// The Fourier-package classes are registered first and the wavelet ones after; no name
		// repeats, so each put adds a distinct entry.
		functionLibrary.put("FFT", new FunctionFFT());
		functionLibrary.put("SPECTROGRAM", new FunctionSpectrogram());
		functionLibrary.put("DOWNSAMPLE", new FunctionDownsample());
		functionLibrary.put("OBJSCREENFT", new FunctionObjScreenFT());
		functionLibrary.put("SCREENFT", new FunctionScreenFT());
		functionLibrary.put("MAV", new FunctionMAV());
		
		
		// The wavelet entries all share the WAV prefix, and each gets its own new object, so none
		// of them is reused under another name.
		functionLibrary.put("WAV",        new FunctionWav());
		functionLibrary.put("WAVEVAL",  new FunctionWavEval());
		functionLibrary.put("WAVSHIFT", new FunctionWavShift());
		functionLibrary.put("WAVSCALE", new FunctionWavScale());
		functionLibrary.put("WAVADD", new FunctionWavAdd());
		functionLibrary.put("WAVPERIODIC", new FunctionWavPeriodic());
	}

}
