package jkr.datalink.iLib.data.math.function;

/**
 * Two-argument form of IConstraintX, for filtering on a pair of inputs.
 */
public interface IConstraintXY<X, Y> extends IFunctionXY<X, Y, Double> {
	
	/**
	 * 본 메소드는 WHERE constraint를 위한 함수로 그 입력값에 따라 그 값이 주어진 범위에 해당되면 true를
	 * 아니면 false를 반환함.
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean belongToSet(X x, Y y);
}
