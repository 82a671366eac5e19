package jkr.datalink.iLib.data.component.table;

/**
 * 본 인터페이스는 문자열을 Double type으로 변경하는 메소드를 나타냄.<br>
 * 
 *
 */
public interface IDataTypeConverter {
	
	/**
	 * 받은 입력값을 Double type으로 변환하여 리턴.
	 * 
	 * @param inputString
	 * @return Double
	 */
	Double toDouble(String inputString);

}
