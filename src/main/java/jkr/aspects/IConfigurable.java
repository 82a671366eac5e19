/*
 * Lets an object have its application configuration read and replaced.
 */
package jkr.aspects;

import jkr.core.iApp.IAbstractApplicationConfiguration;

public interface IConfigurable{
	
	public IAbstractApplicationConfiguration getApplicationConfiguration();
	
	public void setApplicationConfiguration(IAbstractApplicationConfiguration appConfiguration);
}
