/*
 * Click handler bound to one dialog at construction; any click on the view it is attached to
 * dismisses that dialog.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
        private final Dialog dialog;

        DismissClickListener(Dialog dialog) {
                this.dialog = dialog;
        }

        public final void onClick(View v) {
                dialog.dismiss();
        }
}
