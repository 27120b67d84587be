/*
 * Sends only the project id, stored as given, along with the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the repayment status list of one project.
 */
public class GetrepaystatusBody extends BaseBody {
    private String id;

    public GetrepaystatusBody(Context context) {
        super(context);
    }

    public void setId(String id) {
        this.id = id;
    }
}
