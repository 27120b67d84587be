/*
 * Sends only the project id, stored as given, plus the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the borrower information of one project.
 */
public class GetborrowerBody extends BaseBody {
    private String id;

    public GetborrowerBody(Context context) {
        super(context);
    }

    public void setId(String id) {
        this.id = id;
    }
}
