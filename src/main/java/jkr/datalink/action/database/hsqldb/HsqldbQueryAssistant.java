/*
 * Serves schema and data operations for an HSQLDB server. Statements that change data or keys are
 * built as SQL text and run through the inherited execute. Questions about tables, columns, types,
 * keys, and index or constraint names are answered by reading the database script file test.script
 * in a resource folder resolved at construction, not by querying the connection. getMatchedLines
 * is the shared reader, and the lookups parse the CREATE TABLE or CREATE INDEX lines it returns by
 * searching for keywords, brackets, spaces and commas. setColumnKey and dropColumnKey combine both
 * paths: they read the current key from the script, then issue ALTER or DROP statements.
 */
package jkr.datalink.action.database.hsqldb;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.database.SqlAction;
import jkr.datalink.iAction.database.hsqldb.IHsqldbQueryAssistant;
import jkr.datalink.iLib.database.ColumnKey;

public class HsqldbQueryAssistant extends SqlAction implements IHsqldbQueryAssistant {
	private String hsqldbRootFolder = ""; 

	public HsqldbQueryAssistant() {
		super();
        // The driver and defaults are set before setDatabaseUrl runs, because the URL is built
        // from host.
        JDBC_DRIVER = "org.hsqldb.jdbcDriver";
		host = "localhost";
		port = 80;
		database = "test";
        login = "sa";
        password = "";
        isConnected = false;
        // Only the folder is resolved here; each getMatchedLines call reads test.script from it
        // again.
        hsqldbRootFolder = PathResolver.getResourcePath("resources/jkr/data/hsqldb", getClass());
        setDatabaseUrl();
	}

	@Override
	protected void setDatabaseUrl() {
		// Only host goes into the URL, so changing port or database leaves the URL string as it
		// was.
		DATABASE_URL = "jdbc:hsqldb:hsql://"+host+"/";
	}

	@Override
	public void addColumn(String tableName, String colName, String colType) {
		String query = "ALTER TABLE " + tableName + " ADD COLUMN " + colName + " " + colType;
		execute(query);
	}

    @Override
    public void addIncrementingVariable(String tableName, String incIndexColName) {
    }

    @Override
    public void addRandomIndex(String tableName, String indexName) {
    }

    @Override
    public boolean exportTableToCsvFile(String tableName, String filePath, String delimiter, String encoding) {
        return false;
    }

    @Override
	public ColumnKey getColumnKey(String tableName, String colName) {
		// Checks the key kinds in order: an index line for TABLE(COL) first, then a UNIQUE(COL)
		// constraint, then PRIMARY KEY in the column's own definition. Names are upper-cased
		// because the script text is matched case-sensitively. The method never returns null.
		List<String> keyWords = getMatchedLines(Arrays.asList(new String[] {"CREATE", "INDEX", tableName.toUpperCase()+"("+colName.toUpperCase()+")"}));
		ColumnKey keyOut = null;
		if(keyWords.size()>0) {
			keyOut = ColumnKey.INDEX;
		}
		else {
			keyWords = getMatchedLines(Arrays.asList(new String[] {"TABLE", tableName.toUpperCase()}));
			if(keyWords.size()==0)
				keyOut = ColumnKey.EMPTY;
			else {
				String keyLine = keyWords.get(0);
				if(keyLine.contains("UNIQUE("+colName.toUpperCase()+")"))
					keyOut = ColumnKey.UNIQUE;
				else {
					// For "TABLE T(ID INTEGER PRIMARY KEY,NAME VARCHAR(10))", column ID finds
					// PRIMARY KEY before the next comma, giving PRIMARY_KEY. For NAME there is no
					// later PRIMARY KEY, giving EMPTY.
					int pos = keyLine.indexOf(tableName.toUpperCase()+"(");
					pos = keyLine.indexOf(colName.toUpperCase()+" ", pos);
					int posComma = keyLine.indexOf(",", pos);
					int posPrimaryKey = keyLine.indexOf("PRIMARY KEY", pos);
					// PRIMARY KEY counts only when it appears before the next comma, that is,
					// inside this column's definition.
					if(posPrimaryKey>0 && (posComma<0 || posComma>posPrimaryKey))
						keyOut = ColumnKey.PRIMARY_KEY;
					else
						keyOut = ColumnKey.EMPTY;
				}
			}
		}
		return keyOut;
	}

	@Override
	public List<String> getColumnNames(String tableName) {
		List<String> colNames = new ArrayList<>();
		// Takes the text between "(" or a comma and the next space. For "T(ID INTEGER,NAME
		// VARCHAR(10))" that gives ID, then NAME. Segments starting with CONSTRAINT are skipped,
		// and an unknown table gives an empty list.
		List<String> keyWords = getMatchedLines(Arrays.asList(new String[] {"TABLE", tableName.toUpperCase()}));
		if(keyWords.size()==0)
			return colNames;
		
		String keyLine = keyWords.get(0);
		int start = keyLine.indexOf("TABLE");
		start = keyLine.indexOf("(", start);
		int end = keyLine.indexOf(" ", start);
		while(start>=0 && end>=0) {
		    if(!keyLine.substring(start+1, end).contains("CONSTRAINT"))
		        colNames.add(keyLine.substring(start+1, end).trim());
			start = keyLine.indexOf(",", end);
			end = keyLine.indexOf(" ", start);
		}
		return colNames;
	}

