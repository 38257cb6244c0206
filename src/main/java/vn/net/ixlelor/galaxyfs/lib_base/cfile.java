/*
 * Static helpers for files, folders and HTTP downloads, working on path strings, plus an instance
 * form that holds one entry's metadata as filled by getFileInfo. output appends a line and outputW
 * overwrites a file. appendLog and outputT build on output to keep a time-stamped log, and
 * appendLog deletes the global log once it grows past a size limit. DownloadFileBinary checks its
 * inputs before connecting and deletes a partial file on failure. The two DownloadHtml methods
 * return a page as a single string. Most checks report problems through return values such as
 * null, -1 or false rather than by throwing.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import vn.net.ixlelor.galaxyfs.StoragePaths;

/**
 * Holds metadata for one file or folder as filled by getFileInfo. It is Serializable so instances
 * can be stored or passed whole.
 */
public class cfile implements Serializable {

    /**
     * Length in bytes from File.length(). It stays 0 until getFileInfo succeeds.
     */
    public long size;
    public String filepath = "";
    public String basename = "";
    /**
     * getFileInfo sets filectime equal to filemtime, because only the last-modified time is read.
     */
    public String filectime = "";
    public String filemtime = "";


    /**
     * getFileInfo sets at most one of these. Both stay false for a path that exists but is neither
     * a file nor a folder.
     */
    protected boolean isFile = false;
    protected boolean isFolder = false;


