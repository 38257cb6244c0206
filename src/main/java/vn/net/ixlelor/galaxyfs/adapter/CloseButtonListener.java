/*
 * Click handler for the fullscreen viewer's close button; it finishes the activity held by the
 * adapter that created it.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

	final FullscreenImageAdapter owner;
	
	CloseButtonListener(FullscreenImageAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.activity.finish();
	}

}
