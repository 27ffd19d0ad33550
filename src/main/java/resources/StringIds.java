/*
 * Holds fifteen resource ids in public static ints that are not final, so any code can reassign
 * them. The values rise by one each time, except that one value is skipped between eighthString
 * and ninthString.
 */
package resources;

public final class StringIds {

  public static int firstString = 2131951786;

  public static int secondString = 2131951787;

  public static int thirdString = 2131951788;

  public static int fourthString = 2131951789;

  public static int fifthString = 2131951790;

  public static int sixthString = 2131951791;

  public static int seventhString = 2131951792;

  public static int eighthString = 2131951793;

  public static int ninthString = 2131951795;

  public static int tenthString = 2131951796;

  public static int eleventhString = 2131951797;

  public static int twelfthString = 2131951798;

  public static int thirteenthString = 2131951799;

  public static int fourteenthString = 2131951800;

  public static int fifteenthString = 2131951801;
}
