/*
 * Builds two Swing panels over settings held in static SDataStore fields, a table of
 * SDataStore.monthList records, and a runner for an external command. The settings panel and the
 * secondary panel each start read-only. Edit unlocks the fields, and Save validates them, asks for
 * confirmation and passes a key/value Hashtable to storeSettings. storeSettings merges the values
 * into one properties file and reloads the SDataStore fields from it. refreshTable posts work to
 * the event thread that adds, reloads or removes the table as monthList changes. The ready flag
 * keeps a single command run active at a time and blocks saving its output mid-run;
 * buildSettingsPanel must run before refreshTable or export, and buildSecondaryPanel before a
 * command run.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ConnectionPanels {
  /**
   * Offers three fixed choices; the chosen text is parsed into SDataStore.maxPending on save.
   */
  JComboBox countCombo;
  JComboBox protocolCombo;
  /**
   * Shows and edits SDataStore.timeoutMillis.
   */
  JTextField timeoutField;
  /**
   * Shows and edits SDataStore.threadCount, despite its name.
   */
  JTextField intervalField;
  /**
   * Shows and edits SDataStore.maxBatchSize.
   */
  JTextField sizeField;
  JButton editButton;
  JButton saveButton;
  JButton exportButton;
  boolean standalone = false;
  private TableModel tableModel;
  private JTable table;
  private JScrollPane tableScroll;
  /**
   * True exactly while tableScroll is a child of container; showTable sets it and updateTable
   * clears it on removal.
   */
  boolean tableShown = false;
  /**
   * Snapshot of whether monthList was empty at the last refreshTable; starts true so nothing is
   * drawn before the first refresh.
   */
  private boolean listEmpty = true;
  /**
   * Returned by buildSettingsPanel; holds the form at one BorderLayout position and tableScroll
   * while records exist.
   */
  JPanel container = new JPanel();
  JLabel infoLabel = new JLabel(StringDecoder.decode(-7695));
  /**
   * Returned by buildSecondaryPanel; holds the secondary form and the command output area.
   */
  JPanel pingContainer = new JPanel();
  /**
   * Target for the command run; its value is stored into SDataStore.exchangeName.
   */
  JComboBox targetCombo;
  /**
   * Holds SDataStore.batchTimeoutMillis, which runPing places in the command's options.
   */
  JTextField packetCountField;
  /**
   * Holds SDataStore.batchSize, which runPing also places in the command's options.
   */
  JTextField pingIntervalField;
  JButton editTargetButton;
  JButton saveTargetButton;
  JButton pathPingButton;
  JButton saveOutputButton;
  JTextArea outputArea;
  JScrollPane outputScroll;
  pathPing pingTask = null;
  /**
   * False while runPing is running; claimReady tests and clears it under the object lock, and the
   * save-output handlers refuse to write while it is false.
   */
  boolean ready = true;
  /**
   * Set only after a confirmed save in saveSettings.
   */
  boolean settingsChanged = false;
  /**
   * Accumulates every key passed through storeSettings, from both panels; after each store it is
   * replaced by the merged file contents.
   */
  private Properties settings = new Properties();

  /**
   * Only records the flag; no components exist until a build method is called.
   */
  public ConnectionPanels(boolean standalone) {
    this.standalone = standalone;
  }

  /**
   * Creates the settings form, wires its buttons and builds the table, then returns container. It
   * must run before refreshTable, updateTable or exportTable, since those use table, tableModel
   * and tableScroll created here.
   */
  protected JPanel buildSettingsPanel() {
    JPanel thisPanel = new JPanel();
    JPanel spacer = new JPanel();
    container.setLayout(new BorderLayout());
    JLabel connectionsLabel = new JLabel(StringDecoder.decode(158386));
    JLabel timeoutLabel = new JLabel(StringDecoder.decode(158403));
    JLabel connectionTypeLabel = new JLabel(StringDecoder.decode(158416));
    JLabel intervalLabel = new JLabel(StringDecoder.decode(158430));
    JLabel sizeLabel = new JLabel(StringDecoder.decode(158441));
    countCombo = new JComboBox();
    countCombo.setEnabled(false);
    countCombo.setEditable(false);
    // The combo is not editable, so only these three strings can be chosen and later parsed into
    // maxPending.
    countCombo.addItem(StringDecoder.decode(5378));
    countCombo.addItem(StringDecoder.decode(2754));
    countCombo.addItem(StringDecoder.decode(20235));

    // All three branches select the same string. On a non-editable JComboBox, setSelectedItem
    // ignores a value that is not in the list, so a maxPending outside the three choices leaves
    // the first item selected.
    if (SDataStore.maxPending == 2) {
      countCombo.setSelectedItem(String.valueOf(SDataStore.maxPending));
    } else if (SDataStore.maxPending == 5) {
      countCombo.setSelectedItem(String.valueOf(SDataStore.maxPending));
    } else {
      countCombo.setSelectedItem(String.valueOf(SDataStore.maxPending));
    }

    protocolCombo = new JComboBox();
    protocolCombo.setEnabled(false);
    protocolCombo.setEditable(false);

    // The combo is still empty and non-editable here, so these selections change nothing.
    // serverName ends up selected because addItem on an empty model selects the first item added,
    // which is serverName below.
    if (SDataStore.serverName.equals(StringDecoder.decode(158344))) {
      protocolCombo.setSelectedItem(SDataStore.serverName);
    } else if (SDataStore.serverName.equals(StringDecoder.decode(158359))) {
      protocolCombo.setSelectedItem(SDataStore.serverName);
    } else {
      protocolCombo.setSelectedItem(SDataStore.serverName);
    }

    // serverName is added first so it is the shown choice. If it equals one of the two fixed
    // strings, that string appears twice.
    protocolCombo.addItem(SDataStore.serverName);
    protocolCombo.addItem(StringDecoder.decode(158344));
    protocolCombo.addItem(StringDecoder.decode(158359));
    // The 10 is the column width hint; the field starts read-only until Edit is pressed.
    timeoutField = new JTextField(String.valueOf(SDataStore.timeoutMillis), 10);
    timeoutField.setEditable(false);
    intervalField = new JTextField(String.valueOf(SDataStore.threadCount), 10);
    intervalField.setEditable(false);
    sizeField = new JTextField(String.valueOf(SDataStore.maxBatchSize), 10);
    sizeField.setEditable(false);

    editButton = new JButton(StringDecoder.decode(-9542));
    // Unlocks the form and swaps which of Edit and Save is enabled. countCombo is enabled but
    // stays non-editable, so only its listed values can be picked, while protocolCombo accepts
    // typed text.
    editButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        saveButton.setEnabled(true);
        editButton.setEnabled(false);
        countCombo.setEditable(false);
        protocolCombo.setEditable(true);
        timeoutField.setEditable(true);
        intervalField.setEditable(true);
        sizeField.setEditable(true);
        countCombo.setEnabled(true);
        protocolCombo.setEnabled(true);
      }
    });

    // Enter on the focused button does the same unlock as a click.
    editButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          saveButton.setEnabled(true);
          editButton.setEnabled(false);
          countCombo.setEditable(false);
          protocolCombo.setEditable(true);
          timeoutField.setEditable(true);
          intervalField.setEditable(true);
          sizeField.setEditable(true);
          countCombo.setEnabled(true);
          protocolCombo.setEnabled(true);
        }
      }
    });

    saveButton = new JButton(StringDecoder.decode(-11409));
    // Save stays disabled until Edit is pressed, so saveSettings runs only on an unlocked form.
    saveButton.setEnabled(false);
    saveButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        saveSettings();
      }
    });

    // Enter triggers the same save path as a click.
    saveButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          saveSettings();
        }
      }
    });

    exportButton = new JButton(StringDecoder.decode(12259));
    exportButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        exportTable();
      }
    });

    exportButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          exportTable();
        }
      }
    });

    // Grid of three rows: six cells in row 0, four in row 1, and the three buttons from column 1
    // in row 2. Every cell stretches horizontally with equal weight.
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    thisPanel.setLayout(gbl);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    //row1 begin
    gbc.gridx = 0;
    gbc.gridy = 0;
    // The 20-pixel left inset on the first column of each row indents the form from the panel
    // edge.
    gbc.insets = new Insets(10, 20, 5, 5);
    gbl.setConstraints(connectionsLabel, gbc);
    thisPanel.add(connectionsLabel);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(10, 5, 5, 5);
    gbl.setConstraints(countCombo, gbc);
    thisPanel.add(countCombo);
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.insets = new Insets(10, 5, 5, 5);
    gbl.setConstraints(timeoutLabel, gbc);
    thisPanel.add(timeoutLabel);
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.insets = new Insets(10, 5, 5, 5);
    gbl.setConstraints(protocolCombo, gbc);
    thisPanel.add(protocolCombo);
    gbc.gridx = 4;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbl.setConstraints(connectionTypeLabel, gbc);
    thisPanel.add(connectionTypeLabel);
    gbc.gridx = 5;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbl.setConstraints(timeoutField, gbc);
    thisPanel.add(timeoutField);
    //row1 end
    //row2 begin
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.insets = new Insets(5, 20, 5, 5);
    gbl.setConstraints(intervalLabel, gbc);
    thisPanel.add(intervalLabel);
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbl.setConstraints(intervalField, gbc);
    thisPanel.add(intervalField);
    gbc.gridx = 2;
    gbc.gridy = 1;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbl.setConstraints(sizeLabel, gbc);
    thisPanel.add(sizeLabel);
    gbc.gridx = 3;
    gbc.gridy = 1;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbl.setConstraints(sizeField, gbc);
    thisPanel.add(sizeField);
    //row 3
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.insets = new Insets(5, 20, 5, 5);
    gbl.setConstraints(editButton, gbc);
    thisPanel.add(editButton);
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbl.setConstraints(saveButton, gbc);
    thisPanel.add(saveButton);
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbl.setConstraints(exportButton, gbc);
    thisPanel.add(exportButton);

    // The form goes into one BorderLayout region; initTable may add tableScroll to the default
    // center region.
    container.add(thisPanel, StringDecoder.decode(9517));
    // The model must exist before initTable, which installs it on the new JTable.
    tableModel = new TableModel();
    // fill the table with data
    initTable();
    // validate lays out components added after the container may already be displayed.
    container.validate();
    container.repaint();

    return container;
  }

  /**
   * Validates each input in turn and stops at the first bad one, showing an error, focusing the
   * field and, for text fields, clearing it. After confirmation it locks the form and hands five
   * key/value strings to storeSettings. exchServer is reused as scratch text for each field.
   */
  protected void saveSettings() {
    String exchServer = null;
    int timeout = 0;
    int interval = 10;
    int count = 5;
    int size = 5;

    exchServer = (String) protocolCombo.getSelectedItem();

    // An empty typed value in the editable combo is rejected before any number is checked.
    if (exchServer.equals("")) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114248), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
      protocolCombo.requestFocus();
      return;
    }
    // Kept because exchServer is overwritten by the numeric fields below.
    String selectedServer = exchServer;

    try {
      exchServer = timeoutField.getText().trim();
      if (exchServer.equals("")) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114278), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        timeoutField.requestFocus();
        timeoutField.setText("");
        return;
      } else {
        // Checks size with parseDouble before Integer.parseInt, so "3000000000" gets the range
        // message, "abc" or "2.5" throw and get the generic message in the catch, and "-5" or "0"
        // pass. The timeout has no lower bound.
        if (Double.parseDouble(exchServer) >= Integer.MAX_VALUE) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(104372), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
          timeoutField.requestFocus();
          timeoutField.setText("");
          return;
        }
      }
      exchServer = null;
      timeout = Integer.parseInt(timeoutField.getText().trim());
    } catch (Exception e2) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114083), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
      timeoutField.requestFocus();
      timeoutField.setText("");
      return;
    }

    try {
      exchServer = intervalField.getText().trim();
      if (exchServer.equals("")) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114307), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        intervalField.requestFocus();
        intervalField.setText("");
        return;
      } else {
        if (Double.parseDouble(exchServer) >= Integer.MAX_VALUE) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114338), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
          intervalField.requestFocus();
          intervalField.setText("");
          return;
        }
      }
      exchServer = null;
      interval = Integer.parseInt(intervalField.getText().trim());
      // The interval must be at least 1. For example, "0" and "-3" are rejected here with a
      // dedicated message, not by the catch.
      if (interval < 0 || interval == 0) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114365), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        intervalField.requestFocus();
        intervalField.setText("");
        return;
      }
    } catch (Exception e2) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114083), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
      intervalField.requestFocus();
      intervalField.setText("");
      return;
    }

    exchServer = null;

    // The combo can only hold its fixed strings; if parsing fails anyway, count silently keeps its
    // default of 5.
    exchServer = (String) countCombo.getSelectedItem();

    try {
      count = Integer.parseInt(exchServer);
    } catch (Exception e2) {
    }

    try {
      exchServer = sizeField.getText().trim();
      if (exchServer.equals("")) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114407), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        sizeField.requestFocus();
        sizeField.setText("");
        return;
      } else {
        if (Double.parseDouble(exchServer) >= Integer.MAX_VALUE) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114338), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
          sizeField.requestFocus();
          sizeField.setText("");
          return;
        }
      }
      exchServer = null;
      size = Integer.parseInt(sizeField.getText().trim());
      // The size must be at least 1, like the interval.
      if (size < 0 || size == 0) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114439), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        sizeField.requestFocus();
        sizeField.setText("");
        return;
      }
    } catch (Exception e2) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114083), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
      sizeField.requestFocus();
      sizeField.setText("");
      return;
    }

    exchServer = null;

    // A null parent centers the dialog on the screen. Closing it counts as No.
    int confirmDialog = JOptionPane.showConfirmDialog(null, StringDecoder.decode(114216), StringDecoder.decode(114237), JOptionPane.YES_NO_OPTION);

    // Yes: locks the form back to its read-only state and sends the values. Each number is stored
    // as its decimal string, for example timeout 250 becomes "250".
    if (confirmDialog == JOptionPane.YES_OPTION) {
      saveButton.setEnabled(false);
      editButton.setEnabled(true);
      countCombo.setEditable(false);
      protocolCombo.setEditable(false);
      timeoutField.setEditable(false);
      intervalField.setEditable(false);
      countCombo.setEnabled(false);
      protocolCombo.setEnabled(false);
      sizeField.setEditable(false);
      Hashtable dataValues = new Hashtable();
      dataValues.put(StringDecoder.decode(108188), selectedServer);
      dataValues.put(StringDecoder.decode(108198), new Integer(timeout).toString());
      dataValues.put(StringDecoder.decode(108207), new Integer(interval).toString());
      dataValues.put(StringDecoder.decode(108215), new Integer(count).toString());
      dataValues.put(StringDecoder.decode(108224), new Integer(size).toString());
      // Set before storeSettings runs, so it is true even if storing then fails and is only
      // logged.
      settingsChanged = true;
      storeSettings(dataValues);
    } else {
      countCombo.setSelectedItem(String.valueOf(SDataStore.maxPending));
      protocolCombo.setSelectedItem(SDataStore.serverName);
      timeoutField.setText(String.valueOf(SDataStore.timeoutMillis));
      intervalField.setText(String.valueOf(SDataStore.threadCount));
      countCombo.setEditable(false);
      protocolCombo.setEditable(true);
      timeoutField.setEditable(true);
      intervalField.setEditable(true);
      countCombo.setEnabled(true);
      protocolCombo.setEnabled(true);
      sizeField.setText(String.valueOf(SDataStore.maxBatchSize));
      sizeField.setEditable(true);
    }
  }

  /**
   * Same validation pattern as saveSettings for the target, packet count and interval. On Yes it
   * stores three keys and locks the form. On No nothing is reset, and the typed values remain
   * editable.
   */
  protected void saveSecondarySettings() {
    String exchServer = null;
    int packetCount = 10;
    int interval = 1;

    exchServer = (String) targetCombo.getSelectedItem();

    if (exchServer.equals("")) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(113995), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
      targetCombo.requestFocus();
      return;
    }
    String selectedTarget = exchServer;

    try {
      exchServer = packetCountField.getText().trim();
      if (exchServer.equals("")) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114025), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        packetCountField.requestFocus();
        packetCountField.setText("");
        return;
      } else {
        // Same double-then-int check as in saveSettings. The packet count has no lower bound, so
        // zero or negative values pass.
        if (Double.parseDouble(exchServer) >= Integer.MAX_VALUE) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114055), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
          packetCountField.requestFocus();
          packetCountField.setText("");
          return;
        }
      }
      exchServer = null;
      packetCount = Integer.parseInt(packetCountField.getText().trim());
    } catch (Exception e2) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114083), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
      packetCountField.requestFocus();
      packetCountField.setText("");
      return;
    }

    try {
      exchServer = pingIntervalField.getText().trim();
      if (exchServer.equals("")) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114121), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        pingIntervalField.requestFocus();
        pingIntervalField.setText("");
        return;
      } else {
        if (Double.parseDouble(exchServer) >= Integer.MAX_VALUE) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(104372), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
          pingIntervalField.requestFocus();
          pingIntervalField.setText("");
          return;
        }
      }
      exchServer = null;
      interval = Integer.parseInt(pingIntervalField.getText().trim());
      // The interval must be at least 1.
      if (interval < 0 || interval == 0) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114163), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        pingIntervalField.requestFocus();
        pingIntervalField.setText("");
        return;
      }
    } catch (Exception e2) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(114083), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
      pingIntervalField.requestFocus();
      pingIntervalField.setText("");
      return;
    }

    exchServer = null;

    // Uses the same confirmation texts as saveSettings.
    int confirmDialog = JOptionPane.showConfirmDialog(null, StringDecoder.decode(114216), StringDecoder.decode(114237), JOptionPane.YES_NO_OPTION);

    if (confirmDialog == JOptionPane.YES_OPTION) {
      Hashtable dataValues = new Hashtable();
      dataValues.put(StringDecoder.decode(108232), selectedTarget);
      dataValues.put(StringDecoder.decode(108251), new Integer(packetCount).toString());
      dataValues.put(StringDecoder.decode(108268), new Integer(interval).toString());
      // Stored before the form is locked, so a logged failure still leaves the form locked.
      storeSettings(dataValues);
      dataValues = null;
      editTargetButton.setEnabled(true);
      saveTargetButton.setEnabled(false);
      targetCombo.setEnabled(false);
      targetCombo.setEditable(false);
      packetCountField.setEditable(false);
      pingIntervalField.setEditable(false);
    }

  }

  /**
   * Copies the given pairs into settings, then loads the properties file, overlays settings on it
   * and writes the result back whole. For example, a file with A=1 merged with A=2, B=3 is
   * rewritten as A=2, B=3. It then refreshes every SDataStore field from the merged set. Any
   * failure before the refresh is logged, and the SDataStore values stay as they were.
   */
  protected void storeSettings(Hashtable dataValues) {
    Enumeration keys = dataValues.keys();
    String keyString = null;
    String eleString = null;

    try {
      while (keys.hasMoreElements()) {
        // Each key and value is cast to String, so a non-String entry throws and is caught by the
        // outer handler.
        keyString = (String) keys.nextElement();
        eleString = (String) dataValues.get(keyString);
        settings.setProperty(keyString, eleString);
      }

      // The file lives in the userDir subfolder of a fixed decoded root. createNewFile makes the
      // file when it is missing but does not create the folder, so a missing folder makes it
      // throw.
      File pfile = new File(StringDecoder.decode(2349) + File.separatorChar + SDataStore.userDir + File.separatorChar + StringDecoder.decode(108158));
      if (!pfile.exists()) {
        pfile.createNewFile();
      }
      Properties saved = new Properties();
      InputStream propertiesInputStream = new FileInputStream(pfile);
      saved.load(propertiesInputStream);
      propertiesInputStream.close();
      // Loading first keeps keys that are in the file but not yet in this instance; putAll then
      // lets this instance's values win on any shared key.
      saved.putAll(settings);
      settings = saved;

      // The file is rewritten whole from settings. It holds every key already in the file plus
      // every key merged in so far through this instance, from both panels.
      OutputStream propertiesOutputStream = new BufferedOutputStream(new FileOutputStream(pfile));
      // The last key enumerated is passed as the comment header that Properties.store writes above
      // the entries. Hashtable enumeration order is unspecified, so which key appears varies.
      settings.store(propertiesOutputStream, keyString);
      propertiesOutputStream.close();
      propertiesOutputStream = null;


      // Values are read back from the merged properties, not from dataValues. settings gains keys
      // only in this method. A key neither in the file nor stored through this instance returns
      // null, trim throws, and the field takes the default in its catch: timeoutMillis 100,
      // threadCount 3, maxPending 5, maxBatchSize 5, batchTimeoutMillis 5, batchSize 1.
      // serverName and exchangeName keep their old values instead.
      try {
        SDataStore.serverName = settings.getProperty(StringDecoder.decode(108188)).trim();
        keyString = null;
      } catch (Exception e) {
      }
      try {
        SDataStore.timeoutMillis = Integer.parseInt(settings.getProperty(StringDecoder.decode(108198)).trim());
        keyString = null;
      } catch (Exception e) {
        SDataStore.timeoutMillis = 100;
      }
      try {
        SDataStore.threadCount = Integer.parseInt(settings.getProperty(StringDecoder.decode(108207)).trim());
        keyString = null;
      } catch (Exception e) {
        SDataStore.threadCount = 3;
      }
      try {
        SDataStore.maxPending = Integer.parseInt(settings.getProperty(StringDecoder.decode(108215)).trim());
        keyString = null;
      } catch (Exception e) {
        SDataStore.maxPending = 5;
      }
      try {
        SDataStore.maxBatchSize = Integer.parseInt(settings.getProperty(StringDecoder.decode(108224)).trim());
        keyString = null;
      } catch (Exception e) {
        SDataStore.maxBatchSize = 5;

      }
      try {
        SDataStore.exchangeName = settings.getProperty(StringDecoder.decode(108232)).trim();
        keyString = null;
      } catch (Exception e) {
      }
      try {
        SDataStore.batchTimeoutMillis = Integer.parseInt(settings.getProperty(StringDecoder.decode(108251)).trim());
        keyString = null;
      } catch (Exception e) {
        SDataStore.batchTimeoutMillis = 5;
        //Default = 5
      }
      try {
        SDataStore.batchSize = Integer.parseInt(settings.getProperty(StringDecoder.decode(108268)).trim());
        keyString = null;
      } catch (Exception e) {
        SDataStore.batchSize = 1;
      }
    } catch (Exception e) {
      // Catches failures from the file steps; the per-field catches above keep a bad value from
      // stopping the others.
      SDataStore.logger.logException(StringDecoder.decode(4404), e);
    }
  }

  /**
   * Creates the secondary form with its output area and returns pingContainer. It must run before
   * a command run or an output save, since those use outputArea.
   */
  protected JPanel buildSecondaryPanel() {
    JPanel thisPanel = new JPanel();
    JPanel spacer = new JPanel();
    pingContainer.setLayout(new BorderLayout());
    JLabel targetLabel = new JLabel(StringDecoder.decode(158294));
    JLabel packetCountLabel = new JLabel(StringDecoder.decode(158308));
    JLabel pingIntervalLabel = new JLabel(StringDecoder.decode(158322));
    targetCombo = new JComboBox();
    targetCombo.setEnabled(false);

    // As in buildSettingsPanel, selecting on the empty, non-editable combo has no effect;
    // exchangeName shows because it is the first item added.
    if (SDataStore.exchangeName.equals(StringDecoder.decode(158344))) {
      targetCombo.setSelectedItem(SDataStore.exchangeName);
    } else if (SDataStore.exchangeName.equals(StringDecoder.decode(158359))) {
      targetCombo.setSelectedItem(SDataStore.exchangeName);
    } else {
      targetCombo.setSelectedItem(SDataStore.exchangeName);
    }


    targetCombo.addItem(SDataStore.exchangeName);
    targetCombo.addItem(StringDecoder.decode(158344));
    targetCombo.addItem(StringDecoder.decode(158359));

    // No column width is given here, unlike the settings fields, so the layout's horizontal fill
    // sizes these fields.
    packetCountField = new JTextField(String.valueOf(SDataStore.batchTimeoutMillis));
    packetCountField.setEditable(false);
    pingIntervalField = new JTextField(String.valueOf(SDataStore.batchSize));
    pingIntervalField.setEditable(false);

    editTargetButton = new JButton(StringDecoder.decode(-9542));
    // Unlocks the target combo for typed text and both number fields, and swaps the Edit and Save
    // buttons.
    editTargetButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        saveTargetButton.setEnabled(true);
        editTargetButton.setEnabled(false);
        targetCombo.setEditable(true);
        packetCountField.setEditable(true);
        pingIntervalField.setEditable(true);
        targetCombo.setEnabled(true);
      }
    });

    editTargetButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          saveTargetButton.setEnabled(true);
          editTargetButton.setEnabled(false);
          targetCombo.setEditable(true);
          packetCountField.setEditable(true);
          pingIntervalField.setEditable(true);
          targetCombo.setEnabled(true);
        }
      }
    });

    saveTargetButton = new JButton(StringDecoder.decode(-11409));
    saveTargetButton.setEnabled(false);
    saveTargetButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        saveSecondarySettings();
      }
    });

    saveTargetButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          saveSecondarySettings();
        }
      }
    });

    pathPingButton = new JButton(StringDecoder.decode(158370));
    // Each press creates a new pathPing, whose constructor starts its own thread. Overlapping
    // presses are turned away in pathPing.run by claimReady.
    pathPingButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        new pathPing();
      }
    });

    pathPingButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          new pathPing();
        }
      }
    });

    saveOutputButton = new JButton(StringDecoder.decode(158378));
    saveOutputButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Saving is refused while a run is appending output, so the saved file never holds a
        // partial run.
        if(ready == true) {
          saveOutput();
        } else {
          JOptionPane.showMessageDialog(null, StringDecoder.decode(113951), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        }
      }
    });

    saveOutputButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          if(ready == true) {
            saveOutput();
          } else {
            JOptionPane.showMessageDialog(null, StringDecoder.decode(113951), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
          }
        }
      }
    });

    // Row 0 holds target in columns 0-1 and interval in columns 2-3. Row 1 holds packet count in
    // columns 0-1. Row 2 holds all four buttons, with pathPingButton in column 0.
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    thisPanel.setLayout(gbl);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    //row1 begin
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(10, 10, 5, 5);
    gbl.setConstraints(targetLabel, gbc);
    thisPanel.add(targetLabel);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(10, 5, 5, 10);
    gbl.setConstraints(targetCombo, gbc);
    thisPanel.add(targetCombo);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.insets = new Insets(10, 10, 5, 5);
    gbl.setConstraints(packetCountLabel, gbc);
    thisPanel.add(packetCountLabel);
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.insets = new Insets(10, 5, 5, 10);
    gbl.setConstraints(packetCountField, gbc);
    thisPanel.add(packetCountField);
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.insets = new Insets(10, 10, 5, 5);
    gbl.setConstraints(pingIntervalLabel, gbc);
    thisPanel.add(pingIntervalLabel);
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.insets = new Insets(10, 5, 5, 10);
    gbl.setConstraints(pingIntervalField, gbc);
    thisPanel.add(pingIntervalField);
    //row 3
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.insets = new Insets(5, 15, 5, 5);
    gbl.setConstraints(editTargetButton, gbc);
    thisPanel.add(editTargetButton);
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.insets = new Insets(5, 25, 5, 10);
    gbl.setConstraints(saveTargetButton, gbc);
    thisPanel.add(saveTargetButton);
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.insets = new Insets(5, 10, 5, 30);
    gbl.setConstraints(saveOutputButton, gbc);
    thisPanel.add(saveOutputButton);

    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.insets = new Insets(5, 30, 5, 10);
    gbl.setConstraints(pathPingButton, gbc);
    thisPanel.add(pathPingButton);

    outputArea = new JTextArea();
    outputScroll = new JScrollPane(outputArea);
    // Read-only; only runPing writes to it, after clearing it in pathPing.run.
    outputArea.setEditable(false);
    // The form and the scrolling output go into two different BorderLayout regions, chosen by
    // decoded constraint strings.
    pingContainer.add(thisPanel, StringDecoder.decode(9517));
    pingContainer.add(outputScroll, StringDecoder.decode(9523));
    return pingContainer;
  }

  /**
   * Creates the JTable and its scroll pane, installs tableModel and column setup, and adds the
   * table to container only when monthList already has entries. The prepareRenderer override
   * returns the default component unchanged.
   */
  private void initTable() {
    table = new JTable() {
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        return c;
      }
    };

    table.setModel(tableModel);
    // Must follow setModel, because configureHeaders looks columns up by the model's column names.
    configureTable();
    tableScroll = new JScrollPane(table);

    // showTable sets tableShown, so a later updateTable knows the scroll pane is already in
    // container.
    if (hasRecords()) {
      showTable();
      container.add(tableScroll);
    } else {
      container.repaint();
    }
  }

  /**
   * The work is posted to the event thread, so this may be called from any thread. updateTable
   * runs when the list has entries or the table is shown.
   */
  public void refreshTable() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The snapshot is taken on the event thread just before hasEntries reads it, so both see
        // the same size.
        if (SDataStore.monthList.size() == 0) {
          setListEmpty(true);
        } else {
          setListEmpty(false);
        }

        if (hasEntries() || tableShown) {
          updateTable();
        }
      }
    });
  }

  /**
   * The file name is a decoded prefix, SDataStore.mailHost and a decoded suffix; writeTable
   * prefixes SDataStore.baseDir2.
   */
  private void exportTable() {
    writeTable(StringDecoder.decode(113940) + SDataStore.mailHost + StringDecoder.decode(10845), SDataStore.parentFrame);
  }

  /**
   * Serialises all rows of the table as delimited text: one header line of the eight column names,
   * then one line per row, with fields joined by a decoded separator. The text goes to the parent
   * frame's saveFile. Any exception, including a table not yet built, shows an error dialog
   * instead.
   */
  private void writeTable(String destination, JFrame fromGui) {
    try {
      StringBuffer tableBuffer = new StringBuffer();
      tableBuffer.delete(0, tableBuffer.length());

      // Fixed at 8 to match TableModel's column count; a different column count would misalign or
      // overflow.
      int cols = 8;
      int rows = table.getRowCount();

      for (int j = 0; j < cols; j++) {
        // replaceAll treats its first argument as a regular expression. Header names have the
        // line-terminator string replaced so each name stays on the header line.
        tableBuffer.append(table.getColumnName(j).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
        if (j < (cols - 1)) {
          tableBuffer.append(StringDecoder.decode(4905));
        }
      }
      tableBuffer.append(StringDecoder.decode(42));
      String cellVal = "";

      for (int i = 0; i < rows; i++) {
        for (int j = 0; j < cols; j++) {
          // Cells hold Strings from loadRows or the initial empty strings, so the cast holds.
          // Removing the separator from each value keeps every line at exactly eight fields.
          cellVal = (String) table.getValueAt(i, j);
          tableBuffer.append(cellVal == null ? "" : cellVal.replaceAll(StringDecoder.decode(4905), ""));
          if (j < (cols - 1)) {
            tableBuffer.append(StringDecoder.decode(4905));
          }
        }
        tableBuffer.append(StringDecoder.decode(42));
      }

      String tableValues = tableBuffer.toString();
      cellVal = null;
      tableBuffer.delete(0, tableBuffer.length());
      SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + destination, tableValues, fromGui);
      tableValues = null;
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(fromGui, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Builds the file name like exportTable, with a different decoded prefix.
   */
  private void saveOutput() {
    writeText(StringDecoder.decode(113925) + SDataStore.mailHost + StringDecoder.decode(10845), SDataStore.parentFrame);
  }

  /**
   * Writes the output area's text unchanged through the same saveFile call as writeTable, with the
   * same error dialog on failure.
   */
  private void writeText(String destination, JFrame fromGui) {
    try {
      String tableValues = null;
      tableValues = outputArea.getText();
      SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + destination, tableValues, fromGui);
      tableValues = null;
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(fromGui, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
    }
  }

  private void updateTable() {
    // tableShown records that tableScroll has been added to container. It is added only when
    // not already shown so it never goes in twice.
    if (tableShown) {
      // Already shown: reload rows in place if records remain. Otherwise remove the scroll pane
      // and clear tableShown, so a later refresh with records adds it back.
      if (hasRecords()) {
        showTable();
      } else {
        container.remove(tableScroll);
        table.setVisible(false);
        tableShown = false;
      }
    } else {
      // Not shown: add the scroll pane only once there are records. setVisible(true) undoes the
      // hiding done on removal.
      if (hasRecords()) {
        showTable();
        table.setVisible(true);
        container.add(tableScroll);
      }
    }

    // Needed after add or remove so the layout reflects the change.
    container.validate();
    container.repaint();
  }

  private void setListEmpty(boolean isEmpty) {
    listEmpty = isEmpty;
  }

  /**
   * Reports the snapshot from the last refreshTable, unlike hasRecords, which reads monthList's
   * current size.
   */
  private boolean hasEntries() {
    if (listEmpty) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Column order is fixed, a single row can be selected, the viewport hint is 750 by 100 pixels,
   * and column 3 is widened to 110 pixels.
   */
  private void configureTable() {
    configureHeaders();
    table.getTableHeader().setReorderingAllowed(false);
    table.setPreferredScrollableViewportSize(new Dimension(750, 100));
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Resets the cursor to the default on every mouse move over the table.
    table.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        table.setCursor(Cursor.getDefaultCursor());
      }
    });
    table.getColumnModel().getColumn(3).setPreferredWidth(110);
  }

  /**
   * JTable.getColumn throws IllegalArgumentException when no column has the given identifier.
   * Identifiers default to the model's column names, so these eight strings must match
   * TableModel.columnNames. One MultiLineHeaderRenderer instance is then shared by every header.
   * The return value is always null.
   */
  public Object configureHeaders() {
    applyCellRenderer(table.getColumn(StringDecoder.decode(158453)));
    applyCellRenderer(table.getColumn(StringDecoder.decode(158430)));
    applyCellRenderer(table.getColumn(StringDecoder.decode(158416)));
    applyCellRenderer(table.getColumn(StringDecoder.decode(158463)));
    applyCellRenderer(table.getColumn(StringDecoder.decode(158476)));
    applyCellRenderer(table.getColumn(StringDecoder.decode(158492)));
    applyCellRenderer(table.getColumn(StringDecoder.decode(158506)));
    applyCellRenderer(table.getColumn(StringDecoder.decode(158520)));

    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration columns = table.getColumnModel().getColumns();

    while (columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(renderer);
    }
    renderer = null;
    columns = null;
    return null;
  }

  /**
   * Installs a separate renderer per column. View columns 0 and 3 are left-aligned and the rest
   * right-aligned; reordering is disabled, so view and model indices match.
   */
  private void applyCellRenderer(TableColumn col) {
    col.setCellRenderer(new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable t, Object value, boolean s, boolean c, int r, int roff) {
        Component c2 = super.getTableCellRendererComponent(t, value, s, c, r, roff);
        if (roff == 0 || roff == 3) {
          ((JLabel) c2).setHorizontalAlignment(JLabel.LEFT);
        } else {
          ((JLabel) c2).setHorizontalAlignment(JLabel.RIGHT);
        }
        return c2;
      }
    });
  }

  /**
   * loadRows fires the data-change event that repaints the rows; tableShown is set only after a
   * successful load.
   */
  private void showTable() {
    tableModel.loadRows();
    table.setModel(tableModel);
    tableShown = true;
  }

  /**
   * Reads monthList's size at the time of the call.
   */
  private boolean hasRecords() {
    boolean hasRecords = true;
    if (SDataStore.monthList.size() == 0) {
      hasRecords = false;
    }

    return hasRecords;
  }

  /**
   * Read-only model over a row array that starts as one row of eight empty strings, so the table
   * shows a blank row before the first load.
   */
  class TableModel extends AbstractTableModel {
    Object[][] rows = {{"", "", "", "", "", "", "", ""}};
    final String[] columnNames = {StringDecoder.decode(158453), StringDecoder.decode(158430), StringDecoder.decode(158416), StringDecoder.decode(158463), StringDecoder.decode(158476), StringDecoder.decode(158492), StringDecoder.decode(158506), StringDecoder.decode(158520)};

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return rows.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
      return rows[row][col];
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    /**
     * Rebuilds rows from monthList in reverse, for example [a, b, c] becomes rows c, b, a. Each
     * record is split with StringTokenizer on a decoded delimiter, and its first eight tokens fill
     * the row. A record with fewer than eight tokens throws NoSuchElementException out of
     * loadRows; extra tokens are ignored.
     */
    private void loadRows() {
      rows = new Object[SDataStore.monthList.size()][8];
      String record = null;
      StringTokenizer st = null;
      int listSize = SDataStore.monthList.size() - 1;

      // newest entries first
      for (int i = 0; i < SDataStore.monthList.size() && listSize >= 0; i++) {
        record = (String) SDataStore.monthList.elementAt(listSize);
        st = new StringTokenizer(record, StringDecoder.decode(4400));

        rows[i][0] = st.nextElement();
        rows[i][1] = st.nextElement();
        rows[i][2] = st.nextElement();
        rows[i][3] = st.nextElement();
        rows[i][4] = st.nextElement();
        rows[i][5] = st.nextElement();
        rows[i][6] = st.nextElement();
        rows[i][7] = st.nextElement();
        // Fired once per row inside the loop, so the table is told of a change after each row is
        // filled.
        fireTableDataChanged();
        listSize--;

        record = null;
        st = null;
      }
      record = null;
      st = null;
    }
  }

  /**
   * Each instance owns one thread, started from its constructor. run claims the ready flag; if
   * another run holds it, an error dialog is shown. Exceptions from the run are swallowed.
   */
  class pathPing implements Runnable {
    Thread thread = new Thread(this);

    pathPing() {
      thread.start();
    }

    public void run() {
      try {
        if(claimReady()) {
          // Clears the previous output only after the claim succeeds, so an active run's text is
          // not wiped.
          outputArea.setText("");
          runPing();
        } else {
          JOptionPane.showMessageDialog(null, StringDecoder.decode(114488), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Runs an external command and appends its merged output to outputArea, then sets ready back to
   * true. The options string joins decoded fixed parts with batchSize and batchTimeoutMillis and
   * is split on whitespace. exchangeName goes last as a single argument with no shell involved;
   * for example, four option tokens give a five-element array with the target at index 4.
   */
  public void runPing() {
    String message = null;
    ready = false;
    StringTokenizer options = new StringTokenizer(StringDecoder.decode(114539)
        + SDataStore.batchSize
        + StringDecoder.decode(114552)
        + SDataStore.batchTimeoutMillis);
    String[] exec = new String[options.countTokens() + 1];
    int argIndex = 0;
    while (options.hasMoreTokens()) {
      exec[argIndex++] = options.nextToken();
    }
    exec[argIndex] = SDataStore.exchangeName.trim();
    StringBuffer sb;
    sb = new StringBuffer();

    try {
      ProcessBuilder builder = new ProcessBuilder(exec);
      // Error output is merged into the output read below.
      builder.redirectErrorStream(true);
      Process p = builder.start();
      BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

      try {
        // Closing the child's standard input gives it end-of-input at once.
        p.getOutputStream().close();
        outputArea.append(StringDecoder.decode(114557) + currentTimestamp());
        // Reads until the child closes its output; the exit code is not examined.
        while((message = input.readLine()) != null) {
          outputArea.append(message);
          outputArea.append(StringDecoder.decode(42));
        }
      } finally {
        input.close();
      }
    } catch (Exception e) {
      // A failure to start or read is logged, and execution still reaches the ready reset below.
      SDataStore.logger.logMessage(StringDecoder.decode(114573) + e);
    }
    ready = true;
  }

  /**
   * The test and the clear happen under the object lock, so of two near-simultaneous presses only
   * one proceeds.
   */
  private synchronized boolean claimReady() {
    if (ready) {
      ready = false;
      return true;
    }
    return false;
  }

  /**
   * Builds day, month, year, then hour, minute and second, with fixed decoded separators and no
   * zero padding; Calendar.MONTH is zero-based, hence the +1. HOUR is the 12-hour field, 0 to 11,
   * so noon reads 0 followed by the PM marker.
   */
  private String currentTimestamp() {
    Calendar cal = Calendar.getInstance();
    return String.valueOf(cal.get(Calendar.DAY_OF_MONTH))
        + StringDecoder.decode(5391)
        + String.valueOf(cal.get(Calendar.MONTH) + 1)
        + StringDecoder.decode(5391)
        + String.valueOf(cal.get(Calendar.YEAR))
        + StringDecoder.decode(2557)
        + String.valueOf(cal.get(Calendar.HOUR))
        + StringDecoder.decode(26009)
        + String.valueOf(cal.get(Calendar.MINUTE))
        + StringDecoder.decode(26009)
        + String.valueOf(cal.get(Calendar.SECOND))
        + StringDecoder.decode(2557)
        + String.valueOf(cal.get(Calendar.AM_PM) == Calendar.PM ? StringDecoder.decode(114587) : StringDecoder.decode(114590));
  }
}
