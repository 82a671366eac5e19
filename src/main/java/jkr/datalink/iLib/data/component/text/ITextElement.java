/*
 * Empty base type that text files and text strings both extend.
 */
package jkr.datalink.iLib.data.component.text;

public interface ITextElement {

}
