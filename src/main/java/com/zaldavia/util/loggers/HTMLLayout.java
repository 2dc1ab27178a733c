package com.zaldavia.util.loggers;

/**
 * Writes log events as rows of an HTML table (log4j 1.2's HTML layout).
 */
public class HTMLLayout extends org.apache.log4j.HTMLLayout {
}
