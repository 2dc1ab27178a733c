/*
 * Shows a small undecorated modal dialog for picking a day or a month and returns the choice as
 * text. A static entry point builds the dialog at a screen point and blocks on the modal
 * setVisible call. It then returns the static result, which a grid button's action listener fills
 * in just before disposing the dialog; closing the dialog any other way leaves it null.
 * buildLayout picks a 6x7 day grid or a 3x4 month grid by mode. The combo boxes and arrow labels
 * feed actionPerformed and mouseClicked, which re-run buildDayButtons or buildMonthButtons. The
 * mode number sets the order of day, month and year in the result.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Listens to its own month and year combos through actionPerformed and to the two arrow labels
 * through the MouseListener methods; the listeners on the grid buttons are anonymous classes.
 */
public class PIBCalendar extends JDialog implements ActionListener, MouseListener {
   /**
    * Picks both the grid and the result format: 1 and 3 show the month grid and give month and
    * year, while 0, 2 and 4 show the day grid and give day, month and year in different orders;
    * any other value shows an error dialog when a cell is picked.
    */
   private int mode = 0;
   private String separator = StringDecoder.decode(5391);
   private String pendingItem = null;
   /**
    * Screen point of the caller's component; both static entry points set it, so positioning in
    * buildLayout only falls back to setLocationRelativeTo when it is null.
    */
   private Point anchor = null;
   private String[] monthNames = {
      StringDecoder.decode(21465), StringDecoder.decode(21469),  StringDecoder.decode(21473), StringDecoder.decode(21477), StringDecoder.decode(21481),  StringDecoder.decode(21485),
      StringDecoder.decode(21489), StringDecoder.decode(21493),  StringDecoder.decode(21497), StringDecoder.decode(21501), StringDecoder.decode(21505),  StringDecoder.decode(21509) };

