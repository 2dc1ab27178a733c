/*
 * Holds two datasets for one series: mainDataset for OHLC points with extra columns and altDataset
 * for line points. Each is created on its first add and extended by later adds. Globals is passed
 * on to every dataset and datum.
 */
package com.zaldavia.chart;

public class DataStorage {
      TA_dataset mainDataset;
      TA_dataset altDataset;

      Globals globals = null;
      String data;

      DataStorage(String data, Globals globals) {
         this.data = data;
         this.globals = globals;
      }

      /**
       * Values reach TA_dataset and TA_datum in the order x, fourth, second, third, first, fifth
       * and onward; from storeRows that is date, price, high, low, open and volume. If the new x
       * equals the last stored datum's x, that datum is removed first, so a repeated timestamp
       * replaces the latest point. Only the last element is compared.
       */
      public void addOhlcDatum(String name, double x, double first, double second, double third, double fourth, double fifth, double sixth, double seventh, double eighth) {
         if(this.mainDataset == null) {
            double[] xs = new double[1];
            double[] fourths = new double[1];
            double[] seconds = new double[1];
            double[] thirds = new double[1];
            double[] firsts = new double[1];
            double[] fifths = new double[1];
            double[] sixths = new double[1];
            double[] sevenths = new double[1];
            double[] eighths = new double[1];
            xs[0] = x;
            fourths[0] = fourth;
            seconds[0] = second;
            thirds[0] = third;
            firsts[0] = first;
            fifths[0] = fifth;
            sixths[0] = sixth;
            sevenths[0] = seventh;
            eighths[0] = eighth;
            this.mainDataset = new TA_dataset(name, xs, fourths, seconds, thirds, firsts, fifths, sixths, sevenths, eighths, this.globals);
            this.mainDataset.setName(name);
         } else {
            TA_datum datum = new TA_datum(x, fourth, second, third, first, fifth, sixth, seventh, eighth, this.globals);
            if(((TA_datum)this.mainDataset.data.elementAt(this.mainDataset.data.size() - 1)).getX() == x) {
               this.mainDataset.data.removeElementAt(this.mainDataset.data.size() - 1);
            }

            this.mainDataset.insertDatum(datum);
         }

      }

      /**
       * Same argument order as addOhlcDatum, but no datum with the same x is removed before
       * insertDatum. For points after the first, a fifth value of Double.MAX_VALUE is stored as 0.
       */
      public void addLineDatum(String name, double x, double first, double second, double third, double fourth, double fifth) {
         if(this.altDataset == null) {
            double[] xs = new double[1];
            double[] fourths = new double[1];
            double[] seconds = new double[1];
            double[] thirds = new double[1];
            double[] firsts = new double[1];
            double[] fifths = new double[1];
            xs[0] = x;
            fourths[0] = fourth;
            seconds[0] = second;
            thirds[0] = third;
            firsts[0] = first;
            fifths[0] = fifth;
            this.altDataset = new TA_dataset(name, xs, fourths, seconds, thirds, firsts, fifths, this.globals);
            this.altDataset.setName(name);
         } else {
            TA_datum datum;
            if(fifth < Double.MAX_VALUE) {
               datum = new TA_datum(x, fourth, second, third, first, fifth, this.globals);
            } else {
               datum = new TA_datum(x, fourth, second, third, first, 0.0D, this.globals);
            }

            this.altDataset.insertDatum(datum);
         }

      }
}
