package caldavik.tools;

/**
 * Checks HTML text for chevron and quote mismatches outside script blocks. It stops at the first
 * problem and records a message and a character offset. All state is static and shared, so only
 * one validation can run at a time and reInit must be called before each run. An empty message
 * afterwards means no error was recorded.
 */
public class CodeValidation {


  private static boolean inTag = false, changingOutOfTag=false,
                         changingToTag = false, inDoubleQuotes = false,
                         changingToScript = false,
                         changingOutOfScript = false, inScript = false;

  private static char curChar;

  private static String errorMessage = "";

  private static int errorOffset;


  public static String getErrorMessage() { return errorMessage; }


  public static int getErrorOffset() { return errorOffset; }


  public static void reInit()     { 
    setErrorMessage("");
    setErrorOffset(0);
    inTag = false;
    inDoubleQuotes = false;
    changingToTag = false;
    changingOutOfTag=false;
    changingToScript = false;
    inScript = false;
    changingOutOfScript = false;
  }


  public static void setErrorMessage (String em) { errorMessage = em; }


  public static void setErrorOffset (int of) { errorOffset = of; }


  public static void validateCode (String text2parse) {

    // Lowercased so tag names such as "<SCRIPT" match regardless of case.
    text2parse = text2parse.toLowerCase();

    for (int i=0; i<text2parse.length(); i++) {

      // get current character from current position
      curChar = text2parse.charAt(i);

      // check for <script> ... </script> tags
      if (curChar=='<' && text2parse.startsWith("<script", i)) {
        // State changes are only flagged here and applied at the end of the iteration, so the
        // current character is still judged under the previous state. The "<" that opens a tag is
        // therefore checked as outside any tag.
        changingToScript = true;
      }
      else if (curChar=='<' && text2parse.startsWith("</script", i)) {
        changingOutOfScript = true;
      }

      // if we are not inside a script block
      if (inScript == false) {

        // check if changing into a comment tag
        if (curChar=='<' && text2parse.startsWith("<!--", i)) {
          // A comment opener clears the pending tag change, so "<!--" does not put the parser into
          // a tag.
          changingToTag = false;
        }

        // check if changing out of a comment tag
        else if (curChar=='>' && i>2 &&
                 text2parse.charAt(i-1)=='-' &&
                 text2parse.charAt(i-2)=='-') {
          changingOutOfTag = false;
        }

        // check for tag brackets
        else if (curChar=='<') {
          changingToTag = true;
        }
        else if (curChar=='>') {
          changingOutOfTag = true;
        }

        // check for double quotes within a tag
        if (curChar=='\"' && inTag==true) {
          // Quotes toggle only inside a tag; quotes in text content are ignored.
          if (inDoubleQuotes==true) inDoubleQuotes = false;
          else                      inDoubleQuotes = true;
        }

        // if we are inside a tag bracket
        if (inTag==true) {

          // check if we are changing to another tag bracket
          if (curChar=='<') {
            // if yes, then look if this may be a comment sequence
            if (text2parse.startsWith("<!--", i))    {
              // and ignore it
            }
            else {
              // if not a comment, then this is an attempt to open a new tag before
              // closing a previous one
              setErrorMessage("You are attempting to open a new tag before closing the previous one.\nInsert a closing chevron at the resulting cursor position.");
              // The offset is the index of the offending character in the checked text.
              setErrorOffset(i);
              return;
            }
          }
        }

        // if we are outside a tag bracket
        else if (curChar=='>' && inTag==false) {
          // check if this may end a comment sequence
          if (i>1 && text2parse.charAt(i-1)=='-' && text2parse.charAt(i-2)=='-') {
            // and ignore it
          }
          else {
            // if not a comment, then we are attempting to close a non-existent tag 
            setErrorMessage("You are attempting to close a non-existent tag. Remove\nthe closing chevron at the resulting cursor position.");
            setErrorOffset(i);
            return;
          }
        }

        // check if there is an unclosed double quotes
        // pair left, if yes, then a tag ends before the second
        // double quotes asppeared
        if (inDoubleQuotes==true && inTag==true && changingOutOfTag==true) {
          // Reached on the ">" that closes a tag while a quote opened inside it is still
          // unmatched.
          setErrorMessage("You are attempting to close a tag without closing the quotation marks.\ncheck for an extra or missing quotation mark within the current tag.");
          setErrorOffset(i);
          return;
        }
      }


      // if there was a positive change into the tag status
      if (changingToTag==true) {
        // reset change status
        changingToTag = false;
        changingOutOfTag = false;
        // put it on
        inTag = true;
      }
      // if there was a negative change into the tag status
      else if (changingOutOfTag==true) {
        // reset change status
        changingToTag = false;
        changingOutOfTag = false;
        // put it off
        inTag = false;
      }

      // if there was a positive change into the script tag status
      if (changingToScript==true) {
        // reset change status
        changingToScript = false;
        // put it on
        inScript = true;
      }
      // if there was a negative change into the script tag status
      else if (changingOutOfScript==true) {
        // reset change status
        changingOutOfScript = false;
        // put it off
        inScript = false;
      }

    }

  }

}
