/*
 * Create-class response whose data holds the id the server assigned to the new class.
 */
package com.torlefen.recite.restful.RestModel;

/**
 * Create-class response. Its data carries the new class id.
 */
public class CreateClassJson extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload; getData is null until set, so check it before reading classId.
     */
    public static class DataBean {

        private int classId;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }
    }
}
