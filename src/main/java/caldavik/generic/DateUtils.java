/*
 * Formats a caller-supplied Date as text with the default locale's DateFormat, as a long-style
 * date or a default-style time.
 */
package caldavik.generic;

import java.text.DateFormat;
import java.util.Date;

/**
 * Date utils
 */
public class DateUtils{

  /**
   * Formats the given Date; it never reads the clock itself.
   */
  public static String getDateNow(Date dt){
    DateFormat dateVersion = DateFormat.getDateInstance(DateFormat.LONG);
    return dateVersion.format(dt);
  } // getDateNow()

  public static String getTimeNow(Date dt){
    DateFormat timeVersion = DateFormat.getTimeInstance();
    return timeVersion.format(dt);
  } // getTimeNow();

} // DateUtils()
