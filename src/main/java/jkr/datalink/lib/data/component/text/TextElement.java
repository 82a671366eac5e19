package jkr.datalink.lib.data.component.text;

import jkr.datalink.iLib.data.component.text.ITextElement;

/**
 * Text element implementation.
 */
public class TextElement implements ITextElement{
}
