/*
 * Shows an order-entry form in an internal frame. It has combo boxes for a font entry, product
 * category, brand and size, text fields for quantity and unit value, and a read-only total field,
 * with price, discount, rate and total labels beneath them. applyRecord fills and locks the form,
 * and the combo action handler then rebuilds the dependent lists in category, brand, size order
 * from the maps in SDataStore and refreshes the prices and total. Key handlers filter and step the
 * quantity and unit fields, and focus loss recomputes the total. Enter queues submit, which
 * validates the fields, builds a delimited record and sends it through conInteractive. The ready
 * flag holds back further Enter presses while a submit is pending.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * Acts as its own key, action and focus listener for every input, so each handler first checks
 * which component raised the event before doing anything.
 */
public class OFSOE extends PibInternalFrame implements KeyListener, ActionListener, FocusListener
{
   private static final long serialVersionUID = 1L;

   private Container contentPane;

   protected JComboBox fontBox;
   /**
    * fontEditor is the text component inside fontBox's editor; applyRecord fetches it again and
    * moves this form's focus and key listeners onto it.
    */
   protected JTextField fontEditor;

   /**
    * Last text field that gained or lost focus; focusGained reselects its text when a combo box
    * gains focus, and focusLost compares it with fontEditor.
    */
   private JTextField focusedField;
   private JLabel priceLabel;
   private JLabel discountLabel;
   private JLabel totalLabel;
   private JLabel rateLabel;
   
   private JLabel columnHeader0;
   private JLabel columnHeader1;
   private JLabel columnHeader2;
   private JLabel columnHeader3;
   private JLabel columnHeader4;
   private JLabel columnHeader5;
   private JLabel columnHeader6;

   private JLabel noteLabel;
   private JLabel hintLabel;
   private JLabel hintLabel2;
   private JLabel statusLabel;

   /**
    * Combo box behind the latest action or focus event; actionPerformed branches on it.
    */
   private JComboBox sourceCombo;

   protected JComboBox categoryBox;
   private JComboBox sizeBox;
   private JComboBox brandBox;

   protected JTextField quantityField;
   private JTextField unitsField;
   private JTextField totalField;

   private JComboBox optionBox;

   /**
    * Holds the very Vector from SDataStore.historyEntries, since assignment shares the reference.
    */
   private Vector fontNames = SDataStore.historyEntries;

   /**
    * Code and variant of the order shown; both start as the decoded 4907 value, which applyRecord
    * and submit treat as the default-variant case, and applyRecord replaces both on every call.
    */
   private String productCode = StringDecoder.decode(4907);
   private String productVariant = StringDecoder.decode(4907);

   /**
    * recordLine is the delimited record passed to conInteractive; responseLine first holds the
    * second string passed to sendRequest and is then overwritten with the reply to recordLine.
    */
   String recordLine;
   String responseLine;

   private String responseType;
   /**
    * First and second tokens of a reply, split on the decoded 4400 delimiter; responseType chooses
    * the success path and responseDetail usually becomes the status text.
    */
   private String responseDetail;

   /**
    * Reused for both strings built by submit; it is emptied at the start of submit and after each
    * toString, so no text leaks from one build into the next.
    */
   private StringBuffer requestBuffer = new StringBuffer();
   private StringTokenizer responseTokens;

   /**
    * selectedSource is the item chosen in the latest combo action; trimmedText is the trimmed text
    * of the component that last lost focus.
    */
   private String selectedSource = StringDecoder.decode(2557);
   private String trimmedText = StringDecoder.decode(2557);
   /**
    * Working copies of the form values, refilled by submit each time; lookupStep and lookupMinimum
    * also overwrite brandName and sizeName as a side effect.
    */
   private String fontName;
   private String categoryName;
   private String brandName;
   private String sizeName;
   private String unitsText;
   private String quantityText;
   private String optionName;

   protected String blankText = StringDecoder.decode(4907);
   /**
    * orderNote keeps the last orderDescription given to applyRecord.
    */
   protected String orderNote = StringDecoder.decode(30);

   /**
    * Primary and secondary unit prices of the selected brand and size, set from the package in
    * SDataStore.ofsByKey when the size box fires; an alternatePrice of 0.00 hides discountLabel
    * and makes submit fall back to unitPrice.
    */
   protected double unitPrice = 00.00;
   protected double alternatePrice = 00.00;

   /**
    * Arrow-key increment for unitsField and default quantity for quantityField, refreshed from the
    * selected package by lookupStep and lookupMinimum; 0.05 and 1 stay in place while no package
    * matches.
    */
   protected double step = 0.05;
   protected int minimum = 1;

   Document quantityDocument;
   /**
    * Gate for Enter in keyPressed: cleared when a submit is queued and set back on each return
    * path of submit, so held or repeated Enter presses never queue a second submit while one is
    * pending.
    */
   private boolean ready = true;

