/*
 * Modal dialog that lists the indicators in the panel's indicator calculator whose base graph
 * handle equals typeId and lets the user select and remove them. refreshList rebuilds both the
 * visible list model and the parallel indicators vector, so a row and the vector entry at the same
 * position name the same indicator. The add button deletes the selected rows, then rebuilds the
 * list and refreshes the panel; Escape, the close button or closing the window disposes the
 * dialog.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class ManageIndicators extends JDialog implements ActionListener, KeyListener {
	private JPanel listContainer;
	private JPanel buttonPanel;
	private JPanel labelPanel;

	private TAPanel taPanel;

	private JButton addButton;
	private JButton selectAllButton;
	private JButton clearButton;
	private JButton closeButton;

	private JList indicatorList;
	private DefaultListModel listModel;
	/**
	 * Parallel to listModel: entry i is the indicator shown in row i.
	 */
	private Vector indicators;

	private Container contentPane;

	private int rangeStart;
	private int rangeEnd;
	/**
	 * Only indicators whose base graph handle equals this value are listed; the constructor sets
	 * it to 1000.
	 */
	private int typeId;

	ManageIndicators(TAPanel taPanel) {
		super(SDataStore.parentFrame, StringDecoder.decode(-30544), true);
		this.taPanel = taPanel;
		typeId = 1000;
		// Must exist before buildComponents, whose refreshList clears and fills it.
		indicators = new Vector();

		buildComponents();

		contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		contentPane.add(listContainer);
		contentPane.add(buttonPanel, StringDecoder.decode(21598));

		labelPanel = new JPanel(new GridLayout(1, 1));
		labelPanel.add(new JLabel(""));
		contentPane.add(labelPanel, StringDecoder.decode(5028));

		// Centers a 300 by 300 window; on a 1920-pixel-wide screen the left edge is (1920 - 300) /
		// 2 = 810.
		setBounds((getToolkit().getScreenSize().width - 300) / 2, (getToolkit().getScreenSize().height - 300) / 2, 300, 300);

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				ManageIndicators.this.dispose();
			}
		});

		this.addKeyListener(this);

		// The dialog is modal, so this call returns only after it is disposed.
		this.show();
	}

	/**
	 * Build component elements for dialog window
	 */
	private void buildComponents() {
		JPanel indicatorPanel = new JPanel(new BorderLayout());
		listModel = new DefaultListModel();
		indicatorList = new JList(listModel);

		indicatorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The same key listener goes on the list, each button and the dialog, so Escape closes it
		// whichever of them has focus.
		indicatorList.addKeyListener(this);

		JLabel indicatorLabel = new JLabel(StringDecoder.decode(-29759), SwingConstants.CENTER);

		indicatorLabel.setForeground(Color.black);

		indicatorPanel.add(indicatorLabel, StringDecoder.decode(9517));

		JPanel listPanel = new JPanel();
		listPanel.setBackground(Color.white);
		listPanel.add(indicatorList);

		indicatorPanel.add(listPanel);

		refreshList();

		listContainer = new JPanel(new GridLayout(1, 1));
		listContainer.add(indicatorPanel);

		buttonPanel = new JPanel(new GridLayout(4, 1));

		addButton = new JButton(StringDecoder.decode(-29749));
		selectAllButton = new JButton(StringDecoder.decode(26860));
		clearButton = new JButton(StringDecoder.decode(-29742));
		closeButton = new JButton(StringDecoder.decode(21592));

		addButton.addActionListener(this);
		selectAllButton.addActionListener(this);
		clearButton.addActionListener(this);
		closeButton.addActionListener(this);

		addButton.addKeyListener(this);
		selectAllButton.addKeyListener(this);
		clearButton.addKeyListener(this);
		closeButton.addKeyListener(this);

		buttonPanel.add(addButton);
		buttonPanel.add(selectAllButton);
		buttonPanel.add(clearButton);
		buttonPanel.add(closeButton);
	}

	/**
	 * Build list
	 */
	private void refreshList() {
		TA_baseIndicator indicator;
		// clear list
		listModel.clear();
		indicators.clear();

		// Rows are appended in calculator order, keeping listModel and indicators index-aligned.
		for (int i = 0; i < taPanel.indicatorCalculator.indicators.size(); i++) {
			indicator = (TA_baseIndicator) taPanel.indicatorCalculator.indicators.elementAt(i);

			if (indicator.getBaseGraphHandle() == typeId) {
				listModel.addElement(indicator.getIndicatorName());
				indicators.add(indicator);
			}
		}

		if (listModel.size() > 0)
			indicatorList.setSelectedIndex(0);
	}

	// +++++++++++++++++++++++++++ Key Listener ++++++++++++++++++++++++++++++++
	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyPressed(KeyEvent e) {
		// close on escape
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.dispose();
			return;
		}
	}

	// +++++++++++++++++++++++++ Action Listener ++++++++++++++++++++++++++++++++
	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == closeButton) {
			this.dispose();
			return;
		} else if (ae.getSource() == selectAllButton) {
			// Select All and Clear return before the final panel refresh, since they change only
			// the selection.
			rangeStart = 0;
			rangeEnd = listModel.size() - 1;

			indicatorList.addSelectionInterval(rangeStart, rangeEnd);

			return;
		} else if (ae.getSource() == clearButton) {
			rangeStart = 0;
			rangeEnd = listModel.size() - 1;

			indicatorList.removeSelectionInterval(rangeStart, rangeEnd);

			return;
		} else if (ae.getSource() == addButton) {
			int[] selectedIndex = indicatorList.getSelectedIndices();
			// Ascending order lets the loop take the highest index first; removing rows from the
			// top down keeps the lower pending indices pointing at the same rows.
			Arrays.sort(selectedIndex);
			ArrayList sortedList = new ArrayList();
			// Not a copy: this names the same vector as indicators, so removals below change that
			// field too.
			Vector indicatorsSorted = indicators;

			for (int i = 0; i < selectedIndex.length; i++) {
				sortedList.add(new Integer(selectedIndex[i]));
			}

			TA_baseIndicator manageIndicator;
			int selectedIdx;
			int graphIndex;

			while (sortedList.size() != 0) {
				selectedIdx = ((Integer) (sortedList.get(sortedList.size() - 1))).intValue();
				manageIndicator = (TA_baseIndicator) indicatorsSorted.elementAt(selectedIdx);

				graphIndex = taPanel.findIndicatorIndex(manageIndicator.getGraphHandle());

				taPanel.getGraphLogscaling(manageIndicator.getGraphHandle());

				// Integer.MAX_VALUE from findIndicatorIndex is treated as not found; the indicator
				// leaves the calculator only when found and its study handle list is blank.
				if (graphIndex != Integer.MAX_VALUE && taPanel.listStudyHandles(graphIndex).trim().length() <= 0) {
					taPanel.indicatorCalculator.removeIndicator(graphIndex);
				}

				// remove from indicators vector
				listModel.removeElementAt(selectedIdx);
				// Removing from both at the same index keeps model and vector aligned for the
				// next, lower, selected index.
				indicatorsSorted.remove(selectedIdx);

				sortedList.remove(sortedList.size() - 1);
				sortedList.trimToSize();
			}
			// here's the delete thing

			refreshList();
		}

		// Reached after the delete branch or an unmatched source; the other branches return first.
		taPanel.refresh();
	}
}
