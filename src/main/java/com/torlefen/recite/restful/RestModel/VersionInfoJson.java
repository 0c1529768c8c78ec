package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.domain.VersionInfo;

/**
 * Response whose data is a single VersionInfo. It is null until set.
 */
public class VersionInfoJson extends BaseJson {
    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }
}
