package jkr.core.iApp;

/**
 * The configuration of an application: the files its help and component aspects read.
 */
public interface IAbstractApplicationConfiguration {

	/**
	 * ApplicationConfiguration stores these paths as given, without checking the files.
	 */
	public void setContextHelpConfigFilePath(String contextHelpConfigFilePath);

	public String getContextHelpConfigFilePath();

	public void setContextComponentConfigFilePath(String contextComponentConfigFilePath);

	public String getContextComponentConfigFilePath();
}
