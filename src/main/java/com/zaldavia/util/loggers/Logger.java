package com.zaldavia.util.loggers;

import org.apache.log4j.LogManager;
import org.apache.log4j.spi.LoggerFactory;

/**
 * The program's logger: a log4j 1.2 logger with the helpers its callers use.
 */
public class Logger extends org.apache.log4j.Logger {

	private static final LoggerFactory factory = new LoggerFactory() {
		public org.apache.log4j.Logger makeNewLoggerInstance(String name) {
			return new Logger(name);
		}
	};

	protected Logger(String name) {
		super(name);
	}

	public static Logger getLogger(String name) {
		return (Logger) LogManager.getLogger(name, factory);
	}

	public void log(Object message) {
		info(message);
	}

	public void log(String message, Throwable t) {
		info(message, t);
	}

	public void logError(String message, Throwable t) {
		error(message, t);
	}

	public void logException(String message, Throwable t) {
		error(message, t);
	}

	public void logException(Throwable t) {
		error(t, t);
	}

	public void logInfo(Object message) {
		info(message);
	}

	public void logMessage(Object message) {
		info(message);
	}
}