   /**
    * Shared formatter for prices, unit values, totals and the rate; its pattern comes from
    * StringDecoder.
    */
   DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(-20731));

   /**
    * Scratch value for arrow-key stepping of the quantity in keyPressed; set to 1 before each
    * parse.
    */
   private int quantity = 00;

   public OFSOE()
   {
      super(StringDecoder.decode(80728), false, true, false, true, 88);

      contentPane = getContentPane();

      // Copies the history entries into an array at construction time, so fontBox gets its own
      // model and entries added to the Vector afterward do not appear in the box.
      int size = fontNames.size();
      String[] historyArray = new String[size];

      for(int i = 0; i < size; ++i)
      {
         historyArray[i] = (String) fontNames.elementAt(i);
      }
      
      fontBox = new JComboBox(historyArray);
      fontBox.setEditable(false);
      // Takes the editor's text component now so listeners can be attached below; applyRecord
      // takes it again after switching editing on.
      fontEditor = (JTextField) fontBox.getEditor().getEditorComponent();

      categoryBox = new JComboBox();

      // The category box holds at most two entries, each added only when its SDataStore flag is
      // set; it starts disabled until applyRecord enables it on the default-variant path.
      if(SDataStore.autoRefresh2)
      {
         categoryBox.addItem(StringDecoder.decode(4851));
      }

      if(SDataStore.hasPendingOrders)
      {
         categoryBox.addItem(StringDecoder.decode(4909));
      }

      categoryBox.setEnabled(false);
      categoryBox.addKeyListener(this);
      categoryBox.addActionListener(this);

      brandBox = new JComboBox();
      brandBox.addActionListener(this);

      // Price, discount, total and rate labels start with their bare prefixes; the handlers later
      // append formatted amounts to the same prefixes.
      priceLabel = new JLabel(StringDecoder.decode(80934));
      discountLabel = new JLabel(StringDecoder.decode(80948));
      totalLabel = new JLabel(StringDecoder.decode(80979));
      rateLabel = new JLabel(StringDecoder.decode(81053));

      columnHeader0 = new JLabel(StringDecoder.decode(4186));

      columnHeader1 = new JLabel(StringDecoder.decode(11927));

      columnHeader3 = new JLabel(StringDecoder.decode(4330));

      columnHeader2 = new JLabel(StringDecoder.decode(79659));

      columnHeader4 = new JLabel(StringDecoder.decode(-22120));

      columnHeader5 = new JLabel(StringDecoder.decode(32765));
      
      columnHeader6 = new JLabel(StringDecoder.decode(85260));

      noteLabel = new JLabel(StringDecoder.decode(85272));
      hintLabel = new JLabel(StringDecoder.decode(-25710));
      hintLabel2 = new JLabel(StringDecoder.decode(-25676));

      sizeBox = new JComboBox();
      
      // The size box stays disabled until a brand has more than one size; its action listener
      // drives the rate request and the price lookup in actionPerformed.
      sizeBox.putClientProperty(StringDecoder.decode(85285), Boolean.TRUE);

      sizeBox.setEnabled(false);
      sizeBox.addActionListener(this);

      // quantityField gets a LengthLimitedDocument built with 8, installed after the field is
      // created.
      quantityDocument = new LengthLimitedDocument(8);
      quantityField = new JTextField(StringDecoder.decode(6280));
      // With the transfer handler removed, cut, copy, paste and drag are not available on the
      // quantity field, so pasted text cannot bypass the character filtering in keyTyped.
      quantityField.setTransferHandler(null);
      quantityField.setDocument(quantityDocument);

      unitsField = new JTextField(StringDecoder.decode(81021));
      // The units field loses its transfer handler for the same reason, keeping entry to the keys
      // keyTyped accepts.
      unitsField.setTransferHandler(null);

      totalField = new JTextField(StringDecoder.decode(5645));
      // Users never type into the total; the handlers recompute it as quantity times unit value or
      // price.
      totalField.setEditable(false);

      optionBox = new JComboBox();

      statusLabel = new JLabel(StringDecoder.decode(2557));

      JSeparator divider = new JSeparator();

      // One GridBagConstraints object is reused for every component, so fill, gridwidth, insets,
      // ipadx and anchor carry over to later components until reset; for example noteLabel
      // inherits totalField's insets and hintLabel inherits the optionBox gridwidth of 2.
      GridBagLayout layout = new GridBagLayout();
      contentPane.setLayout(layout);
      GridBagConstraints constraints = new GridBagConstraints();

      constraints.gridx = 0;
      // Row 1 holds the status label across eight columns, row 2 the seven column headers and row
      // 3 the matching inputs, header i sitting above input i.
      constraints.gridy = 1;
      constraints.gridwidth = 8;
      constraints.insets = new Insets(5, 0, 5, 0);
      layout.setConstraints(statusLabel, constraints);
      contentPane.add(statusLabel);

      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.gridwidth = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(5, 35, 4, 1);
      layout.setConstraints(columnHeader0, constraints);
      contentPane.add(columnHeader0);

      constraints.gridx = 1;
      constraints.gridy = 2;
      layout.setConstraints(columnHeader1, constraints);
      contentPane.add(columnHeader1);

      constraints.gridx = 2;
      constraints.gridy = 2;
      layout.setConstraints(columnHeader2, constraints);
      contentPane.add(columnHeader2);

      constraints.gridx = 3;
      constraints.gridy = 2;
      layout.setConstraints(columnHeader3, constraints);
      contentPane.add(columnHeader3);

      constraints.gridx = 4;
      constraints.gridy = 2;
      // From column 4 onward the headers drop their bottom inset, and the row 3 inputs below get
      // their own inset.
      constraints.insets = new Insets(5, 35, 0, 1);
      layout.setConstraints(columnHeader4, constraints);
      contentPane.add(columnHeader4);

      constraints.gridx = 5;
      constraints.gridy = 2;
      layout.setConstraints(columnHeader5, constraints);
      contentPane.add(columnHeader5);

      constraints.gridx = 6;
      constraints.gridy = 2;
      layout.setConstraints(columnHeader6, constraints);
      contentPane.add(columnHeader6);

      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.insets = new Insets(1, 35, 5, 1);
      layout.setConstraints(fontBox, constraints);
      contentPane.add(fontBox);

      constraints.gridx = 1;
      constraints.gridy = 3;
      layout.setConstraints(categoryBox, constraints);
      contentPane.add(categoryBox);

      constraints.gridx = 2;
      constraints.gridy = 3;
      constraints.ipadx = 0;
      layout.setConstraints(brandBox, constraints);
      contentPane.add(brandBox);

      constraints.gridx = 3;
      constraints.gridy = 3;
      // Fixed preferred sizes keep the size, quantity, units and total cells at set widths
      // whatever text they hold.
      sizeBox.setPreferredSize(new Dimension(88, 22));
      layout.setConstraints(sizeBox, constraints);
      contentPane.add(sizeBox);

      constraints.gridx = 4;
      constraints.gridy = 3;
      layout.setConstraints(quantityField, constraints);
      quantityField.setPreferredSize(new Dimension(55, 22));
      contentPane.add(quantityField);

      constraints.gridx = 5;
      constraints.gridy = 3;
      layout.setConstraints(unitsField, constraints);
      unitsField.setPreferredSize(new Dimension(88, 22));
      contentPane.add(unitsField);

      constraints.gridx = 6;
      constraints.gridy = 3;
      constraints.insets = new Insets(0, 35, 5, 35);
      layout.setConstraints(totalField, constraints);
      totalField.setPreferredSize(new Dimension(88, 22));
      contentPane.add(totalField);

      constraints.gridx = 0;
      // Row 4 holds the note label, row 5 the option box and first hint, row 6 the second hint
      // anchored to the top left, and row 7 a divider across seven columns.
      constraints.gridy = 4;
      layout.setConstraints(noteLabel, constraints);
      contentPane.add(noteLabel);

      constraints.gridx = 0;
      constraints.gridy = 5;
      constraints.gridwidth = 2;
      layout.setConstraints(optionBox, constraints);
      contentPane.add(optionBox);

      constraints.gridx = 5;
      constraints.gridy = 5;
      constraints.insets = new Insets(15, 35, 0, 1);
      layout.setConstraints(hintLabel, constraints);
      contentPane.add(hintLabel);

      constraints.gridx = 5;
      constraints.gridy = 6;
      constraints.insets = new Insets(0, 35, 1, 1);
      constraints.anchor = GridBagConstraints.FIRST_LINE_START;
      layout.setConstraints(hintLabel2, constraints);
      contentPane.add(hintLabel2);

      constraints.gridx = 0;
      constraints.gridy = 7;
      constraints.gridwidth = 7;
      constraints.insets = new Insets(0, 1, 2, 1);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      layout.setConstraints(divider, constraints);
      contentPane.add(divider);

      constraints.gridx = 0;
      // Row 8 holds the price, discount, rate and total labels; ipadx, gridwidth and insets are
      // reset before the total label so it stays narrow at the right edge.
      constraints.gridy = 8;
      constraints.insets = new Insets(2, 35, 5, 1);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.ipadx = 10;
      layout.setConstraints(priceLabel, constraints);
      contentPane.add(priceLabel);

      constraints.gridx = 2;
      constraints.gridy = 8;
      constraints.gridwidth = 2;
      constraints.insets = new Insets(2, 35, 5, 1);
      layout.setConstraints(discountLabel, constraints);
      contentPane.add(discountLabel);

      constraints.gridx = 4;
      constraints.gridy = 8;
      constraints.gridwidth = 2;
      layout.setConstraints(rateLabel, constraints);
      contentPane.add(rateLabel);

      constraints.gridx = 6;
      constraints.gridy = 8;
      constraints.ipadx = 0;
      constraints.gridwidth = 1;
      constraints.insets = new Insets(2, 5, 5, 30);
      layout.setConstraints(totalLabel, constraints);
      contentPane.add(totalLabel);

      // ================================================================================================================
      // add focus and key listeners to components
      // ================================================================================================================
      fontEditor.addFocusListener(this);
      // Only the three text fields get focus listeners; focusLost uses them to recompute the total
      // and to restore the font placeholder.
      unitsField.addFocusListener(this);
      quantityField.addFocusListener(this);

      // Every input and the frame itself get this key listener, so keyPressed sees Enter, Escape
      // and the arrows on any of these components.
      fontEditor.addKeyListener(this);
      categoryBox.addKeyListener(this);
      sizeBox.addKeyListener(this);
      brandBox.addKeyListener(this);
      quantityField.addKeyListener(this);
      unitsField.addKeyListener(this);
      totalField.addKeyListener(this);
      optionBox.addKeyListener(this);
      addKeyListener(this);

      // Sizes the frame to the laid-out components and places it at the left edge, 295 pixels
      // down.
      pack();
      setLocation(0, 295);
   }

   // ===================================================================================================================
   // fill the order form with the supplied values
   // ===================================================================================================================
   public boolean applyRecord(String selectedCategory, String selectedSize, String selectedBrand, String requestedQuantity, 
         String primaryPrice, String secondaryPrice, String orderDescription, String selectedCode, String orderVariant, 
         String requestedUnitValue, String selectedStyleName, String subclass)
   {
      // Fills the form from the given values and returns true, or shows an error and returns false
      // when a non-default variant names a brand and size pair missing from SDataStore.infoList or
      // when no real size can be loaded. Code and variant are stored first because submit later
      // sends them.
      productCode = selectedCode;
      productVariant = orderVariant;

      // Moves the focus and key listeners from the previous editor component to the current one,
      // so the font entry keeps reporting to this form once fontBox turns editable.
      fontEditor.removeFocusListener(this);
      fontEditor.removeKeyListener(this);
      fontEditor = (JTextField) fontBox.getEditor().getEditorComponent();
      fontEditor.addFocusListener(this);
      fontEditor.addKeyListener(this);
      fontBox.setEditable(true);

      // A variant equal to the decoded 4907 value, ignoring case, takes the default path with the
      // inputs enabled and the quantity reset; any other variant shows it in the status and locks
      // category, brand and size.
      if(orderVariant.equalsIgnoreCase(StringDecoder.decode(4907)))
      {
         setTitle(StringDecoder.decode(80728));
         statusLabel.setText(StringDecoder.decode(2557));
         quantityField.setText(StringDecoder.decode(6280));

         unitsField.setEditable(true);
         quantityField.setEditable(true);

         categoryBox.setEnabled(true);
         brandBox.setEnabled(true);
         sizeBox.setEnabled(true);

         // With mode2 nonzero the user types the font entry, starting from the decoded 5427 text
         // that submit rejects; otherwise the entry is fixed to the session token and disabled.
         if(SDataStore.mode2 != 0)
         {
            fontBox.setSelectedItem(StringDecoder.decode(5427));
            fontBox.setEnabled(true);
            fontBox.setEditable(true);
         }
         else
         {
            fontBox.setSelectedItem(SDataStore.sessionToken);
            fontBox.setEnabled(false);
            fontBox.setEditable(false);
         }
      }
      else
      {
         // A non-default variant must name a brand and size pair, joined by the decoded 20666
         // separator, that infoList contains; ofsByKey uses the same key format.
         if(!SDataStore.infoList.contains(selectedBrand + StringDecoder.decode(20666) + selectedSize))
         {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(80836), StringDecoder.decode(80892), JOptionPane.ERROR_MESSAGE);
            return false;
         }

         setTitle(StringDecoder.decode(80783));

         statusLabel.setText(StringDecoder.decode(80811) + orderVariant);
         quantityField.setText(requestedQuantity);
         unitsField.setText(requestedUnitValue);

         unitsField.setEditable(true);
         quantityField.setEditable(true);

         categoryBox.setEnabled(false);
         brandBox.setEnabled(false);
         sizeBox.setEnabled(false);

         fontBox.setSelectedItem(selectedStyleName);
         fontBox.setEnabled(false);
         fontBox.setEditable(false);
      }

      // With the sentinel category, walks the category entries and selects the first whose brands
      // yield a size; loadBrands with fromTitlebar false selects brand and size along the way. If
      // none do, a placeholder size is added so the check below reports the failure.
      if(selectedCategory == StringDecoder.decode(4907))
      {
         for(int i = 0; i < categoryBox.getItemCount(); i++)
         {
            if(loadBrands(categoryBox.getItemAt(i).toString(), false)) // load brands for the selected category
            {
               categoryBox.setSelectedItem(categoryBox.getItemAt(i).toString());
               break;
            }
         }

         if(sizeBox.getItemCount() == 0)
         {
            sizeBox.addItem(StringDecoder.decode(-19631));
         }
      }
      else
      {
         // The category listener is detached while selecting so actionPerformed does not rebuild
         // the lists; loadBrands with fromTitlebar true then fills brands and options without
         // loading sizes.
         categoryBox.removeActionListener(this);
         categoryBox.setSelectedItem(selectedCategory.trim());
         categoryBox.addActionListener(this);

         loadBrands(selectedCategory, true); // load brands for the selected category
      }

      if(selectedBrand != StringDecoder.decode(4907))
      {
         // Same pattern for the brand: it is selected silently, then its sizes are loaded without
         // an explicit first-size selection, leaving the requested size to be chosen next.
         brandBox.removeActionListener(this);
         brandBox.setSelectedItem(selectedBrand.trim());
         brandBox.addActionListener(this);

         loadSizes(selectedBrand, true); // load sizes for the selected brand
      }

      if(selectedSize != StringDecoder.decode(4907))
      {
         // The size listener stays attached here, so setSelectedItem fires the size branch of
         // actionPerformed, which asks for the rate and sets unitPrice and alternatePrice.
         sizeBox.setSelectedItem(selectedSize.trim());
      }

      // Fails when no size is loaded or the first entry is the decoded -19631 placeholder, which
      // is what the size box shows when a brand has no size listed in both ofsByKey and infoList.
      if(sizeBox.getItemCount() == 0 || sizeBox.getItemAt(0).equals(StringDecoder.decode(-19631)))
      {
         JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(80900), StringDecoder.decode(80892), JOptionPane.ERROR_MESSAGE);
         return false;
      }

      // A single size leaves nothing to choose, so the box is disabled.
      if(sizeBox.getItemCount() == 1)
      {
         sizeBox.setEnabled(false);
      }

      // Prices passed in take precedence; otherwise the labels come from the package stored under
      // brand, separator and size in ofsByKey. Only the labels change here; unitPrice and
      // alternatePrice are set by the size branch of actionPerformed.
      if(primaryPrice != StringDecoder.decode(4907))
      {
         priceLabel.setText(StringDecoder.decode(80934) + formatter.format(Double.parseDouble(primaryPrice)));

         // A secondary price equal to the decoded 5391 value counts as none, so the discount label
         // is hidden and reset to its bare prefix.
         if(secondaryPrice.equalsIgnoreCase(StringDecoder.decode(5391)))
         {
            discountLabel.setVisible(false);
            discountLabel.setText(StringDecoder.decode(80948));
         }
         else
         {
            discountLabel.setText(StringDecoder.decode(80963) + formatter.format(Double.parseDouble(secondaryPrice)));
            discountLabel.setVisible(true);
         }
      }
      else
      {
         if(brandBox.getItemCount() == 0 || sizeBox.getItemCount() == 0)
         {
            // do nothing
         }
         else
         {
            String packageToken = brandBox.getSelectedItem() + StringDecoder.decode(20666) + sizeBox.getSelectedItem();
            packetOFS pckg = (packetOFS) SDataStore.ofsByKey.get(packageToken);

            if(pckg != null)
            {
               priceLabel.setText(StringDecoder.decode(80934) + formatter.format(pckg.price));
               totalLabel.setText(StringDecoder.decode(80979) + formatter.format(pckg.total) + StringDecoder.decode(-28179));

               // Compares the text form of the package's alternatePrice with the same decoded 5391
               // value used for secondaryPrice above.
               if(Double.toString(pckg.alternatePrice).equalsIgnoreCase(StringDecoder.decode(5391)))
               {
                  discountLabel.setVisible(false);
                  discountLabel.setText(StringDecoder.decode(80948));
               }
               else
               {
                  discountLabel.setText(StringDecoder.decode(80963) + formatter.format(pckg.alternatePrice));
                  discountLabel.setVisible(true);
               }
            }
            else
            {
               // No package for this brand and size: the price and total labels get their decoded
               // unpriced texts and the discount label is hidden.
               priceLabel.setText(StringDecoder.decode(80990));
               totalLabel.setText(StringDecoder.decode(81007));
               discountLabel.setVisible(false);
               discountLabel.setText(StringDecoder.decode(80948));
            }
         }
      }

      if(requestedUnitValue != StringDecoder.decode(4907))
      {
         // A unit value that does not parse puts the decoded 81021 text in the field, which the
         // handlers and submit read as using the package price rather than a typed value.
         if(isNotNumber(requestedUnitValue))
         {
            unitsField.setText(StringDecoder.decode(81021));
         }
         else
         {
            unitsField.setText(formatter.format(Double.parseDouble(requestedUnitValue.trim())));
         }
      }

      // The total is quantity times the unit value when both are given and the unit value parses,
      // so 10 and 2.5 give 25; otherwise quantity times the primary price when the secondary is
      // the decoded 5391 or 5645 value, else quantity times the secondary price.
      if(requestedQuantity != StringDecoder.decode(4907) && requestedUnitValue != StringDecoder.decode(4907) && !isNotNumber(requestedUnitValue))
      {
         totalField.setText(formatter.format(Double.parseDouble(requestedQuantity.trim()) * Double.parseDouble(requestedUnitValue.trim())));
      }
      else if(requestedQuantity != StringDecoder.decode(4907) && primaryPrice != StringDecoder.decode(4907))
      {
         if(secondaryPrice.equalsIgnoreCase(StringDecoder.decode(5391)) || secondaryPrice.equalsIgnoreCase(StringDecoder.decode(5645)))
         {
            // primary
            totalField.setText(formatter.format(Double.parseDouble(requestedQuantity.trim()) * Double.parseDouble(primaryPrice.trim()))); // primary price
         }
         else
         {
            // secondary
            totalField.setText(formatter.format(Double.parseDouble(requestedQuantity.trim()) * Double.parseDouble(secondaryPrice.trim()))); // alternate (secondary) price
         }
      }

      // A quantity still at its decoded 6280 default yields no total, so the total field goes back
      // to the decoded 5645 text the handlers use when no total can be computed.
      if(quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
      {
         totalField.setText(StringDecoder.decode(5645));
      }

      orderNote = orderDescription;

      // A supplied description replaces the total label's amount, wrapped between the same prefix
      // and suffix used for package totals.
      if(orderDescription != StringDecoder.decode(4907))
      {
         totalLabel.setText(StringDecoder.decode(80979) + orderDescription + StringDecoder.decode(-28179));
      }

      // A subclass matching the decoded -31668 value locks category, brand and size, whichever
      // path was taken above.
      if(subclass == StringDecoder.decode(-31668))
      {
         categoryBox.setEnabled(false);
         brandBox.setEnabled(false);
         sizeBox.setEnabled(false);
      }

      // Refreshes the frame's look before reporting success.
      updateUI();
      return true;
   }

   // ===================================================================================================================
   // validate the form values and submit the order
   // ===================================================================================================================
   private void submit()
   {
      // Runs on the event thread, queued from keyPressed. Checks font, size, unit value and
      // quantity in that order; on the first failure it shows an error dialog, focuses the
      // offending component and returns. After every check passes it builds and sends the record
      // and updates the status.
      if(requestBuffer.length() > 0)
      {
         requestBuffer.delete(0, requestBuffer.length());
      }

      // The record starts with a header and the delimiter, then carries font, code, variant,
      // category, brand, size, unit type and value, quantity, option, a variant flag and a
      // trailer, each followed by the decoded 4400 delimiter.
      requestBuffer.append(StringDecoder.decode(81072));
      requestBuffer.append(StringDecoder.decode(4400));

      // clear the form-level attributes
      fontName = "";
      categoryName = "";
      brandName = "";
      sizeName = "";
      unitsText = "";
      quantityText = "";
      optionName = "";

      // apply the form-level attributes
      fontName = ((String) fontBox.getSelectedItem()).toUpperCase();
      // Font, category and brand are taken upper-cased, the size is upper-cased when appended, and
      // units and quantity are trimmed.
      categoryName = ((String) categoryBox.getSelectedItem()).toUpperCase();
      brandName = ((String) brandBox.getSelectedItem()).toUpperCase();
      sizeName = (String) sizeBox.getSelectedItem();
      unitsText = unitsField.getText().trim();
      quantityText = quantityField.getText().trim();
      optionName = (String) optionBox.getSelectedItem();

      // The decoded 5427 text that focusLost writes into an emptied font editor counts as a
      // missing font here.
      if(isBlank(fontName) || fontName.equals(StringDecoder.decode(5427)))
      {
         JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5852), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
         fontEditor.grabFocus();
         ready = true;
         return;
      }

      requestBuffer.append(fontName);
      requestBuffer.append(StringDecoder.decode(4400));

      // A code or variant still at the decoded 4907 default is sent as the decoded 2557 value
      // instead.
      if(productCode.equalsIgnoreCase(StringDecoder.decode(4907)))
      {
         requestBuffer.append(StringDecoder.decode(2557));
      }
      else
      {
         requestBuffer.append(productCode);
      }

      requestBuffer.append(StringDecoder.decode(4400));

      if(productVariant.equalsIgnoreCase(StringDecoder.decode(4907)))
      {
         requestBuffer.append(StringDecoder.decode(2557));
      }
      else
      {
         requestBuffer.append(productVariant);
      }

      requestBuffer.append(StringDecoder.decode(4400));
      requestBuffer.append(categoryName);
      requestBuffer.append(StringDecoder.decode(4400));
      requestBuffer.append(brandName);
      requestBuffer.append(StringDecoder.decode(4400));

      // The placeholder size shown for a brand without sizes counts as missing.
      if(isBlank(sizeName) || sizeName.equals(StringDecoder.decode(-19631)))
      {
         JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5917), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
         sizeBox.grabFocus();
         ready = true;
         return;
      }

      requestBuffer.append(sizeName.toUpperCase());
      requestBuffer.append(StringDecoder.decode(4400));

      // A blank unit value is refilled before returning: the decoded 81021 text for the brand
      // matching the decoded 81039 value, the formatted unitPrice for any other brand.
      if(isBlank(unitsText))
      {
         JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(81078), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
         unitsField.grabFocus();

         if(brandBox.getSelectedItem().equals(StringDecoder.decode(81039)))
         {
            unitsField.setText(StringDecoder.decode(81021));
         }
         else
         {
            unitsField.setText(formatter.format(unitPrice));
         }

         ready = true;
         return;
      }
      else
      {
         // The decoded 81021 text means the package price is sent: three brands refuse it and need
         // a typed value, others get the 12312 type tag and alternatePrice, or unitPrice when
         // alternatePrice is 0.00; unitPrice 2.5 with alternatePrice 0.00 appends 2.5.
         if(unitsText.equalsIgnoreCase(StringDecoder.decode(81021)))
         {
            if(brandBox.getSelectedItem().equals(StringDecoder.decode(81171)) || brandBox.getSelectedItem().equals(StringDecoder.decode(81174)) || brandBox.getSelectedItem().equals(StringDecoder.decode(81178)))
            {
               JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(81181), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
               unitsField.grabFocus();
               ready = true;
               return;
            }
            else
            {
               requestBuffer.append(StringDecoder.decode(12312));
               requestBuffer.append(StringDecoder.decode(4400));

               if(alternatePrice == 0.00)
               {
                  requestBuffer.append(unitPrice);
               }
               else
               {
                  requestBuffer.append(alternatePrice);
               }
            }
         }
         else
         {
            // A typed value passes the same checks as isValidAmount, each with its own message:
            // numeric, at most one separator, at most two characters after it, at most six before
            // it.
            if(isNotNumber(unitsText))
            {
               JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14395), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
               unitsField.grabFocus();
               ready = true;
               return;
            }

            if(!hasAtMostOneSeparator(unitsText))
            {
               JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14562), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
               unitsField.grabFocus();
               ready = true;
               return;
            }

            if(!hasValidSuffixLength(unitsText))
            {
               // The limit in the message is computed the same way as in hasValidSuffixLength, log
               // 100 over log 10 truncated to 2, so message and check agree.
               JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14612) + (long) (Math.log(10.00 * 10) / Math.log(10.00)) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
               unitsField.grabFocus();
               ready = true;
               return;
            }

            if(isPrefixTooLong(unitsText))
            {
               JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(81119), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
               unitsField.grabFocus();
               ready = true;
               return;
            }

            // Normalizes through double, so 02.50 becomes 2.5, and writes the normalized text back
            // into the field before sending it with the 13459 type tag.
            unitsText = String.valueOf(Double.parseDouble(unitsText));
            unitsField.setText(unitsText);

            requestBuffer.append(StringDecoder.decode(13459));
            requestBuffer.append(StringDecoder.decode(4400));
            requestBuffer.append(unitsText);
         }
      }

      requestBuffer.append(StringDecoder.decode(4400));

      // The quantity must be present and differ from its decoded 6280 default; otherwise the final
      // else shows the missing-quantity error and nothing is sent.
      if(!isBlank(quantityText) && !quantityText.equals(StringDecoder.decode(6280)))
      { 
         // establish the order quantity
         if(isNotNumber(quantityText))
         {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6325), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            ready = true;
            return;
         }

         // These checks match isValidPrice: numeric, not negative, no separator, not zero, at most
         // nine characters. Nine digits reach at most 999,999,999, below Integer.MAX_VALUE, so the
         // parseInt below fits an int.
         if(isNegative(quantityText))
         {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6374), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            ready = true;
            return;
         }

         if(!lacksSeparator(quantityText))
         {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6428), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            ready = true;
            return;
         }

         if(isZero(quantityText))
         {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6482), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            ready = true;
            return;
         }

         if(isTooLong(quantityText))
         {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6509), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            ready = true;
            return;
         }

         // Integer.parseInt drops leading zeros, so 007 is sent and shown as 7.
         quantityText = String.valueOf(Integer.parseInt(quantityText));
         quantityField.setText(quantityText);

         requestBuffer.append(quantityText);
         requestBuffer.append(StringDecoder.decode(4400));

         // The total uses unitPrice when the units field holds the decoded 81021 text, otherwise
         // the typed value; quantity 7 and unit value 2.5 give 17.5.
         if(unitsText.equalsIgnoreCase(StringDecoder.decode(81021)))
         {
            totalField.setText(formatter.format(Double.parseDouble(quantityText.trim()) * unitPrice));
         }
         else
         {
            totalField.setText(formatter.format(Double.parseDouble(quantityText.trim()) * Double.parseDouble(unitsText.trim())));
         }

         requestBuffer.append(optionName);
         requestBuffer.append(StringDecoder.decode(4400));

         // The flag differs between the default variant and any other, so the receiver can tell
         // the two cases apart.
         if(productVariant.equals(StringDecoder.decode(4907)))
         {
            requestBuffer.append(StringDecoder.decode(6931));
         }
         else
         {
            requestBuffer.append(StringDecoder.decode(5587));
         }

         requestBuffer.append(StringDecoder.decode(4400));
         requestBuffer.append(StringDecoder.decode(75968));

         // recordLine is complete here; the buffer is then cleared and reused for the second
         // string.
         recordLine = requestBuffer.toString();
         requestBuffer.delete(0, requestBuffer.length());

         optionName = (String) optionBox.getSelectedItem();

         // The second string carries the same values between decoded fixed texts and goes to the
         // parent frame's sendRequest under the decoded 81271 key before the record itself is
         // sent.
         requestBuffer.append(StringDecoder.decode(6935));
         requestBuffer.append(StringDecoder.decode(6959));
         requestBuffer.append(fontName);
         requestBuffer.append(StringDecoder.decode(11500));
         requestBuffer.append(categoryName);
         requestBuffer.append(StringDecoder.decode(6993));
         requestBuffer.append(sizeName);
         requestBuffer.append(StringDecoder.decode(81241));
         requestBuffer.append(brandName);
         requestBuffer.append(StringDecoder.decode(7153));
         requestBuffer.append(quantityText);
         requestBuffer.append(StringDecoder.decode(30229));
         requestBuffer.append(unitsText);
         requestBuffer.append(StringDecoder.decode(81254));
         requestBuffer.append(optionName);
         requestBuffer.append(StringDecoder.decode(7252));

         responseLine = requestBuffer.toString();
         requestBuffer.delete(0, requestBuffer.length());

         String[] arguments = { StringDecoder.decode(81271), responseLine };
         SDataStore.parentFrame.sendRequest(arguments);

         SDataStore.parentFrame.fileYear = null;

         // The record is sent only when SDataStore.lastIndex is 0; any other value skips sending
         // and just resets ready.
         switch(SDataStore.lastIndex)
         {
            case 0:
               // sendCommand returns the reply line; a null reply, the decoded 30 value or the
               // decoded 5816 value each show a message through the parent frame and end submit
               // without changing the form.
               responseLine = conInteractive.sendCommand(recordLine);

               if(responseLine == null || responseLine.equals(StringDecoder.decode(30)))
               { 
                  SDataStore.parentFrame.showMessage(StringDecoder.decode(7339));
                  ready = true;
                  return;
               }

               if(responseLine.equals(StringDecoder.decode(5816)))
               { 
                  SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
                  ready = true;
                  return;
               }

               // The decoded 40 reply is shown as an error naming the typed font entry; break
               // skips token parsing and reaches the ready reset after the switch.
               if(responseLine.equals(StringDecoder.decode(40)))
               { 
                  JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(7449) + (String) fontBox.getEditor().getItem(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                  fontBox.grabFocus();
                  break;
               }

               // Any other reply is split on the delimiter, and only its first two tokens are
               // read.
               responseTokens = new StringTokenizer(responseLine, StringDecoder.decode(4400));
               responseType = responseTokens.nextToken();
               responseDetail = responseTokens.nextToken();

               responseTokens = null;

               // A type equal to the decoded 4898 value is the success case: the commodity panels
               // are refreshed and every input is locked, which also stops further Enter presses
               // because keyPressed requires an editable quantity field.
               if(responseType.equalsIgnoreCase(StringDecoder.decode(4898)))
               {
                  // With mode2 zero the panels keep their own selection; otherwise the typed font
                  // entry becomes the selection of each panel before it refreshes, and the third
                  // panel only gets its selector set.
                  if(SDataStore.mode2 == 0)
                  {
                     if(SDataStore.parentFrame.commodityKeys != null)
                     {
                        if(SDataStore.parentFrame.commodityKeys.primaryPanel != null)
                        {
                           SDataStore.parentFrame.commodityKeys.primaryPanel.refresh();
                        }

                        if(SDataStore.parentFrame.commodityKeys.secondaryPanel != null)
                        {
                           SDataStore.parentFrame.commodityKeys.secondaryPanel.refresh();
                        }
                     }
                  }
                  else
                  {
                     if(SDataStore.parentFrame.commodityKeys != null)
                     {
                        SDataStore.parentFrame.commodityKeys.selectedItem = (String) fontBox.getEditor().getItem();

                        if(SDataStore.parentFrame.commodityKeys.primaryPanel != null)
                        {
                           SDataStore.parentFrame.commodityKeys.primaryPanel.selector.setSelectedItem(SDataStore.parentFrame.commodityKeys.selectedItem);
                           SDataStore.parentFrame.commodityKeys.primaryPanel.selection = SDataStore.parentFrame.commodityKeys.selectedItem;
                           SDataStore.parentFrame.commodityKeys.primaryPanel.refresh();
                        }

                        if(SDataStore.parentFrame.commodityKeys.secondaryPanel != null)
                        {
                           SDataStore.parentFrame.commodityKeys.secondaryPanel.selector.setSelectedItem(SDataStore.parentFrame.commodityKeys.selectedItem);
                           SDataStore.parentFrame.commodityKeys.secondaryPanel.selection = SDataStore.parentFrame.commodityKeys.selectedItem;
                           SDataStore.parentFrame.commodityKeys.secondaryPanel.refresh();
                        }

                        if(SDataStore.parentFrame.commodityKeys.thirdPanel != null)
                        {
                           SDataStore.parentFrame.commodityKeys.thirdPanel.selector.setSelectedItem(SDataStore.parentFrame.commodityKeys.selectedItem);
                        }
                     }
                  }

                  quantityField.setEditable(false);
                  unitsField.setEditable(false);
                  fontBox.setEnabled(false);
                  sizeBox.setEnabled(false);
                  categoryBox.setEnabled(false);
                  brandBox.setEnabled(false);
                  optionBox.setEnabled(false);

                  quantityField.requestFocus();
               }

               // Status on success is a fixed decoded text for a non-default variant and the reply
               // detail for the default one; on failure it is the detail, or a message built from
               // font and category when mode2 is nonzero and the detail starts with the decoded
               // 81328 text.
               if(!productVariant.equals(StringDecoder.decode(4907)) && responseType.equalsIgnoreCase(StringDecoder.decode(4898)))
               {
                  statusLabel.setText(StringDecoder.decode(81289));
               }
               else if(responseType.equalsIgnoreCase(StringDecoder.decode(4898)))
               {
                  statusLabel.setText(responseDetail);
               }
               else
               {
                  // On failure focus returns to the quantity field so the user can correct it and
                  // press Enter again.
                  quantityField.grabFocus();

                  if(SDataStore.mode2 != 0 && responseDetail.startsWith(StringDecoder.decode(81328)))
                  {
                     statusLabel.setText(fontName + StringDecoder.decode(81341) + categoryName + StringDecoder.decode(81377));
                  }
                  else
                  {
                     statusLabel.setText(responseDetail);
                  }
               }

               // The status text is shown in bold, keeping the label's own font family and size.
               statusLabel.setFont(new java.awt.Font(statusLabel.getFont().getFamily(), java.awt.Font.BOLD, statusLabel.getFont().getSize()));
               break;
         }

         ready = true;
         return;
      }
      else
      {
         // A blank quantity or one still at its default text lands here; nothing has been sent.
         JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6284), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
         quantityField.grabFocus();
         ready = true;
         return;
      }
   }

   // ===================================================================================================================
   // determine if the supplied value qualifies as a valid quantity
   // ===================================================================================================================
   private boolean isValidPrice(String itemValue)
   {
      // Accepts a whole-number quantity: numeric, not negative, without the separator, not zero,
      // at most nine characters; the first failing check returns false. For example 12 passes,
      // while 0, -3 and the ten-character 1234567890 fail.
      if(isNotNumber(itemValue))
      {
         return false;
      }

      if(isNegative(itemValue))
      {
         return false;
      }

      if(!lacksSeparator(itemValue)) // if true, the value does not qualify
      {
         return false;
      }

      if(isZero(itemValue))
      {
         return false;
      }

      if(isTooLong(itemValue))
      {
         return false;
      }

      return true;
   }

   // ===================================================================================================================
   // determine if the value paired with the supplied item qualifies as a valid numeric amount
   // ===================================================================================================================
   private boolean isValidAmount(String itemValue)
   {
      // Accepts a unit value: numeric, at most one separator, at most two characters after it, at
      // most six before it; the first failing check returns false.
      if(isNotNumber(itemValue))
      {
         return false;
      }

      if(!hasAtMostOneSeparator(itemValue))
      {
         return false;
      }

      if(!hasValidSuffixLength(itemValue)) // if true, the value does not qualify
      {
         return false;
      }

      if(isPrefixTooLong(itemValue)) // if true, the value does not qualify
      {
         return false;
      }

      return true;
   }

   // ===================================================================================================================
   // populate the size box for the supplied brand and return a boolean value indicating whether the operation succeeded
   // ===================================================================================================================
   private boolean loadSizes(String selectedPart, boolean fromTitlebar)
   {
      // Rebuilds sizeBox from the ofsByKey keys that start with the brand plus the decoded 20666
      // separator and also appear in infoList, adding the size part of each. Returns true when at
      // least one size was added; nothing is added while brandBox has no selection.
      int i = 0;
      String selectedSize = null;
      String[] tokens;

      // The size listener is detached during the rebuild so removeAllItems and addItem do not fire
      // the size branch, which sends a rate request; it is reattached before the selection below,
      // so that selection does fire it.
      sizeBox.removeActionListener(this);
      sizeBox.removeAllItems();

      LinkedHashMap subset = new LinkedHashMap();

      Map.Entry entry;
      java.util.Iterator entries = SDataStore.ofsByKey.entrySet().iterator();

      while(entries.hasNext())
      {
         entry = (Map.Entry) entries.next();

         if(brandBox.getSelectedItem() != null && (((String) entry.getKey()).toString().startsWith(selectedPart + StringDecoder.decode(20666))))
         {
            if(!SDataStore.infoList.contains(((String) entry.getKey()).toString()))
            {
               continue;
            }

            subset.put(entry.getKey(), entry.getValue());

            // Splitting the key on the separator gives the brand at index 0 and the size at index
            // 1.
            tokens = ((String) entry.getKey()).toString().split(StringDecoder.decode(20666));
            sizeBox.addItem(tokens[1]);

            // Remembers the first matching size in the iteration order of ofsByKey.
            if(i == 0)
            {
               selectedSize = tokens[1]; // select the first product size in the list
            }

            tokens = null;
            ++i;
         }
      }

      sizeBox.addActionListener(this);

      // With fromTitlebar true the selection is left to the caller; applyRecord selects the
      // requested size right after.
      if(selectedSize != null && !fromTitlebar)
      {
         sizeBox.setSelectedItem(selectedSize);
         selectedSize = null;
      }

      // The tooltip mirrors the selected size, or is cleared when the box is empty.
      if(sizeBox.getSelectedItem() != null)
      {
         sizeBox.setToolTipText(sizeBox.getSelectedItem().toString());
      }
      else
      {
         sizeBox.setToolTipText(null);
      }

      subset = null;

      if(i == 0)
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   // ===================================================================================================================
   // populate the brand box for the supplied product category and return a boolean value indicating whether the operation succeeded
   // ===================================================================================================================
   public boolean loadBrands(String productCatalogType, boolean fromTitlebar)
   {
      // Refills optionBox from bottomMap and brandBox from blueMap for the category, each stored
      // as one delimiter-separated string. With fromTitlebar false, brands are selected in turn
      // and their sizes loaded until one yields a size, and only that case returns true; with
      // fromTitlebar true no sizes are loaded and the result is false.
      int i = 0;
      StringTokenizer foundBrands = null;
      StringTokenizer foundOptions;

      optionBox.removeAllItems();

      // A category missing from bottomMap leaves the option box empty.
      String entryString = (String) SDataStore.bottomMap.get(productCatalogType);

      if(entryString != null)
      {
         foundOptions = new StringTokenizer(entryString, StringDecoder.decode(4400));

         while(foundOptions.hasMoreTokens())
         {
            optionBox.addItem(foundOptions.nextToken().toString());
         }
      }

      // A single option leaves nothing to choose, so the box is disabled; with none or several it
      // stays enabled.
      if(optionBox.getItemCount() == 1)
      {
         optionBox.setEnabled(false);
      }
      else
      {
         optionBox.setEnabled(true);
      }

      // The brand listener is detached so removeAllItems, addItem and setSelectedItem here do not
      // run the brand branch of actionPerformed.
      brandBox.removeActionListener(this);
      brandBox.removeAllItems();

      entryString = (String) SDataStore.blueMap.get(productCatalogType);

      if(entryString != null)
      {
         foundBrands = new StringTokenizer(entryString, StringDecoder.decode(4400));

         while(foundBrands.hasMoreTokens())
         {
            String selectedPart = foundBrands.nextToken().toString();
            brandBox.addItem(selectedPart);

            // i stops at 1 once a brand loads sizes, so only brands up to the first with sizes are
            // selected and loaded; when none has sizes, the last brand in the list stays selected.
            if(i == 0 && !fromTitlebar)
            {
               brandBox.setSelectedItem(selectedPart);

               if(loadSizes(selectedPart, false))
               {
                  ++i;
                  selectedPart = null;
               }
            }
         }
      }

      entryString = null;
      entryString = null;

      // Reattached once the list is complete, so later user choices reach actionPerformed.
      brandBox.addActionListener(this);

      if(i == 0)
      {
         return false;
      }

      return true;
   }

   // ===================================================================================================================
   // determine if the supplied value is null or empty
   // ===================================================================================================================
   private boolean isBlank(String itemValue)
   {
      // True for null or for text that is empty after trim, so whitespace-only input counts as
      // blank.
      boolean result = false;

      if(itemValue == null)
      {
         result = true;
      }
      else if(itemValue.trim().length() == 0)
      {
         result = true;
      }

      itemValue = null;
      return result;
   }

   // ===================================================================================================================
   // determine if the supplied value is not numeric
   // ===================================================================================================================
   private boolean isNotNumber(String itemValue)
   {
      // Relies on Float.parseFloat, which also accepts surrounding whitespace, exponents such as
      // 1e3, NaN and Infinity, so these count as numbers. Only NumberFormatException is caught;
      // with a null argument parseFloat throws NullPointerException, which reaches the caller.
      boolean result = false;

      try
      {
         Float.parseFloat(itemValue);
      }
      catch(NumberFormatException e)
      {
         result = true;
      }

      itemValue = null;
      return result;
   }

   // ===================================================================================================================
   // determine if the supplied numeric amount is negative (or not numeric)
   // ===================================================================================================================
   private boolean isNegative(String itemValue)
   {
      // Text that does not parse also counts as negative, so callers reject it either way; NaN is
      // not below zero and is not counted.
      boolean result = false;

      try
      {
         if(Float.parseFloat(itemValue) < 0)
         {
            result = true;
         }
      }
      catch(NumberFormatException e)
      {
         result = true;
      }

      itemValue = null;
      return result;
   }

   // ===================================================================================================================
   // determine if the supplied value does not contain the separator
   // ===================================================================================================================
   private boolean lacksSeparator(String itemValue)
   {
      // True when the decoded 2349 separator does not occur anywhere in the value.
      boolean result = false;

      if(itemValue.indexOf(StringDecoder.decode(2349)) == -1)
      {
         result = true;
      }

      itemValue = null;
      return result;
   }

   // ===================================================================================================================
   // determine if the supplied value contains the separator at most once
   // ===================================================================================================================
   private boolean hasAtMostOneSeparator(String itemValue)
   {
      boolean result = false;

      // indexOf equals lastIndexOf both when the separator is absent, both giving -1, and when it
      // occurs exactly once.
      if(itemValue.indexOf(StringDecoder.decode(2349)) == itemValue.lastIndexOf(StringDecoder.decode(2349)))
      {
         result = true;
      }

      itemValue = null;
      return result;
   }

   // ===================================================================================================================
   // determine if the part after the separator is no longer than allowed
   // ===================================================================================================================
   private boolean hasValidSuffixLength(String selectedValue)
   {
      boolean result = false;
      // A value without the separator always passes. Otherwise the characters after the first
      // separator are counted against log 100 over log 10 truncated to long, which is 2: two
      // characters pass, three fail.
      int decimalLocation = selectedValue.indexOf(StringDecoder.decode(2349));

      if(decimalLocation != -1)
      {
         long decimalCount = selectedValue.substring(decimalLocation + 1).length();

         if(decimalCount <= (long) (Math.log(10.00 * 10) / Math.log(10.00)))
         {
            result = true;
         }
      }
      else
      {
         result = true;
      }

      selectedValue = null;
      return result;
   }

   // ===================================================================================================================
   // determine if the leading part of the supplied amount is longer than six characters
   // ===================================================================================================================
   private boolean isPrefixTooLong(String selectedValue)
   {
      // Splits on the decoded 17622 pattern as a regular expression and tests only the first
      // piece; more than six characters there return true.
      String[] tokens = selectedValue.split(StringDecoder.decode(17622));

      if(tokens[0].length() > 6)
      {
         selectedValue = null;
         tokens = null;
         return true;
      }

      selectedValue = null;
      tokens = null;
      return false;
   }

   // ===================================================================================================================
   // determine if the value paired with the supplied item has more than nine characters
   // ===================================================================================================================
   private boolean isTooLong(String itemValue)
   {
      // Counts every character, signs and spaces included; ten or more return true.
      if(itemValue.length() > 9)
      {
         itemValue = null;
         return true;
      }

      itemValue = null;
      return false;
   }

   // ===================================================================================================================
   // determine if the supplied numeric value is zero (or not numeric)
   // ===================================================================================================================
   private boolean isZero(String itemValue)
   {
      // Any form that parses to zero counts, such as 0, 00 or -0; text that does not parse also
      // returns true, so the caller rejects it.
      boolean result = false;

      try
      {
         if(Float.parseFloat(itemValue) == 0)
         {
            result = true;
         }
      }
      catch(NumberFormatException e)
      {
         result = true;
      }

      itemValue = null;
      return result;
   }

   // ===================================================================================================================
   // determine if the keystroke represents a non-digit character and ignore it if necessary
   // ===================================================================================================================
   @Override
   public void keyTyped(KeyEvent keyEvent)
   {
      // Filters typed characters for the two entry fields; consuming the event keeps the character
      // out of the field. The units field takes digits and '.', the quantity field only digits.
      int selectedKey = keyEvent.getKeyCode();

      if(keyEvent.getSource() == unitsField)
      {
         String existingValue = unitsField.getText();
         char selectedKeyChar = keyEvent.getKeyChar();

         // Backspace, Enter, Tab and Delete characters pass through so editing and focus keys keep
         // working in the units field.
         if((selectedKeyChar == KeyEvent.VK_BACK_SPACE) || (selectedKeyChar == KeyEvent.VK_ENTER) || (selectedKeyChar == KeyEvent.VK_TAB) || (selectedKeyChar == KeyEvent.VK_DELETE))
         {
            // accept the keystroke
         }
         else if((!Character.isDigit(selectedKeyChar)) && keyEvent.getKeyChar() != '.')
         {
            keyEvent.consume(); // stop normal keystroke processing
         }
         else
         {
            // A digit or '.' is refused once the text left after replacing any selection already
            // has ten or more characters; ten characters with two selected leave eight, so typing
            // goes through.
            if(unitsField.getSelectedText() != null)
            {
               if((existingValue.length() - unitsField.getSelectedText().length()) > 9)
               {
                  keyEvent.consume(); // stop normal keystroke processing
               }
            }
            else
            {
               if(existingValue.length() > 9)
               {
                  keyEvent.consume(); // stop normal keystroke processing
               }
            }
         }
      }
      else if(keyEvent.getSource() == quantityField)
      {
         char selectedKeyChar = keyEvent.getKeyChar();

         try
         {
            // Anything but a digit is consumed, including '.' and '-', so the quantity stays a
            // whole number.
            if(Character.isDigit(selectedKeyChar))
            {
               // accept the keystroke
            }
            else
            {
               keyEvent.consume(); // stop normal keystroke processing
            }

            int selectedQuantity = 0;
            String cellValue = quantityField.getText();

            if(cellValue.equalsIgnoreCase(""))
            {
               cellValue = StringDecoder.decode(30);
            }

            Pattern pattern = Pattern.compile(StringDecoder.decode(5782));
            Matcher matcher = pattern.matcher(cellValue);

            // minimum is refreshed from the selected package on each typed character in the
            // quantity field, which also overwrites brandName and sizeName.
            minimum = lookupMinimum();

            if(selectedKey == KeyEvent.VK_DOWN)
            {
               if(matcher.matches())
               {
                  quantityField.setText(String.valueOf(minimum));
               }
               else
               {
                  selectedQuantity = Integer.parseInt(cellValue);

                  if(selectedQuantity > 1)
                  {
                     --selectedQuantity;
                     quantityField.setText(Integer.toString(selectedQuantity).trim());
                  }
                  else
                  {
                     quantityField.setText(String.valueOf(minimum));
                  }
               }
            }
            else if(selectedKey == KeyEvent.VK_UP)
            {
               if(matcher.matches())
               {
                  quantityField.setText(String.valueOf(minimum));
               }
               else
               {
                  selectedQuantity = Integer.parseInt(cellValue);
                  ++selectedQuantity;

                  if(String.valueOf(selectedQuantity).length() < 10)
                  {
                     quantityField.setText(Integer.toString(selectedQuantity).trim());
                  }
                  else
                  {
                     --selectedQuantity;
                     quantityField.setText(Integer.toString(selectedQuantity).trim());
                  }
               }
            }
         }
         catch(Exception e)
         {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
         }

         selectedKeyChar = '\0';
      }

      selectedKey = 0;
   }

   // ===================================================================================================================
   // no action is taken when a key is released
   // ===================================================================================================================
   @Override
   public void keyReleased(KeyEvent keyEvent)
   {
   }

   // ===================================================================================================================
   // determine if the keystroke represents a special command and carry out the requested action
   // ===================================================================================================================
   @Override
   public void keyPressed(KeyEvent keyEvent)
   {
      // Handles Enter to queue a submit, Escape to iconify, arrow stepping in the quantity and
      // units fields, and Ctrl+Z to move focus to the font box.
      int keyCode = keyEvent.getKeyCode();

      // Enter counts only while quantityField is editable, which a successful submit turns off,
      // and while no submit is already pending.
      if(keyCode == KeyEvent.VK_ENTER && quantityField.isEditable() && ready)
      { // submit the quantity information
         ready = false;

         // submit is queued on the event thread to run after this key event has finished
         // dispatching; any exception it throws is logged.
         SwingUtilities.invokeLater(new Runnable()
         {
            @Override
            public void run()
            {
               try
               {
                  submit();
               }
               catch(Exception e)
               {
                  SDataStore.logger.logError(StringDecoder.decode(4404), e);
               }
            }
         });
      }
      else if(keyCode == KeyEvent.VK_ESCAPE)
      { // minimize the window
         try
         {
            // A veto from the frame is logged and the frame stays as it is.
            setIcon(true);
         }
         catch(PropertyVetoException e)
         {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
         }
      }

      if(keyEvent.getComponent() == quantityField)
      {
         // Text that does not parse counts as 1. Down stops at 1, so 5 becomes 4 and 1 stays 1; Up
         // raises any non-negative value, so unparsable text becomes 2.
         quantity = 1;

         try
         {
            quantity = Integer.parseInt(quantityField.getText());
         }
         catch(Exception e)
         {
         }

         if(keyCode == KeyEvent.VK_DOWN)
         {
            if(quantity > 1)
            {
               --quantity;
               quantityField.setText(Integer.toString(quantity).trim());
            }
         }
         else if(keyCode == KeyEvent.VK_UP)
         {
            if(quantity >= 0)
            {
               ++quantity;
               quantityField.setText(Integer.toString(quantity).trim());
            }
         }
      }
      else if(keyEvent.getComponent() == unitsField)
      {
         // step comes from the package of the selected brand and size; the arithmetic below works
         // in hundredths, so 0.05 becomes 5.
         step = lookupStep(); // establish the smallest product increment for the selected size

         if(keyCode == KeyEvent.VK_DOWN)
         {
            // From the decoded 81021 text or an empty field, Down starts at one step.
            if(unitsField.getText().equalsIgnoreCase(StringDecoder.decode(81021)) || unitsField.getText().equalsIgnoreCase(""))
            {
               unitsField.setText(String.valueOf(step));
            }
            else
            {
               // Down moves only when the value exceeds one step. A result off the step grid snaps
               // down to the multiple below, never under one step: with step 0.05, 1.23 gives
               // 1.18, 118 mod 5 is 3, so 1.15.
               if(!isNotNumber(unitsField.getText()) && Double.parseDouble(unitsField.getText()) > step)
               {
                  try
                  {
                     double selectedValue = Double.parseDouble(unitsField.getText()) - step; // select the next smallest number from the text

                     // check to see if the next smallest number contains a valid step increment
                     if((int) Math.round(selectedValue * 100) % (int) (step * 100) == 0)
                     {
                        unitsField.setText(formatter.format(selectedValue));
                     }
                     else
                     {
                        int remainder;
                        selectedValue = selectedValue * 100;
                        remainder = (int) Math.round(selectedValue) % (int) (step * 100);
                        unitsField.setText(formatter.format(Math.max((selectedValue - (double) remainder) / 100, step)));
                     }
                  }
                  catch(Exception e)
                  {
                  }
               }
            }
         }
         else if(keyCode == KeyEvent.VK_UP)
         {
            // Up also starts at one step from the decoded 81021 text, an empty field or the
            // separator alone.
            if(unitsField.getText().equalsIgnoreCase(StringDecoder.decode(81021)) || unitsField.getText().equalsIgnoreCase("") || unitsField.getText().equals(StringDecoder.decode(2349)))
            {
               unitsField.setText(String.valueOf(step));
            }
            else
            {
               if(!unitsField.getText().equalsIgnoreCase(StringDecoder.decode(81021)))
               {
                  try
                  {
                     // Up adds one step, and a result off the grid snaps to the next multiple
                     // above the current value: with step 0.05, 1.23 gives 123 mod 5 = 3, so (123
                     // + 2) / 100 = 1.25. Values below one step jump to the step itself, and text
                     // that does not parse is left unchanged.
                     double selectedValue = Double.parseDouble(unitsField.getText()) + step; // select the next larger number from the text

                     // check to see if the next larger number contains a valid step increment
                     if((int) Math.round(selectedValue * 100) % (int) (step * 100) == 0)
                     {
                        unitsField.setText(formatter.format(selectedValue));
                     }
                     else
                     {
                        if(Double.parseDouble(unitsField.getText()) < step)
                        {
                           unitsField.setText(String.valueOf(step));
                        }
                        else
                        {
                           int remainder;
                           selectedValue = Double.parseDouble(unitsField.getText());
                           double tempValue = selectedValue * 100;
                           remainder = (int) Math.round(tempValue) % (int) (step * 100);
                           tempValue = (tempValue + (double) ((int) (step * 100) - remainder)) / 100;
                           unitsField.setText(formatter.format(tempValue));
                        }
                     }
                  }
                  catch(Exception e)
                  {
                  }
               }
            }
         }
      }
      else if(keyCode == KeyEvent.VK_Z && keyEvent.isControlDown() && SDataStore.mode2 != 0)
      { // handle the control key combination
         // Reached only for keys from components other than the quantity and units fields, since
         // those branches come first; with mode2 nonzero, Ctrl+Z moves focus to the font box.
         fontBox.grabFocus();
      }
   }

   // ===================================================================================================================
   // handle the actions related to selected combo box (category, brand, or size) values
   // ===================================================================================================================
   @Override
   public void actionPerformed(ActionEvent e)
   {
      // Rebuilds the dependent boxes when a combo box fires: a category change refills brands and
      // sizes, a brand change refills sizes, and a size change requests the rate and loads prices;
      // the brand and size branches then recompute the total.
      int i;
      sourceCombo = (JComboBox) e.getSource();
      selectedSource = (String) sourceCombo.getSelectedItem();

      if(sourceCombo == categoryBox)
      { // combo source is product category box
         Object selectedItem = null;
         ArrayList brandList = new ArrayList();

         // A category change resets the quantity to its decoded 6280 default.
         quantityField.setText(StringDecoder.decode(6280));

         // The brand list comes from blueMap under one of two category keys: the first when the
         // selected item is the decoded 4851 text, the second otherwise.
         if(selectedSource == StringDecoder.decode(4851))
         {
            selectedItem = (String) SDataStore.blueMap.get(StringDecoder.decode(4851));
         }
         else
         {
            selectedItem = (String) SDataStore.blueMap.get(StringDecoder.decode(4909));
         }

         StringTokenizer foundBrands = new StringTokenizer((String) selectedItem, StringDecoder.decode(4400));

         while(foundBrands.hasMoreTokens())
         {
            brandList.add(foundBrands.nextToken()); // add the brand to the list
         }

         // The brand listener is detached during the rebuild, as in loadBrands, so each addItem
         // does not reload sizes.
         brandBox.removeActionListener(this);
         brandBox.removeAllItems();

         i = 0;
         selectedItem = null;

         // Same first-success walk as loadBrands: brands are selected and their sizes loaded until
         // one has sizes.
         for(int x = 0; x < brandList.size(); ++x)
         {
            String selectedBrand = (String) brandList.get(x);
            brandBox.addItem(selectedBrand);

            if(i == 0)
            {
               brandBox.setSelectedItem(selectedBrand);

               if(loadSizes(selectedBrand, false))
               {
                  i++;
               }
            }
         }

         // No brand had sizes: the placeholder size is shown, prices, units and total reset and
         // both entry fields locked. A single size disables the size box; several enable it.
         if(i == 0)
         {
            sizeBox.addItem(StringDecoder.decode(-19631));
            sizeBox.setEnabled(false);
            priceLabel.setText(StringDecoder.decode(80934));
            discountLabel.setVisible(false);
            discountLabel.setText(StringDecoder.decode(80948));
            totalLabel.setText(StringDecoder.decode(80979));
            unitsField.setText(StringDecoder.decode(5645));
            unitsField.setEditable(false);
            quantityField.setEditable(false);
         }
         else if(sizeBox.getItemCount() == 1)
         {
            sizeBox.setEnabled(false);
            unitsField.setEditable(true);
            quantityField.setEditable(true);
         }
         else
         {
            unitsField.setEditable(true);
            quantityField.setEditable(true);
            sizeBox.setEnabled(true);
         }

         brandBox.addActionListener(this);
      }
      else if(sourceCombo == brandBox)
      { // combo source is product brand box
         // A brand change resets the quantity and reloads sizes; with none found the placeholder
         // is shown and the inputs locked, as for an empty category.
         String selectedBrand = null;
         selectedBrand = (String) brandBox.getSelectedItem();

         quantityField.setText(StringDecoder.decode(6280));

         if(selectedBrand != null)
         {
            if(!loadSizes(selectedBrand, false))
            {
               sizeBox.addItem(StringDecoder.decode(-19631));
               priceLabel.setText(StringDecoder.decode(80934));
               discountLabel.setVisible(false);
               discountLabel.setText(StringDecoder.decode(80948));
               totalLabel.setText(StringDecoder.decode(80979));
               unitsField.setText(StringDecoder.decode(5645));

               sizeBox.setEnabled(false);
               unitsField.setEditable(false);
               quantityField.setEditable(false);
            }
            else
            {
               if(sizeBox.getItemCount() == 1)
               {
                  sizeBox.setEnabled(false);
                  unitsField.setEditable(true);
                  quantityField.setEditable(true);
               }
               else
               {
                  unitsField.setEditable(true);
                  quantityField.setEditable(true);

                  // The size box is re-enabled only while the title is the decoded 80728 text that
                  // applyRecord sets on the default path; otherwise it stays as applyRecord left
                  // it.
                  if(getTitle().equalsIgnoreCase(StringDecoder.decode(80728)) && sizeBox.getItemCount() > 1)
                  {
                     sizeBox.setEnabled(true);
                  }
               }
            }

            // Three brand cases set the units field: one shows the decoded 81021 text locked, one
            // shows it editable, all others start from the formatted unitPrice. With the
            // placeholder size each case locks the field at the decoded 5645 text.
            if(brandBox.getSelectedItem().equals(StringDecoder.decode(81035)))
            {
               unitsField.setText(StringDecoder.decode(81021));
               unitsField.setEditable(false);

               if(sizeBox.getSelectedItem().equals(StringDecoder.decode(-19631)))
               {
                  unitsField.setText(StringDecoder.decode(5645));
                  unitsField.setEditable(false);
               }

               try
               {
                  // discountLabel is visible exactly when the size branch found a nonzero
                  // alternatePrice, so visibility picks the secondary price over the primary.
                  if(discountLabel.isVisible())
                  {
                     totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * alternatePrice)); // secondary price
                  }
                  else
                  {
                     totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * unitPrice));
                  }
               }
               catch(Exception ex)
               {
                  // A quantity that does not parse, such as its default text, lands here and
                  // resets the total.
                  totalField.setText(StringDecoder.decode(5645));
               }
            }
            else if(brandBox.getSelectedItem().equals(StringDecoder.decode(81039)))
            {
               unitsField.setText(StringDecoder.decode(81021));
               unitsField.setEditable(true);

               if(sizeBox.getSelectedItem().equals(StringDecoder.decode(-19631)))
               {
                  unitsField.setText(StringDecoder.decode(5645));
                  unitsField.setEditable(false);
               }

               try
               {
                  if(unitsField.getText().equalsIgnoreCase(StringDecoder.decode(81021)))
                  {
                     if(discountLabel.isVisible())
                     {
                        totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * alternatePrice)); // secondary price
                     }
                     else
                     {
                        totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * unitPrice)); // primary price
                     }
                  }
                  else
                  {
                     totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * Double.parseDouble(unitsField.getText())));
                  }
               }
               catch(Exception ex)
               {
                  totalField.setText(StringDecoder.decode(5645));
               }
            }
            else
            {
               unitsField.setText(formatter.format(unitPrice));
               unitsField.setEditable(true);

               if(sizeBox.getSelectedItem().equals(StringDecoder.decode(-19631)))
               {
                  unitsField.setText(StringDecoder.decode(5645));
                  unitsField.setEditable(false);
               }

               try
               {
                  totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * Double.parseDouble(unitsField.getText())));
               }
               catch(Exception ex)
               {
                  totalField.setText(StringDecoder.decode(5645));
               }
            }
         }
      }
      else if(sourceCombo == sizeBox)
      { // combo source is product size box
         // Starts from the decoded 81042 value, which clears the rate label; for any size but the
         // placeholder the rate is asked from conInteractive with category and size joined by the
         // delimiter.
         String ratesResponse = StringDecoder.decode(81042);

         // On the default variant a size change resets the quantity; a non-default variant keeps
         // the quantity applyRecord set.
         if(productVariant.equalsIgnoreCase(StringDecoder.decode(4907)))
         {
            quantityField.setText(StringDecoder.decode(6280));
         }

         if(!StringDecoder.decode(-19631).equalsIgnoreCase((String) sizeBox.getSelectedItem()))
         {
            ratesResponse = conInteractive.sendCommand(StringDecoder.decode(81046) + categoryBox.getSelectedItem() + StringDecoder.decode(4400) + sizeBox.getSelectedItem());
         }

         if(ratesResponse.equalsIgnoreCase(StringDecoder.decode(81042)))
         {
            rateLabel.setText("");
         }
         else
         {
            double interestRate = 0;
            // The reply is divided by 100 before formatting, so a reply of 250 is shown as 2.5.
            interestRate = Double.parseDouble(ratesResponse) / 100;
            rateLabel.setText(StringDecoder.decode(81053) + formatter.format(interestRate));
         }

         if(brandBox.getItemCount() == 0 || sizeBox.getItemCount() == 0)
         {
            // do nothing
         }
         else
         {
            // The key is brand, separator and size, as in loadSizes; a match sets unitPrice and
            // alternatePrice, which every later total uses.
            String packageToken = brandBox.getSelectedItem() + StringDecoder.decode(20666) + sizeBox.getSelectedItem();
            packetOFS pckg = (packetOFS) SDataStore.ofsByKey.get(packageToken);

            if(pckg != null)
            {
               unitPrice = pckg.price; // sets the primary unit price
               alternatePrice = pckg.alternatePrice; // sets the secondary unit price

               if(alternatePrice == 0.00)
               {
                  discountLabel.setVisible(false); // if there is no secondary price, do not display the corresponding label
                  discountLabel.setText(StringDecoder.decode(80948));
               }
               else
               {
                  discountLabel.setVisible(true);
                  discountLabel.setText(StringDecoder.decode(80963) + formatter.format(alternatePrice)); // displays the secondary unit price
               }

               priceLabel.setText(StringDecoder.decode(80934) + formatter.format(unitPrice)); // displays the primary unit price
               totalLabel.setText(StringDecoder.decode(80979) + formatter.format(pckg.total) + StringDecoder.decode(-28179));
            }
         }

         // Same three brand cases as the brand branch, now with the prices just loaded; quantity
         // 10 with unitPrice 2.5 and no discount gives 25.
         if(brandBox.getSelectedItem().equals(StringDecoder.decode(81035)))
         {
            unitsField.setText(StringDecoder.decode(81021));
            unitsField.setEditable(false);

            try
            {
               if(discountLabel.isVisible())
               {
                  totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * alternatePrice)); // secondary price
               }
               else
               {
                  totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * unitPrice));
               }
            }
            catch(Exception ex)
            {
               totalField.setText(StringDecoder.decode(5645));
            }
         }
         else if(brandBox.getSelectedItem().equals(StringDecoder.decode(81039)))
         {
            unitsField.setText(StringDecoder.decode(81021));
            unitsField.setEditable(true);

            try
            {
               if(discountLabel.isVisible())
               {
                  totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * alternatePrice)); // secondary price
               }
               else
               {
                  totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * unitPrice)); // primary price
               }
            }
            catch(Exception ex)
            {
               totalField.setText(StringDecoder.decode(5645));
            }
         }
         else
         {
            unitsField.setText(formatter.format(unitPrice));
            unitsField.setEditable(true);

            try
            {
               totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * Double.parseDouble(unitsField.getText())));
            }
            catch(Exception ex)
            {
               totalField.setText(StringDecoder.decode(5645));
            }
         }
      }
   }

   // ===================================================================================================================
   // handle the focus gained actions for relevant components on this form
   // ===================================================================================================================
   @Override
   public void focusGained(FocusEvent event)
   {
      if(event.getComponent() instanceof JTextField)
      {
         focusedField = (JTextField) event.getComponent();

         if(focusedField.isEditable())
         {
            focusedField.selectAll(); // highlight the existing field text when it is tabbed-over or clicked-in
         }
      }
      else
      {
         // When a combo box gains focus it is recorded in sourceCombo, and the text of the last
         // focused field is selected again.
         sourceCombo = (JComboBox) event.getComponent();

         if(focusedField.isEditable())
         {
            focusedField.selectAll();
         }
      }
   }

   // ===================================================================================================================
   // handle the focus lost actions for relevant components on this form
   // ===================================================================================================================
   @Override
   public void focusLost(FocusEvent event)
   {
      // Recomputes the total when the quantity or units field loses focus, then records the
      // trimmed text of the component and restores the placeholder in an empty font editor. Errors
      // in the recomputation are logged and do not stop the later steps.
      try
      {
         if(event.getSource() == unitsField || event.getSource() == quantityField)
         {
            if(event.getSource() == quantityField)
            { // verify the entered quantity value and display the total if permitted
               if(!isBlank(quantityField.getText()) || !quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
               {
                  // A quantity failing isValidPrice clears the total. With a typed unit value
                  // passing isValidAmount the total is quantity times it, so 4 and 2.5 give 10; a
                  // blank unit value or the decoded 81021 text uses alternatePrice or unitPrice by
                  // discount label visibility.
                  if(!isValidPrice(quantityField.getText()))
                  {
                     totalField.setText(StringDecoder.decode(5645));
                  }
                  else
                  {
                     if(!isBlank(unitsField.getText()) && !unitsField.getText().equalsIgnoreCase(StringDecoder.decode(81021)))
                     {
                        if(isValidAmount(unitsField.getText())) // verify the specified value of the unit count box
                        {
                           totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * Double.parseDouble(unitsField.getText())));
                        }
                        else
                        {
                           totalField.setText(StringDecoder.decode(5645));
                        }
                     }
                     else
                     {
                        if(discountLabel.isVisible())
                        {
                           totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * alternatePrice)); // secondary price
                        }
                        else
                        {
                           totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * unitPrice)); // primary price
                        }
                     }
                  }
               }
               else
               {
                  totalField.setText(StringDecoder.decode(5645));
               }
            }
            else if(event.getSource() == unitsField)
            {
               // Leaving the units field: a blank, 81021-text or non-numeric value totals with the
               // package price, and a numeric one totals with itself, in both cases only when the
               // quantity passes isValidPrice.
               if(isBlank(unitsField.getText()) || unitsField.getText().equalsIgnoreCase(StringDecoder.decode(81021)) || isNotNumber(unitsField.getText()))
               {
                  if(isBlank(quantityField.getText()) && quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                  {
                     totalField.setText(StringDecoder.decode(5645));
                  }
                  else
                  {
                     if(isValidPrice(quantityField.getText()))
                     {
                        if(discountLabel.isVisible())
                        {
                           totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * alternatePrice)); // secondary price
                        }
                        else
                        {
                           totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * unitPrice)); // primary price
                        }
                     }
                     else
                     {
                        totalField.setText(StringDecoder.decode(5645));
                     }
                  }
               }
               else
               {
                  isValidAmount(unitsField.getText());

                  if(isBlank(quantityField.getText()) && quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                  {
                     totalField.setText(StringDecoder.decode(5645));
                  }
                  else
                  {
                     if(isValidPrice(quantityField.getText()))
                     {
                        totalField.setText(formatter.format(Double.parseDouble(quantityField.getText()) * Double.parseDouble(unitsField.getText())));
                     }
                     else
                     {
                        totalField.setText(StringDecoder.decode(5645));
                     }
                  }
               }
            }
         }
      }
      catch(Exception e)
      {
         SDataStore.logger.logError(StringDecoder.decode(4404), e);
      }

      // Runs for every focus loss, the font editor included, so trimmedText always reflects the
      // component that most recently lost focus.
      if(event.getComponent() instanceof JTextField)
      {
         focusedField = (JTextField) event.getComponent();
         trimmedText = focusedField.getText().trim();
      }
      else
      {
         JComboBox output = (JComboBox) event.getComponent();
         trimmedText = output.getSelectedItem().toString().trim();
      }

      // An emptied font entry is refilled with the decoded 5427 text, which submit rejects as a
      // missing font.
      if(focusedField == fontEditor && trimmedText.equals(""))
      {
         focusedField.setText(StringDecoder.decode(5427));
      }
   }

   // ===================================================================================================================
   // lookup the minimum increment size for a selected brand and size (used to calculate the unit count)
   // ===================================================================================================================
   private double lookupStep()
   {
      String packageToken;
      packetOFS pckg;

      try
      {
         // Looks up the package by upper-cased brand, separator and size, overwriting the
         // brandName and sizeName fields that submit also uses. Without a match the current step
         // stays; if the lookup throws, for example with no brand selected, the error is logged
         // and 0.05 returned.
         brandName = ((String) brandBox.getSelectedItem()).toUpperCase();
         sizeName = (String) sizeBox.getSelectedItem();

         packageToken = brandName + StringDecoder.decode(20666) + sizeName;
         pckg = (packetOFS) SDataStore.ofsByKey.get(packageToken);

         if(pckg != null)
         {
            step = pckg.step;
         }

         pckg = null;
         packageToken = null;
         return step;
      }
      catch(Exception e)
      {
         SDataStore.logger.logError(StringDecoder.decode(9104), e);
      }

      return 0.05;
   }

   // ===================================================================================================================
   // lookup the minimum order quantity for a selected brand and size (used as the default quantity)
   // ===================================================================================================================
   private int lookupMinimum()
   {
      String packageToken;
      packetOFS pckg;

      try
      {
         // Same lookup as lookupStep for the minimum quantity: the current minimum stays when no
         // package matches, and 1 is returned after a logged error.
         brandName = ((String) brandBox.getSelectedItem()).toUpperCase();
         sizeName = (String) sizeBox.getSelectedItem();

         packageToken = brandName + StringDecoder.decode(20666) + sizeName;
         pckg = (packetOFS) SDataStore.ofsByKey.get(packageToken);

         if(pckg != null)
         {
            minimum = pckg.minimum;
         }

         pckg = null;
         packageToken = null;

         return minimum;
      }
      catch(Exception e)
      {
         SDataStore.logger.logError(StringDecoder.decode(9104), e);
      }

      return 1;
   }
}
