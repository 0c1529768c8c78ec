/*
 * Extends BaseJson with one data field holding a list of ClassMember objects, read and written
 * through its getter and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.domain.ClassMember;

import java.util.List;

public class ClassMemberJson extends BaseJson {
    private List<ClassMember> data;

    public List<ClassMember> getData() {
        return data;
    }

    public void setData(List<ClassMember> data) {
        this.data = data;
    }
}
