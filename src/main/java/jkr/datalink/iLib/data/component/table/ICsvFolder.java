package jkr.datalink.iLib.data.component.table;

import java.util.List;

/**
 * 폴더에 저장되어 있는 CSV 형식 파일로 ITableContainer를 구성함.
 */
public interface ICsvFolder extends ITableContainer {
	
	/**
	 * Folder whose CSV files become the table elements of this container.
	 */
	void setFolderPath(String folderPath);
	
	/**
	 * Delimiter passed to each CSV file built from the folder.
	 */
	void setDelimiter(String delimiter);
	
	String getFolderPath();
	
	String getFolderName();
	
	List<String> getFileNameList();
	
	List<ICsvFile> getFileList();
}
