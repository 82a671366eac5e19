/*
 * Executing an implementation's instantiateComponentMapping triggers ContextComponentXmlAspect's
 * component-linking advice.
 */
package jkr.aspects.complinker;

public interface IContextComponentSupportable {

	public void instantiateComponentMapping();
}
