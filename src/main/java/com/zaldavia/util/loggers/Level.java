package com.zaldavia.util.loggers;

/**
 * The logger's levels: those of log4j 1.2 (DEBUG, INFO ...).
 */
public class Level extends org.apache.log4j.Level {

	protected Level(int level, String name, int syslogEquivalent) {
		super(level, name, syslogEquivalent);
	}
}
