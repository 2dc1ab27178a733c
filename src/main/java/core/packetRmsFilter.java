package core;

class packetRmsFilter {

	public String field01 = null;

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

	public String field60 = null;

	public String field61 = null;

	public String columnList = null;

	public String fieldA = null;

	public String fieldAI = null;

	public String fieldB = null;

	public String fieldBI = null;

	public String fieldC = null;

	public String fieldCI = null;

	public String fieldD = null;

	public String fieldDI = null;

	public String fieldE = null;

	public String fieldF = null;

	public String fieldFI = null;

	public String fieldG = null;

	public String fieldH = null;

	public String fieldI = null;

	public String fieldII = null;

	public String fieldJ = null;

	public String fieldJI = null;

	public String fieldK = null;

	public String fieldL = null;

	public String fieldM = null;

	public String fieldN = null;

	public String fieldO = null;

	public String fieldP = null;

	public String fieldQ = null;

	public String fieldR = null;

	public String fieldS = null;

	public String fieldSI = null;

	public String fieldT = null;

	public String fieldU = null;

	public String fieldV = null;

	public String fieldW = null;

	public String fieldX = null;

	public String fieldY = null;

	public String fieldZ = null;

	public String fieldZI = null;

	public String matchValue = null;

	public String name = null;

	public String valueA = null;

	public String valueB = null;

	public String valueC = null;

	public String valueD = null;

	public String valueE = null;

	public String valueF = null;

	public String valueG = null;

	public String valueH = null;

	public String valueI = null;

	public String valueJ = null;

	public String valueK = null;

	public String valueL = null;

	public String valueM = null;

	public String valueN = null;

	public String valueO = null;

	public String valueP = null;

	public String valueQ = null;

	public String valueR = null;

	public String valueS = null;

	public String valueT = null;

	public String valueU = null;

	public String valueV = null;

	public String valueW = null;

	public String valueX = null;

	public String valueY = null;

	public String valueZ = null;

	public String viewType = null;

	public String branch = null;

	public String deviceId = null;

	public String listSelection = null;

	public String mainText = null;

	public String modeCode = null;

	public String row10LeftFrom = null;

	public String row10LeftTo = null;

	public String row10RightFrom = null;

	public String row10RightTo = null;

	public String row10Value = null;

	public String row11MiddleValue = null;

	public String row11RightFrom = null;

	public String row11RightTo = null;

	public String row11Text = null;

	public String row11Value = null;

	public String row12FarRightValue = null;

	public String row12MiddleValue = null;

	public String row12RightValue = null;

	public String row12SideValue = null;

	public String row12Value = null;

	public String row13MiddleValue = null;

	public String row14Value = null;

	public String row2Value = null;

	public String row3LeftFrom = null;

	public String row3LeftTo = null;

	public String row3RightFrom = null;

	public String row3RightTo = null;

	public String row3Value = null;

	public String row4LeftFrom = null;

	public String row4LeftTo = null;

	public String row4RightFrom = null;

	public String row4RightTo = null;

	public String row4Value = null;

	public String row5LeftFrom = null;

	public String row5LeftTo = null;

	public String row5RightFrom = null;

	public String row5RightTo = null;

	public String row6LeftFrom = null;

	public String row6LeftTo = null;

	public String row6RightFrom = null;

	public String row6RightTo = null;

	public String row6Value = null;

	public String row7LeftFrom = null;

	public String row7LeftTo = null;

	public String row7RightFrom = null;

	public String row7RightTo = null;

	public String row7Value = null;

	public String row8LeftFrom = null;

	public String row8LeftTo = null;

	public String row8RightFrom = null;

	public String row8RightTo = null;

	public String row9LeftFrom = null;

	public String row9LeftTo = null;

	public String row9RightFrom = null;

	public String row9RightTo = null;

	public String row9Value = null;

}
