package jedt.action.regexp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jedt.iAction.regexp.IRegexpSearcher;

public class RegexpSearcher implements IRegexpSearcher
{
    private InputStream inputStream;
    private BufferedReader inputReader;
    
    
    public RegexpSearcher(InputStream in)
    {
        this.inputStream = in;
        this.inputReader = new BufferedReader(new InputStreamReader(in));
        try
        {
            // The mark lets resetStream rewind so the same input can be searched repeatedly. Reset
            // works only while no more than 1,000,000 characters have been read since the mark.
            this.inputReader.mark(1000000);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    
    /**
     * Cauta toate pozitiile, cu linia, inciuzand-o, dintr-o cuvintele care se potrivesc cu pattern-ul.
     * @param searchPattern String care reprezinta pattern de caracter in regexp expression.
     * @return Map cu linia cuvantului ca key si map-uri a caror key indica pozitie caracter de inceput, respectiv
     * caracter de final in string-ul sirului.
     */
    @Override
    public Map<Integer, Map<Integer, Integer>> getMatchedLinePositions(String searchPattern) 
    {
        Map<Integer, Map<Integer, Integer>> matches = new LinkedHashMap<Integer, Map<Integer, Integer>>();
        Pattern pattern = Pattern.compile(searchPattern);

        // Each search rewinds first, so it always starts at the first line.
        resetStream();
        String line = "";
        // Line numbers in the result are 0-based.
        int iLine = 0;
        try
        {
            while((line = this.inputReader.readLine()) != null)
            {
                Matcher matcher = pattern.matcher(line);
                while (matcher.find()) 
                {
                    int iStart = matcher.start();
                    int iEnd = matcher.end();

                    if(!matches.containsKey(iLine))
                        matches.put(iLine, new LinkedHashMap<Integer, Integer>());

                    Map<Integer, Integer> iMatches = matches.get(iLine);
                    // Maps start index to end index, exclusive. Per line, entries keep the order
                    // in which the matches were found.
                    iMatches.put(iStart, iEnd);
                }
                iLine++;
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        return matches;
    }

    
    /**
     * Cauta toate cuvintele care se potrivesc cu pattern-ul.
     * @param searchPattern String care reprezinta pattern de caracter in regexp expression.
     * @return Map cu linia cuvantului ca key si map-uri cu pozitia de inceput ca key si cuvantul gasit ca valoare.
     */
    @Override
    public Map<Integer, Map<Integer, String>> getMatchedData(String searchPattern)
    {
        Map<Integer, Map<Integer, String>> matches = new LinkedHashMap<Integer, Map<Integer, String>>();
        // Positions come from a first pass. This second pass rereads the lines to cut out the
        // matched text, so the input must be unchanged between the passes.
        Map<Integer, Map<Integer, Integer>> _matches = getMatchedLinePositions(searchPattern);
        try
        {
            resetStream();
            String line = "";
            int iLine = 0;
            while((line = this.inputReader.readLine()) != null)
            {
                if(_matches.containsKey(iLine))
                {
                    Map<Integer, String> iMatches = new LinkedHashMap<Integer, String>();
                    
                    Map<Integer, Integer> _iMatches = _matches.get(iLine);
                    for(int iStart: _iMatches.keySet())
                    {
                        int iEnd = _iMatches.get(iStart);
                        // For the line "abc" with "b" matched at 1 to 2, this yields "b".
                        String iMatch = line.substring(iStart, iEnd);
                        iMatches.put(iStart, iMatch);
                    }
                    matches.put(iLine, iMatches);
                }
                iLine++;
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        return matches;
    }

    
    private void resetStream()
    {
        try
        {
            if(this.inputReader != null)
                this.inputReader.reset();
            
            // Marking again after every reset keeps the 1,000,000-character window anchored at the
            // start of the input.
            this.inputReader.mark(1000000);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
    }
    
}
