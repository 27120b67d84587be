/*
 * Wraps a list of Project entries with the BaseResp fields. The setter stores the reference it is
 * given, so later changes to that list also show here.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Project;

import java.util.List;

/**
 * One page of projects. projects stays null until it is set.
 */
public class ProjectListResp extends BaseResp {
    private List<Project> projects;

    public List<Project> getProjects() {
        return projects;
    }

    public void setProjects(List<Project> projects) {
        this.projects = projects;
    }
}
