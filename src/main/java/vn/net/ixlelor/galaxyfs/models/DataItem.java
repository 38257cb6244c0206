/*
 * Holds one transfer-style record (id, name, time, size, progress, status, processing flag) and
 * builds a fixed list of eight sample records.
 */
package vn.net.ixlelor.galaxyfs.models;

import java.util.ArrayList;

public class DataItem {

    public int id;
    public String name;
    public String time;
    public int size;
    /**
     * The default of -1 only holds for objects built some other way, because the constructor
     * always overwrites progress.
     */
    public int progress = -1;
    public String status = "";


    public boolean isProcessing = false;


    public DataItem(int id, int size, String name, String time, int progress) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.size = size;
        this.progress = progress;
    }

    /**
     * Returns a raw ArrayList, so callers read untyped elements; the eight samples have ids 100 to
     * 107 and progress values from 0 to 70.
     */
    public static ArrayList createDataList() {
        ArrayList<DataItem> calls= new ArrayList<>();
        calls.add(new DataItem(100,5,"data1","time1",10));
        calls.add(new DataItem(101,10,"data2","time2",0));
        calls.add(new DataItem(102,15,"data3","time3",0));
        calls.add(new DataItem(103,25,"data4","time4",50));
        calls.add(new DataItem(104,11,"data5","time5",0));
        calls.add(new DataItem(105,40,"data6","time6",40));
        calls.add(new DataItem(106,25,"data7","time7",10));
        calls.add(new DataItem(107,10,"data8","time8",70));

        return calls;
    }
}
