/*
 * Paints combo box rows with white text on a status-based background: blue when the status matches
 * a decoded value ignoring case, red otherwise. The render call stores the row's selection state,
 * and paint reads it, so paint must follow that call.
 */
package com.norranix;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ComboxBgClrRenderBuy  extends DefaultListCellRenderer {

	private String status;
	/**
	 * Set by each render call and read by the next paint, so a selected row keeps the dark gray
	 * selection color.
	 */
	boolean selected = false;

	@Override
	public Component getListCellRendererComponent(JList list, Object value,			int index, boolean isSelected, boolean cellHasFocus) {
		grabFocus();
		list.setOpaque(false);
		list.setSelectionBackground(Color.darkGray);
		this.selected=isSelected;
		return super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Must be called before the first paint, because paint calls equalsIgnoreCase on the status
	 * and a null status throws.
	 */
	public void setStatus(String normalStatus) {
		this.status = normalStatus;
	}

	@Override
	public void paint(Graphics g) {
		// selected rows keep the list's selection background
		if (getStatus().equalsIgnoreCase(StringDecoder.decode(5842))) {
			if(!selected)
			setBackground(Color.blue);
		} else {
			if(!selected)
			setBackground(Color.red);
		}
		
		setForeground(Color.white);
		super.paint(g);
	}

}
