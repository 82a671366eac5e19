/*
 * Edits one text file line by line: it searches lines for a regex, copies the file to a
 * destination with matched lines rewritten or dropped, and prints chosen lines with their indices.
 * Each reading method first calls resetStream, which reopens the source from its start with the
 * current charset, so every scan counts lines from zero. The state kept between calls is the
 * shared reader and irow. A typical order is setSrcFilePath (which also derives the destination),
 * then optionally setDestFilePath and setCharsetName, then getMatchedLineIndexList, and finally
 * replaceMatchedLines or deleteMatchedLines with the returned list. IOExceptions are printed
 * rather than thrown, so callers get partial or empty results.
 */
package jedt.lib.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jedt.iLib.file.IFileEditor;

import jkr.core.utils.resolver.PathResolver;

public class FileEditor implements IFileEditor {
    private String srcFolder;
    private String srcFilePath;
    private String destFilePath;
    private String charsetName = "UTF-8";

    /**
     * Zero-based index of the line reached by the last full scan; getCurrentLineIndex exposes it,
     * and after getMatchedLineIndexList it equals the file's line count.
     */
    int irow;
    /**
     * Shared reader reopened by resetStream; since every pass reopens it, only one pass can be in
     * progress at a time.
     */
    private BufferedReader inputStream;

    @Override
    public void setSrcFilePath(String srcFilePath) {
        // The destination follows each new source: its name with "_new" before the last dot, e.g.
        // "a/b.txt" becomes "a/b_new.txt". Call setDestFilePath afterwards to override it.
        this.srcFilePath = PathResolver.getResourcePath(srcFilePath, this.getClass());
        int index = this.srcFilePath.lastIndexOf(".");
        if (index < 0)
            index = this.srcFilePath.length();
        destFilePath = this.srcFilePath.substring(0, index) + "_new" + this.srcFilePath.substring(index);
        // The folder is cut at the last separator of any of the three forms and excludes that
        // separator, e.g. "a/b.txt" gives "a".
        index = Math.max(this.srcFilePath.lastIndexOf(File.separator), Math.max(this.srcFilePath.lastIndexOf("/"), this.srcFilePath.lastIndexOf("\\")));
        srcFolder = this.srcFilePath.substring(0, index);
    }

    @Override
    public void setDestFilePath(String destFilePath) {
        this.destFilePath = PathResolver.getResourcePath(destFilePath, this.getClass());
    }

