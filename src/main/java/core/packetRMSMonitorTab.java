package core;

class packetRMSMonitorTab {

	public String key = null;

	public String field02 = null;

	public String field03 = null;

	public String field04 = null;

	public String field05 = null;

	public String field06 = null;

	public String field07 = null;

	public String field08 = null;

	public String field09 = null;

	public String field10 = null;

	public String field11 = null;

	public String field12 = null;

	public String field13 = null;

	public String field14 = null;

	public String field15 = null;

	public String field16 = null;

	public String field17 = null;

	public String field18 = null;

	public String field19 = null;

	public String field20 = null;

	public String field21 = null;

	public String field22 = null;

	public String field23 = null;

	public String field24 = null;

	public String field25 = null;

	public String field26 = null;

	public String field27 = null;

	public String field28 = null;

	public String field29 = null;

	public String field30 = null;

	public String field31 = null;

	public String field32 = null;

	public String field33 = null;

	public String field34 = null;

	public String field35 = null;

	public String field36 = null;

	public String field37 = null;

	public String field38 = null;

	public String field39 = null;

	public String field40 = null;

	public String field41 = null;

	public String field42 = null;

	public String field43 = null;

	public String field44 = null;

	public String field45 = null;

	public String field46 = null;

	public String field47 = null;

	public String field48 = null;

	public String field49 = null;

	public String field50 = null;

	public String field51 = null;

	public String field52 = null;

	public String field53 = null;

	public String field54 = null;

	public String field55 = null;

	public String field56 = null;

	public String field57 = null;

	public String field58 = null;

	public String field59 = null;

	public String field60 = null;

	public String field61 = null;

	public String field62 = null;

	public String field63 = null;

	public String field64 = null;

	public String field65 = null;

	public String field66 = null;

	public String field67 = null;

	public String field68 = null;

	public String field69 = null;

	public String field70 = null;

	public String field71 = null;

	public String field72 = null;

	public String field73 = null;

	public String field74 = null;

	public String field75 = null;

	public String oopFlag = null;

	public String specialFlag = null;

	public String mpFlag = null;

	public String columnValue = null;

	public String fillValue = null;

	public String modelName = null;

	public String sourceText = null;

}
