/*
 * Click handler that opens the address in the picasso_mirror_url_a string resource with an
 * ACTION_VIEW intent and then dismisses the held dialog. If no activity can handle the intent,
 * startActivity throws before the dismiss is reached.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
        private final Context context;
        private final Dialog dialog;

        OpenUrlClickListener(Context context, Dialog dialog) {
                this.context = context;
                this.dialog = dialog;
        }

        public final void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.picasso_mirror_url_a))));
                dialog.dismiss();
        }
}
