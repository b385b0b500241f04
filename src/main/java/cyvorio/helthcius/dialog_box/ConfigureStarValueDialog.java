/*
 * A dialog for picking a star point value, either by typing it or by tapping one of ten preset
 * tiles, with an optional comment and a notify-member checkbox, which passes all three to a
 * CallBack when OK is tapped. The constructor inflates the layout, sizes the window, calls init to
 * bind views and listeners, seeds the point field from Config and then attaches a TextWatcher. The
 * point field's text drives the rest: tapping a tile writes its value into the field, and the
 * watcher then works out from that text whether OK is enabled and which tile is highlighted.
 * Highlighting always runs unSelectAllView first and then selectView, so at most one tile stands
 * out.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.newsfeeds.NewsFeedCreateStarActivity;
import cyvorio.helthcius.utility.DrawableUtility;
import cyvorio.helthcius.utility.Util;

import org.apache.commons.lang3.StringEscapeUtils;

public class ConfigureStarValueDialog extends Dialog implements View.OnClickListener {


    private EditText etStarPoint, etComment;
    private CheckBox chkNotifyMember;
    private TextView txtStarCancel, txtStarOk;
    /**
     * Preset tiles, one for each value matched both in the watcher's switch and in onClick.
     */
    private TextView txt50, txt60, txt80, txt100, txt90, txt150, txt160, txt180, txt200, txt250;
    private CallBack callBack;
    /**
     * Kept so that selectView and unSelectAllView, which run after construction, can resolve
     * colours.
     */
    private Context mContext;

    /**
     * Receives the raw point text, the Java-escaped comment and the checkbox state; it is called
     * only from the OK tap.
     */
    public interface CallBack {
        public void callBack(String starPoint, String comment, boolean isNotifyEnabled);
    }

    public ConfigureStarValueDialog(@NonNull final Context context, CallBack callBack) {
        super(context);
        try {
            mContext = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.configure_star_dialog);
            int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Width is 90% of the screen, e.g. 1080 px wide gives (int)(1080 * 0.90) = 972 px;
            // height wraps content.
            int displayOkWidth = (int) ((double) displayWidth * 0.90);
            Window window = getWindow();
            window.setLayout(displayOkWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.callBack = callBack;
            // Must run before the next lines, since etStarPoint and chkNotifyMember stay null
            // until init binds them.
            init(context);
            // The watcher is attached only below, so setting the default here does not run it: OK
            // state and tile highlight keep their layout and init values.
            etStarPoint.setText(Config.getStarDefaultValue());
            // Puts the cursor after the default value so typing appends to it.
            etStarPoint.setSelection(etStarPoint.getText().toString().length());
            // Unchecking as well as hiding makes the callback report false whenever the box is not
            // shown.
            if (!Config.isStarNotificationAllowed() || mContext instanceof NewsFeedCreateStarActivity) {
                chkNotifyMember.setVisibility(View.GONE);
                chkNotifyMember.setChecked(false);
            }
            etStarPoint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // OK is enabled only for non-empty text whose value is above zero, e.g. "0" or
                    // "" leave it disabled and grey, "5" enables it in black.
                    if (charSequence.toString().length() > 0 && Long.parseLong(charSequence.toString()) > 0) {
                        txtStarOk.setEnabled(true);
                        txtStarOk.setTextColor(ContextCompat.getColor(context, R.color.black));
                    } else {
                        txtStarOk.setEnabled(false);
                        txtStarOk.setTextColor(ContextCompat.getColor(context, R.color.grey_light));
                    }
                    // Clearing every tile first means a value matching no preset leaves none
                    // highlighted.
                    unSelectAllView();
                    String starVal = charSequence.toString();
                    if (starVal.length() > 0) {
                        // Runs on each keystroke, e.g. typing 1, 5, 0 checks 1 and 15 (no match)
                        // and then 150, which highlights txt150.
                        switch (Integer.parseInt(starVal)) {
                            case 50:
                                selectView(txt50);
                                break;
                            case 60:
                                selectView(txt60);
                                break;
                            case 80:
                                selectView(txt80);
                                break;
                            case 90:
                                selectView(txt90);
                                break;
                            case 100:
                                selectView(txt100);
                                break;
                            case 150:
                                selectView(txt150);
                                break;
                            case 160:
                                selectView(txt160);
                                break;
                            case 180:
                                selectView(txt180);
                                break;
                            case 200:
                                selectView(txt200);
                                break;
                            case 250:
                                selectView(txt250);
                                break;

                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view, registers this dialog as click handler for OK, Cancel and all ten tiles,
     * and draws the initial borders.
     */
    private void init(Context context) {
        try {
            etStarPoint = findViewById(R.id.etStarPoint);
            txtStarCancel = findViewById(R.id.txtStarCancel);
            txtStarOk = findViewById(R.id.txtStarOk);
            etComment = findViewById(R.id.etComment);
            chkNotifyMember = findViewById(R.id.chkNotifyMember);
            txt50 = findViewById(R.id.txt50);
            txt60 = findViewById(R.id.txt60);
            txt80 = findViewById(R.id.txt80);
            txt90 = findViewById(R.id.txt90);
            txt100 = findViewById(R.id.txt100);
            txt150 = findViewById(R.id.txt150);
            txt160 = findViewById(R.id.txt160);
            txt180 = findViewById(R.id.txt180);
            txt200 = findViewById(R.id.txt200);
            txt250 = findViewById(R.id.txt250);

            txtStarCancel.setOnClickListener(this);
            txtStarOk.setOnClickListener(this);

            txt50.setOnClickListener(this);
            txt60.setOnClickListener(this);
            txt80.setOnClickListener(this);
            txt90.setOnClickListener(this);
            txt100.setOnClickListener(this);
            txt150.setOnClickListener(this);
            txt160.setOnClickListener(this);
            txt180.setOnClickListener(this);
            txt200.setOnClickListener(this);
            txt250.setOnClickListener(this);

            // The comment box is hidden for the same host activity that also hides the notify
            // checkbox.
            if (context instanceof NewsFeedCreateStarActivity){
                etComment.setVisibility(View.GONE);
            }

            // Paints all tiles and the comment box white with a light-blue stroke as the
            // unselected start state.
            unSelectAllView();
            DrawableUtility.drawRectWithStroke(etStarPoint, ContextCompat.getColor(context, R.color.white), 6, 3, ContextCompat.getColor(context, R.color.grey_light));
            // Cancel and OK share one style, with 16 where the field and tiles pass 6.
            DrawableUtility.drawRectWithStroke(txtStarCancel, ContextCompat.getColor(context, R.color.white), 16, 3, ContextCompat.getColor(context, R.color.grey_light));
            DrawableUtility.drawRectWithStroke(txtStarOk, ContextCompat.getColor(context, R.color.white), 16, 3, ContextCompat.getColor(context, R.color.grey_light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints one tile green with a light-blue stroke; it does not reset the others, so callers run
     * unSelectAllView first.
     */
    private void selectView(TextView v) {
        DrawableUtility.drawRectWithStroke(v, ContextCompat.getColor(mContext, R.color.highlight_green), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));

    }

    /**
     * Also restyles etComment, so the comment box keeps the tiles' unselected look after every
     * reset.
     */
    private void unSelectAllView() {
        DrawableUtility.drawRectWithStroke(txt50, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt60, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt80, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt90, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt100, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt150, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt160, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt180, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt200, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(txt250, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
        DrawableUtility.drawRectWithStroke(etComment, ContextCompat.getColor(mContext, R.color.white), 6, 3, ContextCompat.getColor(mContext, R.color.common_light_blue));
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.txtStarCancel:
                    Util.hideKeyboard(txtStarCancel);
                    dismiss();
                    break;
                // Dismisses before reporting; escapeJava turns, for example, a newline into
                // backslash-n and a quote into \", while the point text is passed unescaped.
                case R.id.txtStarOk:
                    Util.hideKeyboard(txtStarOk);
                    dismiss();
                    String comment = StringEscapeUtils.escapeJava(etComment.getText().toString());
                    callBack.callBack(etStarPoint.getText().toString(), comment, chkNotifyMember.isChecked());
                    break;
                // setText below fires the watcher, which again clears, re-highlights this tile and
                // enables OK, so the result matches what typing "50" would give.
                case R.id.txt50:
                    unSelectAllView();
                    selectView(txt50);
                    etStarPoint.setText("50");
                    break;
                case R.id.txt60:
                    unSelectAllView();
                    selectView(txt60);
                    etStarPoint.setText("60");
                    break;
                case R.id.txt80:
                    unSelectAllView();
                    selectView(txt80);
                    etStarPoint.setText("80");
                    break;

                case R.id.txt90:
                    unSelectAllView();
                    selectView(txt90);
                    etStarPoint.setText("90");
                    break;
                case R.id.txt100:
                    unSelectAllView();
                    selectView(txt100);
                    etStarPoint.setText("100");
                    break;
                case R.id.txt150:
                    unSelectAllView();
                    selectView(txt150);
                    etStarPoint.setText("150");
                    break;

                case R.id.txt160:
                    unSelectAllView();
                    selectView(txt160);
                    etStarPoint.setText("160");
                    break;
                case R.id.txt180:
                    unSelectAllView();
                    selectView(txt180);
                    etStarPoint.setText("180");
                    break;
                case R.id.txt200:
                    unSelectAllView();
                    selectView(txt200);
                    etStarPoint.setText("200");
                    break;
                case R.id.txt250:
                    unSelectAllView();
                    selectView(txt250);
                    etStarPoint.setText("250");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
