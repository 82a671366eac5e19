/*
 * Text element for a string; adds no members to its base type.
 */
package jkr.datalink.iLib.data.component.text;

public interface ITextString extends ITextElement {
}
