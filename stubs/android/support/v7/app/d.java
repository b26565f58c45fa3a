// Replacement for the support library's alert dialog: a framework AlertDialog; a_2 is its builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

public class d extends AlertDialog {

    public d(Context context) {
        super(context);
    }

    // The button for DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE (after show()).
    public Button a(int which) {
        return getButton(which);
    }

    public static class a_2 {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        // Title.
        public a_2 a(CharSequence title) {
            this.title = title;
            return this;
        }

        // Message.
        public a_2 b(CharSequence message) {
            this.message = message;
            return this;
        }

        // Cancelable.
        public a_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // Positive button.
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        // Negative button.
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        // Creates the dialog.
        public d b() {
            d dialog = new d(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }

        // Creates and shows the dialog.
        public d c() {
            d dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
