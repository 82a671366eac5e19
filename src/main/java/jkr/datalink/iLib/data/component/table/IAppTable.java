package jkr.datalink.iLib.data.component.table;

/**
 * 프로그램/소프트웨어 관련 데이터를 저장하는 인터페이스
 * 
 *
 * @param <X>
 */
public interface IAppTable<X> extends ITableElement<X> {
	
}
