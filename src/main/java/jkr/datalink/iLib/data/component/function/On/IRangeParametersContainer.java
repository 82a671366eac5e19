package jkr.datalink.iLib.data.component.function.On;

import java.util.Date;
import java.util.List;

// OnFunction에서 사용되는 매개변수들 중 의미가 변수의 범위인 것들을 저장하기 위해 사용.
public interface IRangeParametersContainer {

	// 차원(dim)과 해당 변수 범위(startEndValue)를 저장함.
	public void setRangeParameters(int dim, List<Object> startEndValue);
	
	// 차원(dim)과 해당 변수 범위(startValue, endValue)를 저장함.
	//      단, startValue, endValue를 샘플 수(numSamples)에 따라 리스트에 저장함.
	public void setDoubleRangeParameters(int dim, double startValue, double endValue, int numSamples);
	/**
	 * Same storage rule as setDoubleRangeParameters, but for Date bounds split into numSamples
	 * values.
	 */
	public void setDateRangeParameters(int dim, Date startValue, Date endValue, int numSamples);
}
