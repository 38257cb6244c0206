/*
 * Holds a sample entry with a title, genre, year, drawable resource id and a checked flag. Static
 * helpers set, conditionally set or toggle that flag across a whole list, and a factory builds
 * twenty sample entries. Each list helper returns false only for a null list and true otherwise,
 * an empty list included.
 */
package vn.net.ixlelor.galaxyfs.models;

import java.util.ArrayList;
import java.util.List;

import vn.net.ixlelor.fileshare.R;

public class DemoDataItem {

    public String title;

    public String year;

    public String genre;

    public int imageId;

    /**
     * Selection state that the static list helpers write; a new entry starts unchecked.
     */
    public boolean checked = false;

    public int id;

    public DemoDataItem() {

    }

    public DemoDataItem(int id, String title, String genre, String year, int imageId) {
        this.id = id;
        this.title = title;
        this.genre = genre;
        this.year = year;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public static  boolean setAllCheckedArray(ArrayList<DemoDataItem> mList,boolean checked) {
        if (mList == null)
            return false;

        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).checked = checked;
            }
        }
        return true;
    }
    /**
     * Changes the list only when the first entry is already checked; with the first entry
     * unchecked, the call leaves every entry as it was.
     */
    public static  boolean setAllCheckedWithFirst(ArrayList<DemoDataItem> mList,boolean checked) {
        if (mList == null)
            return false;

        if (mList.size() > 0) {
            if (mList.get(0).checked) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).checked = checked;
                }
            }
        }
        return true;
    }

    /**
     * The first entry decides the direction for the whole list. If it is checked, all entries
     * become unchecked, otherwise all become checked, so a mixed list such as [checked, unchecked]
     * ends fully unchecked.
     */
    public static boolean toggleCheckAll(List<DemoDataItem> mList)
    {
        if(mList==null)
            return false;

        if(mList.size() > 0)
        {
            if(mList.get(0).checked)
            {
                for(int i=0;i<mList.size();i++)
                {
                    mList.get(i).checked=false ;
                }
            }
            else{
                for(int i=0;i<mList.size();i++)
                {
                    mList.get(i).checked=true ;
                }
            }
        }

        return true;
    }

    public static ArrayList<DemoDataItem> prepareDataList() {
        ArrayList<DemoDataItem> mDemoDataItems = new ArrayList<>();

        // Each entry gets id i+1 (1 to 20), and its image cycles through four drawables by i % 4:
        // for example i=5 gives img200x300 and i=7 gives img400x600.
        for (int i = 0; i < 20; i++) {
            int imageResId = R.drawable.img100x100;
            if (i % 4 == 0) {
                imageResId = R.drawable.img100x100;
            }
            if (i % 4 == 1) {
                imageResId = R.drawable.img200x300;
            }

            if (i % 4 == 2) {
                imageResId = R.drawable.img400x400;
            }

            if (i % 4 == 3) {
                imageResId = R.drawable.img400x600;
            }

            mDemoDataItems.add(new DemoDataItem(i+1,(i+1)+" . Mad Max: Fury Road", "Action & Adventure", "2015", imageResId));
        }
        return mDemoDataItems;
    }

}
