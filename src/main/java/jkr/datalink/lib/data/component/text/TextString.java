/*
 * Empty subclass of TextElement marked as ITextString; adds no members.
 */
package jkr.datalink.lib.data.component.text;

import jkr.datalink.iLib.data.component.text.ITextString;

public class TextString extends TextElement implements ITextString{
}
