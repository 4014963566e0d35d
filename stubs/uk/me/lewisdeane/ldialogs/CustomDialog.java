// Stand-in for the ldialogs library's CustomDialog, which is not served here: a plain dialog with
// a title and a custom view.
package uk.me.lewisdeane.ldialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CustomDialog extends Dialog {
    CustomDialog(Context context) {
        super(context);
    }

    public void setCustomView(View view) {
        setContentView(view);
    }

    public static class Builder {
        private final CustomDialog dialog;

        public Builder(Context context, String title, String positiveText) {
            dialog = new CustomDialog(context);
            dialog.setTitle(title);
        }

        public CustomDialog build() {
            return dialog;
        }
    }
}
