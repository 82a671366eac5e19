/*
 * Registers the statistical functions in the inherited functionLibrary when the library is
 * constructed, putting one new function object under each uppercase name. The RCONSOLE entry is
 * the only conditional one: it is added only when the initiateRConsole flag is true, and that flag
 * is false as initialized.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.stats.R.FunctionRConsole;
import dalnero.lib.jmc.function.stats.basic.FunctionHist;
import dalnero.lib.jmc.function.stats.basic.FunctionPCA;
import dalnero.lib.jmc.function.stats.basic.FunctionSample;
import dalnero.lib.jmc.function.stats.basic.FunctionSampleLoad;
import dalnero.lib.jmc.function.stats.calculator.FunctionCalcStats;
import dalnero.lib.jmc.function.stats.distribution.FunctionCdf;
import dalnero.lib.jmc.function.stats.distribution.FunctionCdfN;
import dalnero.lib.jmc.function.stats.distribution.FunctionCdfSample;
import dalnero.lib.jmc.function.stats.distribution.FunctionD;
import dalnero.lib.jmc.function.stats.distribution.FunctionPdf;
import dalnero.lib.jmc.function.stats.distribution.FunctionPdfN;
import dalnero.lib.jmc.function.stats.distribution.FunctionPdfSample;
import dalnero.lib.jmc.function.stats.distribution.FunctionQnt;
import dalnero.lib.jmc.function.stats.distribution.FunctionQntN;
import dalnero.lib.jmc.function.stats.distribution.function.FunctionFPdfN;
import dalnero.lib.jmc.function.stats.process.markov.FunctionDiffusionR1;
import dalnero.lib.jmc.function.stats.process.markov.FunctionMarkovCtrlR1;
import dalnero.lib.jmc.function.stats.process.markov.FunctionMarkovR1;
import dalnero.lib.jmc.function.stats.regression.linear.FunctionOLS;
import dalnero.lib.jmc.function.stats.regression.linear.FunctionQReg;
import dalnero.lib.jmc.function.stats.regression.linear.FunctionVARX;
import dalnero.lib.jmc.function.stats.regression.nonlinear.FunctionNLReg1D;
import dalnero.lib.jmc.function.stats.regression.semiparametric.FunctionSPReg;
import dalnero.lib.jmc.function.stats.rng.FunctionRand;
import dalnero.lib.jmc.function.stats.rng.FunctionRandN;
import dalnero.lib.jmc.function.stats.rng.FunctionRandU;
import dalnero.lib.jmc.function.stats.testing.FunctionDTest;

/**
 * Statistical iFunction library.
 * 
 */
public class LibraryFunctionStats extends LibraryFunction {

	// initiate R console windows
	private boolean initiateRConsole = false;
	
	/**
	 * super() runs the LibraryFunction constructor before any entry is put, and the field
	 * initializer for initiateRConsole has already run by the time this body continues, so
	 * registerFunctions sees its initial value.
	 */
	public LibraryFunctionStats() {
		super();
		registerFunctions();
	}
	
	// register functions
	private void registerFunctions() {
		// Each name gets its own new instance, so no function object here is reused under another
		// name or by another library.
		functionLibrary.put("RAND",        new FunctionRand());
		functionLibrary.put("RANDU",       new FunctionRandU());
		functionLibrary.put("RANDN",       new FunctionRandN());
		functionLibrary.put("D",           new FunctionD());
		functionLibrary.put("QNT",         new FunctionQnt());
		functionLibrary.put("QNTN",        new FunctionQntN());
		functionLibrary.put("PDF",         new FunctionPdf());
		functionLibrary.put("PDFN",        new FunctionPdfN());
		functionLibrary.put("CDF",         new FunctionCdf());
		functionLibrary.put("CDFN",        new FunctionCdfN());
		functionLibrary.put("PDFSAMPLE",   new FunctionPdfSample());
		functionLibrary.put("CDFSAMPLE",   new FunctionCdfSample());
		functionLibrary.put("DTEST",       new FunctionDTest());
		functionLibrary.put("FPDFN",       new FunctionFPdfN());
		functionLibrary.put("HIST",        new FunctionHist());
		functionLibrary.put("PCA",         new FunctionPCA());
		functionLibrary.put("SAMPLE",      new FunctionSample());
		functionLibrary.put("SAMPLELOAD",  new FunctionSampleLoad());
		functionLibrary.put("OLS",         new FunctionOLS());
		functionLibrary.put("QREG",        new FunctionQReg());
		functionLibrary.put("NLREG1D",     new FunctionNLReg1D());
		functionLibrary.put("SPREG",       new FunctionSPReg());
		functionLibrary.put("VARX",        new FunctionVARX());
		// The diamond leaves the type arguments of these generic classes to inference, as with
		// FunctionDiffusionR1 below.
		functionLibrary.put("MARKOVR1", new FunctionMarkovR1<>());
		functionLibrary.put("MARKOVCTRLR1", new FunctionMarkovCtrlR1());
		functionLibrary.put("DIFFUSIONR1", new FunctionDiffusionR1<>());
		
		// CALCSTATS is put on its own after the process entries and, like them, is always
		// registered.
		functionLibrary.put("CALCSTATS", new FunctionCalcStats());
		
		// R console
		if (initiateRConsole) {
			functionLibrary.put("RCONSOLE", new FunctionRConsole());
		}
	}

}