	@Override
	public List<String> getColumnTypes(String tableName) {
		List<String> colTypes = new ArrayList<String>();
		List<String> keyWords = getMatchedLines(Arrays.asList(new String[] {"TABLE", tableName.toUpperCase()}));
		if(keyWords.size()==0)
			return colTypes;
		String keyLine = keyWords.get(0);
		int lineLenght = keyLine.length();
		int start = keyLine.indexOf("TABLE");
		start = keyLine.indexOf("(", start);
		start = keyLine.indexOf(" ", start);
		int end = keyLine.indexOf(",", start); 
		end = end<0?lineLenght-1:end;
		while(start>=0) {
            if(!keyLine.substring(start+1, end).contains("UNIQUE"))
                colTypes.add(keyLine.substring(start+1, end).trim());
			start = keyLine.indexOf(" ", end);
			end = keyLine.indexOf(",", start);
			end = end<0?lineLenght-1:end;
		}
		return colTypes;
	}

	@Override
	public int getNumRows(String tableName) {
		// COUNT(*) returns one row with one cell, which is parsed as the count. The connection
		// stays open afterwards because executeQuery does not close it.
		String query = "SELECT COUNT(*) FROM " + tableName;
		executeQuery(query);
		List<List<String>> queryResult = extractDataFromResultSet();
		return Integer.parseInt(queryResult.get(0).get(0));
	}

	@Override
	public List<String> getTableNames() {
		List<String> tableNames = new ArrayList<String>();
        List<String> tableLines = getMatchedLines(Arrays.asList(new String[] {"CREATE", "TABLE"}));
        for(String line : tableLines) {
        	int tablePos = line.indexOf("TABLE");
        	int leftBracetPos = line.indexOf("(", tablePos);
        	// Keeps the text between "TABLE " and "(", e.g. T from "CREATE MEMORY TABLE T(ID
        	// INTEGER)". Lines with no name before the bracket are skipped.
        	if(leftBracetPos>tablePos+"TABLE ".length())
        		tableNames.add(line.substring(tablePos+"TABLE ".length(),leftBracetPos));
        }
		return tableNames;
	}

