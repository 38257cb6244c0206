/*
 * Models a file or folder entry, local or remote, on top of cfile, adding selection,
 * transfer-progress and error state. Entries are matched through equals(FileItem), which compares
 * id, basename, size and filepath, and every list helper here searches with that method. Pending
 * upload and download queues are stored as Gson JSON lists under two SharedPreferences keys. The
 * transfer history is stored as a JSON list in the file named by
 * StoragePaths.getHistoryFilePath(). Both stores are read in full, changed in memory and written
 * back in full, and the history methods are static synchronized, so they share one class-wide
 * lock.
 */
package vn.net.ixlelor.galaxyfs.models;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public class FileItem extends cfile{

    /**
     * Progress sentinels: -1 means not transferring and 0 is the transferring value. -2 marks
     * entries written to history by addOneFileToHistoryTransfer.
     */
    public static int FILE_NOT_TRANSFERING = -1;//khong transfer
    public static int FILE_TRANSFERING = 0;
    public static int FILE_IN_HISTORY = -2;

    /**
     * Sort codes read by sortArrayFile; any other value runs its loops without swapping anything.
     */
    public static int SORT_BY_AZ = 1;
    public static int SORT_BY_ZA = 2;
    public static int SORT_BY_SIZE_ASC = 3;
    public static int SORT_BY_SIZE_DES = 4;
    public static int SORT_BY_TIME_ASC = 5;
    public static int SORT_BY_TIME_DES = 6;

    /**
     * Default id for local entries; "-1" tags the synthetic parent-folder row that listFolderLocal
     * puts first.
     */
    public static String IS_LOCAL_FILE_ID = "0" ;
    public static String IS_ID_OF_FIRST_ITEM_IN_FOLDER = "-1" ;

    public String id = IS_LOCAL_FILE_ID;
    public boolean checked = false ;
    public String parentid = "";
    /**
     * 0 means folder and 1 means file, as listFolderLocal sets them. Because an int field starts
     * at 0, a new entry counts as a folder for isFolder() until filetype is set to 1.
     */
    public int filetype;
    public String time= "";
    public String url= "";

    public String urlDownload= "";
    public String urlThumbnail= "";
    //Moi lan start nop time vs % la khong
    public long timeStartTransfer = 0;//bat dau nop
    public long timeLastUpdateTransfer = 0;//lan update gan day nhat
    /**
     * Starts at FILE_NOT_TRANSFERING; resetToBeginTrans and getAndSetProgressFileInArray also
     * write it.
     */
    public int progress = FILE_NOT_TRANSFERING; //khong transfer
    public boolean forceStop = false ;
    public String sessionTransfer = null ;

    public String mime = "";

    /**
     * True for local entries and false for remote ones. It is set by listFolderLocal and is
     * overwritten for whole lists whenever a queue is loaded from SharedPreferences.
     */
    public boolean isLocalOrRemote ;

    public String errorInfo = "" ;
    /**
     * Cleared for a whole list by forceRestartErrorTransferFileList.
     */
    public int countError = 0 ;

    public FileItem(){
    }

    /**
     * Leaves isLocalOrRemote false and filetype 0, so the entry counts as remote and as a folder
     * until those fields are set.
     */
    public FileItem(String id,String filepath,String basename,String time,int size){
        this.id=id;
        this.size=size;
        this.filepath=filepath;
        this.basename=basename;
        this.time=time;
    }

    public boolean isLocalFile(){
        return this.isLocalOrRemote ;
    }


    public boolean isRemoteFile(){
        return !this.isLocalOrRemote ;
    }

    @Override
    public FileItem clone(){
        FileItem n = new FileItem() ;
        n.size = this.size ;
        n.filepath = this.filepath ;
        n.basename = this.basename ;
        n.filectime = this.filectime ;
        n.filemtime = this.filemtime ;
        n.isFile = this.isFile ;
        n.isFolder = this.isFolder ;
        n.id = this.id ;
        n.checked=this.checked ;
        n.parentid=this.parentid ;
        n.filetype=this.filetype ;
        n.time=this.time ;
        n.urlDownload=this.urlDownload;
        n.isLocalOrRemote=this.isLocalOrRemote ;
        n.progress=this.progress ;
        n.forceStop=this.forceStop ;
        n.sessionTransfer=this.sessionTransfer ;
        n.errorInfo=this.errorInfo ;
        return n ;
    }

    /**
     * Copies the same field set as clone into this object. sortArrayFile depends on this to swap
     * entries in place.
     */
    public void asign(FileItem n){
        this.size = n.size ;
        this.filepath = n.filepath ;
        this.basename = n.basename ;
        this.filectime = n.filectime ;
        this.filemtime = n.filemtime ;
        this.isFile = n.isFile ;
        this.isFolder = n.isFolder ;
        this.id = n.id ;
        this.parentid=n.parentid ;
        this.checked=n.checked ;
        this.filetype=n.filetype ;
        this.time=n.time ;
        this.urlDownload=n.urlDownload;
        this.isLocalOrRemote=n.isLocalOrRemote ;
        this.progress=n.progress ;
        this.forceStop=n.forceStop ;
        this.sessionTransfer=n.sessionTransfer ;
        this.errorInfo=n.errorInfo ;
    }

    /**
     * Overloads rather than overrides Object.equals, so List.contains, List.remove(Object) and
     * hashCode do not use it; the helpers here call it directly. A null basename or filepath on
     * either side gives false.
     */
    public boolean equals(FileItem ref){
        if(ref == null ) return false;
        return  (
                (this.id.equals(ref.id)) &&
                        (this.basename != null && ref.basename != null && this.basename.equals(ref.basename)) &&
                        (this.size == ref.size)  &&
                        (this.filepath != null && ref.filepath != null && this.filepath.equals(ref.filepath))
        );
    }

    /**
     * True when either the inherited flag is set or filetype is 0.
     */
    public boolean isFolder(){
        return (isFolder || filetype==0) ;
    }

    public boolean isFile(){
        return (isFile || filetype==1) ;
    }

    /**
     * On success, copies filectime into time, so time-based sorting and the history compare that
     * string.
     */
    @Override
    public boolean getFileInfo(String path){
        if(super.getFileInfo(path)){
            this.time = this.filectime ;
            return true;
        }

        return false ;
    }

    /**
     * Sets every entry to the given state; returns false only for a null list.
     */
    public static boolean setAllCheckedArray(ArrayList<FileItem> mList,boolean checked) {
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
     * Applies the new state only when the first entry is already checked, so it can clear a
     * selection but never start one on an unchecked list.
     */
    public static boolean setAllCheckedWithFirst(ArrayList<FileItem> mList,boolean checked) {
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
     * True only for a non-empty list in which every entry is checked; an empty list gives false,
     * unlike the setters, which return true for it.
     */
    public static boolean isCheckAllArray(ArrayList<FileItem> mList)
    {
        if(mList==null)
            return false;

        if(mList.size() > 0 )
        {
            for(int i=0;i<mList.size();i++)
            {
                if( !mList.get(i).checked )
                {
                    return false ;
                }
            }
            return true ;
        }

        return false;
    }

    /**
     * The first entry decides the direction: if it is checked, everything is unchecked, otherwise
     * everything is checked.
     */
    public static boolean toggleCheckAll(List<FileItem> mList)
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

    /**
     * All twenty entries share the path "c:/1/2/3". Sizes are i*100 + i*1,000,000, so i=3 gives
     * 3,000,300 and i=0 gives 0.
     */
    public static ArrayList<FileItem> prepareDataList() {
        ArrayList<FileItem> mDemoDataItems = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            mDemoDataItems.add(new FileItem(String.valueOf(i),"c:/1/2/3","file - "+i,"2016",i*100+i*1000*1000));
        }

        return mDemoDataItems;
    }

    /**
     * For a non-root path with a parent, a row with id "-1" is put first. It keeps filetype 0 and
     * isLocalOrRemote false. Every path from ls_sort whose getFileInfo succeeds is then added in
     * ls_sort order, with filetype 0 or 1 and marked local; files are skipped when isOnlyFolder is
     * set. Paths whose info lookup fails are dropped silently.
     */
    public static ArrayList<FileItem> listFolderLocal(String path,boolean isRootPath,boolean isOnlyFolder){
        ArrayList<FileItem> listf = new ArrayList<>();

        //neu khong la root thi phai them vao dong dau tien la folder cha ...
        if(!isRootPath){
            String path_parent_folder = getFolderPath(path);
            if(path_parent_folder!=null){
                FileItem parent = new FileItem();
                parent.basename = " .... ";
                parent.isFolder=true;
                parent.id=FileItem.IS_ID_OF_FIRST_ITEM_IN_FOLDER;
                listf.add(parent);
            }
        }

        String[] rows = ls_sort(path);
        if(rows!=null&&rows.length!=0){
            for(String file_path:rows){
                FileItem item = new FileItem();
                if(item.getFileInfo(file_path)){
                    if(item.isFolder){
                        item.filetype=0;
                    }else{
                        item.filetype=1;
                        if(isOnlyFolder){
                            continue;
                        }
                    }
                    item.isLocalOrRemote=true;
                    listf.add(item);
                }
            }
        }
        return listf ;
    }

    public static ArrayList<FileItem> listFolderLocalFileOnly(String path){
        ArrayList<FileItem> listf = new ArrayList<>();
        // Same scan as listFolderLocal but keeps only non-folders, adds no parent row and leaves
        // filetype at 0.
        String[] rows = ls_sort(path);
        if(rows!=null&&rows.length!=0){
            for(String file_path:rows){
                FileItem item = new FileItem();
                if(item.getFileInfo(file_path)){
                    if(!item.isFolder){
                        item.isLocalOrRemote=true;
                        listf.add(item);
                    }
                }
            }
        }
        return listf ;
    }
    /**
     * Debug text: a null list gives a marker string and an empty list gives "". Each entry is
     * dumped under a "---i---" header.
     */
    public static String dumpArrObject(ArrayList<FileItem> mList){
        String res="";
        if(mList==null){
            res = " ArrayList empty ? ";
            return  res ;
        }else{
            for(int i=0;i<mList.size();i++){
                res+="\n" + "---" + i+"---" +"\n"+ctool.dumpObject(mList.get(i));
            }
        }
        return res ;
    }


    //Dump ra xem toan bo file , file el
    public static String dumpArrFileName(ArrayList<FileItem> mList){
        // A null list gives the same marker string as dumpArrObject; otherwise one "---i---" block
        // per entry.
        String res="";
        if(mList==null){
            res = " ArrayList empty ? ";
            return  res ;
        }else{
            for(int i=0;i<mList.size();i++){
                FileItem mo = mList.get(i);
                res+="\n" + "---" + i+"---" +"\n" + mo.basename + " /ID= "+mo.id;
            }
        }
        return res ;
    }

    /**
     * Copies the progress of the first equal entry into f and returns it. The -1 returned for null
     * input, an empty list or no match equals FILE_NOT_TRANSFERING, so a caller cannot tell "not
     * found" from "found, not transferring".
     */
    public static int getAndSetProgressFileInArray(FileItem f, ArrayList<FileItem> mList){
        if(f==null||mList==null||mList.size()==0){
            return -1 ;
        }

        for(int i=0;i<mList.size();i++){
            if(mList.get(i).equals(f)){
                f.progress = mList.get(i).progress;
                return mList.get(i).progress ;
            }
        }

        return -1 ;
    }

    /**
     * Returns null when the chosen key is absent, otherwise a freshly parsed list. Changes to that
     * list persist only through the add and remove methods below, which rewrite the whole JSON.
     * The local/remote flag from the JSON is overwritten: upload queues become local and download
     * queues remote.
     */
    public static ArrayList<FileItem> getAllFileNeedTransferInSharePre(boolean forUpload,SharedPreferences sharePrefs){
        ArrayList<FileItem> listUpload = null ;
        String arrJson;

        if(forUpload){
            arrJson = sharePrefs.getString(PreferenceStore.KEY_FILE_NEED_UPLOAD, null);
        }else{
            arrJson = sharePrefs.getString(PreferenceStore.KEY_FILE_NEED_DOWNLOAD, null);
        }


        if(arrJson!=null){
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // FileItem objects instead of generic maps.
            Type arrayTypeH = new TypeToken<ArrayList<FileItem>>(){}.getType();

            listUpload =  gson.fromJson(arrJson,arrayTypeH);
        }

        if(forUpload){
            setLocalAllArray(listUpload);
        }else{
            setRemoteAllArray(listUpload);
        }

        return listUpload ;
    }



    public static   ArrayList<FileItem> getAllFileNeedUploadInSharePre(SharedPreferences sharePrefs){
        return getAllFileNeedTransferInSharePre(true,sharePrefs);
    }

    public static   ArrayList<FileItem> getAllFileNeedDownloadInSharePre(SharedPreferences sharePrefs){
        return getAllFileNeedTransferInSharePre(false,sharePrefs);
    }

    /**
     * Returns null when the history file does not exist or its content read gives null; otherwise
     * returns whatever Gson parses from the text.
     */
    public static synchronized ArrayList<FileItem> getAllFileHistoryTransfer() throws FileNotFoundException{
        ArrayList<FileItem> listUpload = null ;
        String ifile_history = StoragePaths.getHistoryFilePath();
        if(cfile.fileExist(ifile_history)){
            String json = cfile.file_get_content(ifile_history);
            if(json!=null){
                listUpload = new ArrayList<>();

                Gson gson = new Gson();
                Type arrayTypeH = new TypeToken<ArrayList<FileItem>>(){}.getType();
                listUpload =  gson.fromJson(json,arrayTypeH);
            }
        }

        return listUpload ;
    }



    /**
     * A null or empty list writes an empty string rather than "[]", so the next read parses empty
     * text.
     */
    public static synchronized void saveAllFileHistoryTransfer(ArrayList<FileItem> listHis){
        String ifile_history = StoragePaths.getHistoryFilePath();
        String json = "" ;
        if(listHis != null && listHis.size()!=0){
            Gson gson = new Gson() ;
            json = gson.toJson(listHis);
            cfile.outputW(json,ifile_history);
        }else{
            cfile.outputW("",ifile_history);
        }
    }

    /**
     * Works on a clone, so the caller's entry keeps its own time and progress. The clone is
     * stamped with ctool.nowyh() and FILE_IN_HISTORY. Reading and saving take the same class lock,
     * which is reentrant, so the whole read-append-write holds that lock.
     */
    public static synchronized void addOneFileToHistoryTransfer(FileItem fileb) throws FileNotFoundException{
        if(fileb==null) return ;

        FileItem f = fileb.clone();
        f.time = ctool.nowyh();
        f.progress = FileItem.FILE_IN_HISTORY;

        ArrayList<FileItem> listHis = null ;

        listHis = getAllFileHistoryTransfer();
        if(listHis==null){
            listHis = new ArrayList<>() ;
        }

        // keep only the most recent entries once the history grows too large
        if(listHis.size() > 150){
            ArrayList<FileItem> listHisReset ;

            // Copied into a new list because subList is only a view backed by the old list.
            listHisReset =  new ArrayList<>(listHis.subList(listHis.size()-49,listHis.size()));
            listHisReset.add(f);
            saveAllFileHistoryTransfer(listHisReset);
        }else{
            listHis.add(f);
            saveAllFileHistoryTransfer(listHis);
        }
    }




    /**
     * Reads the whole queue and returns without writing if an equal entry is already present.
     * Otherwise it appends fileb itself (not a clone) and rewrites the whole JSON. commit() writes
     * synchronously.
     */
    public static void addOneFileNeedTransferInSharePre(boolean isUpload,SharedPreferences sharePrefs,FileItem fileb){
        ArrayList<FileItem> listUpload = getAllFileNeedTransferInSharePre(isUpload,sharePrefs);

        if(listUpload == null){
            listUpload = new ArrayList<>() ;
        }else{
            //Kiem tra trong mang coi co chua hay chua?? neu chua thi moi cho them
            if(FileItem.inArray(fileb,listUpload)){
                return ; //dont add
            }
        }

        listUpload.add(fileb);
        Gson gson = new Gson() ;
        String arrJson = gson.toJson(listUpload);

        SharedPreferences.Editor editor = sharePrefs.edit();

        if(isUpload){
            editor.putString(PreferenceStore.KEY_FILE_NEED_UPLOAD, arrJson);
        }else{
            editor.putString(PreferenceStore.KEY_FILE_NEED_DOWNLOAD, arrJson);
        }

        editor.commit();
    }



    /**
     * Searches the upload queue first, then the download queue. Each lookup parses the stored JSON
     * again.
     */
    public static boolean ifFileTransferInSharePre(SharedPreferences shareP, FileItem f){
        //Kiem tra xem no co ton tai trong File Transfer hay ko ??

        ArrayList<FileItem> arrF = null ;
        arrF = FileItem.getAllFileNeedUploadInSharePre(shareP);
        if(arrF!=null&&FileItem.inArray(f,arrF)){
            return true ;
        }

        arrF = FileItem.getAllFileNeedDownloadInSharePre(shareP);
        if(arrF!=null&&FileItem.inArray(f,arrF)){
            return true ;
        }

        return false ;
    }

    public static void addOneFileNeedUploadInSharePre(SharedPreferences sharePrefs,FileItem fileb){
        addOneFileNeedTransferInSharePre(true,sharePrefs, fileb);
    }

    public static void addOneFileNeedDownloadInSharePre(SharedPreferences sharePrefs,FileItem fileb){
        addOneFileNeedTransferInSharePre(false,sharePrefs, fileb);
    }

    /**
     * Removes only the first equal entry. When the key is absent, nothing is written; when nothing
     * matches, the same list is still rewritten.
     */
    public static void removeOneFileNeedTransferInSharePre(boolean isUpload,SharedPreferences sharePrefs,FileItem fileb){

        ArrayList<FileItem> listUpload = getAllFileNeedTransferInSharePre(isUpload,sharePrefs);
        if(listUpload == null){
            return ;
        }else{
            for(int i=0;i<listUpload.size();i++){
                if(listUpload.get(i).equals(fileb)){
                    listUpload.remove(i);
                    break ;
                }
            }
        }

        Gson gson = new Gson() ;
        String arrJson = gson.toJson(listUpload);

        SharedPreferences.Editor editor = sharePrefs.edit();

        if(isUpload){
            editor.putString(PreferenceStore.KEY_FILE_NEED_UPLOAD, arrJson);
        }else{
            editor.putString(PreferenceStore.KEY_FILE_NEED_DOWNLOAD, arrJson);
        }

        editor.commit();
    }


    public static void removeOneFileNeedUploadInSharePre(SharedPreferences sharePrefs,FileItem fileb){
        removeOneFileNeedTransferInSharePre(true,sharePrefs, fileb);
    }

    public static void removeOneFileNeedDownloadInSharePre(SharedPreferences sharePrefs,FileItem fileb){
        removeOneFileNeedTransferInSharePre(false,sharePrefs, fileb);
    }


    /**
     * Deletes the key instead of storing an empty list, so later reads of that queue return null.
     */
    public static void removeAllFileNeedTransferInSharePre(boolean isUpload,SharedPreferences sharePrefs){
        SharedPreferences.Editor editor = sharePrefs.edit();

        if(isUpload){
            editor.remove(PreferenceStore.KEY_FILE_NEED_UPLOAD).commit() ;
        }else{
            editor.remove(PreferenceStore.KEY_FILE_NEED_DOWNLOAD).commit() ;
        }

    }

    public static void removeAllFileNeedUploadInSharePre(SharedPreferences sharePrefs){
        removeAllFileNeedTransferInSharePre(true,sharePrefs);
    }

    public static void removeAllFileNeedDownloadInSharePre(SharedPreferences sharePrefs){
        removeAllFileNeedTransferInSharePre(false,sharePrefs);
    }


    /**
     * Removes only the first equal entry; stopping there also avoids the index shift that
     * remove(i) causes mid-loop.
     */
    public static void removeInArray(ArrayList<FileItem> mArr,FileItem fn){
        if(mArr==null) return;
        for(int i=0;i<mArr.size();i++){
            if(mArr.get(i).equals(fn)){
                mArr.remove(i);
                break;
            }
        }
    }




    /**
     * Returns false for a null query or a null or empty list. Entries after a null slot are never
     * compared.
     */
    public static boolean inArray(FileItem qf, ArrayList<FileItem> mArr){
        if(qf == null|| mArr==null||mArr.size()==0){
            return false ;
        }
        for(int i=0;i<mArr.size();i++){

            // the search stops at the first null entry
            if(mArr.get(i) == null ) break;

            if(mArr.get(i).equals(qf)){
                return true ;
            }
        }
        return false ;
    }


    /**
     * Unchecks every equal entry, not just the first.
     */
    public static void setUnCheck(FileItem qfp, ArrayList<FileItem> mArr){
        if(qfp==null|| mArr==null) return;
        for(int i=0;i<mArr.size();i++){
            if(mArr.get(i).equals(qfp)){
                mArr.get(i).checked=false;
            }
        }
    }



    public static void setLocalAllArray(ArrayList<FileItem> mArr){
        if(mArr==null) return;
        for(int i=0;i<mArr.size();i++){
            mArr.get(i).isLocalOrRemote =true ;
        }
    }
    public static void setRemoteAllArray(ArrayList<FileItem> mArr){
        if(mArr==null) return;
        for(int i=0;i<mArr.size();i++){
            mArr.get(i).isLocalOrRemote =false ;
        }
    }


    /**
     * Writes the same flag into every entry; a null or empty list is left untouched.
     */
    public static void forceStopTransferFileList(ArrayList<FileItem> mArr,boolean forceStop){
        if(mArr==null||mArr.size()==0) return;
        for(int i=0;i<mArr.size();i++){
            mArr.get(i).forceStop=forceStop ;
        }
    }

    /**
     * Only countError is cleared; errorInfo and progress stay as they were.
     */
    public static void forceRestartErrorTransferFileList(ArrayList<FileItem> mArr){
        if(mArr==null||mArr.size()==0) return;
        for(int i=0;i<mArr.size();i++){
            mArr.get(i).countError=0 ;
        }
    }

    /**
     * Sets progress back to the FILE_NOT_TRANSFERING value and clears both timestamps; forceStop,
     * countError and errorInfo are left as they are.
     */
    public void resetToBeginTrans(){
        this.timeStartTransfer=0 ;
        this.progress=-1 ;
        this.timeLastUpdateTransfer=0 ;
    }

    /**
     * In-place exchange sort with O(n²) comparisons. Folders are skipped as both i and j, so they
     * keep their indexes and files are sorted among the remaining slots. Swaps copy fields through
     * asign rather than moving references, so each object stays at its index, and fields that
     * asign does not copy (url, mime, countError, timestamps) stay behind with the slot. Example,
     * size ascending on [30,10,20]: i=0 swaps with j=1 to give [10,30,20], then i=1 swaps with j=2
     * to give [10,20,30].
     */
    public static void sortArrayFile(ArrayList<FileItem> mList,int TYPE_SORT){
        if(mList==null||mList.size()==0){
            return ;
        }
        // Scratch buffer reused for every three-step swap.
        FileItem temp = new FileItem();

        for(int i=0;i<mList.size();i++){
            if(mList.get(i).isFolder()){
                continue ;
            }

            //Neu di xuong duoi thay cai no nho hon thi phai dao
            for(int j=i+1;j<mList.size();j++){
                if(mList.get(j).isFolder()){
                    continue ;
                }
                if(TYPE_SORT==FileItem.SORT_BY_SIZE_ASC){
                    if(mList.get(j).size < mList.get(i).size ){
                        temp.asign(mList.get(i));

                        mList.get(i).asign(mList.get(j));

                        mList.get(j).asign(temp);
                    }
                }
                else if(TYPE_SORT==FileItem.SORT_BY_SIZE_DES){
                    if(mList.get(j).size > mList.get(i).size ){
                        temp.asign(mList.get(i));

                        mList.get(i).asign(mList.get(j));

                        mList.get(j).asign(temp);
                    }
                }
                else if(TYPE_SORT==FileItem.SORT_BY_AZ){
                    String s1=mList.get(j).basename;
                    String s2=mList.get(i).basename;
                    // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
                    if(s1.compareTo(s2) < 0 ){
                        temp.asign(mList.get(i));

                        mList.get(i).asign(mList.get(j));

                        mList.get(j).asign(temp);
                    }
                }
                else if(TYPE_SORT==FileItem.SORT_BY_ZA){
                    String s1=mList.get(j).basename;
                    String s2=mList.get(i).basename;
                    if(s1.compareTo(s2) > 0 ){//-1 , 0 , 1
                        temp.asign(mList.get(i));

                        mList.get(i).asign(mList.get(j));

                        mList.get(j).asign(temp);
                    }
                }
                else if(TYPE_SORT==FileItem.SORT_BY_TIME_ASC){
                    // Times are compared as strings, so the order is only chronological when every
                    // time string has the same fixed-width format.
                    String s1=mList.get(j).time;
                    String s2=mList.get(i).time;
                    if(s1.compareTo(s2) < 0 ){//-1 , 0 , 1
                        temp.asign(mList.get(i));

                        mList.get(i).asign(mList.get(j));

                        mList.get(j).asign(temp);
                    }
                }
                else if(TYPE_SORT==FileItem.SORT_BY_TIME_DES){
                    String s1=mList.get(j).time;
                    String s2=mList.get(i).time;
                    if(s1.compareTo(s2) > 0 ){//-1 , 0 , 1
                        temp.asign(mList.get(i));

                        mList.get(i).asign(mList.get(j));

                        mList.get(j).asign(temp);
                    }
                }
            }
        }
    }

    //Cancel
    public void cancelTransferMe(SharedPreferences sharePrefs){
        // Sets the stop flag on this object first, then removes the equal entry from the stored
        // queue and from the static list in BrowseFileFragment. The local flag decides whether the
        // upload or download store is used. Both removals match with equals, so the entry can be
        // any object equal to the queued one.
        this.forceStop = true ;

        if(this.isLocalFile()){
            removeOneFileNeedUploadInSharePre(sharePrefs,this);
            removeInArray(BrowseFileFragment.uploadList,this);
        }else{
            removeOneFileNeedDownloadInSharePre(sharePrefs,this);
            removeInArray(BrowseFileFragment.downloadList,this);
        }

    }


}
