/*
 * Serializable download record passed as an intent extra to the download service and tracked
 * there.
 */
package com.dralavo.calculator.base.bean;

import java.io.Serializable;

public class DownBean implements Serializable {
    public String title;
    public String name;
    public String description;
    public String downLoadUrl;
    public String fileName;
    public long lastDownLoadId;
}
