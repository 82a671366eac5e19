package jkr.datalink.iLib.data.component.table;

/**
 * 본 인터페이스는 같은 application 으로 생성된 table 들을 가지는 container 를 나타냄.
 *
 */
public interface IAppGroup extends ITableContainer { }
