package jkr.parser.lib.jdata.test;

/**
 *
 * <p>Title: TestReplace</p>
 *
 * <p>Description: A test case of regular expressions.</p>
 *
 *
 */
public class TestReplace {

    public static void main(String[] args) {

      String text = "abc/0-345,y-/d(fd).htm?a=[pa]&b=p^b;*%$#@+~!<>{}`'\\\"|_*";

      // Every character outside the class is removed: word characters, whitespace and the listed
      // punctuation stay.
      text = text.replaceAll("[^\\w\\s-+/:~?&=;,*%$#@!|_`'*^.(){}<>\"\\[\\]\\\\]","");

      System.out.println (text);
    }
  }
