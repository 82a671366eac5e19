/*
 * Base for pair operators whose work runs in runFunctionThread: transform clears evalOutput,
 * starts the work, then polls until evalOutput is set or time runs out.
 */
package jkr.parser.lib.jmc.formula.operator.pair;

import java.util.Map;

public abstract class OperatorPairThread<X, Y, Z> extends OperatorPair<X, Y, Z> {

	/**
	 * Static, so shared by all subclasses, and each new instance resets them to 5000 and 100 ms.
	 */
	protected static long evalTimeLimit;
	protected static long evalTimeSleep;

	protected Z evalOutput;

	public OperatorPairThread() {

		evalTimeSleep = 100;
		evalTimeLimit = 5000;
	}

	public Z transform(X x, Y y) {

		evalOutput = null;
		runFunctionThread(x, y);

		// poll until the output is set or the time limit is exceeded
		int index = 0;
		while (evalOutput == null) {
			// With defaults the loop stops at index 51, since 51 × 100 = 5100 exceeds 5000; a null
			// result means timeout or a null output.
			if (index * evalTimeSleep > evalTimeLimit) {
				break;
			}
			try {
				Thread.sleep(evalTimeSleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			index++;
		}

		return evalOutput;
	}

	protected abstract void runFunctionThread(X x, Y y);

	public static void setParameters(Map<String, Object> params) {

		if (params != null) {

			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (key.equals("evalTimeLimit")) {
					evalTimeLimit = ((Number) value).longValue();
				} else if (key.equals("evalTimeSleep")) {
					evalTimeSleep = ((Number) value).longValue();
				}
			}
		}

	}

}
