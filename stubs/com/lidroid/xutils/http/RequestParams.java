package com.lidroid.xutils.http;

// Stand-in for xUtils 2's RequestParams (not served by any registry), written from its callers in
// ui/file: the body parameters, each a text value or a file, in the order they were added.

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    final List<String> names = new ArrayList<>();
    /** A String or a File for each name. */
    final List<Object> values = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }
}
