/*
 * Loads one example file through an example loader and prints each parsed game element label with
 * its text value. The path and loader must be set before the test runs, as main does; otherwise
 * the loader call fails with a NullPointerException.
 */
package torralia.game_theory.Haurie.DynamicGames2000.tests.utils;

import java.util.Hashtable;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.utils.ExampleLoader;

public class TestExampleLoader {

	private String exampleFilePath;
	private ExampleLoader exampleLoader;
	
	public void setExampleFilePath(String exampleFilePath) {
		this.exampleFilePath = exampleFilePath;
	}
	
	public void setExampleLoader(ExampleLoader exampleLoader) {
		this.exampleLoader = exampleLoader;
	}

	public void testFileContentsLoading() {

		Hashtable<GameElement, String> exampleData = exampleLoader.loadFileContents(exampleFilePath);
		
		// print loaded example data
		System.out.println("Test get file contents");
		
		// Hashtable key order is unspecified, so lines may print in any order.
		for (GameElement key : exampleData.keySet()) {
			System.out.println(key.getLabel() + ":\t" + exampleData.get(key));
		}
		
	}
	
	public static void main(String[] args) {
		String filePath =
			"resources/torralia/game_theory/Haurie/DynamicGames2000/examples/ch2/example2_1.txt";
		
		ExampleLoader exampleLoader = new ExampleLoader();
		
		TestExampleLoader test = new TestExampleLoader();
		test.setExampleFilePath(filePath);
		test.setExampleLoader(exampleLoader);
		test.testFileContentsLoading();
	}
}
