/*
 * Text element for a file; adds no members to its base type.
 */
package jkr.datalink.iLib.data.component.text;

public interface ITextFile extends ITextElement {
}
