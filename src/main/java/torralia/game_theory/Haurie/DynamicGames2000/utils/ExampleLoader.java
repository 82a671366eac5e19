/*
 * Reads an example text file and turns its top-level brace blocks into a table of game elements
 * and their text values. The path is first resolved against the class loader, then the whole file
 * is read and passed to the parser, which uses a recursive brace matcher to find each block's end.
 */
package torralia.game_theory.Haurie.DynamicGames2000.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;

public class ExampleLoader {

	/** loads file contents at the provided file path and extracts the example data */
	public Hashtable<GameElement, String> loadFileContents(String filePath) {
		filePath = SystemUtils.getResourcePath(filePath, getClass());
		StringBuilder strBuilder = new StringBuilder();
		try (BufferedReader inputStream = new BufferedReader(
					new InputStreamReader(new FileInputStream(filePath),"UTF-8"))) {
			String line;
			while ((line = inputStream.readLine()) != null) {
			   //process the line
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
		// Any read failure is printed and an empty table is returned.
		return new Hashtable<GameElement, String>();
	}
		
	/** extracts example data from string representation */
	public Hashtable<GameElement, String> getExampleData(String strData) {
		Hashtable<GameElement, String> keyValueTable = new Hashtable<GameElement, String>();
		int leftParenthesisIndex = strData.indexOf('{');
		int rightParenthesisIndex; 
		int index;
		String item;
		while (leftParenthesisIndex >= 0) {
			rightParenthesisIndex = getNextRightParenthesisIndex(strData, leftParenthesisIndex+1, 0);
			// A block needs at least two characters between its braces; a shorter or unclosed
			// block ends parsing, so later blocks are skipped.
			if (rightParenthesisIndex > leftParenthesisIndex + 2) {
				item = strData.substring(leftParenthesisIndex+1, rightParenthesisIndex);
				index = item.indexOf(':');
				// The key is the text before the first colon, and both sides must be non-empty.
				// The value keeps nested braces, so for {players:{A}{B}} the key is players and
				// the value is {A}{B}. A repeated key replaces the earlier value.
				if (index > 0 && index < item.length()-1) {
					keyValueTable.put(
							GameElement.getGameElement(item.substring(0, index)), 
							item.substring(index+1));
				}
				leftParenthesisIndex = strData.indexOf('{', rightParenthesisIndex);
			} else {
				leftParenthesisIndex = -1;
			}
		}
		return keyValueTable;
	}
	
	/** retrieves the next right parenthesis index from a specified index */
	private int getNextRightParenthesisIndex(String str, int index, int numOpenLeftParenthesis) {
		int indexLeft = str.indexOf('{', index);
		int indexRight = str.indexOf('}', index);
		if (indexLeft >=0 && indexLeft < indexRight) {
			return getNextRightParenthesisIndex(str, indexLeft+1, numOpenLeftParenthesis+1);
		} else if (indexRight < 0) {
			return -1;
		} else if (numOpenLeftParenthesis == 0) {
			return indexRight;
		} else {
			return getNextRightParenthesisIndex(str, indexRight+1, numOpenLeftParenthesis-1);
		}
	}
}
