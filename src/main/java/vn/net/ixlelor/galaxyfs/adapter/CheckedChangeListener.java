/*
 * Attached by DemoDataViewHolder to each row's check box, with that holder and its adapter; the
 * callback body is empty, so a toggle changes no item's checked flag.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.widget.CompoundButton;

class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final DemoDataViewHolder holder;
	final DemoDataAdapter adapter;

	CheckedChangeListener(DemoDataViewHolder holder, DemoDataAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

}
