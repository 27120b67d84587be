/*
 * Sends only the project id, stored as given, along with the auth fields from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the asset pictures of one project.
 */
public class GetpicsBody extends BaseBody {
    private String id;

    public GetpicsBody(Context context) {
        super(context);
    }

    public void setId(String id) {
        this.id = id;
    }
}