    /**
     * Looks up this app's PackageInfo and returns its private data directory.
     * NameNotFoundException is only printed.
     */
    public static String getFilePathApplication(Context context) {

        PackageManager m = context.getPackageManager();
        String s = context.getPackageName();
        PackageInfo p = null;
        try {
            p = m.getPackageInfo(s, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        s = p.applicationInfo.dataDir;
        return s;
    }



    /**
     * Copies each field by hand instead of calling super.clone. The strings are shared references,
     * but strings are immutable.
     */
    @Override
    public cfile clone() {
        cfile a = new cfile();
        a.size = this.size;
        a.filepath = this.filepath;
        a.basename = this.basename;
        a.filectime = this.filectime;
        a.filemtime = this.filemtime;
        a.isFile = this.isFile;
        a.isFolder = this.isFolder;
        return a;
    }




    /**
     * Returns the text after the last dot of the name, or an empty string when there is no dot, as
     * FilenameUtils defines it.
     */
    public static String getExt(String fileName) {
        return FilenameUtils.getExtension(fileName);
    }

    /**
     * Returns the absolute paths of the folder's direct entries in File's natural path order. It
     * returns null, not an empty array, when the path is missing, is not a folder, or is empty, so
     * callers must check for null.
     */
    public static String[] ls(String folderPath) {
        String[] res = null;
        if (fileExist(folderPath) == false) {
            return res;
        }
        File file = new File(folderPath);
        File[] files = file.listFiles();
        // listFiles() returns null when the path is not a directory
        if (files == null || files.length == 0) {
            return res;
        }
        Arrays.sort(files);
        res = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            res[i] = files[i].getAbsolutePath();
        }
        return res;
    }

    /**
     * Reorders the result of ls so that folders come before files, each group keeping its sorted
     * order. Any entry that isFile rejects, including one removed since the listing, goes into the
     * folder group.
     */
    public static String[] ls_sort(String folderPath) {
        String[] res = null;
        res = ls(folderPath);
        if (res == null) {
            return res;
        }


        ArrayList<String> dirs = new ArrayList<String>();
        ArrayList<String> files = new ArrayList<String>();
        ArrayList<String> res2 = new ArrayList<String>();

        for (String uu : res) {
            if (isFile(uu) == true) {
                files.add(uu);
            } else {
                dirs.add(uu);
            }

        }


        // folders first, then files
        res2.addAll(dirs);
        res2.addAll(files);

        res = res2.toArray(new String[res2.size()]);
        return res;
    }


    public static boolean fileExist(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Resolves a bare name inside the app's private files directory, not an absolute path.
     */
    public static boolean fileExists(String filename, Context context) {
        File file = context.getFileStreamPath(filename);
        if (file == null || !file.exists()) {
            return false;
        }
        return true;
    }


    /**
     * mkdirs also creates missing parents. It returns false when the folder already exists, so
     * false does not always mean failure.
     */
    public static boolean mkdir(String folder){

        File directory = new File(folder);
        return  directory.mkdirs();

    }

    /**
     * Renames within the same folder. newname is joined onto the parent of oldpath, so it must be
     * a bare name. renameTo returns false instead of throwing.
     */
    public static boolean rename(String oldpath, String newname ){

        File fileold = new File(oldpath);
        String folderPath = getFolderPath(oldpath);
        String pp = folderPath+"/"+newname;
        File filenew= new File(pp);
        return fileold.renameTo(filenew);
    }

    /**
     * When newpath is an existing folder, the source keeps its name inside it; e.g.
     * move("/a/x.txt", "/b") targets "/b/x.txt". Otherwise newpath is the full target. renameTo
     * may fail across file systems and then returns false.
     */
    public static boolean move(String oldpath, String newpath) {

        File fileold = new File(oldpath);

        if (isFolder(newpath) == true) {
            newpath = newpath + "/" + getBaseName(oldpath);

        }

        File filenew = new File(newpath);
        return fileold.renameTo(filenew);


    }

    /**
     * Returns -1 for a missing path or a folder. appendLog relies on this, so a missing log never
     * triggers a delete.
     */
    public static long fileSize(String filePath) {
        File file = new File(filePath);
        if (file.exists() == false || file.isFile() == false) {
            return -1;
        }
        return file.length();
    }

    /**
     * getParent returns null for a path with no separator, such as "a.txt". output checks for that
     * case.
     */
    public static String getFolderPath(String filePath) {
        return new File(filePath).getParent();
    }

    public static String getFileName(String filePath) {
        return new File(filePath).getName();
    }

    /**
     * Same as getFileName. Neither one strips the extension.
     */
    public static String getBaseName(String filePath) {
        return new File(filePath).getName();
    }

    /**
     * Fills this object's fields and returns true. When the path does not exist it returns false
     * and leaves the fields unchanged. The time goes through cDateTime.nowyh, so a lastModified of
     * 0 prints as the current time.
     */
    public boolean getFileInfo(String fileFullPath) {

        boolean res = true;
        File file = new File(fileFullPath);
        if (file.exists() == false) {
            return false;
        }
        size = file.length();
        filemtime = cDateTime.nowyh(file.lastModified());
        filectime = filemtime;
        basename = file.getName();
        filepath = fileFullPath;


        if (file.isFile() == true) {
            isFile = true;
        }
        else if (file.isDirectory() == true) {
            isFolder = true;
        }
        return res;
    }



    /**
     * Appends the platform line separator after every line, including the last one. A non-empty
     * result therefore always ends with a separator, even if the file does not. The builder is
     * presized from the file length.
     */
    public static String file_get_content(String filePath) throws FileNotFoundException {
        String res = "";
        File file = new File(filePath);
        int fileSize = (int) file.length();
        StringBuilder text = new StringBuilder(fileSize);
        Scanner scanner = new Scanner(file); //throws FileNotFoundException
        String lineSeparator = System.getProperty("line.separator");
        try {
            while (scanner.hasNextLine()) {
                text.append(scanner.nextLine() + lineSeparator);
            }
            res = text.toString();
        } finally {
            scanner.close();
        }
        return res;
    }


    /**
     * Appends sData and a line separator to FILENAME, creating parent folders first. PrintWriter
     * swallows write errors, so success is read from checkError after closing.
     */
    public static boolean output(String sData, final String FILENAME) {
        boolean res = true;

        Log.d("ladtest", "output: " + FILENAME);

        String folderPath = getFolderPath(FILENAME);
        // Null means FILENAME is a bare name. The file is then opened relative to the working
        // directory and no folder is created.
        if (folderPath != null) {
            File folder = new File(folderPath);
            if (folder != null) {
                if (folder.exists() == false) {
                    folder.mkdirs();
                }
            }
        }


        PrintWriter pw = null;

        File f = new File(FILENAME);

        try {

            // append mode
            FileOutputStream fo = new FileOutputStream(f, true);

            pw = new PrintWriter(fo);

            pw.println(sData);

            pw.flush();
            pw.close();
            res = !pw.checkError();

            fo.close();

        } catch (FileNotFoundException e) {

            e.printStackTrace();

            res = false;

        } catch (IOException e) {

            e.printStackTrace();

            res = false;

        }
        return res;
    }

    /**
     * Replaces FILENAME's contents with sData and adds no trailing separator. The parent comes
     * from the absolute path, so a bare name resolves to the working directory, which already
     * exists.
     */
    public static boolean outputW(String sData, final String FILENAME) {
        boolean res = false;


        File f0 = new File(FILENAME).getAbsoluteFile().getParentFile();
        if (f0.exists() == false) {
            f0.mkdirs();
        }
        File f = new File(FILENAME);



        PrintWriter pw = null;
        try {

            // overwrite mode
            FileOutputStream fo = new FileOutputStream(f, false);

            pw = new PrintWriter(fo);

            pw.print(sData);
            pw.flush();
            pw.close();
            fo.close();
            res = !pw.checkError();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            res = false;

        } catch (IOException e) {
            e.printStackTrace();
            res = false;

        }

        return res;
    }

    /**
     * Note the argument order: the log path comes first, unlike output. Each line takes the form
     * "<yyyy-MM-dd HH:mm:ss>#sData" at GMT+7.
     */
    public static boolean outputT(String filelog, String sData) {
        sData = ctool.nowyh() + "#" + sData;
        return output(sData, filelog);
    }


    /**
     * Returns true only when the path existed beforehand and is gone afterwards, so a missing path
     * gives false. File.delete does not remove a non-empty folder, so that case also gives false.
     */
    public static boolean deleteFile(String filepath) {
        boolean result = false;
        if (fileExist(filepath) == false) {
            return result;
        }
        File file = new File(filepath);
        file.delete();
        if (fileExist(filepath) == true) {
            return result;
        }
        result = true;
        return result;
    }

    /**
     * Once the global log exceeds 10,000,000 bytes it is deleted, so the next write starts a fresh
     * file instead of letting it grow without bound.
     */
    public static boolean appendLog(String data) {

        String filelog = StoragePaths.getGlobalLogPath();


        long filesize = cfile.fileSize(filelog);
        if (filesize > 10000000) {
            cfile.deleteFile(filelog);
        }

        return cfile.output(cDateTime.nowyh(0) + "#" + data, filelog);
    }

    /**
     * Throws, before any connection is made, for an invalid URL, an existing target file or a
     * missing target folder. The URL is passed through cnetwork.urlEncodeToASCII. Network or write
     * failures are logged through ctool.logError, the partial file is deleted, and the method
     * returns false instead of throwing.
     */
    public static boolean DownloadFileBinary(String fileURL, String savedFile, int TimeOutSecond) throws Exception {
        boolean res = false;
        if (ctool.isValidUrl(fileURL) == false) {
            throw (new Exception("DownloadFile: not valid url? " + fileURL));
        }
        String encodeurl = cnetwork.urlEncodeToASCII(fileURL);

        File fileSaved = new File(savedFile);
        if (fileSaved.exists()) {
            throw (new Exception("DownloadFile: File exist ?: " + savedFile));
        }

        String folderpath = cfile.getFolderPath(savedFile);
        if (cfile.fileExist(folderpath) == false) {
            throw (new Exception("DownloadFile: Folder of file not exist? " + folderpath));
        }
        try {
            java.net.URL url = new java.net.URL(encodeurl);

            Log.d("ladtest", "File name is " + savedFile);

            Log.d("ladtest", "File URL is " + encodeurl);

            java.net.URLConnection connection = url.openConnection();
            // The connect timeout is fixed at 20 seconds. The read timeout comes from
            // TimeOutSecond, and 0 means URLConnection waits on reads indefinitely.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(TimeOutSecond * 1000);
            connection.connect();

            int fileLength = connection.getContentLength();

            // download the file
            InputStream input = connection.getInputStream();
            java.io.OutputStream output = new FileOutputStream(savedFile);

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] data = new byte[1024];

            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);

            }
            output.flush();
            output.close();
            input.close();


        } catch (Exception e) {


            ctool.logError(e);
            res = false;
            if (fileExist(savedFile) == true) {
                deleteFile(savedFile);
            }
            return res;
        }
        // Success is judged only by the file existing after the copy.
        res = false;
        if (fileExist(savedFile) == true) {
            res = true;
        }
        return res;
    }




    /**
     * Asks for gzip and unwraps the stream when the server answers with that encoding. Timeouts of
     * 0 become 30000 ms. Lines are joined with no separator, so line breaks are lost. A non-200
     * status gives an empty string, though getInputStream already throws IOException for error
     * statuses.
     */
    public static String DownloadHtml(String fileURL, int connectTimeout, int readTimeOut) throws IOException {

        if (connectTimeout == 0) {
            connectTimeout = 30000;
        }
        if (readTimeOut == 0) {
            readTimeOut = 30000;
        }
        URL url = new URL(fileURL);
        HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
        urlc.setRequestProperty("Accept-Encoding", "gzip");
        urlc.setConnectTimeout(connectTimeout);
        urlc.setReadTimeout(readTimeOut);
        urlc.connect();
        InputStream instream = urlc.getInputStream();
        if ("gzip".equals(urlc.getContentEncoding())) {
            instream = new GZIPInputStream(instream);
        }
        InputStreamReader isr = new InputStreamReader(instream);
        BufferedReader reader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        if (urlc.getResponseCode() == 200) {

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        }
        if (reader != null) {
            reader.close();
        }
        if (isr != null) {
            isr.close();
        }
        if (instream != null) {
            instream.close();
        }
        urlc.disconnect();
        return sb.toString();


    }

    /**
     * Same gzip, timeout and status handling as DownloadHtml. The connection is cast to
     * HttpsURLConnection, so the URL must use https or a ClassCastException results.
     */
    public static String DownloadHtmlSSL(String fileURL, InputStream keystore, int connectTimeout, int readTimeOut) throws IOException {

        if (connectTimeout == 0) {
            connectTimeout = 30000;
        }
        if (readTimeOut == 0) {
            readTimeOut = 30000;
        }
        URL url = new URL(fileURL);
        HttpsURLConnection urlc = (HttpsURLConnection) url.openConnection();
        urlc.setRequestProperty("Accept-Encoding", "gzip");


        urlc.setConnectTimeout(connectTimeout);
        urlc.setReadTimeout(readTimeOut);
        urlc.connect();
        InputStream instream = urlc.getInputStream();
        if ("gzip".equals(urlc.getContentEncoding())) {
            instream = new GZIPInputStream(instream);
        }
        InputStreamReader isr = new InputStreamReader(instream);
        BufferedReader reader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        if (urlc.getResponseCode() == 200) {

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        }
        if (reader != null) {
            reader.close();
        }
        if (isr != null) {
            isr.close();
        }
        if (instream != null) {
            instream.close();
        }
        urlc.disconnect();
        return sb.toString();


    }

    /**
     * Deletes a file, or a folder with all its contents, and never throws. Failures are ignored.
     */
    public static void deleteRecursive(String filepath) {
        File f = new File(filepath);
        FileUtils.deleteQuietly(f);
    }

    /**
     * Unlike deleteRecursive, failures here are raised to the caller as IOException.
     */
    public static void deleteRecursiveWithFolder(String filepath) throws  IOException {
        File f = new File(filepath);
        FileUtils.deleteDirectory(f);

    }

    /**
     * Also returns true for a missing path or a plain file, because listFiles gives null for both.
     */
    public static boolean isEmptyFolder(String folderPath) {
        boolean res = false;

        File directory = new File(folderPath);
        File[] files = directory.listFiles();

        if (files == null || files.length == 0) {
            res = true;
        }
        return res;
    }

    public static  boolean isFile(String filepath) {
        boolean res = false;
        File f = new File(filepath);
        if (f.exists() == true) {
            if (f.isFile() == true) {
                res = true;
            }
        }
        return res;
    }

    public static  boolean isFolder(String filepath) {
        boolean res = false;
        File f = new File(filepath);
        if (f.exists() == true) {
            if (f.isDirectory() == true) {
                res = true;
            }
        }
        return res;
    }

    /**
     * FileUtils.sizeOf sums folder contents recursively and throws IllegalArgumentException for a
     * missing path. getFolderSize avoids this by checking first and returning -1.
     */
    public static  long folderSize(String filepath) {
        long res = -1;
        File f = new File(filepath);
        res = FileUtils.sizeOf(f);
        return res;
    }

    public static long getFolderSize(String path) {
        long res = -1;
        if (fileExist(path) == false) return res;
        res = FileUtils.sizeOf(new File(path));
        return res;
    }

    /**
     * Reads the bytes in [start, end) and decodes them with the platform charset. An end of -1
     * means end of file, a negative start becomes 0, and end is clamped to the file size. An empty
     * range, or a start past the end, returns null. Example: for a 100-byte file, start 90 and end
     * 200 clamp to 90..100 and read 10 bytes.
     */
    public static String readFileToString(String filePath, long start, long end) throws IOException {
        String res = null;
        long filesize = fileSize(filePath);
        RandomAccessFile raf = new RandomAccessFile(filePath, "r");
        try {
            if (start < 0) start = 0;
            if (end == -1) {
                end = filesize;
            }
            if (start >= end) {
                return res;
            }

            if (filesize < start) {
                return res;
            }

            if (end > filesize) {
                end = filesize;
            }
            long rangelength = end - start;

            if (start > 0) raf.seek(start);
            byte[] by = new byte[(int) rangelength];
            raf.readFully(by);
            res = new String(by);
        } finally {
            raf.close();
        }
        return res;
    }


    /**
     * Only the header is decoded (inJustDecodeBounds), so no pixel memory is allocated. outWidth
     * is -1 when the file cannot be decoded, and stays 0 when it cannot be opened.
     */
    public static boolean isImageFile(String path) {
        boolean res = false;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth > 0 && o.outHeight > 0) {
            return true;
        }
        return res;

    }


}
