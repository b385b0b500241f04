package cyvorio.helthcius.SelfConfigureParameter.adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.SelfConfigureParameter.SelfConfigSelectParameterActivity;
import cyvorio.helthcius.SelfConfigureParameter.dao.SelfConfigureCategoryRawDao;
import cyvorio.helthcius.config.Config;

import java.util.ArrayList;

/**
 * Grid of the packages a member can configure parameters from, one cell per package with its
 * icon and name. Tapping a cell opens the parameter screen of that package.
 */
public class SelfConfigCategoryAdaptor extends RecyclerView.Adapter<SelfConfigCategoryAdaptor.CategoryHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy: it is refilled in place and then notified.
     */
    private ArrayList<SelfConfigureCategoryRawDao> categoryList;

    public SelfConfigCategoryAdaptor(Context context, ArrayList<SelfConfigureCategoryRawDao> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView imgGridRow;
        TextView txtGridView;

        public CategoryHolder(View itemView) {
            super(itemView);
            imgGridRow = (ImageView) itemView.findViewById(R.id.imgGridRow);
            txtGridView = (TextView) itemView.findViewById(R.id.txtGridView);
        }
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vital_grid_row, parent, false);
        return new CategoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        try {
            final SelfConfigureCategoryRawDao category = categoryList.get(position);
            holder.txtGridView.setText(category.packageName);
            // Icons are file names under the stored icon base URL, as for the parameter rows.
            if (!TextUtils.isEmpty(category.packageIcon)) {
                Picasso.with(context).load(Config.getLocalImageUrl() + category.packageIcon).into(holder.imgGridRow);
            } else {
                holder.imgGridRow.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPackage(category);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen hands in its application context, which can only start an activity in a new
     * task.
     */
    private void openPackage(SelfConfigureCategoryRawDao category) {
        try {
            Intent intent = SelfConfigSelectParameterActivity.getIntent(context, category);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.size();
    }
}
