/*
 * Shows the details of one borrower. The project name comes straight from the launching intent,
 * and every other field is fetched from the server using the intent's id. onCreate sets the layout
 * and binds the views before it reads the extras or starts the request, so the fields exist by the
 * time they are written. loadBorrower shows a progress indicator and sends the id. On error code 0
 * it fills each field; otherwise it toasts the server's message. The view binding is released in
 * onDestroy.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.GetborrowerBody;
import com.zenmezo.jyw.response.GetborrowerResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

public class BorrowerInformationActivity extends BaseActivity {

    @Bind(R.id.borrowerDesc)
    TextView borrowerDesc;
    @Bind(R.id.projectName)
    TextView projectName;
    @Bind(R.id.borrowerName)
    TextView borrowerName;
    @Bind(R.id.borrowerSex)
    TextView borrowerSex;
    @Bind(R.id.borrowerAge)
    TextView borrowerAge;
    @Bind(R.id.borrowerEdu)
    TextView borrowerEdu;
    @Bind(R.id.borrowerMarriage)
    TextView borrowerMarriage;
    @Bind(R.id.borrowerChild)
    TextView borrowerChild;
    @Bind(R.id.borrowerCity)
    TextView borrowerCity;
    /**
     * Both are read from the intent extras "id" and "name" in onCreate, and are null if the extra
     * is absent. id is the only input to the borrower request.
     */
    String id;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrower_information);
        initActionBar(this);
        // Must follow setContentView, because the views are looked up in the layout it inflates.
        // Without it, projectName would still be null when it is set below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        projectName.setText(name);
        // Lets a long description scroll inside its own TextView instead of being cut off.
        borrowerDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        loadBorrower();
    }

    private void loadBorrower() {
        // The indicator is dismissed in both callbacks, so it never stays up after the request
        // ends.
        showProgress("");
        GetborrowerBody body = new GetborrowerBody(this);
        body.setId(id);
        helper.getBorrower(body, new HttpCallbacks.ResponseCallback<GetborrowerResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A failed request only hides the progress indicator. The fields keep their layout
                // text and no message is shown.
                dismissProgress();
            }

            @Override
            public void onResponse(GetborrowerResp response) {
                // Error code 0 means success. Each value passes through CommonUtils.defaultIfEmpty
                // before display, so an empty or missing value is handled in one place rather than
                // per field.
                if (response.getErrorcode() == 0) {
                    borrowerName.setText(CommonUtils.defaultIfEmpty(response.getBorrowerName()));
                    borrowerSex.setText(CommonUtils.defaultIfEmpty(response.getBorrowerSex()));
                    borrowerAge.setText(CommonUtils.defaultIfEmpty(response.getBorrowerAge()));
                    borrowerEdu.setText(CommonUtils.defaultIfEmpty(response.getBorrowerEdu()));
                    borrowerMarriage.setText(CommonUtils.defaultIfEmpty(response.getBorrowerMarriage()));
                    borrowerChild.setText(CommonUtils.defaultIfEmpty(response.getBorrowerChild()));
                    borrowerCity.setText(CommonUtils.defaultIfEmpty(response.getBorrowerCity()));
                    borrowerDesc.setText(CommonUtils.defaultIfEmpty(response.getBorrowerDesc()));
                } else {
                    showToast(response.getErrormsg());
                }
                // Reached on both branches, so the indicator closes whether the data was shown or
                // an error was toasted.
                dismissProgress();
            }
        });
    }

    @Override
    public void setupViews() {
        setBarTitle("借款人信息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the bound fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
