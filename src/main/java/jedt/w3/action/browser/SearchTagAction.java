/*
 * Extracts whole elements of one tag name, from opening through closing tag, from a stored HTML
 * string by plain text search. Each query rebuilds the shared match list from webContent, so
 * setWebContent must come first. Only lowercase tags in the content are found, because the tag is
 * lowercased but the content is not.
 */
package jedt.w3.action.browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jedt.w3.iAction.browser.ISearchTagAction;

public class SearchTagAction implements ISearchTagAction {

    private String webContent;
    private List<String> tagContentList;
    
    
    public SearchTagAction() {
    }

    //  *************************************************************************
    //  public: set
    //  *************************************************************************
    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }
    
    //  *************************************************************************
    //  public: gets
    //  *************************************************************************
    public String getTagContent(String tag,int tagIndex) {
        tag = tag.trim().toLowerCase();
        buildTagContentList(tag);
        // Clamps the index into range: -3 becomes 0, and 99 on a three-match list becomes 2; with
        // no matches the empty string is returned.
        tagIndex = Math.max(0,Math.min(tagContentList.size()-1,tagIndex));
        return (tagContentList.size() > 0? tagContentList.get(tagIndex) : "");
    }

    public int getNumberOfTags(String tag) {
        tag = tag.trim().toLowerCase();
        buildTagContentList(tag);
        return tagContentList.size();
    }

    //  *************************************************************************
    //  private: build content list
    //  *************************************************************************
    private void buildTagContentList(String tag) {
        if ((webContent != null) && (tagContentList != null)) 
            tagContentList.clear(); else tagContentList = new ArrayList<String>();

        List<Integer> posOpenList = new ArrayList<Integer>();
        int posOpen,posClose;
        /* 
         * build list with positions of all open tags occured in the web content
         */
        for(posOpen = webContent.indexOf("<" + tag); posOpen >= 0; 
            posOpen = webContent.indexOf("<" + tag,posOpen + 1)) {
            // Accepts a match only if the next character is a space or '>', so a search for "td"
            // skips "<tdx".
            char c = webContent.charAt(posOpen + ("<" + tag).length());
            if (c == ' ' || c == '>') posOpenList.add(posOpen);
        }

        List<Integer> posCloseList = new ArrayList<Integer>();
        for(int i = 0; i < posOpenList.size(); i++) posCloseList.add(-1);

        /* 
         * build list with positions of close tag assigned to open tags 
         */
        for(posClose = webContent.indexOf("</" + tag + ">"); posClose >= 0; 
            posClose = webContent.indexOf("</" + tag + ">",posClose + 1)) {
            // Open positions were collected in ascending order, so binary search works; a miss
            // gives -(insertion point)-1, so -index-2 is the last open tag before this close.
            int index = Collections.binarySearch(posOpenList,posClose);
            /* pos corresponds to a position between two open tags */
            if (index < 0) { 
                index = -index-2;
                // Walks back to the nearest unclosed open tag, which pairs nested tags. In
                // "<p>a<p>b</p></p>" the close at 8 ends the open at 4 (end 12), and the close at
                // 12 ends the open at 0 (end 16). A close before every open gives -1 and is
                // ignored.
                for(int i = index; i >= 0; i--)
                    if (posCloseList.get(i) < 0) {
                        posCloseList.set(i,posClose + ("</" + tag + ">").length());
                        break;
                    }
            }        
        }

        for(int i = 0; i < posOpenList.size(); i++) {
            posOpen = posOpenList.get(i);
            posClose = posCloseList.get(i);
            // An open tag left without a close adds an empty string, so list indexes stay aligned
            // with open-tag order.
            if (posOpen >= 0 && posClose > posOpen) 
                tagContentList.add(webContent.substring(posOpen,posClose)); 
            else tagContentList.add("");
        }
    }


}
