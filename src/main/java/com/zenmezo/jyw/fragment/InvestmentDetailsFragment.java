/*
 * Shows one investment order, passed in the arguments, as a read-only list of labelled values.
 * onCreateView inflates and binds the views, reads the order from the argument bundle and hands it
 * to bindOrder. bindOrder formats amounts, units, status names and the time through CommonUtils
 * before setting each text.
 */
package com.zenmezo.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.response.GetinvestorderResp;
import com.zenmezo.jyw.utils.BaseFragment;
import com.zenmezo.jyw.utils.CommonUtils;

/**
 * The screen makes no requests; everything it shows comes from the order in its arguments.
 */
public class InvestmentDetailsFragment extends BaseFragment {
    View rootView;
    @Bind(R.id.projectcode)
    TextView projectcode;
    @Bind(R.id.projectname)
    TextView projectname;
    @Bind(R.id.projecttype)
    TextView projecttype;
    @Bind(R.id.projectstatus)
    TextView projectstatus;
    @Bind(R.id.projectterm)
    TextView projectterm;
    @Bind(R.id.projecttermunit)
    TextView projecttermunit;
    @Bind(R.id.totalamount)
    TextView totalamount;
    @Bind(R.id.annualrate)
    TextView annualrate;
    @Bind(R.id.repayname)
    TextView repayname;
    @Bind(R.id.ordertime)
    TextView ordertime;
    @Bind(R.id.amount)
    TextView amount;
    @Bind(R.id.status)
    TextView status;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_investment_details, null);
        // Binding must come before bindOrder, which writes to the bound fields.
        ButterKnife.bind(this, rootView);
        // The creator must supply an arguments bundle holding the order as a Serializable under
        // "Getinvestorder"; without a bundle, getArguments returns null and this line fails.
        GetinvestorderResp getinvestorderResp = (GetinvestorderResp) getArguments().getSerializable("Getinvestorder");
        bindOrder(getinvestorderResp);
        return rootView;
    }

    /**
     * Fills each view once from the order; it is called only from onCreateView.
     */
    private void bindOrder(GetinvestorderResp getinvestorderResp) {
        projectcode.setText(getinvestorderResp.getProjectcode());
        projectname.setText(getinvestorderResp.getProjectname());
        projecttype.setText(getinvestorderResp.getProjecttype());
        projectstatus.setText(CommonUtils.getProjectStatusName(getinvestorderResp.getProjectstatus()));
        projectterm.setText(getinvestorderResp.getProjectterm());
        projecttermunit.setText(CommonUtils.getPeriodUnit(getinvestorderResp.getProjecttermunit()));
        // The total uses formatAmountFixed and the order amount below uses formatAmount, each
        // followed by a unit label computed from the same raw value.
        totalamount.setText(CommonUtils.formatAmountFixed(getinvestorderResp.getTotalamount()) + CommonUtils.getAmountUnit(getinvestorderResp.getTotalamount()));
        annualrate.setText(getinvestorderResp.getAnnualrate() + "%");
        repayname.setText(getinvestorderResp.getRepayname());
        // The time shown under ordertime comes from the order's exptime value.
        ordertime.setText(CommonUtils.formatDateTime(getinvestorderResp.getExptime()));
        amount.setText(CommonUtils.formatAmount(getinvestorderResp.getAmount()) + CommonUtils.getAmountUnit(getinvestorderResp.getAmount()));
        status.setText(CommonUtils.getResultName(getinvestorderResp.getStatus()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the fragment is destroyed.
        ButterKnife.unbind(this);
    }
}
