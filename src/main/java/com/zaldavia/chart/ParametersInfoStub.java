/*
 * Holds public static tables, indexes, flags, colors and strings shared by every user of the
 * class. Its constructor runs whenever any subclass is instantiated and resets the color, flag and
 * text fields to fixed defaults, so each new instance overwrites values others may have set.
 * Fields the constructor does not touch, such as the parameter table, the paramIndex numbers and
 * the option flags, keep the Java defaults of null, 0 and false until assigned elsewhere.
 */
package com.zaldavia.chart;

import java.awt.Color;

public abstract class ParametersInfoStub
{
  /**
   * Static, so one table is shared by all subclasses; it stays null until something assigns it.
   */
  public static String[][] parameterTable;

  /**
   * None of these indexes is assigned in this class, so each reads 0 until set elsewhere.
   */
  public static int paramIndex0;
  public static int paramIndex1;
  public static int paramIndex2;
  public static int paramIndex3;
  public static int paramIndex4;
  public static int paramIndex5;
  public static int paramIndex6;
  public static int paramIndex7;
  public static int paramIndex8;
  public static int paramIndex9;
  public static int paramIndex10;
  public static int paramIndex11;
  public static int paramIndex12;
  public static int paramIndex13;
  public static int paramIndex14;
  public static int paramIndex15;
  public static int paramIndex16;
  public static int paramIndex17;
  public static int paramIndex18;
  public static int paramIndex19;
  public static int paramIndex20;
  public static int paramIndex21;
  public static int paramIndex22;
  public static int paramIndex23;
  public static int paramIndex24;
  public static int paramIndex25;
  public static int paramIndex26;
  public static int paramIndex27;
  public static int paramIndex28;
  public static int paramIndex29;
  public static int paramIndex30;
  public static int paramIndex31;
  public static int paramIndex32;
  public static int paramIndex33;
  public static int paramIndex34;
  public static int paramIndex35;
  public static int paramIndex36;
  public static int paramIndex37;
  public static int paramIndex38;
  public static int paramIndex39;
  public static int paramIndex40;
  public static int paramIndex41;
  public static int paramIndex42;
  public static int paramIndex43;
  public static int paramIndex44;
  public static int paramIndex45;

  /**
   * Not assigned in this class, so every enabled and disabled option starts false.
   */
  public static boolean enabledOption1;
  public static boolean enabledOption2;
  public static boolean enabledOption3;
  public static boolean enabledOption4;
  public static boolean enabledOption5;
  public static boolean enabledOption6;
  public static boolean enabledOption7;
  public static boolean disabledOption8;
  public static boolean disabledOption9;

  public static boolean defaultFlag;
  public static Color defaultOrange;
  public static Color defaultYellow1;
  public static Color defaultYellow2;
  public static Color defaultYellow3;
  public static Color defaultPink;
  public static Color defaultBlack;
  public static Color defaultMagenta;
  public static Color defaultYellow4;
  public static Color defaultYellow5;
  public static Color defaultCyan;
  public static Color defaultRed;
  public static Color defaultWhite;
  
  public static String defaultText;
  public static String[][] labelTable;
  public static String[][] valueTable;
  public static boolean firstSwitch;
  public static boolean secondSwitch;
  public static String[] textList;
  public static boolean thirdSwitch;
  public static String defaultLabel;
  public static boolean flagP;
  public static boolean flagQ;
  public static boolean flagR;
  public static boolean flagT;

  /**
   * Each construction reassigns these statics, setting flagR and flagT to true and the tables and
   * text to null.
   */
  public ParametersInfoStub()
  {
    defaultFlag = true;
    defaultOrange = Color.orange;
    defaultYellow1 = Color.yellow;
    // Several of these defaults hold the same Color.yellow, so they cannot be told apart by value.
    defaultYellow2 = Color.yellow;
    defaultYellow3 = Color.yellow;
    defaultPink = Color.pink;
    defaultBlack = Color.black;
    defaultMagenta = Color.magenta;
    defaultYellow4 = Color.yellow;
    defaultYellow5 = Color.yellow;
    defaultCyan = Color.cyan;
    defaultRed = Color.red;
    defaultWhite = Color.white;
    // These are cleared to null, so code reading them must handle null until they are assigned
    // again.
    defaultText = null;
    labelTable = null;
    valueTable = null;
    firstSwitch = false;
    secondSwitch = false;
    textList = null;
    thirdSwitch = false;
    defaultLabel = null;
    flagP = false;
    flagQ = false;
    flagR = true;
    flagT = true;
  }
}
