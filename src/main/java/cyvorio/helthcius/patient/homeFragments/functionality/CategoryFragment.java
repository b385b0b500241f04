/*
 * Abstract fragment base that holds a category name, a to-date string and a save-button ImageView,
 * each set from outside through its setter and exposed as a public field for subclasses.
 */
package cyvorio.helthcius.patient.homeFragments.functionality;

import android.widget.ImageView;

import org.synebex.lib.view.AbstractFragment;

public abstract class CategoryFragment extends AbstractFragment {

    public String category;
    public String toDate;

    public ImageView imgSave;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSaveButton(ImageView imgSave) {
    this.imgSave = imgSave;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

}