	@Override
	public void setColumnDefaultValue(String tableName, String colName, String value) {
		// Every row's column is set to the same value. The value is bound as a string parameter
		// instead of being put into the SQL text.
		String query = "UPDATE " + tableName + " SET " + colName + "=?";
		try {
			if(!isConnected) openConnection();
			// The connection is null when opening failed, so there is nothing to prepare against.
			if(connection==null) return;
			PreparedStatement preparedStatement = connection.prepareStatement(adjustQuery(query));
			try {
				preparedStatement.setString(1, value);
				preparedStatement.executeUpdate();
			} finally {
				preparedStatement.close();
			}
			closeConnection();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dropTable(String tableName) {
		String query = "DROP TABLE IF EXISTS `" + tableName+"`";
		execute(query);
	}

	@Override
	public void dropColumnKey(String tableName, String colName) {
		ColumnKey keyCurr = getColumnKey(tableName, colName);
		String query = "";
		switch(keyCurr) {
		// Each index on the column gets its own DROP INDEX, and all of them are joined with
		// semicolons into one execute call.
		case INDEX:
			List<String> indexList = getIndexNameList(tableName, colName);
			query = "";
			for(String index : indexList)
				query = query + "DROP INDEX " + index+";";
			break;
		case PRIMARY_KEY:
			query = "ALTER TABLE " + tableName + " DROP PRIMARY KEY";
			break;
		case UNIQUE:
			String constraint = getConstraintUniqueName(tableName, colName);
			// With no constraint name found in the script there is nothing to drop.
			if(constraint.equals("")) return;
			query = "ALTER TABLE " + tableName + " DROP CONSTRAINT " + constraint;
			break;
		default:
			break;
		}
		if(!query.equals("")) execute(query);
	}

	@Override
	public void setColumnKey(String tableName, String colName, ColumnKey key) {
		// A null key removes whatever key the column has.
		if(key==null) {
			dropColumnKey(tableName, colName);
			return;
		}
		ColumnKey keyCurr = getColumnKey(tableName, colName);
		if(keyCurr.equals(key)) return;
		// An existing key is removed first. For EMPTY, dropColumnKey builds no query, and choosing
		// EMPTY as the new key only drops.
		if(keyCurr!=null) dropColumnKey(tableName, colName);
		String query = "";
		switch(key) {
		case INDEX:
			// The index is named COL_TABLE, e.g. "CREATE INDEX PUBLIC.ID_T ON PUBLIC.T(ID)".
			query = "CREATE INDEX PUBLIC."+colName+"_"+tableName+" ON PUBLIC."+tableName+"("+colName+")";
			break;
		case PRIMARY_KEY:
			query = "ALTER TABLE " + tableName + " ADD PRIMARY KEY ( "+colName+" ) ";
			break;
		case UNIQUE:
			query = "ALTER TABLE " + tableName + " ADD UNIQUE ( "+colName+" ) ";
			break;
		default:
			break;
		}
		if(!query.equals("")) execute(query);
	}

	@Override
	public void setColumnNames(String tableName, List<String> colNamesNew) {
		int i=0;
		List<String> colNames = getColumnNames(tableName);
		List<String> colTypes = getColumnTypes(tableName);
		for (String colNameNew : colNamesNew) {
			// Renames by position: the i-th new name replaces the i-th current column, so
			// colNamesNew must not be longer than the table's column list.
			String queryCurr = "ALTER TABLE `"+tableName+"` ALTER COLUMN `"+colNames.get(i)+"` RENAME TO `"+colNameNew+"`";
			execute(queryCurr);
            i++;
		}
	}

	@Override
	public boolean tableExists(String tableName) {
        List<String> tableLines = getMatchedLines(Arrays.asList(new String[] {"CREATE", "TABLE"}));
        for(String line : tableLines) {
        	// The match is against upper-cased "TABLE NAME" text in CREATE TABLE lines.
        	if(line.contains("TABLE "+tableName.toUpperCase()))
        		return true;
        }
        return false;
	}

	@Override
	public String getConstraintUniqueName(String tableName, String colName) {
        String constraintName = "";
        List<String> constraintLines = getMatchedLines(Arrays.asList(new String[] {"CREATE", "TABLE", tableName.toUpperCase()}));
        // Expects the table in the script; with no matching line, get(0) throws.
        String constraintLine = constraintLines.get(0);
        int posConstraint = constraintLine.indexOf("CONSTRAINT");
        int posUnique = constraintLine.indexOf("UNIQUE("+colName.toUpperCase()+")", posConstraint);
        int posComma = constraintLine.indexOf(",", posConstraint);
        if(posConstraint<0 || posUnique<0) return constraintName;
        // While the comma that ends the current constraint lies before UNIQUE(COL), that
        // constraint belongs to another column, so the search moves to the next CONSTRAINT. For
        // ",CONSTRAINT C1 UNIQUE(A),CONSTRAINT C2 UNIQUE(B))" and column B, it moves once and the
        // result is C2.
        while(posConstraint<posComma && posUnique>posComma) {
            posConstraint = constraintLine.indexOf("CONSTRAINT", posComma);
            posComma = constraintLine.indexOf(",", posConstraint);
            if(posConstraint<0) return constraintName;
        }
        constraintName = constraintLine.substring(posConstraint+"CONSTRAINT".length(), posUnique).trim();
	    return constraintName;
	}

    @Override
    public List<String> getIndexNameList(String tableName, String colName) {
        List<String> indexNameList = new ArrayList<String>();
        List<String> indexLines = getMatchedLines(Arrays.asList(new String[] {"CREATE", "INDEX", tableName.toUpperCase()+"("+colName.toUpperCase()+")"}));
        if(indexLines.size()==0) return indexNameList;
        for (String indexLine : indexLines) {
            int posIndex = indexLine.indexOf("INDEX");
            int posOn = indexLine.indexOf("ON", posIndex);
            if(posIndex<0 || posIndex>posOn) continue;
            // The name is the text between INDEX and ON, e.g. ID_T from "CREATE INDEX ID_T ON
            // T(ID)". Lines where ON does not follow INDEX are skipped.
            String indexName = indexLine.substring(posIndex+"INDEX".length(), posOn).trim();
            indexNameList.add(indexName);
        }
        return indexNameList;
    }

    // returns the lines of the HSQLDB script file that contain all given patterns
    private List<String> getMatchedLines(List<String> matchPatterns) {
        // The file is read fresh on each call. Matching is case-sensitive, so callers pass
        // upper-cased names. If reading fails, the error is printed and the lines gathered so far
        // are returned.
        List<String> matchedLines = new ArrayList<String>();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(hsqldbRootFolder+"/test.script")));
            String line;
            while ((line = in.readLine()) != null) {
                // Removing the schema prefix lets a pattern like "T(ID)" match
                // "PUBLIC.T(PUBLIC.ID)" once both prefixes are gone.
                line = line.replace("PUBLIC.", "");
                boolean isMatch = true;
                for(String match : matchPatterns) {
                    if(!line.contains(match)) {
                        isMatch = false;
                        break;
                    }
                }
                if(isMatch) matchedLines.add(line);
            }
            in.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return matchedLines;
    }
}
