package jedt.w3.iAction.browser;

/**
 * This is the interface of an action to filter all elements of a certain kind.<br>
 * <br>
 */
public interface ISearchTagAction {

	/**
	 * Sets the source text that later tag lookups search in.
	 */
	public void setWebContent(String webContent);
	
	/**
	 * Returns the content of the tag occurrence with the given number among the occurrences of the
	 * tag.
	 */
	public String getTagContent(String tag, int tagNb);
	
	/**
	 * Counts the occurrences of the tag in the content set last.
	 */
	public int getNumberOfTags(String tag);

}
