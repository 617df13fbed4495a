package caldavik.generic;

import javax.swing.JTextArea;

/**
 * Perform trueword searches
 */
public class Searcher{
  /**
   * Truewords matches for test terms i.e. Disallow substring matches e.g.  The term "SPHERICAL CUTTER RADIUS" found inside
   * ""BLADE SPHERICAL CUTTER RADIUS COMP" is unacceptable for all intent's and purposes
   */
  private boolean reqWholeMatch = true;
  private boolean reqCaseMatch = true;

  /**
   * Returns the index of the first match in txt, or -1. In whole-word mode the chars just before
   * and after must be in delims or at a string boundary. find("concat cat", "cat", true, true)
   * gives 7.
   */
  public int find( String txt, String searchTxt, boolean caseSensitive, boolean asWholeWord){
    char[] delims = {' ', '<', '>', '-', '=', '"', '\'', ';', '/', '\\', '#', '!', '.', ':', '_', '\n', '\t', '?', '(', ')', '[', ']', ',', '{', '}'};

    String toTest = txt;
    boolean foundFront = false;
    boolean foundBack = false;
    boolean foundAll = false;
    int indexOffsets = 0;
    int tmpIndex = -1;
    int totalOffset = 0;

    // The indices found in the lower-cased copy are returned as indices into txt.
    if (caseSensitive == false){
      toTest = toTest.toLowerCase();
      searchTxt = searchTxt.toLowerCase();
    } // if

    // An empty searchTxt matches at 0.
    indexOffsets = toTest.indexOf(searchTxt);

    tmpIndex = indexOffsets;

    if (indexOffsets > -1){
      // perform truewords matching until match found, or last instance of search text is reached i.e -1
      do{
        if (asWholeWord){
          if (tmpIndex != 0){
            int x = 0;
            while ((x < delims.length) && foundFront == false){
              if (txt.charAt(tmpIndex-1) == delims[x]){
                foundFront = true;
              } // if
              x++;
            } // while
          } // if
          else{
            foundFront = true;
          } // else

          // Must ensure that we do not go beyond boundary of string, this will
          // happen when searching for 'SPHERICAL CUTTER RADIUS' for example, a search item
          // that is located at the end of a document
          if ((indexOffsets + searchTxt.length()) < toTest.length()){
            for (int x=0 ; x < delims.length ; x++){
              if (toTest.charAt(indexOffsets + searchTxt.length()) == delims[x]){
                // we have found a substring that matches search item, return with true
                foundBack = true;
              } // if
            } // for
          } // if perform back match if is safe to do so
          else{
            // we are at the end of the string, bypass back check of string
            foundBack = true;
          } // else
          if (foundBack && foundFront){
          	foundAll = true;
          } // if
          else{
            // toTest is cut after the rejected match, and tmpIndex keeps the absolute offset. In
            // "concat cat", the match at 3 fails the front check; the rest is " cat" with a match
            // at 1, giving 3+3+1 = 7.
            toTest = toTest.substring(indexOffsets + searchTxt.length(), toTest.length());

            foundBack = false;
            foundFront = false;

            indexOffsets = toTest.indexOf(searchTxt);
            totalOffset = tmpIndex + searchTxt.length() + indexOffsets;

            tmpIndex = totalOffset;
          } // else
        } // if performing truewords matching
        else{
          foundAll = true;
        } // else
      } while (foundAll == false && indexOffsets != -1); // do while until a match is found and there are matches left
    } // if
    totalOffset = tmpIndex;
    // When no whole-word match remains, the leftover offset is ignored and -1 is returned.
    if (foundAll == false){
      return -1;
    } // if
    else{
      return totalOffset;
    } // else
  } // find()

  /**
   * performs search and replace on a String object
   */
  public String replaceAll(String text, String toBeReplacedStr,
                           String replacementStr,
                           boolean preserveCase,
                           boolean preciseWord){
    int start = 0;
    // find first instance of text in document
    int position = find(text, toBeReplacedStr, preserveCase, preciseWord);

    // if searching for empty string, return text as is.
    if (toBeReplacedStr.length() == 0)
      return text;
    // obtain all occurances
    while (position >= start){
      String before = text.substring(0, position);
      String after = text.substring(position +
        toBeReplacedStr.length(), text.length());
      text = before + replacementStr + after;
      start = before.length() + replacementStr.length();
      // find next occurance, after the replacement
      position = start + find(text.substring(start), toBeReplacedStr, preserveCase, preciseWord);
    } // while
    return text;
  } // replaceAll()

  /**
   * performs search and replace on a JTextArea object
   */
  public void replaceAll(JTextArea TA, String toBeReplacedStr,
                           String replacementStr,
                           boolean preserveCase,
                           boolean preciseWord){
    // string to hold all text to be searched
    String text = TA.getText();
    int start = 0;
    // if searching for empty string, leave text as is.
    if (toBeReplacedStr.length() == 0)
      return;
    // find first instance of text in document
    int position = find(text, toBeReplacedStr, preserveCase, preciseWord);

    // Each search starts after the last replacement, so a replacementStr that contains a match of
    // toBeReplacedStr is not searched again.
    while (position >= start){
      TA.select(position, position + toBeReplacedStr.length());
      TA.replaceSelection(replacementStr);
      start = position + replacementStr.length();

      // refresh text string for next search
      text = TA.getText();
      // obtain next occurance
      position = start + find(text.substring(start), toBeReplacedStr, preserveCase, preciseWord);
    } // while
  } // replaceAll()

} // Searcher class
