/*
 * Builds a table of strings for the chart's main graph and every indicator stacked on it, one row
 * per data point of the main graph, plus a matching header array. buildTable first finds the
 * indicators based on the main graph and, recursively, those based on them, adding their line
 * counts to columnCount. It then sizes the table, fills the headers, and writes each row's number,
 * date, prices and indicator values. getHeaders returns the headers from the last buildTable call
 * and is null before the first.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.text.DecimalFormat;
import java.util.Vector;

public class DataPoints {
   private TAPanel panel;
   private int graphIndex;
   private int columnCount;
   private boolean tickChart;
   private boolean specialSeries;
   private DecimalFormat priceFormat;
   private DecimalFormat valueFormat;
   private String[] headers;

   public DataPoints(TAPanel panel) {
      this.panel = panel;
      // The main graph's handle; only indicators reachable from it get columns.
      this.graphIndex = 1000;
      this.columnCount = 0;
      this.tickChart = false;
      this.specialSeries = false;
      this.headers = null;
      // Entry-key series use a different decoded price pattern, chosen once from the series key
      // the panel holds at construction.
      if(SDataStore.entryKeys.contains(panel.intradayChart.seriesKey)) {
         this.priceFormat = new DecimalFormat(StringDecoder.decode(2269));
      } else {
         this.priceFormat = new DecimalFormat(StringDecoder.decode(2225));
      }

      this.valueFormat = new DecimalFormat(StringDecoder.decode(12266));
   }

   public String[][] buildTable() {
      int header = 0;
      Vector indicators = new Vector();

      String[][] table;
      Object spare;
      table = (String[][])null;
      spare = null;
      this.tickChart = this.panel.chart.isTickChart(this.graphIndex);
      this.columnCount = 0;
      int index;
      TA_baseIndicator indicator;
      for(index = 0; index < this.panel.indicatorCalculator.indicators.size(); ++index) {
         indicator = (TA_baseIndicator)this.panel.indicatorCalculator.indicators.elementAt(index);
         if(indicator.getBaseGraphHandle() == this.graphIndex) {
            indicators.addElement(indicator);
            this.columnCount += indicator.getKind();
            this.collectIndicators(indicator.getGraphHandle(), indicators);
         }
      }

      // Fixed columns are row number, date, open, high, low and current for bar data, or row
      // number, date and current for tick data.
      if(!this.tickChart) {
         this.columnCount += 6;
      } else {
         this.columnCount += 3;
      }

      table = new String[this.panel.getNumOfDataPoints(this.graphIndex)][this.columnCount];
      this.headers = new String[this.columnCount];
      this.headers[header++] = StringDecoder.decode(-30044);
      // A dataset name ending, ignoring case, with the decoded suffix gets dates with time, as
      // tick charts do, both in this header and in formatDate.
      if(((TA_graphobject)this.panel.chart.FindGraph(this.graphIndex)).getDataset().getName().toUpperCase().endsWith(StringDecoder.decode(-30038))) {
         this.specialSeries = true;
      }

      if(!this.tickChart && !this.specialSeries) {
         this.headers[header++] = StringDecoder.decode(5309);
      } else {
         this.headers[header++] = StringDecoder.decode(-30024);
      }

      if(!this.tickChart) {
         this.headers[header++] = StringDecoder.decode(-30014);
         this.headers[header++] = StringDecoder.decode(-30009);
         this.headers[header++] = StringDecoder.decode(-30004);
         this.headers[header++] = StringDecoder.decode(21592);
      } else {
         this.headers[header++] = StringDecoder.decode(-30000);
      }

      for(index = 0; index < indicators.size(); ++index) {
         indicator = (TA_baseIndicator)indicators.elementAt(index);
         String name = this.panel.getGraphName2(indicator.getGraphHandle());
         // The header keeps only the part of the name before the first decoded marker.
         int cut = name.indexOf(StringDecoder.decode(-32129));
         if(cut != -1) {
            name = name.substring(0, cut);
         }

         // A multi-line indicator gets one numbered header per line: getKind 3 yields the name
         // with 1, 2 and 3.
         if(indicator.getKind() <= 1) {
            this.headers[header++] = name;
         } else {
            for(int line = 0; line < indicator.getKind(); ++line) {
               this.headers[header++] = name + StringDecoder.decode(-29992) + (line + 1) + StringDecoder.decode(-29989);
            }
         }
      }

      for(index = 0; index < this.panel.getNumOfDataPoints(this.graphIndex); ++index) {
         String cell;
         byte first = 0;
         int column = first + 1;
         table[index][first] = String.valueOf(index + 1);
         table[index][column++] = this.formatDate(this.panel.getDate(this.graphIndex, index));
         if(!this.tickChart) {
            table[index][column++] = this.priceFormat.format(this.panel.getOpen(this.graphIndex, index));
            table[index][column++] = this.priceFormat.format(this.panel.getHigh(this.graphIndex, index));
            table[index][column++] = this.priceFormat.format(this.panel.getLow(this.graphIndex, index));
            table[index][column++] = this.priceFormat.format(this.panel.getCurrent(this.graphIndex, index));
         } else {
            table[index][column++] = this.priceFormat.format(this.panel.getCurrent(this.graphIndex, index));
         }

         for(int position = 0; position < indicators.size(); ++position) {
            TA_baseIndicator current = (TA_baseIndicator)indicators.elementAt(position);
            int lineCount = current.getKind();
            String type = current.getIndicatorName();
            TA_graphobject graph = (TA_graphobject) this.panel.chart.FindGraph(current.getGraphHandle());
            // Indicator graphs may hold fewer points than the main graph, and offset lines up
            // their last points with the last rows. With 100 main points and 80 indicator points,
            // offset is 20: rows 0 to 19 get the filler string and row 20 shows indicator point 0.
            int offset = this.panel.getNumOfDataPoints(this.graphIndex) - graph.getNumOfDataPoints();

            for(int line = 0; line < lineCount; ++line) {
               double spareValue = 0.0D;
               double value;
               if(index - offset >= 0) {
                  value = this.panel.getYValueBySeries(current.getGraphHandle(), index - offset, line);
               } else {
                  value = this.panel.getYValueBySeries(current.getGraphHandle(), index, line);
               }

               if(index < offset) {
                  table[index][column] = StringDecoder.decode(-29986);
                  ++column;
               } else if(value == Double.MAX_VALUE) {
                  table[index][column] = StringDecoder.decode(-29986);
                  ++column;
               } else {
                  if(type.startsWith(StringDecoder.decode(-29981))) {
                     cell = this.valueFormat.format(value);
                     table[index][column++] = cell;
                  } else {
                     cell = this.priceFormat.format(value);
                     table[index][column++] = cell;
                  }
               }
            }
         }
      }

      return table;
   }

   /**
    * Reverses parseDate's packing by dividing by powers of ten and truncating at each step. A
    * remainder of 305000000 after the year gives month 3, leaving 5000000, which gives day 5. Time
    * is added only for tick or special series, matching the column 1 header.
    */
   private String formatDate(double date) {
      double rest = date;
      String year = String.valueOf(Double.valueOf(String.valueOf(rest / 1.0E10D)).intValue());
      double afterYear = rest - Double.valueOf(String.valueOf(rest / 1.0E10D)).intValue() * 1.0E10D;
      String month = this.padTwo(String.valueOf(Double.valueOf(String.valueOf(afterYear / 1.0E8D)).intValue()));
      double afterMonth = afterYear - Double.valueOf(String.valueOf(afterYear / 1.0E8D)).intValue() * 100000000;
      String day = this.padTwo(String.valueOf(Double.valueOf(String.valueOf(afterMonth / 1000000.0D)).intValue()));
      double afterDay = afterMonth - Double.valueOf(String.valueOf(afterMonth / 1000000.0D)).intValue() * 1000000;
      if(!this.tickChart && !this.specialSeries) {
         return day + StringDecoder.decode(5579) + month + StringDecoder.decode(5579) + year;
      } else {
         String hour = this.padTwo(String.valueOf(Double.valueOf(String.valueOf(afterDay / 10000.0D)).intValue()));
         double afterHour = afterDay - Double.valueOf(String.valueOf(afterDay / 10000.0D)).intValue() * 10000;
         String minute = this.padTwo(String.valueOf(Double.valueOf(String.valueOf(afterHour / 100.0D)).intValue()));
         String second = this.padTwo(String.valueOf(Double.valueOf(String.valueOf(afterHour - Double.valueOf(String.valueOf(afterHour / 100.0D)).intValue() * 100)).intValue()));
         return day + StringDecoder.decode(5579) + month + StringDecoder.decode(5579) + year + StringDecoder.decode(2557) + hour + StringDecoder.decode(26009) + minute + StringDecoder.decode(26009) + second;
      }
   }

   /**
    * Prepends the decoded pad until the text is at least two characters; longer text is returned
    * unchanged.
    */
   private String padTwo(String text) {
      for(; text.length() < 2; text = StringDecoder.decode(30) + text) {
         ;
      }

      return text;
   }

   /**
    * Depth-first: each indicator whose base is graphId is listed and counted before the indicators
    * built on it, which fixes the table's column order. A handle of Integer.MAX_VALUE ends the
    * walk.
    */
   private void collectIndicators(int graphId, Vector indicators) {
      if(graphId == Integer.MAX_VALUE) {
         return;
      } else {

         for(int index = 0; index < this.panel.indicatorCalculator.indicators.size(); ++index) {
            TA_baseIndicator indicator = (TA_baseIndicator)this.panel.indicatorCalculator.indicators.elementAt(index);
            if(indicator.getBaseGraphHandle() == graphId) {
               this.columnCount += indicator.getKind();
               indicators.addElement(indicator);
               this.collectIndicators(indicator.getGraphHandle(), indicators);
            }
         }

      }
   }

   public String[] getHeaders() {
      return this.headers;
   }
}
