package jkr.core.app;

import jkr.core.iApp.IAbstractApplicationConfiguration;

/**
 * The configuration bean a Spring context declares for its application: the help and context
 * component files the aspects read.
 */
public class ApplicationConfiguration implements IAbstractApplicationConfiguration {

	/**
	 * The paths are stored as given. Nothing here checks or opens the files, and each one is null
	 * until its setter runs.
	 */
	private String contextHelpConfigFilePath;
	private String contextComponentConfigFilePath;

	public void setContextHelpConfigFilePath(String contextHelpConfigFilePath) {
		this.contextHelpConfigFilePath = contextHelpConfigFilePath;
	}

	public String getContextHelpConfigFilePath() {
		return this.contextHelpConfigFilePath;
	}

	public void setContextComponentConfigFilePath(String contextComponentConfigFilePath) {
		this.contextComponentConfigFilePath = contextComponentConfigFilePath;
	}

	public String getContextComponentConfigFilePath() {
		return this.contextComponentConfigFilePath;
	}
}
