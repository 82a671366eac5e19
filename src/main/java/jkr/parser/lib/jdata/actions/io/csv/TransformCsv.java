/*
 * Rewrites each CSV file in a source folder as a same-named file in a destination folder, turning
 * a sheet of date cells and named value columns into one row per date, newest first.
 * transformAllFiles walks the folder, hands each .csv file to transformFile, and updates
 * fileIndex, filesCount and srcFileName so callers can follow progress. The setters must run
 * before either method, since transformFile needs destFolderPath, firstRow and firstCol.
 */
package jkr.parser.lib.jdata.actions.io.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;

public class TransformCsv {

	private String srcFolderPath;
	private String destFolderPath;
	private int firstRow;
	private int firstCol;

	/**
	 * Parses day/month/year text. If any of the three parts is missing or is not an integer,
	 * isDate becomes false and the caller keeps its previous date.
	 */
	private static class Date implements Comparable<Date> {

		boolean isDate = true;
		int year;
		int month;
		int day;

		Date( String sDate ) {
			String[] aDate = sDate.split( "/" );
			try {
				day = Integer.parseInt( aDate[0] );
				month = Integer.parseInt( aDate[1] );
				year = Integer.parseInt( aDate[2] );
			} catch ( Exception e ) {
				isDate = false;
			}
		}

		@Override
		public int compareTo( Date date ) {
			// Orders later dates first: comparing 2/3/2021 with 5/6/2020 gives -1, so sorting
			// yields descending dates.
			return year < date.year ? 1 : year > date.year ? -1 : month < date.month ? 1 : month > date.month ? -1 : day < date.day ? 1 : day > date.day ? -1 : 0;
		}

		@Override
		public boolean equals( Object oDate ) {
			Date date = (Date) oDate;
			if ( ( year == date.year ) && ( month == date.month ) && ( day == date.day ) ) return true;
			return false;
		}

		@Override
		public int hashCode() {
			return toString().hashCode();
		}

		@Override
		public String toString() {
			return day + "/" + month + "/" + year;
		}
	}

	private String valueNA = "0";

	private int fileIndex;
	private int filesCount;
	private String srcFileName;

	public void setSrcFolderPath( String srcFolderPath ) {
		this.srcFolderPath = PathResolver.getResourcePath( srcFolderPath, this.getClass() );
	}

	public void setDestFolderPath( String destFolderPath ) {
		this.destFolderPath = PathResolver.getResourcePath( destFolderPath, this.getClass() );
	}

	public void setFirstRow( int firstRow ) {
		this.firstRow = firstRow;
	}

	public void setFirstCol( int firstCol ) {
		this.firstCol = firstCol;
	}

