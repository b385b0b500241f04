/*
 * Binds a timer parameter row by delegating entirely to commonBind, adding no views, fields or
 * listeners of its own.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.view.View;

import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;

public class ParameterTimerHolders extends CommonViewHolder {
    public ParameterTimerHolders(View itemView) {
        super(itemView);
    }
    public void bind(final Context context, final AdditionalCategoryRawDao additionalCategoryRawDao) {
        commonBind(context,additionalCategoryRawDao);
    }
}
