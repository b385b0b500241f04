/*
 * Shows a grid of tracked parameters over dates, one row per parameter and one column per date,
 * with each cell colored by a reported status. setupView reads a TredndsData from the intent, and
 * setArrayList turns its entries into TrendsResult lookups. After the first layout pass,
 * dynemicGraph builds the rows and hands matched cells to addVitalsView, addHabitView or
 * addAppointmentView by parameter type. Those helpers use the cell sizes that dynemicGraph reads,
 * so they only work once it has set them. Cells with an attachment open it in AppointmentWebView
 * on tap, and onResume reports a screen view to Google Analytics.
 */
package cyvorio.helthcius.patient.Graph;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.dao.TrendsResult;
import cyvorio.helthcius.dao.TrendsResult1;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Random;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class OverAllSummeryGraphActivity extends AbstractFragmentActivity {

    /**
     * Every entry kept by setArrayList; dynemicGraph finds a cell's value here by building a probe
     * TrendsResult and relying on TrendsResult's equality.
     */
    private ArrayList<TrendsResult> trendsResults = new ArrayList<>();

    /**
     * Parameter id and reporting time pairs whose rows are already drawn; cleared at the start of
     * each build so that a repeated pair gets only one row.
     */
    private ArrayList<TrendsResult1> tempTrendsResults = new ArrayList<>();
    private TredndsData tredndsData;
    private LinearLayout llShowAllSummery;

    /**
     * Cell height, cell width and attachment icon size in pixels, read from dimension resources in
     * dynemicGraph; the three cell helpers use them, so they are zero until that runs.
     */
    private int cellHightt;
    private int cellWidth;
    private int imageWidth;

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        try {
            setContentView(R.layout.over_all_summary_graph);
            // The trends arrive as a Serializable under KEY_TRENDS inside the KEY_BUNDLE bundle;
            // with no bundle tredndsData stays null.
            Bundle bundle = getIntent().getBundleExtra("KEY_BUNDLE");
            if (bundle != null) {
                tredndsData = (TredndsData) bundle.getSerializable("KEY_TRENDS");
            }

            if (null != tredndsData && null != tredndsData.dateList && tredndsData.data.size() > 0) {
                setArrayList(tredndsData.data, tredndsData.dateList);
            }
            llShowAllSummery = (LinearLayout) findViewById(R.id.llShowAllSummery);
            ViewTreeObserver vto = llShowAllSummery.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before building, because adding rows triggers
                    // more layout passes and each dynemicGraph call inserts another blank date and
                    // entry at index 0 of the shared lists.
                    llShowAllSummery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    dynemicGraph();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    public void googleNotify(Application application, String label) {
        try {
            // The cast to Cyvorio and any tracker failure are caught and only printed, so
            // analytics problems do not stop the screen.
            Tracker mTracker = Util.getGoogleAnalyticsTracker(((Cyvorio) application).getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(label);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen sends another screen view, labelled
        // with the party role name followed by the screen string.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.over_all_screen));

    }

    public void setArrayList(ArrayList<CommonData> datas, List<String> datelist) {
        try {
            for (CommonData data : datas) {
                String paramId = data.parameter_id;
                // An entry is kept when it has both a parameter id and a reported date, or when
                // its name is blank, which marks a spacer row.
                if ((paramId != null && data.reported_on != null) || (data.parameter_name != null && data.parameter_name.equals("blank"))) {
                    // A missing reporting time is replaced in the shared CommonData itself by the
                    // marker blabla, which dynemicGraph later checks so it can leave the time off
                    // a row label.
                    if (data.configured_reporting_time == null) {
                        data.configured_reporting_time = "blabla";
                    }
                    TrendsResult trendsResult = new TrendsResult(paramId, data.reported_on, data.configured_reporting_time, data.color_code,
                            data.reported_data1, data.reported_data2);
                    trendsResult.attachment = data.attachment;
                    trendsResults.add(trendsResult);
                }
            }
        } catch (Exception e) {
            // An exception on one entry ends the loop and keeps only the entries added before it.
            e.printStackTrace();
        }
    }




    private void dynemicGraph() {

        try {


            // Resource dimensions are converted to pixels and truncated to int.
            cellHightt = (int) getResources().getDimension(R.dimen.dim_45);
            cellWidth = (int) getResources().getDimension(R.dimen.dim_80);
            imageWidth = (int) getResources().getDimension(R.dimen.dim_24);
            llShowAllSummery.removeAllViews();
            tempTrendsResults.clear();
            // A blank date and an empty CommonData are inserted at index 0 of the shared lists, so
            // row 0 becomes the date header and column 0 the label column, and real dates and
            // entries start at index 1.
            tredndsData.dateList.add(0, "");
            tredndsData.data.add(0, new CommonData());
            for (int i = 0; i < tredndsData.data.size(); i++) {
                CommonData data = tredndsData.data.get(i);
                if (null != data.parameter_name && data.parameter_name.equals("Vitals Score")) {
                    System.out.println("");
                }
                // Row key of parameter id and reporting time: blank parameters are always drawn,
                // and others are drawn only the first time their key appears, as judged by
                // TrendsResult1's equality.
                final TrendsResult1 trendsResut1 = new TrendsResult1(data.parameter_id, data.configured_reporting_time);
                if (null != data.parameter_name && data.parameter_name.equals("blank")) {
                    tempTrendsResults.add(trendsResut1);
                } else if (!tempTrendsResults.contains(trendsResut1)) {
                    tempTrendsResults.add(trendsResut1);
                } else {
                    continue;
                }
                // One row per parameter, one cell per date
                LinearLayout childHolder = new LinearLayout(OverAllSummeryGraphActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHightt);
                childHolder.setLayoutParams(params);


                for (int i1 = 0; i1 < tredndsData.dateList.size(); i1++) {
                    final   String date = tredndsData.dateList.get(i1);


                    TextView showText = new TextView(OverAllSummeryGraphActivity.this);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    showText.setLayoutParams(params1);
                    showText.setGravity(Gravity.CENTER);
                    showText.setTypeface(Typeface.DEFAULT_BOLD);
                    showText.setTextColor(getResources().getColor(R.color.black));
                    showText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_dim_10));

                    // The top-left corner, where row 0 meets the inserted blank date.
                    if (i == 0 && i1 == 0) {
                        showText.setText("Parameter");
                    } else if (i == 0) {
                        showText.setBackgroundResource(R.drawable.graph_white_bg);
                        if (null != date) {
                            String[] s = date.split("/");
                            showText.setText(s[2] + "/" + s[1] + "/" + s[0]);
                        }
                    } else if (i1 == 0) {
                        String parameterName1 = tredndsData.data.get(i).parameter_name;
                        System.out.println(parameterName1);
                        // Blank rows get no label cell; continue skips the addView at the end of
                        // this loop.
                        if ("blank".equals(tredndsData.data.get(i).parameter_name)) {
                            continue;
                        }
                        showText.setBackgroundResource(R.drawable.graph_white_bg);
                        if (tredndsData.data != null && tredndsData.data.get(i) != null && tredndsData.data.get(i).parameter_name != null) {
                            String s = "";
                            // Names of 25 or more characters are cut to their first 24, so a
                            // 30-character name shows only 24.
                            if (data.parameter_name.length() < 25) {
                                s = data.parameter_name;
                            } else {
                                s = data.parameter_name;
                                s = s.substring(0, 24);
                            }
                            // The time goes on a second line unless it is missing or the blabla
                            // marker; an empty time adds just the line break.
                            if (null != data.configured_reporting_time && !data.configured_reporting_time.equals("blabla")) {
                                s = s + "\n" + (!TextUtils.isEmpty(data.configured_reporting_time)
                                        ? Util.getString24HTime(data.configured_reporting_time) : "");
                            }
                            if (s != null) {
                                showText.setText(s);
                            }
                        }
                    } else {

                        // The lookup key turns the slashes into dashes, so column a/b/c only
                        // matches results whose reported date is written a-b-c.
                        String changedTo = date.replace("/", "-");
                        TrendsResult trendsResult = new TrendsResult(data.parameter_id, changedTo, data.configured_reporting_time, data.color_code,
                                data.reported_data1, data.reported_data2);
                        if (trendsResults.contains(trendsResult)) {
                            int index = trendsResults.indexOf(trendsResult);
                            final TrendsResult trendsRes = trendsResults.get(index);
                            String data1 = trendsRes.getReportedData1();
                            String data2 = trendsRes.getReportedData2();
                            // The plain cell is colored here but is only added to the row in the
                            // score branch; the other branches add their own cell and then
                            // continue past the addView below.
                            setBackGroungColor(showText, trendsRes.getColor());
                            // The row's own parameter_type picks the cell kind; for Tests and
                            // FollowUps the type on the whole TredndsData also counts, and any
                            // other type falls to the habit cell.
                            if (data.parameter_type != null && data.parameter_type.equals("Vitals")) {
                                addVitalsView(childHolder, trendsRes, data);
                                continue;
                            } else if (data.parameter_type != null && data.parameter_type.equals("score")) {
                                showText.setText(data1);
                            } else if ((tredndsData.parameter_type != null && (tredndsData.parameter_type.equals("Tests") || tredndsData.parameter_type.equals("FollowUps")))
                                    || (data.parameter_type != null && (data.parameter_type.equals("Tests") ||
                                    data.parameter_type.equals("FollowUps") || data.parameter_type.equals("Exercise")))) {
                                addAppointmentView(childHolder, trendsRes);
                                continue;
                            } else {
                                addHabitView(childHolder, trendsRes);
                                continue;
                            }

                        } else {
                            // No result for this date: blank rows draw nothing, the server's
                            // current date is left as an empty white cell, and any other date
                            // shows N/A.
                            showText.setBackgroundResource(R.drawable.graph_white_bg);
                            if (null != data.parameter_name && data.parameter_name.equals("blank")) {
                                continue;
                            }
                            if (!date.equals(tredndsData.currentServerDate)) {
                                showText.setText("N/A");
                            }
                        }
                    }
                    childHolder.addView(showText);
                }

                // A row whose cells were all skipped, such as a blank row, is still added and
                // takes one cell height.
                llShowAllSummery.addView(childHolder);
            }


        } catch (Exception e) {
            // Any exception ends the build and is only printed, and the rows added before it stay
            // on screen.
            e.printStackTrace();

        }
    }

    /**
     * Draws one vitals cell: the first value, or first/second for dual-type parameters, centered,
     * plus a document icon to its left when the row has an attachment.
     */
    private void addVitalsView(LinearLayout outerLayout, final TrendsResult trendsResult, final CommonData data) {

        RelativeLayout parent = new RelativeLayout(OverAllSummeryGraphActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHightt);
        parent.setLayoutParams(params);
        // Without a color the cell gets no background drawable.
        if (null != trendsResult.getColor()) {
            setBackGroungColor(parent, trendsResult.getColor());
        }
        TextView textView = new TextView(OverAllSummeryGraphActivity.this);
        // A random id from 1 to 50 serves only as the anchor for the icon's LEFT_OF rule, which
        // resolves inside this cell's own RelativeLayout holding just these two views.
        textView.setId(new Random().nextInt(50) + 1);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params1);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_dim_10));

        String showText = "";
        if (data.is_dual_type) {
            // A dual-type value needs both parts; if either is null the cell shows nothing.
            if (trendsResult.getReportedData1() != null && trendsResult.getReportedData2() != null) {
                showText = trendsResult.getReportedData1() + "/" + trendsResult.getReportedData2();
            }
        } else {
            if (trendsResult.getReportedData1() != null) {
                showText = trendsResult.getReportedData1();
            }
        }
        textView.setText(showText);
        parent.addView(textView);
        // The icon and click target come from the row's CommonData attachment, not from the
        // matched result, so every vitals cell in the row gives the same answer here.
        if (!TextUtils.isEmpty(data.attachment)) {
            ImageView imageView = new ImageView(OverAllSummeryGraphActivity.this);
            RelativeLayout.LayoutParams imagePrams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            imagePrams.addRule(RelativeLayout.LEFT_OF, textView.getId());
            imagePrams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageView.setLayoutParams(imagePrams);
            imageView.setImageResource(R.mipmap.trends_document);
            parent.addView(imageView);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OverAllSummeryGraphActivity.this, AppointmentWebView.class);
                    // The attachment reaches AppointmentWebView as the fileName extra.
                    intent.putExtra("fileName", data.attachment);
                    startActivity(intent);

                }
            });
        }


        outerLayout.addView(parent);


    }

    /**
     * Draws a habit cell with the first value as text; a non-empty second value is used as a file
     * name, shown as an icon left of the text and opened on tap.
     */
    private void addHabitView(LinearLayout outerLayout, final TrendsResult trendsResult) {
        RelativeLayout parent = new RelativeLayout(OverAllSummeryGraphActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHightt);
        parent.setLayoutParams(params);
        if (null != trendsResult.getColor()) {
            setBackGroungColor(parent, trendsResult.getColor());
        }
        TextView textView = new TextView(OverAllSummeryGraphActivity.this);
        // As in the vitals cell, this id only anchors the icon's LEFT_OF rule.
        textView.setId(new Random().nextInt(50) + 1);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params1);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_dim_10));
        textView.setText(trendsResult.reportedData1);
        parent.addView(textView);
        if (!TextUtils.isEmpty(trendsResult.reportedData2)) {
            ImageView imageView = new ImageView(OverAllSummeryGraphActivity.this);
            RelativeLayout.LayoutParams imagePrams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            imagePrams.addRule(RelativeLayout.LEFT_OF, textView.getId());
            imagePrams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageView.setLayoutParams(imagePrams);
            imageView.setImageResource(R.mipmap.trends_document);
            parent.addView(imageView);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OverAllSummeryGraphActivity.this, AppointmentWebView.class);
                    intent.putExtra("fileName", trendsResult.reportedData2);
                    startActivity(intent);

                }
            });
        }



        outerLayout.addView(parent);

    }


    /**
     * Draws a cell with no text, only its color and, when the second value is not empty, a
     * centered document icon that opens that value as a file name.
     */
    private void addAppointmentView(LinearLayout outerLayout, final TrendsResult trendsResult) {

        LinearLayout parent = new LinearLayout(OverAllSummeryGraphActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHightt);
        parent.setLayoutParams(params);
        parent.setGravity(Gravity.CENTER);
        if (null != trendsResult.getColor()) {
            setBackGroungColor(parent, trendsResult.getColor());
        }

        // Without a second value the cell is just its color and does nothing on tap.
        if (!TextUtils.isEmpty(trendsResult.reportedData2)) {
            ImageView imageView = new ImageView(OverAllSummeryGraphActivity.this);
            LinearLayout.LayoutParams imagePrams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            imageView.setLayoutParams(imagePrams);
            imageView.setImageResource(R.mipmap.trends_document);
            parent.addView(imageView);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OverAllSummeryGraphActivity.this, AppointmentWebView.class);
                    intent.putExtra("fileName", trendsResult.reportedData2);
                    startActivity(intent);

                }
            });
        }
        outerLayout.addView(parent);



    }



    /**
     * Maps a status color name to a background: Red is trimmed before comparing, but Yellow and
     * Green must match exactly, case included, and anything else gets white.
     */
    private void setBackGroungColor(View textView, String color) {
        // A null color throws on trim and is caught, so the view keeps whatever background it had.
        try {
            if (color.trim().equals("Red")) {
                textView.setBackgroundResource(R.drawable.graph_red_bg);
            } else if (color.equals("Yellow")) {
                textView.setBackgroundResource(R.drawable.graph_yellow_bg);
            } else if (color.equals("Green")) {
                textView.setBackgroundResource(R.drawable.graph_green_bg);
            } else {
                textView.setBackgroundResource(R.drawable.graph_white_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
