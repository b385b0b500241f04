/*
 * Switches one screen area between a loader, an error message and the caller's content view,
 * showing one at a time. Every show method first hides all three and then reveals one. setMainView
 * must be called before any show method, because hideAllView uses mainView, and a null there
 * throws NullPointerException to the caller.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cyvorio.helthcius.R;

public class AppLoaderAndMessages extends RelativeLayout {

    private AppLoderView appLoderView;
    /**
     * Public, so callers can reach the error view directly. The show methods below drive it
     * through setErrorMessage and showErrorView.
     */
    public AppErrorView appErrorView;
    private Context context;
    private View mainView;
    public AppLoaderAndMessages(Context context) {
        super(context);
        init(context);
    }

    public AppLoaderAndMessages(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppLoaderAndMessages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Throws if any of the three views is null, for example when the layout lookup failed or
     * setMainView was never called.
     */
    private void hideAllView() throws Exception{
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        mainView.setVisibility(View.GONE);
    }

    private void init(Context context) {
        super.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.loader_error_messages, this, true);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;

    }
    public void showMessage(String msg)throws Exception{
        hideAllView();
        appErrorView.setErrorMessage(msg);
        // Passes -1 after setting caller-supplied text. The fixed-message methods below pass 1, 2
        // or 3 without setting any text.
        appErrorView.showErrorView(-1);

    }
    public void showInternetMsg()throws Exception{
        hideAllView();
        appErrorView.showErrorView(1);
    }
    public void showNoDataMsg()throws Exception{
        hideAllView();
        appErrorView.showErrorView(2);
    }
    public void showServerMsg()throws Exception{
        hideAllView();
        appErrorView.showErrorView(3);

    }
    public void showLoader()throws Exception{
        hideAllView();
        // Only makes the loader visible. Its animation was started once when AppLoderView was
        // built.
        appLoderView.setVisibility(View.VISIBLE);

    }
    public void showMainView() throws Exception{
        hideAllView();
        mainView.setVisibility(View.VISIBLE);
    }


}