   private String[] weekdayNames = {
      StringDecoder.decode(21513), StringDecoder.decode(21516),  StringDecoder.decode(21519), StringDecoder.decode(21522),
      StringDecoder.decode(21525), StringDecoder.decode(21528), StringDecoder.decode(21531)  };
   /**
    * Indexed by Calendar.DAY_OF_WEEK minus one, so indexes 0 to 6 are used.
    */
   private String[] dayNames = {
      StringDecoder.decode(21534), StringDecoder.decode(21538), 
      StringDecoder.decode(21542), StringDecoder.decode(21546),  StringDecoder.decode(21550), 
      StringDecoder.decode(21554), StringDecoder.decode(21558), StringDecoder.decode(21534)  };
   private JLabel prevLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(21562)))));
   private JLabel nextLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(21572)))));
   private JPanel outerPanel = new JPanel();
   private JPanel gridPanel = new JPanel();
   private JPanel headerPanel=new JPanel();
   private JPanel innerPanel=new JPanel();
   private JPanel weekdayPanel=new JPanel();
   private JPanel dayGridPanel=new JPanel();
   private JPanel rootPanel=new JPanel();
   private JFrame owner = null;
   private JLabel closeLabel = new JLabel(StringDecoder.decode(2752)); 
   /**
    * 42 cells are six rows of seven, enough for any month whose first day falls late in the week.
    */
   private JButton[] dayButtons=new JButton[42];
   private JButton[] monthButtons=new JButton[12];
   /**
    * The listener arrays keep the last listener added to each button, so a rebuild can remove it
    * before adding a fresh one; otherwise every month or year change would stack one more listener
    * on each button.
    */
   private MouseListener[] monthHover=new MouseListener[12];
   private ActionListener[] monthPick=new ActionListener[12];
   private MouseListener[] dayHover=new MouseListener[42];
   private KeyListener[] dayEnter=new KeyListener[42];
   private ActionListener[] dayPick=new ActionListener[42];
   private JComboBox monthCombo, yearCombo;
   private JLabel titleLabel=new JLabel();
   private Calendar current;
   /**
    * Static so the entry points can read it after the modal dialog closes; each constructor resets
    * it to null, so a dialog closed by Escape, focus loss or the close label yields null.
    */
   private static String result;
   Container contentPane;
   /**
    * Captured at construction because the hover handlers drop the shared tooltip delay to 1 ms,
    * and it must be put back on mouse exit and when the window closes.
    */
   int savedDelay = ToolTipManager.sharedInstance().getInitialDelay();
   /**
    * True when built through showCalendarAt: the year list starts at the current year and all
    * twelve months are listed; false starts a year earlier and cuts the month list at the current
    * month.
    */
   private boolean gray = false;
   /**
    * When true, buildDayButtons still numbers Saturdays and Sundays but leaves them disabled; both
    * entry points reset it to false.
    */
   private static boolean skipWeekends = false;

 public static String showCalendarAt(JFrame owner,int mode, String sep,Component c) {
	 // Reset because the flag is static and would otherwise carry over from an earlier dialog.
	 skipWeekends = false;
	 Point location = c.getLocationOnScreen();
	  PIBCalendar cal=new PIBCalendar(owner,mode,sep,location,StringDecoder.decode(32));
	  // The dialog is modal, so this call blocks until it is disposed, and result is read only
	  // after a pick or a close.
	  cal.setVisible(true);
	  return result;
   }

   public static String showCalendar(JFrame owner,int mode, String sep,Component c) {
	   skipWeekends = false;
	   Point location = c.getLocationOnScreen();
	  // Uses the four-argument constructor, which builds the non-gray layout: last year and this
	  // year, and months only up to the current one.
	  PIBCalendar cal=new PIBCalendar(owner,mode,sep,location);
	  cal.setVisible(true);
	  return result;
   }

   /**
    * The trailing String only tells this overload apart from the other one; it is never read, and
    * the only difference is that this one passes true to buildLayout.
    */
   private PIBCalendar(JFrame owner,int mode, String sep,Point a,String dummy) {
	  super(owner, true);
	  this.owner = owner;
	  anchor = a;
	  result=null;
	  separator=sep;
	  this.mode=mode;
           // Escape disposes the dialog; the same listener is repeated on the combos and on every
           // grid button, because key events go to whichever of them has focus.
           this.addKeyListener(new KeyAdapter() {
      	       public void keyPressed(KeyEvent ke) {
      		   if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			PIBCalendar.this.dispose();
      		   }
      	       }
           });
	  current=Calendar.getInstance();
	  // Title shows today's date whatever month is browsed: dayNames takes DAY_OF_WEEK minus one,
	  // so Sunday (1) gives index 0, joined with the day number, month name and year by decoded
	  // separators.
	  titleLabel.setText(StringDecoder.decode(21581)+dayNames[current.get(Calendar.DAY_OF_WEEK)-1]+StringDecoder.decode(4905)+current.get(Calendar.DATE)+StringDecoder.decode(2557)+monthNames[current.get(Calendar.MONTH)]+StringDecoder.decode(2557) +current.get(Calendar.YEAR));
	  titleLabel.setFont(new Font(titleLabel.getFont().getName(),Font.BOLD,11));
	  contentPane=getContentPane();
	  monthCombo=new JComboBox();yearCombo=new JComboBox();
	  buildLayout(true);
   }

   private PIBCalendar(JFrame owner,int mode, String sep,Point a) {
	  super(owner, true);
	  this.owner = owner;
	  anchor = a;
	  result=null;
	  separator=sep;
	  this.mode=mode;
           this.addKeyListener(new KeyAdapter() {
      	       public void keyPressed(KeyEvent ke) {
      		   if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			PIBCalendar.this.dispose();
      		   }
      	       }
           });
	  current=Calendar.getInstance();
	  titleLabel.setText(StringDecoder.decode(21581)+dayNames[current.get(Calendar.DAY_OF_WEEK)-1]+StringDecoder.decode(4905)+current.get(Calendar.DATE)+StringDecoder.decode(2557)+monthNames[current.get(Calendar.MONTH)]+StringDecoder.decode(2557) +current.get(Calendar.YEAR));
	  titleLabel.setFont(new Font(titleLabel.getFont().getName(),Font.BOLD,11));
	  contentPane=getContentPane();
	  monthCombo=new JComboBox();yearCombo=new JComboBox();
	  buildLayout(false);
   }

        /**
         * Builds the whole component tree once, with b setting gray. It must run after current,
         * contentPane and both combos exist, since it reads all of them.
         */
        private void buildLayout(boolean b) {
	    this.addWindowListener(new WindowAdapter() {
		public void windowClosed(WindowEvent e) {
		    ToolTipManager.sharedInstance().setInitialDelay(savedDelay);
		}
	    });
	    // Losing window focus closes the dialog, so a click anywhere outside it dismisses the
	    // picker without a result.
	    this.addWindowFocusListener(new WindowAdapter() {
		public void windowLostFocus(WindowEvent e) {
		    PIBCalendar.this.dispose();
		}
	    });
	    this.addFocusListener(new FocusAdapter() {
		public void focusLost(FocusEvent e) {
		    PIBCalendar.this.dispose();
		}
	    });
	  int year=current.get(Calendar.YEAR);
	  gray = b;
	  // With the current year at 2024, gray gives the years 2024 and 2025, and non-gray gives 2023
	  // and 2024, plus 2025 in month modes 1 and 3.
	  if (gray) {
              yearCombo.addItem(String.valueOf(year));
              yearCombo.addItem(String.valueOf(year+1));
	  } else {
              yearCombo.addItem(String.valueOf(year-1));
              yearCombo.addItem(String.valueOf(year));
	  }
	  // Non-gray month modes get one more year in the year list.
	  if (!gray && (mode == 3 || mode == 1))
              yearCombo.addItem(String.valueOf(year+1));
	  // Months after the current one are added only in gray mode; non-gray stops at the current
	  // month, so in March the list holds January to March only.
	  for (int i=0;i<monthNames.length;i++) {
              if (i>current.get(Calendar.MONTH)) {
		  if (gray) {
		      monthCombo.addItem(monthNames[i]);
		  } else {
		      break;
		  }
              } else {
		  monthCombo.addItem(monthNames[i]);
              }
	  }
	  // Selecting today's year and month here happens before the action listeners are attached
	  // just below, so this initial selection does not trigger a rebuild.
	  yearCombo.setSelectedItem(String.valueOf(current.get(Calendar.YEAR)));
	  monthCombo.setSelectedIndex(current.get(Calendar.MONTH));

	  monthCombo.setFont(new Font(monthCombo.getFont().getName(),Font.PLAIN ,10));
	  yearCombo.setFont(new Font(yearCombo.getFont().getName(),Font.PLAIN,10)); 

	  monthCombo.addActionListener(this);
	  yearCombo.addActionListener(this);
        monthCombo.addKeyListener(new KeyAdapter() {
      	    public void keyPressed(KeyEvent ke) {
      		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
		    PIBCalendar.this.dispose();
      		}
      	    }
        });
        yearCombo.addKeyListener(new KeyAdapter() {
      	    public void keyPressed(KeyEvent ke) {
      		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
		    PIBCalendar.this.dispose();
      		}
      	    }
        });
	  headerPanel.add(titleLabel);
	  headerPanel.setBackground(Color.lightGray);
	  rootPanel.setBorder(BorderFactory.createLineBorder(Color.black));
	  rootPanel.setLayout(new BorderLayout());
	  rootPanel.add(headerPanel,StringDecoder.decode(5028));
	  gridPanel.add(monthCombo);gridPanel.add(yearCombo);gridPanel.add(nextLabel);gridPanel.add(prevLabel);
	  prevLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	  nextLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	  prevLabel.addMouseListener(this);
	  nextLabel.addMouseListener(this);
	  // Clicking prevLabel moves to a later month and nextLabel to an earlier one, so gray, which
	  // starts at the earliest year, disables nextLabel, and non-gray, which starts at the latest,
	  // disables prevLabel.
	  if (gray) {
	      nextLabel.setEnabled(false);
	  } else {
	      prevLabel.setEnabled(false);
	  }
	  outerPanel.setLayout(new BorderLayout());
	  outerPanel.add(gridPanel);
	  outerPanel.setBackground(Color.gray);
	  gridPanel.setBackground(Color.gray);
	  closeLabel.setFont(new Font(closeLabel.getFont().getName(),Font.BOLD,10));
	  closeLabel.setForeground(Color.white);
	  closeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	  closeLabel.setToolTipText(StringDecoder.decode(21592));
	  closeLabel.addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent evt) {
			PIBCalendar.this.dispose();
                   }
		});
	  outerPanel.add(closeLabel,StringDecoder.decode(21598));
	  rootPanel.add(outerPanel,StringDecoder.decode(9517));
	  innerPanel.removeAll();
	  innerPanel.setLayout(new BorderLayout());
	  weekdayPanel.setLayout(new GridLayout(1,7));
	  for (int i=0;i<weekdayNames.length;i++) {
	      JLabel jl=new JLabel(weekdayNames[i],SwingConstants.RIGHT);
	      jl.setForeground(new Color(49, 79, 79));
	      jl.setFont(new Font(jl.getFont().getName(),Font.BOLD,11));
	      weekdayPanel.add(jl);
	  }
	  innerPanel.add(weekdayPanel,StringDecoder.decode(9517));
	  dayGridPanel.setBackground(new Color(248, 248, 255));
	  // Day modes get a 6x7 grid of blank buttons, which buildDayButtons then numbers; month modes
	  // 1 and 3 hide the arrows, weekday header and month combo, and show twelve month buttons
	  // instead.
	  if (mode!=3 && mode!=1) {
	      dayGridPanel.setLayout(new GridLayout(6,7,0,0));
	      for (int i=0;i<42;i++) {
		  dayButtons[i]=new JButton("");
		  dayButtons[i].setMargin(new Insets(0,0,0,2));
		  dayButtons[i].setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,10));
                  dayButtons[i].addKeyListener(new KeyAdapter() {
      	              public void keyPressed(KeyEvent ke) {
			    if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
				PIBCalendar.this.dispose();
			    }
      	                }
                  });
		  dayGridPanel.add(dayButtons[i]);
	      }
	      buildDayButtons();
	      // The day grid is 160 by 170 pixels, and the month grid below is 160 by 150; the 160
	      // width also feeds the right-alignment offset used when placing the dialog.
	      setSize(160,170);
	  } else {
	      (new JButton(StringDecoder.decode(7714))).getBorder();
	      dayGridPanel.setLayout(new GridLayout(3,4,0,0));
	      nextLabel.setVisible(false);
	      prevLabel.setVisible(false);
	      weekdayPanel.setVisible(false);
	      monthCombo.setVisible(false);
	      yearCombo.setFont(new Font(yearCombo.getFont().getName(),Font.PLAIN ,11));
	      for (int i=0;i<monthButtons.length;i++) {
		  monthButtons[i]=new JButton(monthNames[i]);
		  monthButtons[i].setBackground(Color.white);
		  monthButtons[i].setMargin(new Insets(0,0,0,2));
		  monthButtons[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                  monthButtons[i].addKeyListener(new KeyAdapter() {
      	              public void keyPressed(KeyEvent ke) {
			    if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
				PIBCalendar.this.dispose();
			    }
      	                }
                  });
		  dayGridPanel.add(monthButtons[i]);
	      }
	      buildMonthButtons();
	      setSize(160,150);
	  }
	  innerPanel.add(dayGridPanel,StringDecoder.decode(9523));
	  rootPanel.add(innerPanel);
	  contentPane.add(rootPanel);
	  // Must be called before the dialog is first shown, since undecoration can only change while
	  // the window is not displayable.
	  setUndecorated(true);
	  if (anchor==null) {
	  setLocationRelativeTo(owner);
	  } else {
	      // Places the dialog so that its right edge sits at the anchor's x. For example, anchor.x
	      // 500 gives left 340, while anchor.x 100 would give -60, so the dialog is placed at x
	      // 100 instead, 5 pixels below the anchor's y.
	      int rightPad = 160;
	      int leftPad = anchor.x - rightPad;
	      if (leftPad < 0) {
		  leftPad = anchor.x;
	      }
	      setLocation(leftPad, anchor.y+5);
	  }
      }
      
      /**
       * Restyles the twelve month buttons for the year now selected and replaces their listeners;
       * it runs again on each combo change, because the listeners capture y at build time.
       */
      private void buildMonthButtons() {
	   // A fresh default JButton border serves as the marker for the current month, which stands
	   // out against the other buttons that have borders turned off.
	   Border compound0= (new JButton(StringDecoder.decode(7714))).getBorder();
	  int currYear=current.get(Calendar.YEAR);
	  int currMonth=current.get(Calendar.MONTH);
	  int y=Integer.parseInt((String)yearCombo.getSelectedItem());
	  for (int i=0;i<monthButtons.length;i++) {
	      monthButtons[i].setBorderPainted(false);
	      monthButtons[i].setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,11));
	      monthButtons[i].setBorder(compound0);
	      monthButtons[i].setToolTipText(monthButtons[i].getText()+StringDecoder.decode(2557)+y);
	      // Action commands are 1 to 12, so the pick listener can build the month number without a
	      // lookup.
	      monthButtons[i].setActionCommand(String.valueOf(i+1));
	      // Only the current month of the current year keeps a visible border; in any other year
	      // no month is marked.
	      if (current.get(Calendar.MONTH)==i && y==currYear) {
	 	  monthButtons[i].setBorderPainted(true);
	      }
	      monthButtons[i].removeMouseListener(monthHover[i]);
	      monthButtons[i].removeActionListener(monthPick[i]);
	      monthButtons[i].addMouseListener(monthHover[i] = new MouseAdapter() {
		public void mouseEntered(MouseEvent me) {
			JButton jb=(JButton)me.getSource();
			// A 1 ms delay makes the tooltip appear at once while hovering; mouseExited and the
			// window-closed listener restore savedDelay.
			ToolTipManager.sharedInstance().setInitialDelay(1);
			String s=jb.getText();
			jb.setBorderPainted(true); 
			jb.setFont(new Font(jb.getFont().getName(),jb.getFont().getStyle(),13));
			jb.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			// The current month goes back to the default border after the raised bevel, so
			// hovering over it keeps the marker border.
			if (s.equalsIgnoreCase(String.valueOf(monthNames[currMonth])) && currYear==y) {
			    jb.setBorder(compound0);
			    jb.setFont(new Font(jb.getFont().getName(),jb.getFont().getStyle(),13));
			}
			jb.setForeground(Color.blue);
		}
		public void mouseExited(MouseEvent me) {
			JButton jb=(JButton)me.getSource();
			ToolTipManager.sharedInstance().setInitialDelay(savedDelay);
			String s=jb.getText();
			jb.setBorder(BorderFactory.createEmptyBorder());
			jb.setBorderPainted(false);
			jb.setFont(new Font(jb.getFont().getName(),jb.getFont().getStyle(),11));
			jb.setForeground(Color.black);
			if (s.equalsIgnoreCase(String.valueOf(monthNames[currMonth])) && currYear==y) {
			    jb.setBorderPainted(true);
			    jb.setBorder(compound0);
			}
		}
	      });
	      monthButtons[i].addActionListener(monthPick[i] = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			JButton jb=(JButton)evt.getSource();
			jb.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			String m=jb.getActionCommand();
		        // A one-character month number such as 3 gets the decoded prefix, so months 1 to 9
		        // and 10 to 12 are built the same way.
		        if (m.length()==1) {
			    m=StringDecoder.decode(30) + m;
			}
		        // Mode 1 puts the month first and mode 3 puts the year first, each joined by
		        // separator.
		        if (mode==1) {
				result=m+separator+yearCombo.getSelectedItem();
			} else if (mode==3) {
				result=yearCombo.getSelectedItem()+separator+m;
			} else {
			    result=null;
			    JOptionPane.showMessageDialog(PIBCalendar.this, StringDecoder.decode(21630), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			}
			PIBCalendar.this.dispose();
		}
	      });
	  }
	  this.repaint();
	  this.validate();
      }

      /**
       * Fills the 42 day cells for the month and year now selected in the combos, then replaces
       * each cell's hover, Enter-key and pick listeners, because they capture the month and year
       * of this build.
       */
      private void buildDayButtons() {
	  boolean started=false;
	  int day=1;
	  int monthIndex =monthCombo.getSelectedIndex();
	  int yearValue=Integer.parseInt((String)yearCombo.getSelectedItem());
	  int currMonth=current.get(Calendar.MONTH);
	  int currYear=current.get(Calendar.YEAR);
	  int currDay=current.get(Calendar.DATE);

	  Border compound= (new JButton(StringDecoder.decode(7714))).getBorder();
	  Calendar c=Calendar.getInstance();
	  // Calendar fields are set lazily, so this order still yields the 1st of the chosen month
	  // when DAY_OF_WEEK is read below.
	  c.set(Calendar.YEAR,yearValue);
	  c.set(Calendar.DATE,1);
	  c.set(Calendar.MONTH,monthIndex);
	  // 1 is Sunday and 7 is Saturday, and cell index firstDayIndex-1 gets day 1; a month starting
	  // on a Wednesday (4) fills cells 3 onward and leaves cells 0 to 2 blank.
	  int firstDayIndex = c.get(Calendar.DAY_OF_WEEK);
	  for (int i=0;i<42;i++) {
	      // Every cell starts blank, disabled and borderless; only cells that receive a day number
	      // are enabled again below.
	      ToolTipManager.sharedInstance().setInitialDelay(savedDelay);
	      dayButtons[i].setText("");
	      dayButtons[i].setBorderPainted(false);
	      dayButtons[i].setEnabled(false);
	      dayButtons[i].setFocusPainted(false);
	      dayButtons[i].setBackground(Color.white);
	      dayButtons[i].setFont(new Font(dayButtons[i].getFont().getName(),Font.PLAIN,10));
	      dayButtons[i].setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	      dayButtons[i].setToolTipText("");
	      // day is the number this cell will get if it is filled, so the marker border lands on
	      // today's cell; a blank cell that matches this test has its border turned off again in
	      // the else branches.
	      if (day==currDay && currMonth==monthIndex && yearValue==currYear) {
		  dayButtons[i].setBorder(compound);
		  dayButtons[i].setBorderPainted(true);
	      }
	      if (! skipWeekends) {
		  if (!started && i==(firstDayIndex-1)) {
		      started=true;
		      dayButtons[i].setText(String.valueOf(day++));
		      dayButtons[i].setEnabled(true);
		      // c is moved to the day just written (day-1 after the increment), so the tooltip
		      // shows that date's weekday name.
		      c.set(Calendar.DATE,day-1);
		      String tip=dayNames[c.get(Calendar.DAY_OF_WEEK)-1]+StringDecoder.decode(4905)+dayButtons[i].getText()+StringDecoder.decode(2557)+monthNames[c.get(Calendar.MONTH)]+StringDecoder.decode(2557) +String.valueOf(yearValue);
		      dayButtons[i].setToolTipText(tip);
		      dayButtons[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		  } else if (started && day<=c.getActualMaximum(Calendar.DATE)) {
		      dayButtons[i].setText(String.valueOf(day++));
		      dayButtons[i].setEnabled(true);
		      c.set(Calendar.DATE,day-1);
		      String tip=dayNames[c.get(Calendar.DAY_OF_WEEK)-1]+StringDecoder.decode(4905)+dayButtons[i].getText()+StringDecoder.decode(2557)+monthNames[c.get(Calendar.MONTH)]+StringDecoder.decode(2557) +String.valueOf(yearValue);
		      dayButtons[i].setToolTipText(tip);
		      dayButtons[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		  }  else {
		      dayButtons[i].setBorderPainted(false);
		  }
	      } else {
		  if (!started && i==(firstDayIndex-1)) {
		      started=true;
		      // (day+firstDayIndex-1) % 7 gives 0 for Saturday and 1 for Sunday. For example, with
		      // the 1st on a Wednesday (4), day 4 gives 7 % 7 = 0, a Saturday, so its button is
		      // numbered but left disabled.
		      if ((day+firstDayIndex-1) % 7 != 0 && (day+firstDayIndex-1) % 7 != 1) {
			  dayButtons[i].setText(String.valueOf(day++));
			  dayButtons[i].setEnabled(true);
			  c.set(Calendar.DATE,day-1);
			  String tip=dayNames[c.get(Calendar.DAY_OF_WEEK)-1]+StringDecoder.decode(4905)+dayButtons[i].getText()+StringDecoder.decode(2557)+monthNames[c.get(Calendar.MONTH)]+StringDecoder.decode(2557) +String.valueOf(yearValue);
			  dayButtons[i].setToolTipText(tip);
			  dayButtons[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		      } else {
			  dayButtons[i].setText(String.valueOf(day++));	// increments day but doesn't enable day button
			  c.set(Calendar.DATE,day-1);
			  String tip=dayNames[c.get(Calendar.DAY_OF_WEEK)-1]+StringDecoder.decode(4905)+dayButtons[i].getText()+StringDecoder.decode(2557)+monthNames[c.get(Calendar.MONTH)]+StringDecoder.decode(2557) +String.valueOf(yearValue);
			  dayButtons[i].setToolTipText(tip);
		      }

		  } else if (started && day<=c.getActualMaximum(Calendar.DATE)) {
		      if ((day+firstDayIndex-1) % 7 != 0 && (day+firstDayIndex-1) % 7 != 1) {
			  dayButtons[i].setText(String.valueOf(day++));
			  dayButtons[i].setEnabled(true);
			  c.set(Calendar.DATE,day-1);
			  String tip=dayNames[c.get(Calendar.DAY_OF_WEEK)-1]+StringDecoder.decode(4905)+dayButtons[i].getText()+StringDecoder.decode(2557)+monthNames[c.get(Calendar.MONTH)]+StringDecoder.decode(2557) +String.valueOf(yearValue);
			  dayButtons[i].setToolTipText(tip);
			  dayButtons[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		      } else {
			  dayButtons[i].setText(String.valueOf(day++));	// increments day but doesn't enable day button
			  c.set(Calendar.DATE,day-1);
			  String tip=dayNames[c.get(Calendar.DAY_OF_WEEK)-1]+StringDecoder.decode(4905)+dayButtons[i].getText()+StringDecoder.decode(2557)+monthNames[c.get(Calendar.MONTH)]+StringDecoder.decode(2557) +String.valueOf(yearValue);
			  dayButtons[i].setToolTipText(tip);
		      }
		  }  else {
		      dayButtons[i].setBorderPainted(false);
		  }
	      }
		  dayButtons[i].removeMouseListener(dayHover[i]);
		  dayButtons[i].removeKeyListener(dayEnter[i]);
		  dayButtons[i].removeActionListener(dayPick[i]);
		  // Disabled cells get no border on hover. Enabled cells grow to 12 pt with a raised
		  // bevel, except today's, which keeps its marker border at 10 pt.
		  dayButtons[i].addMouseListener(dayHover[i] = new MouseAdapter() {
		    public void mouseEntered(MouseEvent me) {
			    JButton jb=(JButton)me.getSource();
				ToolTipManager.sharedInstance().setInitialDelay(1);
				String s=jb.getText();
			        if (!jb.isEnabled()) {
	  			    jb.setBorderPainted(false);
				} else {
				    jb.setBorderPainted(true); 
				    jb.setFont(new Font(jb.getFont().getName(),jb.getFont().getStyle(),12));
				    jb.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				    if (s.equalsIgnoreCase(String.valueOf(currDay)) && currYear==yearValue && currMonth==monthIndex) {
	 		                jb.setBorder(compound);
		        	        jb.setFont(new Font(jb.getFont().getName(),jb.getFont().getStyle(),10));
			        }
				}
				jb.setForeground(Color.blue);
		  }
		  public void mouseExited(MouseEvent me) {
		  	JButton jb=(JButton)me.getSource();
				ToolTipManager.sharedInstance().setInitialDelay(savedDelay);
			        String s=jb.getText();
			        jb.setBorder(BorderFactory.createEmptyBorder());
	  			jb.setBorderPainted(false);
		        	jb.setFont(new Font(jb.getFont().getName(),jb.getFont().getStyle(),10));
				jb.setForeground(Color.black);
				if (s.equalsIgnoreCase(String.valueOf(currDay)) && currYear==yearValue && currMonth==monthIndex) {
			                jb.setBorderPainted(true);
			                jb.setBorder(compound);
	        		}
		  }
	          });
            // Enter on a focused day runs doClick, which fires dayPick as a mouse click would.
            dayButtons[i].addKeyListener(dayEnter[i] = new KeyAdapter() {
      	        public void keyPressed(KeyEvent ke) {
      		    if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			    ((JButton) ke.getSource()).doClick();
		        }
	            }
            });
	    dayButtons[i].addActionListener(dayPick[i] = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JButton jb=(JButton)evt.getSource();
				jb.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
				// The month comes from the combo index at click time; the index matches the month
				// because the month list always starts with the first month.
				String m=String.valueOf(monthCombo.getSelectedIndex()+1);
				String d=jb.getText();
				if (d.length()==1) {
				      d=StringDecoder.decode(30) + d;
				}
				if (m.length()==1)  {
				      m=StringDecoder.decode(30) + m;
				}
				// Mode 0 gives day-month-year, 4 gives month-day-year, 2 gives year-month-day, and
				// 1 and 3 drop the day, all joined by separator; for instance, mode 2 with
				// separator "-" gives the year, then "-", the month, "-", and the day.
				if (mode==0) {
				    result=d+separator+m+separator+yearCombo.getSelectedItem();
				} else if (mode==4) {
				    result=m+separator+d+separator+yearCombo.getSelectedItem();
				} else if (mode==1) {
				    result=m+separator+yearCombo.getSelectedItem();
				} else if (mode==2) {
				    result=yearCombo.getSelectedItem()+separator+m+separator+d;
				} else if (mode==3) {
				    result=yearCombo.getSelectedItem()+separator+m;
				} else {
				    result=null;
				    JOptionPane.showMessageDialog(PIBCalendar.this, StringDecoder.decode(21630), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
				}
				// The delay is restored here as well, because dispose can run before any
				// mouse-exit event restores it.
				ToolTipManager.sharedInstance().setInitialDelay(savedDelay);
				PIBCalendar.this.dispose();
			}
		 });
	     }
	     validate();
	     repaint();
      }
      
      /**
       * Rebuilds the month list to match the selected year. The last year in the list only goes up
       * to the current month; any other year lists all twelve.
       */
      private void refreshMonthCombo(int monthidx) {
	  if (yearCombo.getSelectedIndex()==yearCombo.getItemCount()-1) {
	     monthCombo.removeAllItems();
	     for (int i=0;i<monthNames.length;i++) {
		 if (i>current.get(Calendar.MONTH)) break;
	         monthCombo.addItem(monthNames[i]);
	     }
	     // If the requested month is past the shortened list, say index 10 when only months 0 to 4
	     // remain, selection falls back to the first month.
	     if (monthidx>=monthCombo.getItemCount()) {
	         monthCombo.setSelectedIndex(0);
	     } else {
		 monthCombo.setSelectedIndex(monthidx);
	     }
	  } else {
	     monthCombo.removeAllItems();
	     for (int i=0;i<monthNames.length;i++) {
	 	 monthCombo.addItem(monthNames[i]);
	     }
	     monthCombo.setSelectedIndex(monthidx);
	  }
      }

	/**
	 * Handles changes from both combos. In day modes, the month list and day cells are rebuilt and
	 * the arrows are updated; in month modes only the month buttons are restyled.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == monthCombo || e.getSource() == yearCombo) {
		    if (mode != 1 && mode != 3) {
			refreshMonthCombo(monthCombo.getSelectedIndex());
			buildDayButtons();
			// The last month of the last year disables prevLabel, because prevLabel steps forward;
			// the first month of the first year disables nextLabel, because nextLabel steps back.
			if (monthCombo.getSelectedIndex() == (monthCombo.getItemCount() - 1) && 
				 yearCombo.getSelectedIndex() == (yearCombo.getItemCount() - 1)) {
			    prevLabel.setEnabled(false);
			    nextLabel.setEnabled(true);
			} else if (monthCombo.getSelectedIndex() == 0 && yearCombo.getSelectedIndex() == 0) {
			    prevLabel.setEnabled(true);
			    nextLabel.setEnabled(false);
			} else {
			    prevLabel.setEnabled(true);
			    nextLabel.setEnabled(true);
			}
		    } else {
			buildMonthButtons();
		    }
		}
        }

	public void mouseEntered(MouseEvent me) {
		// Only prevLabel and nextLabel register this object as a mouse listener, so the source is
		// always a JLabel.
		JLabel jl=(JLabel)me.getSource();
		if (!jl.isEnabled()) return;
	}
	
	public void mouseExited(MouseEvent me) {
		JLabel jl=(JLabel)me.getSource();
		if (!jl.isEnabled()) return;
	}
	 
        public void mousePressed(MouseEvent me) {
		JLabel jl=(JLabel)me.getSource();
		if (!jl.isEnabled()) return;
	}
	
        public void mouseReleased(MouseEvent me) {
		JLabel jl=(JLabel)me.getSource();
		if (!jl.isEnabled()) return;
	 }
	
         /**
          * Arrow clicks only change combo selections; each selection change fires the combo's
          * action event, so actionPerformed does the rebuild.
          */
         public void mouseClicked(MouseEvent me) {
		JLabel jl=(JLabel)me.getSource();
		if (me.getSource()==prevLabel) { 
			if (prevLabel.isEnabled()) {
				// From the second-to-last month, the step lands on the last month, and prevLabel
				// is disabled if that is also in the last year.
				if (monthCombo.getSelectedIndex()==monthCombo.getItemCount()-2) {
					monthCombo.setSelectedIndex(monthCombo.getSelectedIndex()+1);
					if (yearCombo.getSelectedIndex()==yearCombo.getItemCount()-1) {
						jl.setBorder(BorderFactory.createEmptyBorder());
						jl.setEnabled(false);
					}
				} else if (monthCombo.getSelectedIndex()==monthCombo.getItemCount()-1) {
					yearCombo.setSelectedIndex(yearCombo.getSelectedIndex()+1);
					refreshMonthCombo(0);
				} else {
					monthCombo.setSelectedIndex(monthCombo.getSelectedIndex()+1);
				}
				nextLabel.setEnabled(true);
			}
		}
         	else if (me.getSource()==nextLabel) {
		    if (nextLabel.isEnabled()) {
			// Stepping back from the second month lands on the first one, and nextLabel is
			// disabled when the first year is also selected.
			if (monthCombo.getSelectedIndex()==1) {
				monthCombo.setSelectedIndex(0);
				if (yearCombo.getSelectedIndex()==0) {
					jl.setBorder(BorderFactory.createEmptyBorder());
					jl.setEnabled(false);
				}
			} else if (monthCombo.getSelectedIndex()==0) {
				// From the first month this always selects the first year, then the last month in
				// its list, rather than stepping back by index.
				yearCombo.setSelectedIndex(0);
				refreshMonthCombo(monthCombo.getItemCount()-1);
			} else {
				monthCombo.setSelectedIndex(monthCombo.getSelectedIndex()-1);
			}
			prevLabel.setEnabled(true);
		    }
		}
	}

}
