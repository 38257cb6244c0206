/*
 * Shows a demo list in a RecyclerView that switches between a one-column list and a grid, with a
 * selection mode driven by the adapter's checkMode flag. The choose button toggles that mode,
 * check-all flips the item checks, and updateSelectionButtons keeps the button label and the
 * check-all visibility in step. Switching between list and grid flips a static flag on
 * DemoDataAdapter and restarts the activity, so that setupRecyclerView builds the new layout. A
 * back press first leaves selection mode.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.adapter.DemoDataAdapter;
import vn.net.ixlelor.galaxyfs.lib_base.DemoDividerItemDecoration;
import vn.net.ixlelor.galaxyfs.models.DemoDataItem;

public class DemoActivityRecyclerView extends android.support.v7.app.AppCompatActivity implements View.OnClickListener{
    Button selectButton, checkAllButton,switchButton;
    private RecyclerView recyclerView;
    public DemoDataAdapter adapter;
    /**
     * Starts empty and is replaced in setupRecyclerView by the prepared list, which the adapter
     * and the DemoDataItem helpers then share and change.
     */
    ArrayList<DemoDataItem> items = new ArrayList();
    TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_data_row_recyclerview_01);

        selectButton = (Button) findViewById(R.id.btnChon);
        selectButton.setOnClickListener(this);

        checkAllButton = (Button) findViewById(R.id.btnCheckAll);
        checkAllButton.setOnClickListener(this);

        switchButton = (Button) findViewById(R.id.btnSwitchListGrid);
        switchButton.setOnClickListener(this);

        setupRecyclerView();
    }

    public void updateSelectionButtons(){
        if(adapter.checkMode)
            selectButton.setText("Bỏ chọn");
        else
            selectButton.setText("Chọn");

        if(adapter.checkMode)
            checkAllButton.setVisibility(View.VISIBLE);
        else
            checkAllButton.setVisibility(View.GONE);
    }


    /**
     * Items are unchecked and the list refreshed only when selection mode is on; the buttons are
     * refreshed in every case.
     */
    public void exitSelectionMode(){
        if( adapter.checkMode ){
            adapter.checkMode = false;
            adapter.notifyDataSetChanged();
            DemoDataItem.setAllCheckedArray(items, false);
        }
        updateSelectionButtons();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnChon){
            adapter.checkMode = !adapter.checkMode;

            // Leaving selection mode also clears every check, so the next selection starts with
            // nothing selected.
            if(adapter.checkMode==false)
                DemoDataItem.setAllCheckedArray(items, false);

            adapter.notifyDataSetChanged();
            updateSelectionButtons();
        }

        if(v.getId() == R.id.btnCheckAll){
            DemoDataItem.toggleCheckAll(items);
            adapter.notifyDataSetChanged();
        }
        if( v.getId() == R.id.btnSwitchListGrid){
            Toast.makeText(getApplicationContext(), " btnSwitchListGrid ", Toast.LENGTH_SHORT).show();
            toggleListGrid();
        }
    }

    /**
     * The static listMode survives the restart, and the relaunched activity reads it in
     * setupRecyclerView.
     */
    public void toggleListGrid(){
        DemoDataAdapter.listMode = !DemoDataAdapter.listMode;
        this.finish();
        startActivity(this.getIntent());
    }

    public void setupRecyclerView(){
        int spanCount = 3;   // columns
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();  // deprecated
        int itemWidth;

        // Landscape uses 5 columns and any other orientation 3, so the initial value of 3 is
        // always overwritten.
        int o = getResources().getConfiguration().orientation;
        if(o==Configuration.ORIENTATION_LANDSCAPE)
            spanCount = 5;
        else
            spanCount = 3;

        // The width is in pixels and is divided with integer division; for example, 1080 / 3 gives
        // 360 px wide cells, and the adapter gets (int)(360 × 1.2) = 432 px for the height.
        itemWidth = width / spanCount;
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        infoView = (TextView)findViewById(R.id.txtInfo);
        infoView.setText("metrics Xdpi = " + metrics.xdpi
            + ", Ydpi = " + metrics.ydpi
            + ", densityDpi = " + metrics.densityDpi
            + "\n"
            + "width: " + width +" x height= " + height
        );


        items = DemoDataItem.prepareDataList();
        adapter = new DemoDataAdapter(items, DemoActivityRecyclerView.this, itemWidth, (int)(itemWidth*1.2));
        recyclerView.setHasFixedSize(true);

        if(DemoDataAdapter.listMode)
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        else
            recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));

        // The vertical divider decoration is added in both the list and the grid layout.
        recyclerView.addItemDecoration(new DemoDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerItemClickListener(this)));

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // A back press while selecting only leaves selection mode; the activity closes on the next
        // press.
        if( adapter.checkMode ) {
            exitSelectionMode();
            return;
        }

        super.onBackPressed();

    }
}
