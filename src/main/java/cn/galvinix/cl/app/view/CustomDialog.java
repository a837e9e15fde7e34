/*
 * Creates an AlertDialog subclass from a Builder that collects a title, a message and up to two
 * buttons. The message and button labels are given as string resource ids and are resolved at once
 * through the builder's Context. The title is given as a plain string. create applies everything
 * to a new dialog and adds only the buttons whose setters were called. Closing the dialog after a
 * button click is AlertDialog's own behaviour.
 */
package cn.galvinix.cl.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialog with a title, a message and a positive and a negative button. Built through
 * Builder; a button click runs its listener and then closes the dialog.
 */
public class CustomDialog extends AlertDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            // Resolved immediately, so the id must be valid for this Context at the time of the
            // call.
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getString(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getString(textId);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Only the parts that were set are shown; a button without text is left out.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // positiveText stays null until setPositiveButton is called, so a builder that never
            // set it produces a dialog without that button.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
