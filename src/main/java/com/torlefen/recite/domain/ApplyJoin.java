/*
 * A request to join a class, with class id, applicant id and note, read from a notification's
 * extra data.
 */
package com.torlefen.recite.domain;

/**
 * 加入班级的申请，来自通知的 extraData
 */
public class ApplyJoin {
    private int classId;
    private int applyLemonId;
    private String note;

    public int getClassId() {
        return classId;
    }

    public int getApplyLemonId() {
        return applyLemonId;
    }

    public String getNote() {
        return note;
    }
}
