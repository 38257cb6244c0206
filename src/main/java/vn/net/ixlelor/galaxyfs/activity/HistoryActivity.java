/*
 * Shows the tail of the app's global log file as a scrolling list, with refresh and delete
 * buttons. loadLogFile reads at most the last 20000 bytes and splits them into lines. It refills
 * one shared ArrayList, then creates the adapter once or notifies it later, and scrolls to the
 * last line. It runs in onCreate, on every onResume and on refresh, so the file is read twice on
 * first start. Deletion is confirmed in a dialog whose listeners receive this activity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;

public class HistoryActivity extends BaseActivity {
    /**
     * The same list instance is kept across reloads because the ArrayAdapter uses it as its
     * backing data; replacing it would leave the adapter showing the old lines.
     */
    private ArrayList<String> logLines = null;
    private String[] logLineArray = null;


    Button refreshButton;
     Button deleteButton;
    ListView logListView;

    ArrayAdapter<String> logAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_history, contentLayout);
        refreshButton = (Button) findViewById(R.id.btnRefreshLogFile);
        refreshButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btnDeleteLogFile);
        deleteButton.setOnClickListener(this);
        logListView = (ListView) findViewById(R.id.listViewTextFile);

        try {
            // An IOException on the first load is shown in a dialog; later reloads only print it.
            loadLogFile();
        } catch (IOException e) {
            e.printStackTrace();
            showInfoDialog("Có lỗi History: ", e.getMessage());
        }

        // set tab name
        setTitle("History");

        // focus category
        int i = R.id.nav_upload_download;
        // Marks the upload/download drawer entry as the current one.
        navigationView.setCheckedItem(i);
    }

    @Override
    void onLogout() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRefreshLogFile )
        {
            try {
                loadLogFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (v.getId() == R.id.btnDeleteLogFile)
        {
            // Nothing is deleted here; OK, Cancel and dismissing the dialog each go to their own
            // listener.
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage("Bạn muốn xóa Log ứng dụng?")
                    .setPositiveButton(android.R.string.ok, new DeleteLogListener(this))
                    .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
                    .setOnCancelListener(new HistoryCancelListener(this))
                    .create()
                    .show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up lines written while the screen was away.
        try {
            loadLogFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadLogFile() throws IOException {
        String logPath = StoragePaths.getGlobalLogPath();
        // A missing file only gives a toast and leaves the current list unchanged.
        if ( cfile.fileExist(logPath)) {
            Toast.makeText(getApplicationContext(), "Refress...", Toast.LENGTH_SHORT).show();

            // update cho đỡ nặng, 20k
            long logSize = cfile.fileSize(logPath);
            long maxCopySize = 20000L;
            // Start offset for the last 20000 bytes: a 50000-byte log gives 30000, so the read
            // begins 20000 bytes before the end.
            long copyFrom = logSize - maxCopySize;
            String lines = cfile.readFileToString( logPath, copyFrom, -1L);

            // split the contents into an array of lines
            logLineArray = lines.split("\\r?\\n");
            if ( logLines == null ) {
                logLines = new ArrayList<String>();
            }else
            {
                logLines.clear();
            }

            logLines.addAll(Arrays.asList(logLineArray));

            // Connect the ListView and the ArrayList through the adapter
            if ( logAdapter != null ) {
                // Notifying is enough because logLines is the adapter's own list; selecting
                // getCount() - 1 scrolls to the newest line.
                logAdapter.notifyDataSetChanged();
                logListView.setSelection(logAdapter.getCount() - 1);
            }
            else {
                logAdapter = new ArrayAdapter<String>(this, R.layout.one_line_text_file, logLines);
                logListView.setAdapter(logAdapter);
                logListView.setSelection(logAdapter.getCount() - 1);

                // The click listener is attached only once, when the adapter is first created.
                logListView.setOnItemClickListener(new HistoryItemClickListener(this));
            }
        } else {
            Toast.makeText(getApplicationContext(), "File empty?", Toast.LENGTH_SHORT).show();
        }
    }


}
