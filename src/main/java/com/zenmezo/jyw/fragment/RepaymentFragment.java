/*
 * Lists the repayments of an order record handed in through the fragment arguments, using a
 * RepaymentAdapter on the bound list view.
 */
package com.zenmezo.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.fragment.adapter.RepaymentAdapter;
import com.zenmezo.jyw.response.GetinvestorderResp;
import com.zenmezo.jyw.utils.BaseFragment;

public class RepaymentFragment extends BaseFragment{

    @Bind(R.id.listView)
    ListView mListView;
    View rootView;
    RepaymentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.repayment_fragment, null);
        ButterKnife.bind(this, rootView);
        // The creator must put a serializable GetinvestorderResp into the arguments under
        // "Getinvestorder"; initAdapter reads its repayments directly.
        GetinvestorderResp getinvestorderResp = (GetinvestorderResp)getArguments().getSerializable("Getinvestorder");
        initAdapter(getinvestorderResp);
        return rootView;
    }

    private void initAdapter(GetinvestorderResp getinvestorderResp){
        adapter = new RepaymentAdapter(getinvestorderResp.getRepayments(),getActivity());
        mListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls mListView, so no view reference outlives the fragment.
        ButterKnife.unbind(this);
    }
}
