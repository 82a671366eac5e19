/*
 * Describes a table element built from one CSV file, whose cells are strings, located by folder,
 * file path and name and split by a delimiter.
 */
package jkr.datalink.iLib.data.component.table;

/**
 * CSV 형식 파일로 구성된 ITableElement.
 *
 */
public interface ICsvFile extends ITableElement<String> {
	
	void setFilePath(String filePath);
	
	void setFileName(String fileName);

	@Override
	void setBlockSize(int blockSize);

	void setDelimiter(String delimiter);

	String getFilePath();

	String getFileName();

	String getFolderPath();
	
	String getDelimeter();
}
