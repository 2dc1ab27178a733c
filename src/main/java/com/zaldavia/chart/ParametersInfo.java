/*
 * Assigns inherited fields in one constructor: a 46-row table of string pairs, one numeric index
 * per row, and nine boolean option flags. Every string in the table comes from a
 * StringDecoder.decode call, so the text is produced when the constructor runs rather than stored
 * as literals. Any code that finds a row through a paramIndex field relies on that field and the
 * table being assigned together in this constructor.
 */
package com.zaldavia.chart;

import text.StringDecoder;

/**
 * Fills the static tables declared in ParametersInfoStub. Because they are static, creating any
 * instance overwrites the values seen by every other user.
 */
public class ParametersInfo extends ParametersInfoStub
{
  /**
   * Rows 18, 29, 36 and 39 pass the same argument to decode for both of their entries. The second
   * entry of row 21 uses the argument that NegativeVolumeIndex appends at the end of
   * getIndicatorValues. Row 23 does the same for OnBalanceVolume and row 24 for ParabolicSAR. So
   * each of those rows and that indicator's trailing value string are decoded from the same input.
   */
  public ParametersInfo() {
    // There are 46 pairs, one per row, indexed 0 to 45.
    parameterTable = new String[][]{{StringDecoder.decode(218564), StringDecoder.decode(218590)}, {StringDecoder.decode(-29375), StringDecoder.decode(-27110)},
        {StringDecoder.decode(-29319), StringDecoder.decode(-27263)}, {StringDecoder.decode(-29358), StringDecoder.decode(218593)}, {StringDecoder.decode(-29337), StringDecoder.decode(-27205)},
        {StringDecoder.decode(218599), StringDecoder.decode(-27229)}, {StringDecoder.decode(218624), StringDecoder.decode(-27136)}, {StringDecoder.decode(218639), StringDecoder.decode(218659)},
        {StringDecoder.decode(218663), StringDecoder.decode(218683)}, {StringDecoder.decode(-29259), StringDecoder.decode(-27306)}, {StringDecoder.decode(-27302), StringDecoder.decode(-27293)},
        {StringDecoder.decode(218687), StringDecoder.decode(-27328)}, {StringDecoder.decode(218704), StringDecoder.decode(-27420)}, {StringDecoder.decode(-29244), StringDecoder.decode(-27446)},
        {StringDecoder.decode(-29218), StringDecoder.decode(-27480)}, {StringDecoder.decode(218718), StringDecoder.decode(-27424)}, {StringDecoder.decode(-29196), StringDecoder.decode(179243)},
        {StringDecoder.decode(-29184), StringDecoder.decode(-27605)}, {StringDecoder.decode(-27509), StringDecoder.decode(-27509)}, {StringDecoder.decode(218733), StringDecoder.decode(-27628)},
        {StringDecoder.decode(218742), StringDecoder.decode(218756)}, {StringDecoder.decode(-29169), StringDecoder.decode(-27713)}, {StringDecoder.decode(-29149), StringDecoder.decode(218761)},
        {StringDecoder.decode(218768), StringDecoder.decode(-27741)}, {StringDecoder.decode(-29138), StringDecoder.decode(-27796)}, {StringDecoder.decode(218786), StringDecoder.decode(-27853)},
        {StringDecoder.decode(218805), StringDecoder.decode(-27827)}, {StringDecoder.decode(-29125), StringDecoder.decode(218825)}, {StringDecoder.decode(218832), StringDecoder.decode(-27885)},
        {StringDecoder.decode(-27945), StringDecoder.decode(-27945)}, {StringDecoder.decode(218845), StringDecoder.decode(-27904)}, {StringDecoder.decode(218867), StringDecoder.decode(218895)},
        {StringDecoder.decode(218899), StringDecoder.decode(-27948)}, {StringDecoder.decode(-29118), StringDecoder.decode(218917)}, {StringDecoder.decode(-29097), StringDecoder.decode(-27981)},
        {StringDecoder.decode(-28114), StringDecoder.decode(117830)}, {StringDecoder.decode(-29074), StringDecoder.decode(-29074)}, {StringDecoder.decode(-29069), StringDecoder.decode(218923)},
        {StringDecoder.decode(-29056), StringDecoder.decode(-28117)}, {StringDecoder.decode(-29981), StringDecoder.decode(-29981)}, {StringDecoder.decode(-29037), StringDecoder.decode(218926)},
        {StringDecoder.decode(-28282), StringDecoder.decode(-28182)}, {StringDecoder.decode(-28367), StringDecoder.decode(-29009)}, {StringDecoder.decode(-29005), StringDecoder.decode(218931)},
        {StringDecoder.decode(-28339), StringDecoder.decode(218934)}, {StringDecoder.decode(-28417), StringDecoder.decode(218938)}};

    // Each paramIndexN equals its row number in parameterTable. Adding or removing a row shifts
    // every later index, and these assignments would have to change with it.
    paramIndex0 = 0;
    // Each index is the literal row number, not a value computed from the table, so reordering
    // rows silently points an index at another pair.
    paramIndex1 = 1;
    paramIndex2 = 2;
    paramIndex3 = 3;
    paramIndex4 = 4;
    paramIndex5 = 5;
    paramIndex6 = 6;
    paramIndex7 = 7;
    paramIndex8 = 8;
    paramIndex9 = 9;
    paramIndex10 = 10;
    paramIndex11 = 11;
    paramIndex12 = 12;
    paramIndex13 = 13;
    paramIndex14 = 14;
    paramIndex15 = 15;
    paramIndex16 = 16;
    paramIndex17 = 17;
    paramIndex18 = 18;
    paramIndex19 = 19;
    paramIndex20 = 20;
    paramIndex21 = 21;
    paramIndex22 = 22;
    paramIndex23 = 23;
    paramIndex24 = 24;
    paramIndex25 = 25;
    paramIndex26 = 26;
    paramIndex27 = 27;
    paramIndex28 = 28;
    paramIndex29 = 29;
    paramIndex30 = 30;
    paramIndex31 = 31;
    paramIndex32 = 32;
    paramIndex33 = 33;
    paramIndex34 = 34;
    paramIndex35 = 35;
    paramIndex36 = 36;
    paramIndex37 = 37;
    paramIndex38 = 38;
    paramIndex39 = 39;
    paramIndex40 = 40;
    paramIndex41 = 41;
    paramIndex42 = 42;
    paramIndex43 = 43;
    paramIndex44 = 44;
    // This is the last row, so any index of 46 or more would be outside parameterTable and throw
    // ArrayIndexOutOfBoundsException when used.
    paramIndex45 = 45;

    // The ParametersInfoStub constructor runs before this body, so these values replace the
    // defaults it set.
    enabledOption1 = true;
    // All seven enabledOption fields are set true.
    enabledOption2 = true;
    enabledOption3 = true;
    enabledOption4 = true;
    enabledOption5 = true;
    enabledOption6 = true;
    enabledOption7 = true;
    // Only the two disabledOption fields are set false, so they keep opposite values to the
    // enabledOption fields after construction.
    disabledOption8 = false;
    disabledOption9 = false;
  }
}
