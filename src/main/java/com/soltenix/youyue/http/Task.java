/*
 * Pairs a UrlEnum with the parameter map for one request, with no setters. The map is stored as
 * given, so later changes by the caller show through.
 */
package com.soltenix.youyue.http;

import java.util.Map;

/**
 * One request for MainService: which address (task id) and the task's own form parameters.
 */
public class Task {
    private UrlEnum taskId;
    private Map<String, String> params;

    public Task(UrlEnum taskId, Map<String, String> params) {
        this.taskId = taskId;
        this.params = params;
    }

    public UrlEnum getTaskId() {
        return taskId;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
