/*
 * Binds a row using only the shared CommonViewHolder setup: the constructor passes the view up and
 * bind delegates to commonBind, with no views or click handling of its own.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.view.View;

import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;

/**
 * <p>Purpose       : Holder for PRIVATE data type of AdditionalCategory Report
 */

public class ParameterPrivateHolders extends CommonViewHolder {

    public ParameterPrivateHolders(View itemView) {
        super(itemView);
    }

    public void bind(Context context, AdditionalCategoryRawDao parameterData) {
        commonBind(context, parameterData);
    }
}
