/*
 * Builds a simpler header that has a back control and an optional logo, inflated from
 * app_header_back. Unlike AppHeaderView, it handles its own clicks. Back is passed to the host
 * activity's onBackPressed. The logo area sends party role "1" users to MemberHomeActivity and
 * closes the current screen.
 */
package cyvorio.helthcius.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Util;

public class AppHeaderViewWithBack extends RelativeLayout implements View.OnClickListener {

    public RelativeLayout rlHeaderNameLeft, rlToolbarNameLeft;
    public ImageView imgToolbarNameLeft;
    public LinearLayout llBackHeader;
    /**
     * Set in init. Used by onClick to reach the host activity and start screens.
     */
    public Context context;

    public AppHeaderViewWithBack(Context context) {
        super(context);
        init(context);
    }
    public AppHeaderViewWithBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppHeaderViewWithBack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.app_header_back, this, true);
            llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
            rlHeaderNameLeft = (RelativeLayout) findViewById(R.id.rlHeaderNameLeft);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            rlToolbarNameLeft = (RelativeLayout) findViewById(R.id.rlToolbarNameLeft);
            llBackHeader.setOnClickListener(this);
            // In white-label mode, managers get the manager logo and all other roles get the
            // default display logo, each joined to the config image base URL.
            if(Config.getIsWhiteLabel()){
                if(Util.isManagerOrAssociate()){
                    Util.setAppLogo(context, Config.getImageUrl()+ Config.getDisplayLogoManager(),imgToolbarNameLeft);
                }else{
                    Util.setAppLogo(context, Config.getImageUrl()+Config.getDisplayLogo(),imgToolbarNameLeft);
                }
            }
            rlToolbarNameLeft.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llBackHeader:{
                // With a non-Activity context, back taps do nothing.
                if(context instanceof Activity){
                    ((Activity)context).onBackPressed();
                }
            }
            break;
            case R.id.rlToolbarNameLeft:{
                // For any party role other than "1", logo taps do nothing.
                if("1".equalsIgnoreCase(Config.getPartyRole())){
                    Intent intent = new Intent(context , MemberHomeActivity.class);
                    // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP removes
                    // activities stacked above an existing MemberHomeActivity in the task instead
                    // of pushing another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent );
                    // Finishes the current screen so it does not stay behind the home screen.
                    if(context instanceof Activity){
                        ((Activity)context).finish();
                    }
                }

            }break;
        }
    }
}
