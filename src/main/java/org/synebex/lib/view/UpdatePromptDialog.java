/*
 * Full-screen, non-cancelable dialog asking the user to update, with one action that opens the
 * app's store listing and two that only close the dialog.
 */
package org.synebex.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import java.util.Observable;
import java.util.Observer;

import org.synebex.lib.R;

public class UpdatePromptDialog extends Dialog implements Observer {
    public UpdatePromptDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_update_prompt);
        // Back press cannot close the dialog; only the three click handlers below dismiss it.
        setCancelable(false);
        findViewById(R.id.txtYesUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes even when no app can open the store link.
                UpdatePromptDialog.this.dismiss();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=cyvorio.helthcius");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Starts the view intent only when some activity can handle it, since
                // startActivity with no handler would throw ActivityNotFoundException.
                boolean installed = context.getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0;
                if (installed) {
                    context.startActivity(goToMarket);
                }
            }
        });
        findViewById(R.id.txtNoLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePromptDialog.this.dismiss();
            }
        });
        findViewById(R.id.imgCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePromptDialog.this.dismiss();
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
