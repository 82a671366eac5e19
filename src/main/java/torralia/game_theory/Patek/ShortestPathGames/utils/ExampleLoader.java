/*
 * Reads a UTF-8 text resource and parses its "{key:value}" blocks into a table keyed by
 * GameElement. loadFileContents resolves the path with SystemUtils.getResourcePath, joins the
 * lines with "\r\n" and passes the text to getExampleData. getExampleData finds each block's
 * closing brace at the same nesting depth through getNextRightParenthesisIndex.
 */
package torralia.game_theory.Patek.ShortestPathGames.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;

public class ExampleLoader {
	public ExampleLoader() {		
	}

	/**
	 * On any encoding, missing-file or read failure the stack trace is printed and an empty table
	 * is returned.
	 */
	public Hashtable<GameElement, String> loadFileContents(final String filePath){
		String filePath_ = SystemUtils.getResourcePath(filePath, this.getClass());
		StringBuilder strBuilder = new StringBuilder();
		try {
			BufferedReader inputStream = new BufferedReader(
					new InputStreamReader(new FileInputStream(filePath_), "UTF-8"));
			String line;		  
			while ((line = inputStream.readLine()) != null) {
				strBuilder.append(line + "\r\n");
			}
			return getExampleData(strBuilder.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Hashtable<GameElement, String>();
	}	
	
	public Hashtable<GameElement, String> getExampleData(String strData){
		Hashtable<GameElement, String> keyValueTable = new Hashtable<GameElement, String>();
		int leftParenthesisIndex = strData.indexOf('{');
		while(leftParenthesisIndex >= 0){
			int rightParenthesisIndex = getNextRightParenthesisIndex(strData, leftParenthesisIndex+1, 0);
			// The key is the text before the first ':' and the value is everything after it,
			// neither trimmed, so "{A:x{1}y}" gives "A" and "x{1}y". A block with no ':', an empty
			// key or an empty value is skipped, and a duplicate key overwrites the earlier one. A
			// block with fewer than two inner characters, or one with no closing brace, ends the
			// scan.
			if(rightParenthesisIndex > leftParenthesisIndex+2){
				String item = strData.substring(leftParenthesisIndex+1, rightParenthesisIndex);
				int index = item.indexOf(':');
				if(index > 0 && index < item.length()-1){
					keyValueTable.put(GameElement.getGameElement(item.substring(0, index)), item.substring(index+1));
				}
				leftParenthesisIndex = strData.indexOf('{', rightParenthesisIndex);
			}else
				leftParenthesisIndex = -1;
		}				
		return keyValueTable;
	}
	
	/**
	 * Counts the unmatched '{' seen since index and returns the '}' met at count zero, or -1 if
	 * there is none. For "{a{b}c}" searched from 1: '{' at 2 makes the count 1, '}' at 4 brings it
	 * back to 0, and '}' at 6 is returned.
	 */
	private int getNextRightParenthesisIndex(String str, int index, int numOpenLeftParenthesis){
		int indexLeft = str.indexOf('{', index);
		int indexRight = str.indexOf('}', index);
		if( indexLeft < 0 || indexLeft >= indexRight)
			if(indexRight < 0 ) return -1;  // no closing brace left
			else {
				if(numOpenLeftParenthesis == 0) return indexRight;
				else
					return getNextRightParenthesisIndex(str, indexRight+1, numOpenLeftParenthesis-1);		
			}	
		else
			return getNextRightParenthesisIndex(str, indexLeft+1, numOpenLeftParenthesis+1);		
	}
}
