/*
 * Builds a read-only help window that lists keyboard shortcuts as a two-column table of key and
 * description, and closes it when Escape is pressed. The constructor puts a single editor pane
 * inside a scroll pane. buildHelpText then assembles the whole table in one buffer and gives it to
 * the pane with one setText call. Most rows are fixed, but four groups depend on static SDataStore
 * fields read at that moment, so the table keeps the values from when the window was built. The
 * rows are only text: the one key this class acts on is Escape, in keyPressed.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * The frame is its own KeyListener so the Escape handling in keyPressed can be registered straight
 * on the editor pane. Because the listener sits on the pane and not on the frame, key events
 * arrive only while the pane is the focus owner. Clicking into the text, or any other way of
 * focusing the pane, is needed before Escape has an effect.
 */
public class ShortcutKeyHelp extends PibInternalFrame implements KeyListener {

    /**
     * Captured by a field initializer. Field initializers run after the PibInternalFrame
     * constructor returns and before the body of the constructor below, so this holds whatever
     * content pane the superclass set up. The layout and the scroll pane are attached to this
     * container. Code that replaces the content pane later would leave this field pointing at the
     * old one.
     */
    private Container contentPane = getContentPane();

    /**
     * Wraps the editor pane so a table taller than the frame can be scrolled. It is the one
     * component this class adds to the content pane, and it is assigned inside the guarded setup
     * block in the constructor.
     */
    private JScrollPane scrollPane;

    /**
     * A BorderLayout with no gaps between regions. With the scroll pane as the single child, the
     * region named at the add call decides how much of the frame the scroll pane gets when the
     * frame is resized.
     */
    private BorderLayout layout = new BorderLayout();

    /**
     * Shows the assembled help table. It is created non-editable in the constructor and filled
     * once, at the end of buildHelpText; nothing in this class writes to it again. Because
     * buildHelpText reads this field, it must be assigned before that method runs.
     */
    private JEditorPane editorPane;

    /**
     * Setup runs in a fixed order: superclass construction, layout, the component block, then text
     * building. buildHelpText has to come last because it writes into editorPane, which the
     * component block assigns. The SDataStore fields that pick the optional rows are read during
     * this call, so each new instance reflects their values at the moment it is constructed.
     */
    public ShortcutKeyHelp() {
        // The decoded string and the remaining literal arguments are passed to the
        // PibInternalFrame constructor as they stand; this class does not refer to any of them
        // again.
        super(StringDecoder.decode(157929), false, true, false, true, -1);
        // Installs the BorderLayout on the content pane before anything is added. The add call
        // below passes a region constraint, and that constraint is read by the layout in force
        // when add is called, so this line must stay above it.
        contentPane.setLayout(layout);
        // Every step from creating the pane to adding the scroll pane sits in this block. An
        // exception from any of them is caught and dropped, so the later steps in the block do not
        // run, and the constructor goes on to buildHelpText.
        try {
            // Created empty. Its content is set only at the end of buildHelpText, after every row
            // has been appended, so the user sees the finished table and not a partly built one.
            editorPane = new JEditorPane();
            // Read-only so the help text cannot be altered by typing. The pane stays focusable,
            // and the Escape listener depends on that, because key events only reach a component
            // that holds focus.
            editorPane.setEditable(false);
            // The content type has to be set before setText. Setting it installs a matching editor
            // kit, and JEditorPane replaces its document when the kit changes, so text set before
            // this call would be lost. The rows built in buildHelpText are table markup, and they
            // are laid out as a table only if this type selects a kit that parses such markup.
            editorPane.setContentType(StringDecoder.decode(-30821));
            // Hooks keyPressed, keyReleased and keyTyped of this frame to the pane. The events are
            // not consumed in keyPressed, so the pane's own key bindings for scrolling and caret
            // movement still run after the listener.
            editorPane.addKeyListener(this);
            // The editor pane becomes the viewport view of the scroll pane, which makes the scroll
            // pane its parent. A Swing component has only one parent, so the editor pane must not
            // also be added to the content pane directly, or it would be taken out of the scroll
            // pane.
            scrollPane = new JScrollPane(editorPane);
            // Adds the scroll pane under a decoded BorderLayout region name. BorderLayout accepts
            // only its own region names and throws IllegalArgumentException for any other string.
            // That exception would land in the catch around this block, leaving the scroll pane
            // unattached.
            contentPane.add(scrollPane, StringDecoder.decode(9523));
        } catch (Exception e) {
        }
        // Called outside the try, so it runs whether or not the setup block finished. It fills
        // editorPane, the field assigned at the start of that block.
        buildHelpText();
    }

