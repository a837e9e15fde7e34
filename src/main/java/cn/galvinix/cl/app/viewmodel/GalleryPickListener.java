/*
 * Click handler that opens the gallery with request code 10002, which CardScanViewModel
 * recognizes, then dismisses the dialog.
 */
package cn.galvinix.cl.app.viewmodel;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

class GalleryPickListener implements View.OnClickListener {
    Dialog dialog;
    Fragment fragment;
    CardScanViewModel viewModel;

    @Override
    public void onClick(View v) {
        viewModel.openGallery(fragment, 10002);
        dialog.dismiss();
    }
}
