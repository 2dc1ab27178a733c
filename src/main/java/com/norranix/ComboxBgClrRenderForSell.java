/*
 * Paints every cell white on blue when the status matches a decoded value ignoring case, else
 * white on red, whatever the selection state; set the status before painting.
 */
package com.norranix;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

public class ComboxBgClrRenderForSell extends DefaultListCellRenderer {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String normalStatus) {
		this.status = normalStatus;
	}

	@Override
	public void paint(Graphics g) {
		if (getStatus().equalsIgnoreCase(StringDecoder.decode(5842))) {
			setBackground(Color.blue);
		} else {
			setBackground(Color.red);
		}
		
		setForeground(Color.white);
		super.paint(g);
	}

}
