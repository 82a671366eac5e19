package jkr.datalink.iAction.file;

/**
 * <p> Overview: CSV 파일 관련 Action의 기본이 되는 interface
 */
public interface IFileCsvAction extends IFileAction {
	/**
	 * CSV-specific property keys, used alongside the path and line keys of IFileAction.
	 */
	public static final String KEY_DELIMITER = "delimiter";
	public static final String KEY_HAS_COL_NAMES = "has-col-names";
	public static final String KEY_DATE_FORMAT = "date-format";

}
