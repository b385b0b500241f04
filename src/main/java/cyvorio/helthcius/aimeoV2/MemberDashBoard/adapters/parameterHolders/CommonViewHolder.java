/*
 * Binds the parts shared by every dashboard parameter row: name, description, due time, category
 * and parameter icons, card colour, the private, upload, reported and attachment markers, the task
 * reference icon and media. Subclasses call commonBind first, and the Context it stores is what
 * the helpers and updateParameterScore later use for resources, services and activity calls. After
 * a subclass records a new answer, updateParameterScore derives a colour code, updates the score
 * through UserScoreUtility and asks the visible CategoryContainerFragment to revalidate its
 * category. It then starts ReportParameterService with the changed parameter. Each helper catches
 * its own exceptions, so one failing step is printed and the remaining steps still run.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create.NFCreateMediaSelectionFragment;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task.CategoryContainerFragment;
import cyvorio.helthcius.aimeoV2.services.ReportParameterService;
import cyvorio.helthcius.aimeoV2.views.TaskMediaView;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.userScore.UserScoreUtility;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.synebex.lib.view.AbstractAppCompatActivity;

/**
 * Holder for a reused RecyclerView row: the child views are found once, then rewritten on every
 * bind, so each helper resets its view before deciding what to show.
 */
class CommonViewHolder extends RecyclerView.ViewHolder {
    private CardView cardView;
    private ImageView imgCategoryIcon, imgClipIcon, imgParameterIcon, imgParameterReported, imgPrivateParameter, taskReference;
    private TextView txtStarPoint, txtParameterDate, txtParamName, txtParamDescription, txtParameterUploads;
    private TaskMediaView taskMediaView;
    private LinearLayout llParameterUploads, llTaskStar;
    private Context context;
    /**
     * Categories that get the medication overlay on the task reference icon and that open feed
     * creation instead of the feed list; contains uses exact String equality, so case must match.
     */
    private ArrayList<String> medicalCategories = new ArrayList<>(Arrays.asList
            ("Vitals", "Lifestyle", "Appointments",
                    "Medications", "Nutrition", "Habits"));

    public CommonViewHolder(View itemView) {
        super(itemView);
        init(itemView);
    }

    /**
     * Looks up every child view once at construction; an id absent from the inflated layout leaves
     * its field null, and later calls on it fail inside the helpers' catch blocks.
     */
    private void init(View itemView) {
        cardView = itemView.findViewById(R.id.cardView);
        imgCategoryIcon = itemView.findViewById(R.id.imgCategoryIcon);
        imgClipIcon = itemView.findViewById(R.id.imgClipIcon);
        txtStarPoint = itemView.findViewById(R.id.txtStarPoint);
        txtParameterDate = itemView.findViewById(R.id.txtParameterDate);
        txtParamName = itemView.findViewById(R.id.txtParamName);
        txtParamDescription = itemView.findViewById(R.id.txtParamDescription);
        txtParameterUploads = itemView.findViewById(R.id.txtParameterUploads);
        taskMediaView = itemView.findViewById(R.id.taskMediaView);
        imgParameterIcon = itemView.findViewById(R.id.imgParameterIcon);
        imgPrivateParameter = itemView.findViewById(R.id.imgPrivateParameter);
        imgParameterReported = itemView.findViewById(R.id.imgParameterReported);
        taskReference = itemView.findViewById(R.id.taskReference);
        llParameterUploads = itemView.findViewById(R.id.llParameterUploads);
        llTaskStar = itemView.findViewById(R.id.llTaskStar);
    }

