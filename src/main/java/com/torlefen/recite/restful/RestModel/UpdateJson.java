package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.domain.Update;

/**
 * Response whose data is a single Update; null means the app is up to date.
 */
public class UpdateJson extends BaseJson {
    private Update data;

    public Update getData() {
        return data;
    }

    public void setData(Update data) {
        this.data = data;
    }
}
