/*
 * Cleans text by turning U+XXXX escapes into characters and trimming whitespace, control and space
 * characters from the ends.
 */
package jkr.core.utils.resolver;

public class UnicodeResolver {

	public static String adjUnicodeSymbols(String strIn) {
		
		String strOut = "";
		
		int n = strIn.length(), i, j = 0;
		
		// A match needs four characters after "U+" that parse as hex. Scanning stops at the first
		// U+ that fails, leaving it and any later escapes as text. Example: "aU+0041b" becomes
		// "aAb".
		i = strIn.indexOf("U+"); boolean isMatch = (i >= 0 && i+5 <= n-1);
		
		try {
			Integer.parseInt(strIn.substring(i+2, i+6), 16);
		} catch (Exception e) {
			isMatch = false;
		}

		while (isMatch) {
			
			strOut += strIn.substring(j, i) + ((char) Integer.parseInt(strIn.substring(i+2, i+6), 16));

			j = i+6; i = strIn.indexOf("U+", j); isMatch = (i >= 0 && i+5 <= n-1); 

			try {
				Integer.parseInt(strIn.substring(i+2, i+6), 16);
			} catch (Exception e) {
				isMatch = false;
			}

		}

		if (j < n) 	{
			strOut += strIn.substring(j);
		}
		
		return strOut;
	}
	
	
	
	public static String trimWhitespacesAndControls(String strIn) {
		
		// Non-breaking spaces are removed everywhere, not just at the ends, and a string of only
		// blanks and controls gives "".
		String strOut = strIn.replaceAll("\\u00a0", "");
		
		char[] chars = strOut.toCharArray();
		
		int len = chars.length, st = 0, end = len;
		char c;
		
		for (int i = 0; i < len; i++)
        {
			c = chars[i];
			if (!Character.isWhitespace(c) && 
				!Character.isISOControl(c) && 
				!Character.isSpaceChar(c))  {
                break;
			}
			st++;
        }
        
		for (int i = len-1; i >= 0; i--)
        {
			c = chars[i];
			if (!Character.isWhitespace(c) && 
				!Character.isISOControl(c) && 
				!Character.isSpaceChar(c))  {
                break;
			}
			end--;
        }

		return st < end ? strOut.substring(st, end) : "";
		
	}
	
	
	
}
