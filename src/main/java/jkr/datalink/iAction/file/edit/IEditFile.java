package jkr.datalink.iAction.file.edit;

import java.awt.event.ActionListener;
import java.io.IOException;

import jkr.datalink.iAction.file.load.ILoadFile;
import jkr.datalink.iAction.file.save.ISaveFile;

import org.jeditor.gui.JEditor;

/**
 * <p> Overview: 
 * 1. JEditor component를 가지고 있어야 한다.
 */
public interface IEditFile extends ActionListener {

	/**
	 * <p> Overview: 원본 file을 파싱할 수 있는 파서를 setting한다.
	 * @param loadFileAction
	 * @param saveFileAction
	 */
	public void setLoadFileAction(ILoadFile loadFileAction);
	/**
	 * Sets the writer used by saveDocument, paired with the loader that parses the source file.
	 */
	public void setSaveFileAction(ISaveFile saveFileAction);

	/**
	 * <p> Overview: 1. JEditor를 만들어서 넣어준다.
	 * @param jeditor
	 */
	public void setEditor(JEditor jeditor);
	/**
	 * <p> Overview: 현재 document가 변경된 여부를 반환한다.
	 * @return
	 */
	public boolean isDocChanged();
	/**
	 * <p> Overview: document를 파일로 저장하는 method
	 */
	public void saveDocument();

	/**
	 * 1. position의 전체 행(rows)에서 내용이 없는 행의 개수를 알려주어야 한다.
	 * @param rowIndex
	 * @param columnIndex
	 * @return
	 */
	public int getPositionInFile(int rowIndex, int columnIndex) throws IOException;
	
	/**
	 * Declared here again because this interface does not extend IFileAction.
	 */
	public void setFolderPath(String folderPath);
	public void setFileName(String fileName);

	public String getFolderPath();
	public String getFileName();

}
