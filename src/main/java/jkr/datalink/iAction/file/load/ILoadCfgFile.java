package jkr.datalink.iAction.file.load;

/**
 * Loads a config file and exposes the parsed result as an Object.
 */
public interface ILoadCfgFile extends ILoadFile {
	/**
	 * parsing한 결과를 config 객체에 component data로 반환한다.
	 * @return
	 */
	public Object getConfigObject();
}
