package jkr.datalink.iLib.data.component.function.Rn;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

/**
 * Keeps a name-to-function map over List<Double> arguments; names are the keys that getFunction
 * looks up.
 */
public interface IFunctionRnContainer {

	// 기호 수식 함수를 설정함.
	public void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunction);
	
	// 모든 함수를 지움.
	public void clear();
	
	// (함수명(functionName), 함수(function)) 쌍을 추가함.
	public void addFunction(String functionName, IFunctionX<List<Double>, Double> function);
	
	// (함수명(functionName), 함수(function)) 쌍을 추가함. 단, 함수는 수식형태(expression)로 정의
	public void addFunction(String functionName, String expression);
	
	// (함수명(functionName), 함수(function)) 쌍을 추가함. 단, 함수는 수식형태(expression)로 정의.
	public void addSymbolicFunction(String functionName, String expression, int numIvs);

	// 해당 함수명에 해당하는 함수를 가져옴.
	public IFunctionX<List<Double>, Double> getFunction(String functionName);

	// (함수명, 함수) 맵을 가져옴.
	public Map<String, IFunctionX<List<Double>, Double>> getNameToFunctionMap();
}