	public void setValueNA( String valueNA ) {
		this.valueNA = valueNA;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public int getFilesCount() {
		return filesCount;
	}

	public String getSrcFileName() {
		return srcFileName;
	}

	public void transformAllFiles() throws IOException {

		File srcFolder = new File( srcFolderPath );
		if ( !srcFolder.exists() ) return;

		fileIndex = 1;
		// Counts every entry of the folder, including directories and non-CSV files, and fileIndex
		// advances for each of them too, so the two numbers stay comparable.
		filesCount = srcFolder.list().length;
		for ( File srcFile : srcFolder.listFiles() ) {
			srcFileName = srcFile.getName();
			if ( ( !srcFile.isDirectory() ) && ( srcFileName.endsWith( ".csv" ) ) ) {
				transformFile( srcFile );
			}
			fileIndex++;
		}

	}

	public void transformFile( File srcFile ) throws IOException {

		String srcFileName = srcFile.getName();
		String destFilePath = destFolderPath + ( destFolderPath.endsWith( "/" ) ? ""  : "/" ) + srcFileName;
		File destFile = new File( destFilePath );
		if ( !destFile.exists() ) destFile.createNewFile();

		BufferedReader in = new BufferedReader( new FileReader( srcFile ) );

		FileOutputStream out = new FileOutputStream( destFile, false );

		Map<Integer, String> colNameIndices = new HashMap<>();
		Map<Date, Map<Integer, String>> fileData = new HashMap<>();

		// firstRow is the 1-based line of the header, so with firstRow 3 two lines are skipped.
		// Running out of lines leaves an empty destination file.
		for ( int i = 1; i < firstRow; i++ ) {
			String sLine = in.readLine();
			if ( sLine == null ) {
				in.close();
				out.close();
				return;
			}
		}

		String sColNames = in.readLine();
		if ( sColNames == null ) {
			in.close();
			out.close();
			return;
		}
		String[] aColNames = sColNames.split( "," );
		// firstCol is 1-based. Named header cells become value columns, while blank cells or cells
		// that are exactly "Date" are left out, so their columns are read as dates. For example,
		// "Date,A,B" with firstCol 1 gives {1=A, 2=B}.
		for ( int j = firstCol - 1; j < aColNames.length; j++ ) {
			String iColName = aColNames[j].trim();
			if ( ( !iColName.equals( "" ) ) && ( !iColName.equals( "Date" ) ) ) {
				colNameIndices.put( j, iColName );
			}
		}

		String sLine;
		while ( ( sLine = in.readLine() ) != null ) {

			String[] aRow = sLine.split( "," );

			// Value cells seen before any valid date cell in a row are filed under 1/1/1900, and
			// the date does not carry over to the next row.
			Date date = new Date( "1/1/1900" );
			for ( int j = firstCol - 1; j < aRow.length; j++ ) {

				String iRow = aRow[j].trim();
				String jColName = colNameIndices.get( j );
				// stop reading the row at the first error cell
				if ( iRow.contains( "Error" ) ) break;

				if ( jColName != null ) {
					// it is a value column
					String sValue = valueNA;
					try {
						Double v = Double.parseDouble( iRow );
						// Numbers are reformatted with Locale.ROOT symbols and commas are
						// stripped, so grouping cannot add extra fields. Non-numeric text is kept
						// as it is, and an empty cell becomes valueNA.
						sValue = new DecimalFormat( "", DecimalFormatSymbols.getInstance( Locale.ROOT ) ).format( v ).replaceAll( ",", "" );
					} catch ( NumberFormatException e ) {
						sValue = iRow.equals( "" ) ? valueNA : iRow;
					}

					// Rows that share a date merge into one map, and a later value for the same
					// column replaces the earlier one.
					Map<Integer, String> mRow = ( fileData.containsKey( date ) ? fileData.get( date ) : new HashMap<>() );
					if ( !fileData.containsKey( date ) ) fileData.put( date, mRow );
					mRow.put( j, sValue );

				} else {
					// it is date
					if ( !iRow.equals( "" ) ) {
						Date _date = new Date( iRow );
						if ( _date.isDate ) date = _date;
					}
				}

			}

		}

		// flush the fileData Map to the destination file
		List<Date> dateList = new ArrayList<>( fileData.keySet() );
		// Sorting uses Date.compareTo, so the newest dates come first, while columns keep their
		// source order.
		Collections.sort( dateList );
		List<Integer> colIndexList = new ArrayList<>( colNameIndices.keySet() );
		Collections.sort( colIndexList );
		StringBuilder sOut = new StringBuilder();

		// header
		sOut.append( "date" );
		for ( int j : colIndexList ) sOut.append( "," + colNameIndices.get( j ) );
		sOut.append( "\n" );

		// rows
		for ( Date date : dateList ) {
			sOut.append( date.toString() );
			Map<Integer, String> values = fileData.get( date );
			for ( int j : colIndexList ) {
				String sv = values.get( j );
				// A column that a date never received is written as valueNA. The header "Date,A,B"
				// with row "3/4/2020,1.5,x" gives the line "3/4/2020,1.5,x".
				sOut.append( "," + ( sv == null ? valueNA : sv ) );
			}
			sOut.append( "\n" );
		}

		out.write( sOut.toString().getBytes() );

		out.flush();
		out.close();
		in.close();
	}

}
