/*
 * Collects the cancelable flag, then create builds a new Dialog around a fresh LoadingView on
 * every call; the builder itself keeps only the context and that flag.
 */
package cn.galvinix.cl.app.view.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Builds the modal loading dialog: a LoadingView spinner on a transparent, untitled window.
 * Whether back cancels it is fixed when create is called.
 */
public class LoadingDialogBuilder {
    private final Context context;
    private boolean cancelable = true;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, because Dialog rejects
        // window features once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new LoadingView(context));
        // A transparent window background leaves only the spinner visible over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
