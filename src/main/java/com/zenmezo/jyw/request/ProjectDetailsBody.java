/*
 * Sends only the project id, stored as given, plus the inherited auth fields.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the details of one project.
 */
public class ProjectDetailsBody extends BaseBody {
    private String id;

    public ProjectDetailsBody(Context context) {
        super(context);
    }

    public void setId(String id) {
        this.id = id;
    }
}
