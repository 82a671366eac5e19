package jkr.datalink.iLib.data.math.function;

import java.util.List;

/**
 * 본 인터페이스는 여러 개의 인수(List<Object>)를 받는 함수를 나타내는 인터페이스.
 *
 * @param <V>
 */
public interface IFunctionOn<V> extends IFunctionX<List<Object>, V> {
	
	/**
	 * 현재 함수의 변수 차원을 반환함. 
	 */
	public int getXDim();

	/**
	 * 현재 함수의 변수명 목록을 반환함.
	 */
	public List<String> getArgNames();
	
}
