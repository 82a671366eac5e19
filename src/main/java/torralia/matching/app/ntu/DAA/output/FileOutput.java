/*
 * Runs a one-shot batch match. The constructor reads the profile file into DATA_TEXT and hands the
 * text to DataConverter to build preference arrays. It then runs the DAA solver for the male-best
 * matching and writes the converter's rendering of the male-indexed result to the output file.
 * Each step reads fields set by the step before, so the constructor's call order is required.
 */
package torralia.matching.app.ntu.DAA.output;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import torralia.matching.lib.economics.ntu.daa.DAA;
import torralia.matching.lib.economics.ntu.daa.DataConverter;

public class FileOutput {
    /**
     * Field initializers run before the constructor body, so the run always uses these defaults;
     * changing them after construction has no effect.
     */
    public String DATA_DIR_PATH = "public/";
    public String INPUT_FILE = "profiles.txt";
    public String OUTPUT_FILE = "matching.html";
    
    public String DATA_TEXT = "";


    public DataConverter CONVERTER;
    public DAA MATCH_MAKER;
    
    public FileOutput()
    {
	readData();
	CONVERTER = new DataConverter(DATA_TEXT);
	CONVERTER.strToPref();       
	stableMatching(0);
	writeData();
	System.out.println("done");
    }
    /**
     * Each line gets a trailing newline; a missing or unreadable file only prints a message,
     * leaving DATA_TEXT empty or partial for the converter.
     */
    void readData()
    {
	try {
	    BufferedReader in = new BufferedReader(new FileReader(DATA_DIR_PATH+INPUT_FILE));
	    String s = new String();
	    while((s = in.readLine())!= null) { 
		DATA_TEXT+=s+"\n";	
	    }
	    in.close();	    
	} catch (FileNotFoundException ef) {
	    System.out.println("file "+DATA_DIR_PATH+INPUT_FILE+" not found");
	} catch (IOException eio) {
	    System.out.println("file "+DATA_DIR_PATH+INPUT_FILE+" IO exception");
	}
    }
    
    
    /**
     * Type 0 selects the male-best matching; any other value selects female-best.
     */
    void stableMatching(int type)
    {
	MATCH_MAKER = new DAA(CONVERTER.MALE_PREF, CONVERTER.FEMALE_PREF);
	if (type==0) MATCH_MAKER.maleBestMatching();
	else MATCH_MAKER.femaleBestMatching();
    }
    
    void writeData()
    {
	PrintWriter out = null;
	try {
	    out = new PrintWriter(new BufferedWriter(new FileWriter(DATA_DIR_PATH+OUTPUT_FILE)));
	    out.println(CONVERTER.matchingToStr(MATCH_MAKER.Mmf,0));
	    out.close();
	} catch (FileNotFoundException ef) {
	    System.out.println("file "+DATA_DIR_PATH+OUTPUT_FILE+" not found");
	} catch (IOException eio) {
	    System.out.println("file "+DATA_DIR_PATH+OUTPUT_FILE+" IO exception");
	}	
    }

}
