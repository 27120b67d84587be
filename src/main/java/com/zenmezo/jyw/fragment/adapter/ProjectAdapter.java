/*
 * Binds a list of Project beans to rows of the activity_investment_item layout, reusing inflated
 * rows through a holder kept in the view's tag. A project's alias labels the invest button and, by
 * equality with "立即投资", decides three things together: the btn_bg or gray_btn_bg background,
 * whether the button is enabled, and whether isEnabled reports the whole row as enabled. Only
 * projects whose type equals "30" show the progress section. Tapping the button starts
 * ProjectDetailsActivity with the project's id under the "id" extra.
 */
package com.zenmezo.jyw.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Project;
import com.zenmezo.jyw.ui.ProjectDetailsActivity;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference, not copied, so getCount and getView read whatever the list
     * holds at call time.
     */
    private List<Project> projects;

    public ProjectAdapter(Context context, List<Project> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same project only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Project project = projects.get(position);
        ProjectViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row gets the same holder
        // back from its tag.
        if (convertView == null) {
            holder = new ProjectViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_investment_item, null);

            holder.nameView = (TextView) convertView .findViewById(R.id.projectName);
            holder.investsUnitView = (TextView) convertView .findViewById(R.id.investsunit);
            holder.annualRateView = (TextView) convertView .findViewById(R.id.annualrate);
            holder.periodView = (TextView) convertView .findViewById(R.id.period);
            holder.periodUnitView = (TextView) convertView .findViewById(R.id.periodunit);
            holder.repayNameView = (TextView) convertView .findViewById(R.id.repayname);
            holder.investRatioView = (TextView) convertView .findViewById(R.id.investRatio);
            holder.investButton = (Button) convertView .findViewById(R.id.investment);
            holder.progressBar = (ProgressBar) convertView .findViewById(R.id.progress);
            holder.progressLayout = (LinearLayout) convertView .findViewById(R.id.linearLayout2);
            holder.divider = convertView.findViewById(R.id.view);

            convertView.setTag(holder);
        } else {
            holder = (ProjectViewHolder) convertView.getTag();
        }
        // Both branches set the background, because a recycled row may still carry the other one
        // from its previous project. Calling equals on the alias means a null alias throws here.
        if(!project.getAlias().equals("立即投资")){
            Drawable drawable = context.getResources().getDrawable(R.drawable.gray_btn_bg);
            holder.investButton.setBackgroundDrawable(drawable);
        }else{
            Drawable drawable = context.getResources().getDrawable(R.drawable.btn_bg);
            holder.investButton.setBackgroundDrawable(drawable);
        }
        // Only the first row shows the divider; the else branch hides it again on a recycled row
        // that was first before.
        if (position == 0){
            holder.divider.setVisibility(View.VISIBLE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }
        holder.nameView.setText(project.getName());
        holder.investsUnitView.setText(project.getInvestsunit());
        holder.annualRateView.setText(project.getAnnualrate());
        holder.periodView.setText(project.getPeriod());
        holder.periodUnitView.setText(CommonUtils.getPeriodUnit(project.getPeriodunit())  .toString());
        holder.repayNameView.setText(project.getRepayname());
        holder.investButton.setText(project.getAlias());
        // Type "30" shows the progress section; any other type hides it and resets the bar to 0 so
        // a recycled row does not keep an old value.
        if (!project.getType().equals("30")) {
            holder.progressLayout.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        } else {
            holder.progressLayout.setVisibility(View.VISIBLE);
            // The ratio string feeds the bar through CommonUtils.parseIntValue and is shown as
            // text with "%" appended, so "45" gives "45%".
            holder.progressBar.setProgress(CommonUtils.parseIntValue(project .getInvestRatio()));
            holder.investRatioView.setText(project.getInvestRatio() + "%");
        }
        // Uses the same alias test as the background above and isEnabled below, so a gray button
        // is also a disabled one.
        if (project.getAlias().equals("立即投资")) {
            holder.investButton.setEnabled(true);
        } else {
            holder.investButton.setEnabled(false);
        }

        // A new listener is set on each bind and replaces the old one; it captures this call's
        // project, so a recycled row opens the project now shown.
        holder.investButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", project.getId());
                intent.setClass(context,ProjectDetailsActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Rows whose alias is anything other than "立即投资" report themselves disabled to the list,
     * matching the disabled button in getView.
     */
    @Override
    public boolean isEnabled(final int position) {
        Project project = projects.get(position);
        return project.getAlias().equals("立即投资");
    }

    class ProjectViewHolder {
        private TextView nameView;
        private TextView investsUnitView;
        private TextView annualRateView;
        private TextView periodView;
        private TextView periodUnitView;
        private TextView repayNameView;
        private TextView investRatioView;
        private Button investButton;
        private ProgressBar progressBar;
        private LinearLayout progressLayout;
        private View divider;
    }
}
