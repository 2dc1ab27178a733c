package core.constants;

import text.StringDecoder;

/**
 * Codes shared by the order, market and position windows, each the hidden string of its key.
 * Several names stand for one code: buy and sell sides, the primary and secondary segment (also
 * called mode and type) and the series of listed symbols. The callers give no code for
 * SHOW_EXCEEDED, DEFAULT_VALUE and PREFIXED_ENTRY; their keys are used by no other string.
 */
public enum Constants {
	BUY(4894),
	buySide(4894),
	HISTORY_MODE(4894),
	SELL(4900),
	sellSide(4900),
	COPY_MODE(4900),
	PRIMARY_SEGMENT(4851),
	PRIMARY_MODE(4851),
	equityType(4851),
	SECONDARY_SEGMENT(4909),
	SECONDARY_MODE(4909),
	fnoType(4909),
	MAIN_SERIES(98411),
	ALT_SERIES(98424),
	SYMBOL_PREFIX(5961),
	SHOW_ALL(98340),
	SHOW_EXCEEDED(218950),
	DEFAULT_VALUE(218960),
	PREFIXED_ENTRY(218970);

	private final int key;

	Constants(int key) {
		this.key = key;
	}

	public String getValue() {
		return StringDecoder.decode(key);
	}
}
