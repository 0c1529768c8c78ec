package com.torlefen.recite.restful.RestModel;

/**
 * Fam-word sync check: how many records changed after the client's sync time, and the server's
 * current sync time.
 */
public class CheckSyncJson extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int amount;
        private String syncTime;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getSyncTime() {
            return syncTime;
        }

        public void setSyncTime(String syncTime) {
            this.syncTime = syncTime;
        }
    }
}
