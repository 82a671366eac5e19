package jkr.datalink.iLib.data.math.function;

/**
 * 본 interface는 where을 위해 만든 것으로 belongToSet 메소드 하나를 가지며,
 * 그 메소드는 받은 x에 해당하는 값이 주어진 범위에 해당되면 true를
 * 아니면 false를 반환하도록 함.
 *
 * @param <X>
 */
public interface IConstraintX<X> extends IFunctionX<X, Double> {
	
	/**
	 * 본 메소드는 WHERE constraint를 위한 함수로 그 입력값에 따라 그 값이 주어진 범위에 해당되면 true를
	 * 아니면 false를 반환함.
	 * @param x
	 * @return
	 */
	public boolean belongToSet(X x);
}
