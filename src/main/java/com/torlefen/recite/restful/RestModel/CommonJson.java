package com.torlefen.recite.restful.RestModel;

/**
 * Response whose data holds one value: the server time, a sync time or a new token.
 */
public class CommonJson extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private Object value;

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
