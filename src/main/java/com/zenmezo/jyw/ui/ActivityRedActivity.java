/*
 * Shows a RedBean passed in as the "redbean" extra, filling money, unit, title and content and
 * using its title as the bar title. Views are bound before the bean is read and shown, and they
 * are unbound after destruction.
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.RedBean;
import com.zenmezo.jyw.utils.BaseActivity;

public class ActivityRedActivity extends BaseActivity {

    @Bind(R.id.remarks)
    TextView remarks;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.unit)
    TextView unit;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;

    RedBean redBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_red);
        ButterKnife.bind(this);
        // Must be set before showRedBean and setupViews, because both dereference it.
        redBean = (RedBean) getIntent().getExtras().get("redbean");
        initActionBar(this);
        showRedBean();
    }

    /**
     * Requires both the bound views and redBean to be set, which onCreate ensures before calling
     * it.
     */
    private void showRedBean() {
        money.setText(redBean.getMoney());
        unit.setText(redBean.getUnit());
        title.setText(redBean.getTitle());
        content.setText(redBean.getContent());
    }

    @Override
    public void setupViews() {
        setBarTitle(redBean.getTitle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