    @Override
    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }


    //Search methods.........................................................................................
    @Override
    public List<Integer> getMatchedLineIndexList(String searchPattern) {
        // Indices are zero-based, and a line matches when the pattern occurs anywhere in it (find,
        // not matches), e.g. "^#" selects lines starting with '#'. The returned list is ascending,
        // as replaceMatchedLines and deleteMatchedLines require.
        List<Integer> matchedLineIndexList = new ArrayList<Integer>();
        // compile pattern
        Pattern p = Pattern.compile(searchPattern);
        // create matcher for pattern p and given string
        Matcher m;
        // Starts from the first line whatever an earlier call read.
        resetStream();
        String sline = "";
        irow = 0;
        try {
            while ((sline = inputStream.readLine()) != null) {
                m = p.matcher(sline);
                // if an occurrence of a pattern was found in a given string..
                if (m.find()) {
                    matchedLineIndexList.add(irow);
                }
                irow++;
            }

        } catch(IOException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.getMatchedLinesIndexList() IOException: " + e.getMessage());

        } catch(Exception e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.getMatchedLinesIndexList() Exception: " + e.getMessage());
        }
        return matchedLineIndexList;
    }


    //Replace lines methods...................................................................................
    @Override
    public void replaceMatchedLines(List<Integer> matchedLineIndexList, String searchPattern, String replacePattern, String withPattern) {
        // Copies the source to destFilePath, rewriting only the listed lines through adjustLine.
        // The list must be ascending: lines are read forward once and only the next expected index
        // is compared, so an out-of-order index is never reached and every index after it is
        // skipped.
        int n = 0, n_break = 1000;
        resetStream();
        Iterator<Integer> replaceLineRowsIter = matchedLineIndexList.iterator();

        int lineRowToReplace = -1;
        if (replaceLineRowsIter.hasNext())
            lineRowToReplace = replaceLineRowsIter.next();

        String sline = "";
        FileOutputStream outFileStream;
        StringBuilder lineBuilder = new StringBuilder();

        try {
            // Opening the output truncates any existing destination file.
            outFileStream = new FileOutputStream(new File(destFilePath));

            irow = 0;
            n = 0;
            while ((sline = inputStream.readLine()) != null) {
                if (irow == lineRowToReplace) {
                    if (replaceLineRowsIter.hasNext())
                        lineRowToReplace = replaceLineRowsIter.next();
                    else
                        lineRowToReplace = -1;
                    lineBuilder.append(adjustLine("", sline, searchPattern, replacePattern, withPattern) + "\r\n");
                } else
                    lineBuilder.append(sline + "\n");
                irow++;
                n++;
                // The buffer is written out every 1001 lines (once n passes n_break), keeping
                // memory bounded for large files; the remainder is written after the loop.
                if (n > n_break) {
                    n = 0;
                    outFileStream.write(lineBuilder.toString().getBytes(charsetName));
                    outFileStream.flush();
                    lineBuilder.delete(0, lineBuilder.length());
                }

            }
            outFileStream.write(lineBuilder.toString().getBytes(charsetName));
            outFileStream.flush();
            outFileStream.close();

        } catch(IOException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.replaceMatchedLines() IOException: " + e.getMessage());
        }
    }

    @Override
    public void deleteMatchedLines(List<Integer> matchedLineIndexList) {
        // Same single forward pass as replaceMatchedLines, but a listed line is simply not
        // appended, so the destination lacks exactly those lines; the list must be ascending for
        // the same reason.
        int n = 0, n_break = 1000;
        resetStream();
        Iterator<Integer> replaceLineRowsIter = matchedLineIndexList.iterator();

        int lineRowToReplace = -1;
        if (replaceLineRowsIter.hasNext())
            lineRowToReplace = replaceLineRowsIter.next();

        String sline = "";
        FileOutputStream outFileStream;
        StringBuilder lineBuilder = new StringBuilder();

        try {
            outFileStream = new FileOutputStream(new File(destFilePath));

            irow = 0;
            n = 0;
            while ((sline = inputStream.readLine()) != null) {
                // Advancing to the next index as soon as the current one is hit keeps the pointer
                // in step when consecutive lines are listed.
                if (irow == lineRowToReplace) {
                    if (replaceLineRowsIter.hasNext())
                        lineRowToReplace = replaceLineRowsIter.next();
                    else
                        lineRowToReplace = -1;
                } else
                    lineBuilder.append(sline + "\n");
                irow++;
                n++;
                if (n > n_break) {
                    n = 0;
                    outFileStream.write(lineBuilder.toString().getBytes(charsetName));
                    outFileStream.flush();
                    lineBuilder.delete(0, lineBuilder.length());
                }

            }
            outFileStream.write(lineBuilder.toString().getBytes(charsetName));
            outFileStream.flush();
            outFileStream.close();

        } catch(IOException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.deleteMatchedLines() IOException: " + e.getMessage());
        }
    }


    //Read lines methods......................................................................................
    @Override
    public String readLines(int startRow, int numLines) {
        resetStream();
        StringBuilder textBuilder = new StringBuilder();

        //Lines before selected
        int i;
        String sline;
        try {
            // Reads past the first startRow lines; reads beyond the end of the file return null
            // and are ignored here.
            for (i=0; i<startRow; i++) {
                sline = inputStream.readLine();
            }

            for (i=0; i < numLines; i++) {
                sline = inputStream.readLine();
                if (sline == null)
                    break;
                // Each line is prefixed with its zero-based index, e.g. startRow 10 and numLines 3
                // give lines tagged 10, 11 and 12, or fewer if the file ends first.
                textBuilder.append((startRow+i) + ">\t" + sline + "\r\n");
            }

        } catch(IOException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.readLines() IOException: " + e.getMessage());

        } catch(NullPointerException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.readLines() NullPointerException: " + e.getMessage());
        }

        return textBuilder.toString();
    }

    @Override
    public String readSelectedLines(List<Integer> selectedRowIndexList, int numLines) {
        // Prints the listed lines with index prefixes in one forward pass, so the list must be
        // ascending. The scan ends at end of file, when the list runs out, or once the counter i
        // exceeds numLines.
        resetStream();
        StringBuilder strBuilder = new StringBuilder();
        Iterator<Integer> lineIndexIter = selectedRowIndexList.iterator();
        int lineIndex = -1;
        if (lineIndexIter.hasNext())
            lineIndex = lineIndexIter.next();

        String sline = "";
        irow = 0;
        int i = 1;
        try {
            while ((sline = inputStream.readLine()) != null) {
                if (lineIndex == irow) {
                    strBuilder.append(lineIndex + ">\t" + sline + "\r\n");
                    if (!lineIndexIter.hasNext())
                        break;
                    lineIndex = lineIndexIter.next();
                    if (i > numLines)
                        break;
                    i++;
                }
                irow++;
            }

        } catch(IOException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.getSelectedLines() IOException: " + e.getMessage());
        }

        return strBuilder.toString();
    }


    //Information methods......................................................................................
    @Override
    public int getNumberOfLines() {
        int n = 0;
        resetStream();

        String sline = "";
        try {
            // A full pass over the file; irow is not updated here.
            while ((sline = inputStream.readLine()) != null)
                n++;
        } catch(IOException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.getNumberOfLines() IOException: " + e.getMessage());
        }
        return n;
    }

    @Override
    public int getCurrentLineIndex() {
        return irow;
    }

    @Override
    public String getSrcFolder() {
        return srcFolder;
    }

    @Override
    public String getSrcFilePath() {
        return srcFilePath;
    }

    @Override
    public String getDestFilePath() {
        return destFilePath;
    }

    @Override
    public String getCharsetName() {
        return charsetName;
    }

    @Override
    public BufferedReader getInputStream() {
        return inputStream;
    }


    //Utility methods.........................................................................................
    @Override
    public void closeFileStream() {
        try {
            inputStream.close();

        } catch (IOException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.closeFileStream() IOException: " + e.getMessage());
        }
    }

    @Override
    public void resetStream() {
        // Closing and reopening, rather than calling reset, returns the reader to the first line
        // however far earlier passes read, and picks up the current charsetName. A null
        // srcFilePath surfaces as the caught NullPointerException, and the previous reader stays
        // closed.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            inputStream = new BufferedReader(new InputStreamReader(new FileInputStream(srcFilePath), charsetName));
            inputStream.mark(1000000);

        } catch(IOException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.resetStream() IOException: " + e.getMessage());

        } catch (NullPointerException e) {
            System.out.println("jkr.datalink.lib.file.fileEditor.FileEditor.resetStream() NullPointerException: " + e.getMessage());
        }
    }

    /**
     * Rewrites every match of searchPattrn in line: within each matched substring, replacePattrn
     * is replaced by withPattrn, and the text between matches is kept. After each match it
     * recurses on the rest of the line, building the output in lineStart. Example: search "a+",
     * replace "a", with "b" on "xaay": the match spans 1 to 3, giving "xbb", then the recursion on
     * "y" finds nothing and returns "xbby".
     */
    private String adjustLine(String lineStart, String line, String searchPattrn, String replacePattrn, String withPattrn) {
        try {
            // Compile and use regular expression
            Pattern pattern = Pattern.compile(searchPattrn);
            Matcher matcher = pattern.matcher(line);

            if (matcher.find() && (matcher.end(0) > matcher.start(0) || line.length() > 0)) {
                // Whenever characters remain after the match start, next is at least one past it,
                // so an empty match still consumes a character. On an empty remainder an empty
                // match fails the test above, which ends the recursion.
                int next = Math.max(matcher.end(0), Math.min(matcher.start(0) + 1, line.length()));
                return adjustLine(lineStart + line.substring(0, matcher.start(0))
                        + line.substring(matcher.start(0), matcher.end(0)).replaceAll(replacePattrn, withPattrn)
                        + line.substring(matcher.end(0), next),
                        line.substring(next), searchPattrn, replacePattrn, withPattrn);
            } else
                return lineStart + line;

        } catch(Exception e) {
            System.out.println("jkr.datalink.app.file.fileEditor.FileEditorItem.adjustLine() Exception: " + e.getMessage());
        }
        return line;
    }



}