    /**
     * Assembles the table as one string, in a fixed order: a decoded prefix, a header row, one
     * append per shortcut row, and a decoded suffix. Some rows are appended only when their
     * SDataStore condition holds. Rows appear on screen in exactly the order they are appended.
     * With every condition false there are 35 rows under the header. With all of them true there
     * are 54: the 35 fixed rows, 1 under the intradayMarkingEnabled test, 10 under the two
     * intradayFlag/optionFlag tests and 8 under marketOpen.
     */
    private void buildHelpText() {
        // Collects all the appends in one growing buffer, so the markup is copied into a String
        // once at toString instead of once per concatenation. The buffer is local to this call and
        // no other code touches it.
        StringBuffer helpText = new StringBuffer();

        // Rows are appended after this decoded prefix and before the decoded suffix at the end of
        // the method. Any new row belongs between those two appends so that it lands inside the
        // same markup as the existing rows.
        helpText.append(StringDecoder.decode(157943));
        // Header row. Every operand in the + chain is a string literal, so the chain is a constant
        // expression, and each append adds one ready-made string. This is the only row whose cells
        // declare a solid top border. Later rows set BORDER-TOP to none and draw only their bottom
        // border, so each line between rows is drawn once. The cell widths, 118 and 383, are
        // repeated in every row to keep the two columns aligned.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top style='BORDER-RIGHT: windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt; BORDER-TOP: windowtext 0.5pt solid; PADDING-LEFT: 5.4pt; PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-FAMILY: Arial; mso-bidi-font-family: Arial'><Font size=4><STRONG>Key</STRONG></FONT></span></p></td>" +
                        "<td width=383 valign=top style='BORDER-RIGHT: windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt; BORDER-TOP: windowtext 0.5pt solid; PADDING-LEFT: 5.4pt; PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-FAMILY: Arial; mso-bidi-font-family: Arial'><FONT size=4><STRONG>Description</STRONG></FONT></span></p></td>" +
                        "</tr>"
        );
        // Row for the F1/F11 family. The left cell stacks four key variants, separated by double
        // line breaks; the right cell holds four bullet items. Each list item opens without a
        // closing tag except the last, which HTML permits because the next item's start closes the
        // previous one. The two cells are independent blocks, and the markup does not tie a given
        // key line to a given bullet.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT: windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt; BORDER-TOP: medium none; PADDING-LEFT: 5.4pt; PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>F1,F11" +
                        "(CM)<br><br>" +
                        "SHIFT+(F1,F11)" +
                        "(F&0)<br><br>" +
                        "CTRL+(F1,F11)" +
                        "(Currency)<br><br>" +
                        "CTRL+ALT(F1,F2)" +
                        "(CM Cover Order)</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT: windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt; BORDER-TOP: medium none; PADDING-LEFT: 5.4pt; PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<ul style='MARGIN-TOP: 0in' type=disc>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Market Watch window is open and currently selected row is for a contract, Futures and Options Market Normal Buy Order Entry Form is opened " + "." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Market Watch window is open and currently selected row is for a scrip, Capital Market Buy Order Entry Form is opened." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Market Watch window is open and currently selected row is for a contract, Futures and Options Market Normal Buy Order Entry Form is opened." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "The Buy/Sell order will execute at Market or Limit price and stop loss can be defined as per the Stop Loss range." + "</span>" +
                        "</li></ul></td>" +
                        "</tr>"
        );
        // Row for the F2/F12 family, laid out like the F1 row. Several style attributes here are
        // split across literals, and the pieces join with no space added. Each piece therefore
        // needs its own separator: 'PADDING-RIGHT: 5.4pt;' followed by 'BORDER-TOP: medium none;'
        // stays valid CSS only because the first piece ends with a semicolon. Dropping that
        // semicolon would merge the two declarations into one invalid one.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>F2,F12" +
                        "(CM)<br><br>" +
                        "SHIFT+(F2,F12)" +
                        "(F&0)<br><br>" +
                        "CTRL+SHIFT+(F2,F2)" +
                        "(F&0)Cover Order<br><br>" +
                        "CTRL+(F2,F12)" +
                        "(Currency)</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<ul style='MARGIN-TOP: 0in' type=disc>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Market Watch window is not open, Capital Market Sell Order Entry Form is opened." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Market Watch window is not open, Capital Market Sell Order Entry Form is opened." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "The Buy/Sell order will execute at Market or Limit price and stop loss can be defined as per the Stop Loss range." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Market Watch window is open and currently selected row is for a contract, Futures and Options Market Normal Sell Order Entry Form is opened." + "</span>" +
                        "</li></ul></td>" +
                        "</tr>"
        );
        // Uses a single paragraph instead of a list, because the description is one short line.
        // The text refers the reader to the F11 entry instead of repeating it, and that
        // cross-reference is plain text, so editing the F1/F11 row does not change this row.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Numpad +" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Same as F11" + "</span></p></td>" +
                        "</tr>");

        // Mirror of the Numpad + row, referring to F12. The two rows are separate literals, and
        // each reference is fixed text, so a change to the F2/F12 row's wording has to be copied
        // here by hand if the two should stay in step.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Numpad -" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Same as F12" + "</span></p></td>" +
                        "</tr>");

        // Shift + F11 is also listed inside the F1/F11 row as SHIFT+(F1,F11). The table does not
        // merge or check repeated keys, so the key is shown in both places, each with its own
        // wording.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + F11" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Futures and Options Market Normal Buy Order Entry Form." + "</span></p></td>" +
                        "</tr>");

        // Shift + F12 also appears in the F2/F12 row as part of SHIFT+(F2,F12). As with Shift +
        // F11, both rows are appended and shown, and neither text depends on the other.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + F12" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Futures and Options Market Normal Sell Order Entry Form." + "</span></p></td>" +
                        "</tr>");

        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Down Arrow" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Populates the regular lot when pressed on the \u201cQTY\u201d field in Futures and Options Market Order Entry/Modification Forms." + "</span></p></td>" +
                        "</tr>");

        // F3 starts a key family spread across the table: Shift + F3 comes next, Alt + F3 sits in
        // the commodity group and Ctrl + F3 in the currency group. Only this row and the Shift +
        // F3 row are always present; the other two depend on their group's condition.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "F3" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Capital Market Outstanding Orders Report." + "</span></p></td>" +
                        "</tr>");

        // Second member of the F3 family and always appended. Its Alt and Ctrl counterparts appear
        // later, and only when intradayFlag or optionFlag, or marketOpen, is true.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + F3" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Futures and Options Market Normal Outstanding Orders Report." + "</span></p></td>" +
                        "</tr>");

        // The description paragraph in the right cell is closed implicitly by the cell's end tag,
        // not by an explicit paragraph end tag. HTML allows a paragraph to end at the end of its
        // enclosing cell. The left cell, like every other row, closes its paragraph explicitly.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + D" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Outstanding Orders Report window for either Capital,Futures and Options, Commodity or Currency Market is open and the key combination is pressed on a table cell, the order corresponding to that particular row is deleted." + "</span></td>" +
                        "</tr>");

        // The right cell holds a bare span with no enclosing paragraph, so the description sits
        // straight in the cell and does not carry the MsoNormal class used on most description
        // paragraphs. The double spaces inside the text are collapsed to one when the markup is
        // laid out, as HTML whitespace rules require.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + M" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Outstanding Orders Report window for Capital Market, Futures and Options, Commodity or  Currency Market  is open and the key combination is pressed on a table cell, Order Entry Form in respective segment is opened for allowing modification of the order." + "</span></td>" +
                        "</tr>");

        // First of two rows for Shift + F4; a second one, with a different description, follows
        // the Ctrl + U row. Both are appended and shown in append order, so this description comes
        // first.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + F4" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Capital Market Current Obligations Report is open and the key combination is pressed on a particular cell, transfer of positions equal to the quantity entered by the user is done." + "</span></td>" +
                        "</tr>");

        // F6 is the first of its family. Shift + F6 appears after the second Shift + F4 row, and
        // Alt + F6 appears only inside the commodity group.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "F6" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens the Order Book for the scrip/contract currently selected in the Market Watch window." + "</span></p></td>" +
                        "</tr>");

        // The right cell's style attribute is written as style=\t'...', with a tab between the
        // equals sign and the opening quote. HTML allows whitespace around the equals sign in an
        // attribute, so the quoted value is still read as the style. The same form is used in the
        // F5, F9 and Shift + F8 rows.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "F4" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style=\t'BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt; " +
                        " PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt;" + "FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Market Watch window." + "</span></p></td>" +
                        "</tr>");

        // The span style is built as 'FONT-SIZE:10pt;' joined to 'FONT-FAMILY: ...' with no space
        // in between. CSS needs no whitespace after a semicolon, so the two declarations still
        // parse separately.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "F5" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style=\t'BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt; " +
                        " PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt;" + "FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Intraday Chart window." + "</span></p></td>" +
                        "</tr>");

        // The 'For Admin users only' note is only text. The row is appended for every user, and
        // this method checks no user role before adding it.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "F9" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style=\t'BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt; " +
                        " PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt;" + "FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Client Details window(For Admin users only)." + "</span></p></td>" +
                        "</tr>");

        //For Corporate Actions
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + F8" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style=\t'BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt; " +
                        " PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt;" + "FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Corporate Action window." + "</span></p></td>" +
                        "</tr>");

        // Three bullets for Shift + C. This list ends with '</ul>' right after the last item,
        // while most other list rows write '</li></ul>'. In both forms the last item is closed
        // when the list closes, so the two render alike.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + C" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<ul style='MARGIN-TOP: 0in' type=disc>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Intra-settlement Report window for Capital Market is open and the key combination is pressed on a table cell, it allows the Cancellation of the Outstanding Orders (Buy, Sell or All) for that scrip." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Intraday Position Report window for Futures and Options Market is open and the key combination is pressed on a table cell, it allows Cancellation of the Outstanding Orders for that contract." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Complete Position Report window for Futures and Options Market is open and the key combination is pressed on a table cell, it allows the Square Off of all Current Positions for the contract." + "</span>" +
                        "</ul></td></tr>"
        );
        // Three bullets for Shift + N. The admin note on the first bullet is text inside that
        // bullet only, and the whole row is appended for every user. The list is closed with
        // '</li></ul>', like the F1 and F2 rows.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + N" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<ul style='MARGIN-TOP: 0in' type=disc>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Net Portfolio Report window for Capital Market is open and the key combination is pressed on a table cell, it allows the Square Off of all Net Positions for the scrip (For Admin users only)." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Complete Position Report window for Futures and Options Market is open and the key combination is pressed on a table cell, it allows the Square Off of all Net Positions for the contract." + "</span>" +
                        "<li class=MsoNormal style='mso-list: l0 level1 lfo2; tab-stops: list .5in'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Complete Position Report window for Currency Market is open and the key combination is pressed on a table cell, it allows the Square Off of all Net Positions for the contract." + "</span>" +
                        "</li></ul></td></tr>"
        );

        // Shift + S, a single-paragraph description. Its Intra-settlement Report wording matches
        // the first Shift + C bullet, but the two are separate literals with nothing linking them.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + S" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Intra-settlement Report window for Capital Market is open and the key combination is pressed on a table cell, it allows the Square Off of all Current Positions for the scrip." + "</span></p></td>" +
                        "</tr>");

        // Shift + P. The description lists four market segments in one sentence; none of them is
        // checked against the SDataStore conditions, so the row is shown even when the commodity
        // and currency groups are left out.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + P" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "If Trade Search window for Capital Market or Future and Options Market or Commodity or Currency Market is open and the key combination is pressed on a table cell, the details of the particular Trade is printed." + "</span></p></td>" +
                        "</tr>");

        //For Equity Margin Report
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + E" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Equity Margin Report." + "</span></p></td>" +
                        "</tr>");

        //For Equity Net Portfolio Report
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + B" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Equity Net Portfolio Report." + "</span></p></td>" +
                        "</tr>");

        // For locking the terminal
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "F7" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:" + "  windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt; " +
                        " PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Locks Example Trader." + "</span></p></td>" +
                        "</tr>");

        // Ctrl + P is appended for every user, with no condition, ahead of Ctrl + S. Together the
        // two rows describe actions taken from a table cell.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + P" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Prints the currently displayed tabular data, when pressed on a table cell." + "</span></p></td>" +
                        "</tr>");

        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + S" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Exports the currently displayed tabular data to a CSV file, when pressed on a table cell." + "</span></p></td>" +
                        "</tr>");

        if (SDataStore.intradayMarkingEnabled || SDataStore.mode2 > 0) {
            // When present, this row sits between Ctrl + S and Del and pushes every later row down
            // by one. The table has no row numbers or indexes, so nothing else depends on where it
            // falls.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + I" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Opens Mark Intraday Futures window for you through which you can enable / disable the particular contract for Intraday futures trading." + "</span></p></td>" +
                            "</tr>");
        }

        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Del" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "To delete the Scrip from the Market Watch" + "</span></p></td>" +
                        "</tr>");

        // Guards the Alt + S and Ctrl + L rows on intradayFlag or optionFlag. The commodity group
        // further down tests the same two fields. As long as neither field changes while this
        // method runs, both groups are either shown together or left out together, adding 10 rows
        // when true.
        if (SDataStore.intradayFlag || SDataStore.optionFlag) {
            // Alt + S row. The description cell is split over several literals, one per line; the
            // + chain is still a constant expression, so it is appended as a single string.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Alt + S" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Market status window." +
                            "</span></p></td>" +
                            "</tr>"
            );

            //For Commodity Message Log
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + L" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Message log window for commodity segment." +
                            "</span></p></td>" +
                            "</tr>"
            );
        }

        //For Equity Message Log
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + Q" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                        "Opens Message log window for Equity and Currency segment." +
                        "</span></p></td>" +
                        "</tr>"
        );

        // Ctrl + O, for the Capital Market order search. The commodity counterpart, Alt + O,
        // appears only inside the guarded commodity group, and the currency counterpart, Ctrl + R,
        // only inside the marketOpen group.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + O" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                        "Opens Capital Market Order Search Report." +
                        "</span></p></td>" +
                        "</tr>"
        );

        // Ctrl + T, for the Capital Market trade search. The trade search rows for the other
        // segments are under different keys: F8, plus Alt + F8 and Ctrl + F8 in the two guarded
        // groups.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + T" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                        "Opens Capital Market Trade Search Report." +
                        "</span></p></td>" +
                        "</tr>"
        );
        // For Capital Market Current Obligation
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + U" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                        "Opens Capital Market Current Obligation Report." +
                        "</span></p></td>" +
                        "</tr>"
        );

        // Second row for Shift + F4, shown after the earlier one with its own description. Nothing
        // here ties a key to a single meaning, so both texts are visible at once in the table.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + F4" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                        "Opens Futures and Options Normal Order Search Report." +
                        "</span></p></td>" +
                        "</tr>"
        );

        // Shift + F6 shares its key family with F6 and the commodity-only Alt + F6. This row is
        // always present, whatever the flags hold.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Shift + F6" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                        "Opens Futures and Options Complete Position Report." +
                        "</span></p></td>" +
                        "</tr>"
        );

        // F8 is the last fixed row before the commodity group. When that group is skipped, Ctrl +
        // H follows F8 directly; when it is included, eight rows come in between.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "F8" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                        "Opens Futures and Options Trade Search Report." +
                        "</span></p></td>" +
                        "</tr>"
        );

        // In case Commodity is available
        if (SDataStore.intradayFlag || SDataStore.optionFlag) {
            //For Commodity Normal Buy Order
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Alt + F11" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Commodity Market Normal Buy Order Entry Form." +
                            "</span></p></td>" +
                            "</tr>"
            );

            //For Commodity Normal Sell Order
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Alt + F12" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Commodity Market Normal Sell Order Entry Form." +
                            "</span></p></td>" +
                            "</tr>"
            );

            //For Commodity Normal Outstanding Orders
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Alt + F3" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Commodity Market Normal Outstanding Orders Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            //For Commodity Order Search
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Alt + O" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Commodity Order Search Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // Part of the eight-row commodity group guarded by intradayFlag or optionFlag. With
            // either flag true, this group sits between the F8 and Ctrl + H rows.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Alt + F8" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Commodity Trade Search Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // Alt + F6, the commodity entry in the F6 family. It appears only when intradayFlag or
            // optionFlag is true.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Alt + F6" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Commodity Net Position Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // For Commodity contract information for selected commodity.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + F" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Open contract information for selected commodity from market watch." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // Ctrl + G closes the commodity group. The group's last row is followed by the
            // always-present Ctrl + H row.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + G" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Commodity Margin Report." +
                            "</span></p></td>" +
                            "</tr>"
            );
        }

        // Ctrl + H is appended for every user, between the commodity and currency groups. It is
        // the last row whose presence does not depend on any SDataStore field.
        helpText.append(
                "<tr>" +
                        "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + H" + "</span></p></td>" +
                        "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                        "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                        "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                        "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                        "Opens Hourly Tick List window." +
                        "</span></p></td>" +
                        "</tr>"
        );

        if (SDataStore.marketOpen) {
            // Ctrl + F11 is also mentioned in the F1/F11 row as CTRL+(F1,F11). That mention is
            // fixed text and stays visible when marketOpen is false and this row is left out.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + F11" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Currency Buy Order Entry Form." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // Ctrl + F12, the sell counterpart of the previous row. The F2/F12 row's CTRL+(F2,F12)
            // text is likewise shown regardless of marketOpen.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + F12" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Currency Sell Order Entry Form." +
                            "</span></p></td>" +
                            "</tr>"
            );

            //For Currency Normal Outstanding Orders
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + F3" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Currency Outstanding Orders Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // For Currency Contract wise margin report.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + W" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Currency Contract Wise Margin % Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // For Currency Order Search
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + R" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Currency Order Search Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // Ctrl + F8 is the currency entry in the F8 family, alongside the fixed F8 row, the
            // commodity-only Alt + F8 and the Shift + F8 row.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + F8" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Currency Trade Search Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // Ctrl + N, shown only under marketOpen. It sits between the currency trade search and
            // complete position rows.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + N" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Currency Intraday Position Report." +
                            "</span></p></td>" +
                            "</tr>"
            );

            // Ctrl + J, the last row of the currency group. When marketOpen is true it is also the
            // last row before the decoded suffix; otherwise Ctrl + H is.
            helpText.append(
                    "<tr>" +
                            "<td width=118 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 88.35pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal align=center style='TEXT-ALIGN: center'><span style='FONT-SIZE: 10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" + "Ctrl + J" + "</span></p></td>" +
                            "<td width=383 valign=top " + "style='BORDER-RIGHT:windowtext 0.5pt solid; PADDING-RIGHT: 5.4pt;" +
                            "BORDER-TOP: medium none; PADDING-LEFT: 5.4pt;" +
                            "PADDING-BOTTOM: 0in; BORDER-LEFT: medium none; WIDTH: 286.9pt; PADDING-TOP: 0in; BORDER-BOTTOM: windowtext 0.5pt solid; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt'>" +
                            "<p class=MsoNormal><span style='FONT-SIZE:10pt; FONT-FAMILY: Arial; mso-bidi-font-family: Arial; mso-bidi-font-size: 12.0pt'>" +
                            "Opens Currency Complete Position Report." +
                            "</span></p></td>" +
                            "</tr>"
            );
        }

        // The decoded suffix is appended after every conditional group, so it always follows
        // whichever row ended up last, whichever conditions held.
        helpText.append(StringDecoder.decode(158096));

        // Takes a single String holding the prefix, every appended row and the suffix, in append
        // order. setText receives this String, not the buffer.
        String s = helpText.toString();
        // Replaces the pane's entire content in one call. The editor kit chosen by setContentType
        // parses the string into the pane's document. Because this runs from the constructor, the
        // frame shows this text from its first display.
        editorPane.setText(s);
        // Moves the caret to the start, so the scroll pane shows the header and the first rows
        // instead of wherever the caret was left after setText.
        editorPane.setCaretPosition(0);
        // Drops the local reference to the buffer. The content already lives in the pane's
        // document, built from the String passed to setText.
        helpText = null;
    }

    /**
     * Handles the key press sent to the editor pane. Only Escape is acted on, and the event is not
     * consumed, so the pane's own bindings for other keys still run.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        // Compares the key code, not a typed character, so Escape is recognized on press whatever
        // modifiers are held: Shift + Escape also closes the frame. No other key code leads to any
        // action here.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Disposes of the internal frame. The help text is not kept anywhere else, so showing
            // the table again needs a new ShortcutKeyHelp, and building it re-reads the SDataStore
            // fields.
            dispose();
        }
    }

    /**
     * Required by KeyListener. No action is needed on release because closing happens on press.
     */
    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Required by KeyListener. Typed events carry characters, and Escape is handled by key code on
     * press instead.
     */
    @Override
    public void keyTyped(KeyEvent e) {
    }

}
