/*
 * Pages through intro images whose URLs arrive in the launching intent. Next advances through
 * them, and Skip, or Next on the last page, leaves through goToDashBoard.
 */
package cyvorio.helthcius.preLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import cyvorio.helthcius.R;
import cyvorio.helthcius.UserProfile;
import cyvorio.helthcius.adapter.IntroScreenAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class IntroScreenActivity extends AbstractFragmentActivity implements View.OnClickListener{

    private ViewPager viewpagerIntroScreen;
    private IntroScreenAdapter introScreenAdapter;
    private BubblePageIndicator vpTabLayout;
    private TextView txtSkip, txtNext;
    private ArrayList<String> imageUrlList;

    /**
     * Builds the launch intent and stores the list under the same "appIntroImages" key that
     * setupView reads back, so the key must stay in step with it.
     */
    public static Intent getIntent(Context context, ArrayList<String> list){

        Intent intent = new Intent(context, IntroScreenActivity.class);
        intent.putStringArrayListExtra("appIntroImages", list);
        return intent;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try{
            setContentView(R.layout.intro_screen_activity);

            viewpagerIntroScreen = findViewById(R.id.viewpagerIntroScreen);
            vpTabLayout = findViewById(R.id.vpTabLayout);
            txtNext = findViewById(R.id.txtNext);
            txtSkip = findViewById(R.id.txtSkip);

            txtNext.setOnClickListener(this);
            txtSkip.setOnClickListener(this);

            imageUrlList = getIntent().getStringArrayListExtra("appIntroImages");
            // With no list the adapter stays null and the pager receives no adapter, so no pages
            // are shown.
            if(imageUrlList != null){
                introScreenAdapter = new IntroScreenAdapter(IntroScreenActivity.this, imageUrlList);
            }
            viewpagerIntroScreen.setAdapter(introScreenAdapter);
            vpTabLayout.setViewPager(viewpagerIntroScreen);

        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    public void goToDashBoard(){
        try {

            Intent intent = null;

            // A pending initial password change takes priority and opens the user profile; both
            // other branches open the member home. finishAffinity removes this and earlier
            // activities in the task, so Back does not return to the intro.
            if (Config.getIsInitialPasswordChange()){
                intent = new Intent(IntroScreenActivity.this, UserProfile.class);
            }else if (Config.getIsNewsFeedAsHomeScreen() && Config.isNewsFeedOn()){
                intent = new Intent(IntroScreenActivity.this, MemberHomeActivity.class);
            }else {
                intent = new Intent(IntroScreenActivity.this, MemberHomeActivity.class);
            }
            startActivity(intent);
            finishAffinity();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.txtNext:
                int currentItem = viewpagerIntroScreen.getCurrentItem();
                // Advances until the next index would equal the page count. With three images,
                // Next on page 1 moves to page 2, and on page 2 the index 3 matches the size, so
                // the end branch runs.
                if((currentItem+1) != imageUrlList.size()) {
                    viewpagerIntroScreen.setCurrentItem(currentItem+1);
                }else{
                    Config.isFirstTimeLaunch();
                    // At the end only party role "1" leaves for the dashboard; for other roles
                    // Next does nothing on the last page, while Skip always leaves.
                    if("1".equalsIgnoreCase(Config.getPartyRole())){
                        goToDashBoard();
                    }
                }

                break;

            case R.id.txtSkip:
                goToDashBoard();
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
