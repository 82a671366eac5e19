package jkr.datalink.lib.data.component.text;

import jkr.datalink.iLib.data.component.text.ITextContainer;

/**
 * Basic text class.
 */
public class TextContainer  implements ITextContainer{
}
