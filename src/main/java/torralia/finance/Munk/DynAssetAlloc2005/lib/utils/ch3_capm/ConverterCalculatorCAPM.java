/*
 * Lays out a calculator's inverse covariance matrix as a table. The first column holds the ticks
 * under a label; then each tick gets its own column, headed by the tick and filled with the
 * matching row of SigmaInv. The calculator's model is cast to ICAPM to read the ticks.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ch3_capm;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm.IConverterCalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ArrayConverter;

public class ConverterCalculatorCAPM extends ArrayConverter implements IConverterCalculatorCAPM {

	@Override
	public List<List<Object>> calculatorToArray(ICalculatorCAPM calc) {
		List<List<Object>> out	= new 
				ArrayList<List<Object>>();
		ICAPM capm = (ICAPM) calc.getModel();
		List<Object> ticks = new ArrayList<Object>();
		ticks.add("ticks");
		List<String> _ticks = capm.getTicks();
		addList(ticks, _ticks);
		out.add(ticks);
		for (String tick: _ticks) {
			List<Object> col = new ArrayList<Object>();
			col.add(tick);
			out.add(col);
		}
		List<List<Double>> SigmaInv = calc.getSigmaInv();
		// Starts at 1 because index 0 is the ticks column, so row k goes into tick k's column.
		// More rows than ticks throws IndexOutOfBoundsException.
		int i = 1;
		for (List<Double> col: SigmaInv) {
			addList(out.get(i), col);
			i++;
		}
		return out;
	}

}
