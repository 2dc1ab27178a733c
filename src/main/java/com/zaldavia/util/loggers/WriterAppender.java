package com.zaldavia.util.loggers;

import java.io.OutputStream;

import org.apache.log4j.Layout;

/**
 * Appends log events to a stream through a layout (log4j 1.2's writer appender).
 */
public class WriterAppender extends org.apache.log4j.WriterAppender {

	public WriterAppender(Layout layout, OutputStream os) {
		super(layout, os);
	}
}
