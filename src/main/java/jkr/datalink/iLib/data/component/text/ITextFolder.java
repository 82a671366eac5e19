package jkr.datalink.iLib.data.component.text;

// ITextElement를 가지고 있는 container를 의미함.
public interface ITextFolder extends ITextContainer {

}