    /**
     * Only a MemberHomeActivity can host feed creation, so from any other context the call does
     * nothing; a fresh selection fragment is made for each call and handed over with the
     * parameter.
     */
    private void goToCreateFeed(final AdditionalCategoryRawDao dao) {
        try {
            if (context instanceof MemberHomeActivity) {
                NFCreateMediaSelectionFragment nfCreateMediaSelectionFragment = new NFCreateMediaSelectionFragment();
                ((MemberHomeActivity) context).goToCreateFeed(nfCreateMediaSelectionFragment, dao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportData(final AdditionalCategoryRawDao dao) {
        try {
            // The whole parameter goes to ReportParameterService under its data key, which the
            // Intent only accepts because the dao is Serializable or Parcelable.
            Intent reportService = new Intent(context, ReportParameterService.class);
            reportService.putExtra(ReportParameterService.KEY_PARAMETER_DATA, dao);
            context.startService(reportService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setParameterDateTime(final AdditionalCategoryRawDao dao) {
        try {
            String dateTime = dao.dueDate;
            // The due date wins when present; an empty or null dueDate falls back to the
            // configured reporting time passed through Util.getTime.
            if (TextUtils.isEmpty(dao.dueDate)) {
                dateTime = Util.getTime(dao.configuredReportingTime);
            }
            txtParameterDate.setText(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadCategoryIcon(final AdditionalCategoryRawDao dao) {
        try {
            // Hidden first because a reused holder may still show the icon of the row bound before
            // it.
            imgCategoryIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dao.category)) {
                imgCategoryIcon.setVisibility(View.VISIBLE);
                imgCategoryIcon.setImageResource(Util.getCategoryIcons(context, dao.category));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadParameterIcon(final AdditionalCategoryRawDao dao) {
        try {
            imgParameterIcon.setVisibility(View.GONE);
            // A custom icon name is appended to the local image base URL; without one, system
            // variables get a built-in image picked by display name, and any other parameter keeps
            // the icon hidden.
            if (!TextUtils.isEmpty(dao.parameterIcon)) {
                imgParameterIcon.setVisibility(View.VISIBLE);
                Util.setImageWithPiccaso(context, Config.getLocalImageUrl() + dao.parameterIcon, imgParameterIcon);
            } else if (dao.isSystemVariable) {
                imgParameterIcon.setVisibility(View.VISIBLE);
                int image = Util.getCategoryImage(dao.displayName);
                Picasso.with(context).load(image).into(imgParameterIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each subclass calls this from its own bind, and it must run before any click handler or
     * updateParameterScore because they read the context saved here; a null dao fails at the first
     * field read and the outer catch leaves the rest unbound.
     */
    public void commonBind(Context context, final AdditionalCategoryRawDao dao) {
        try {
            this.context = context;
            llParameterUploads.setVisibility(View.GONE);
            txtParamName.setText(dao.displayName);
            txtParamDescription.setText(dao.description);
            setParameterDateTime(dao);
            star(dao);
            cardBackground(dao);
            loadCategoryIcon(dao);
            loadParameterIcon(dao);
            privateParameter(dao);
            mandatoryUploads(dao);
            reportedData(dao);
            attachment(dao);
            taskReference(dao);
            taskMediaView.loadMedia(dao.mediaList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void star(final AdditionalCategoryRawDao dao) {
        try {
            // The star row is hidden for every parameter, while its text still receives
            // maxStarValue.
            llTaskStar.setVisibility(View.GONE);
            txtStarPoint.setText(dao.maxStarValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cardBackground(final AdditionalCategoryRawDao dao) {
        try {
            // parseColor throws on a null or malformed categoryColor, and the catch then skips
            // both foreground steps, leaving the foreground from the row bound before.
            cardView.setCardBackgroundColor(Color.parseColor(dao.categoryColor));

            // The transparent rounded foreground is the default; only rows already coded Green or
            // Red get the selection background.
            cardView.setForeground(context.getResources().getDrawable(R.drawable.rect_round_transparent));
            if ("Green".equalsIgnoreCase(dao.colorCode) || "Red".equalsIgnoreCase(dao.colorCode)) {
                cardView.setForeground(context.getResources().getDrawable(R.drawable.parameter_selction_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void privateParameter(final AdditionalCategoryRawDao dao) {
        try {
            // Reset, then shown only for private parameters, like every marker on a reused row.
            imgPrivateParameter.setVisibility(View.GONE);
            if (dao.privateParameter) {
                imgPrivateParameter.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mandatoryUploads(final AdditionalCategoryRawDao dao) {
        try {
            llParameterUploads.setVisibility(View.GONE);
            if (dao.isMandatoryUpload) {
                llParameterUploads.setVisibility(View.VISIBLE);
                // Upload progress is reported over required, so 2 uploads against a minimum of 3
                // reads "2/3".
                String uploads = dao.reportedUploads + "/" + dao.minUploads;
                txtParameterUploads.setText(uploads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportedData(final AdditionalCategoryRawDao dao) {
        try {
            // INVISIBLE rather than GONE keeps the icon's space in the layout; codes other than
            // Green or Red leave it unseen.
            imgParameterReported.setVisibility(View.INVISIBLE);
            if ("Green".equalsIgnoreCase(dao.colorCode)) {
                imgParameterReported.setImageResource(R.mipmap.ic_correct);
                imgParameterReported.setVisibility(View.VISIBLE);

            } else if ("Red".equalsIgnoreCase(dao.colorCode)) {
                imgParameterReported.setImageResource(R.mipmap.ic_red);
                imgParameterReported.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void attachment(final AdditionalCategoryRawDao dao) {
        try {
            imgClipIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dao.attachment)) {
                imgClipIcon.setVisibility(View.VISIBLE);
            }
            // Tapping opens AppointmentWebView with the attachment name under the fileName extra.
            imgClipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent webview = new Intent(context, AppointmentWebView.class);
                    webview.putExtra("fileName", dao.attachment);
                    context.startActivity(webview);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void taskReference(final AdditionalCategoryRawDao dao) {
        try {
            // Visible by default; in the six listed categories it switches to the medication
            // overlay and stays hidden until the parameter has a reported value or
            // updateParameterScore has set isUploadShow.
            taskReference.setVisibility(View.VISIBLE);
            if (medicalCategories.contains(dao.category)) {
                taskReference.setImageResource(R.mipmap.overlay_medication);
                if (!dao.isUploadShow && dao.reportedData1 == null) {
                    taskReference.setVisibility(View.GONE);
                }
            }
            taskReference.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing outside MemberHomeActivity; listed categories open feed
                    // creation, and the others open the feed list for this parameterId with false
                    // as the first argument.
                    if (context instanceof MemberHomeActivity) {
                        if (medicalCategories.contains(dao.category)) {
                            goToCreateFeed(dao);
                        } else {
                            ((MemberHomeActivity) context).goToFeedList(false, dao.parameterId);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Recomputes the colour code and score of a reported parameter and sends the report.
    protected void updateParameterScore(final AdditionalCategoryRawDao dao, final String summationValue, final String updateType, final String previousColor) {
        // Expects the dao to hold the new reported value already and context to be set by
        // commonBind; previousColor is the code before this report, or null when there was none.
        try {
            HomeTabsData tabsData = new HomeTabsData();
            String currentColor;

            // With mandatory uploads only the count matters: 3 uploads against a minimum of 3 is
            // Green, 2 is Red; otherwise ColorUtility rates the reported values against the target
            // and normal limits.
            if (dao.isMandatoryUpload) {
                if (dao.reportedUploads >= dao.minUploads) {
                    currentColor = "Green";

                } else {
                    currentColor = "Red";
                }
            } else {
                currentColor = ColorUtility.colorCodingWithReportedData(dao.category, dao.dataType, dao.dualType, dao.reportedData1, dao.reportedData2, dao.target,
                        dao.normalLowerLimit1, dao.normalLowerLimit2, dao.normalUpperLimit1, dao.normalUpperLimit2);
            }

            // Medical categories reveal the task reference icon and set isUploadShow so that later
            // binds keep it shown; other categories go straight to feed creation.
            if (medicalCategories.contains(dao.category)) {
                taskReference.setVisibility(View.VISIBLE);
                dao.isUploadShow = true;
            } else {
                goToCreateFeed(dao);
            }

            // For ordinary parameters nothing changes when the colour is the same, e.g. Green to
            // Green; a changed colour is stored and scored, except a first report that comes out
            // Red, which is stored without touching the score.
            if (!dao.isSummationParameter) {
                if (previousColor == null || !previousColor.equalsIgnoreCase(currentColor)) {
                    dao.colorCode = currentColor;
                    if (!(previousColor == null && currentColor.equalsIgnoreCase("RED"))) {
                        UserScoreUtility.colorCodingCalculationParameterOnline(dao, tabsData);
                    }
                }
            } else {
                // Summation parameters are scored on every report except a first Red one;
                // summationValue must parse as an integer, or the catch skips everything after it,
                // including the report.
                if (!(previousColor == null && currentColor.equalsIgnoreCase("RED"))) {
                    UserScoreUtility.calculateSummationParameterOnline(dao, Integer.parseInt(summationValue), tabsData);
                }
            }
            // The cast needs an AbstractAppCompatActivity context, and otherwise the exception
            // skips the report; only a CategoryContainerFragment in the home container receives
            // the score change collected in tabsData.
            Fragment fragment = ((AbstractAppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.fmHomeContainer);
            if (fragment instanceof CategoryContainerFragment) {
                ((CategoryContainerFragment) fragment).categoryScoreValidate(dao.category, tabsData);
            }
            // Reporting comes last so the service receives the colour code set above.
            reportData(dao);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
